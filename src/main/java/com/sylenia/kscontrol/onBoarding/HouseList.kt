/*
 * Moshi generates a JSON adapter for this wrapper; houseList stays null when the key is absent.
 */
package com.sylenia.kscontrol.onBoarding

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HouseList(
    var houseList: List<HouseInfo>? = null
)

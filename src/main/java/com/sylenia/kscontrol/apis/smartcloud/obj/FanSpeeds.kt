/*
 * Fan speed entry pairing a name with an integer sort_order, mapped by Moshi.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FanSpeeds(
    val name: String,
    val sort_order: Int
)

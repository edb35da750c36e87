/*
 * Holds one mode's name, fan-adjust flag and sort order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RacMode(
    val name: String,
    val canAdjustFan: Boolean,
    val sort_order: Int
)

/*
 * Holds one air purifier mode, read from and written to JSON through Moshi.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AirPurifierMode(
    val name: String,
    val canAdjustFan: Boolean,
    val sort_order: Int
)

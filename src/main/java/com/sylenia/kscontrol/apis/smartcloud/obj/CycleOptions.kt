package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

/**
 * Cycle Options
 *
 *
 */
@JsonClass(generateAdapter = true)
data class CycleOptions(
    val soil: String?,
    val spin: String?,
    val stay_fresh: Int?,
    val temp: String?,
    val dry_level: String?,
    val static_shield: Int?,
    val wrinkle_guard: Int?
)

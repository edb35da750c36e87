/*
 * Describes one cooking mode with its feature flags and temperature limits, and orders modes by
 * sort_order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CookMode(
    val name: String,
    val convection_convert_available: Boolean,
    val can_use_probe: Boolean,
    val can_remote_start: Boolean,
    val has_preheat: Boolean,
    val min_temp: Int,
    val max_temp: Int,
    val sort_order: Int,
    val description: String?

):Comparable<CookMode> {
    /**
     * Modes with equal sort_order compare as 0 even when their other fields differ.
     */
    override fun compareTo(other: CookMode): Int {
        return sort_order.compareTo(other.sort_order)
    }

}

/*
 * Record ordered by sort_order, with optional Fahrenheit and Celsius temperatures.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DrawerMode(
    val name: String,
    val sort_order: Int,
    val f_temp: Int?,
    val c_temp: Int?
) : Comparable<DrawerMode?> {
    override fun compareTo(other: DrawerMode?): Int {
        // A null other counts as sort order 0, so 3 compared with null is positive.
        return sort_order.compareTo(other?.sort_order ?: 0)
    }
}

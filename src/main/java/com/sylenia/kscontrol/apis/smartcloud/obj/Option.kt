/*
 * Holds an option's name and position, and orders options by sort_order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Option(
    val name: String?,
    val sort_order: Int?
) : Comparable<Option> {
    /**
     * If either sort_order is null the result is 0, so the pair counts as equal.
     */
    override fun compareTo(other: Option): Int =
        if ((this.sort_order != null) && (other.sort_order != null)) this.sort_order.compareTo(other.sort_order) else 0
}

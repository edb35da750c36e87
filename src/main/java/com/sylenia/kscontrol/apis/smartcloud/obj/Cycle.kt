/*
 * Describes a cycle with optional fields and a required sort_order that sets its natural ordering.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Cycle(
    val description: String?,
    val default_options: CycleOptions?,
    val name: String?,
    val estimatedTime: Int?,
    val sort_order: Int,
    val canRemoteStart: Boolean?,
    val canRemoteSelect: Boolean?
): Comparable<Cycle> {
    /**
     * Orders by sort_order alone, ascending, so cycles with equal sort_order compare as 0 whatever
     * their other fields hold.
     */
    override fun compareTo(other: Cycle): Int {
        return sort_order.compareTo(other.sort_order)
    }
}

/*
 * Meat type with doneness lists and temperatures, ordered by sort_order when sorted.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

//Comply with Comparable interface
@JsonClass(generateAdapter = true)
data class MeatType(val name: String, val doneness: List<String>, val dnString: List<String>,
        val fTemp: List<Int>, val sort_order: Int) : Comparable<MeatType> {
    /**
     * Ties return 0 even when other fields differ, unlike equals.
     */
    override fun compareTo(other: MeatType) = this.sort_order.compareTo(other.sort_order)
}

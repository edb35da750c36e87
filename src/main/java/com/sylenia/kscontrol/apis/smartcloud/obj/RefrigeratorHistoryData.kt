/*
 * Models four kinds of refrigerator history, each split into daily, monthly and yearly lists of
 * HistoryEntry that may each be null; sort() walks every non-null list and sorts it in place by
 * HistoryEntry's natural ordering.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefrigeratorHistoryData (
    val energyUsage: HistoryList?,
    val doorStatus: HistoryList?,
    val waterUsage: HistoryList?,
    val waterH2Usage: HistoryList?
) {
    fun sort() {
        energyUsage?.sortLists()
        doorStatus?.sortLists()
        waterUsage?.sortLists()
        waterH2Usage?.sortLists()
    }
    @JsonClass(generateAdapter = true)
    data class HistoryList(
        val daily: MutableList<HistoryEntry>?,
        val monthly: MutableList<HistoryEntry>?,
        val yearly: MutableList<HistoryEntry>?
    ) {
        fun sortLists() {
            daily?.sort()
            monthly?.sort()
            yearly?.sort()
        }
    }
}

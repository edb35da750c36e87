/*
 * Holds wall-oven history for the upper and lower ovens, each split into daily, monthly and yearly
 * HistoryEntry lists.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WallOvenHistoryData(var upperOven: DMYHistory? = DMYHistory(), var lowerOven: DMYHistory? = DMYHistory()) {
    @JsonClass(generateAdapter = true)
    data class DMYHistory(var daily: List<HistoryEntry> = ArrayList(), var monthly: List<HistoryEntry> = ArrayList(), var yearly: List<HistoryEntry> = ArrayList())
}

/*
 * Holds three optional HistoryEntry lists, each null until assigned or read from JSON.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WDDHistoryPeriod (
    var cyclesCompleted: List<HistoryEntry>? = null,
    var energyUsage: List<HistoryEntry>? = null,
    var dailyCycleCounts: List<HistoryEntry>? = null
)

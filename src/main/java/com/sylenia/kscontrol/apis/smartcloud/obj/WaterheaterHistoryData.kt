/*
 * Holds water-heater history as day, month and year HistoryEntry lists, all optional.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WaterheaterHistoryData(var day: List<HistoryEntry>? = null, var month: List<HistoryEntry>? = null, var year: List<HistoryEntry>? = null)

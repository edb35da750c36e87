/*
 * Holds four nullable lists of history entries under hour, day, month and year, each null by
 * default. Entries are ordered by their timestamp alone through compareTo.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

import java.util.Date

import timber.log.Timber

@JsonClass(generateAdapter = true)
data class WatersoftenerHistoryData (
    var hour: List<WatersoftenerHistoryEntry>? = null,
    var day: List<WatersoftenerHistoryEntry>? = null,
    var month: List<WatersoftenerHistoryEntry>? = null,
    var year: List<WatersoftenerHistoryEntry>? = null

) {
    @JsonClass(generateAdapter = true)
    data class WatersoftenerHistoryEntry (
        var groupId: String? = null,
        var aggregate: Int = 0,
        var timestamp: Date? = null,
        var count: Int = 0,
        var propertyValue: String? = null
    ) : Comparable<WatersoftenerHistoryEntry> {
        /**
         * Only timestamp is compared. Entries that share a timestamp but differ elsewhere compare
         * as 0, even though equals tells them apart, so a TreeSet would keep just one of them.
         */
        override operator fun compareTo(historyEntry: WatersoftenerHistoryEntry): Int {
            val dateA: Date? = timestamp
            val dateB: Date? = historyEntry.timestamp
            // Entries with a null date sort before all dated entries, so the ordering stays
            // consistent.
            if (dateA == null || dateB == null) {
                // Entries without a timestamp are logged and placed first.
                Timber.e("Null date $this $historyEntry")
                if (dateA == null && dateB == null) return 0
                return if (dateA == null) -1 else 1
            }
            // When both dates are present, Date order applies, with the earlier entry first.
            return dateA.compareTo(dateB)
        }
    }
}

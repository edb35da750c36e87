/*
 * Wraps a nullable, mutable list of alert entries for Moshi JSON binding; each entry orders itself
 * by event timestamp, so the list can be sorted chronologically.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

import java.util.Date

@JsonClass(generateAdapter = true)
data class AlertHistory(
    var errors: List<AlertEntry>?
) {
    @JsonClass(generateAdapter = true)
    data class AlertEntry(
        var mtoMId: String?,
        var propertyName: String?,
        var eventTimestamp: Date?,
        var deviceType: String?,
        var propertyValue: String?
    ) : Comparable<AlertEntry> {
        /**
         * An entry without a timestamp comes before every entry that has one.
         */
        override fun compareTo(other: AlertEntry): Int {
            // Two entries that both lack a timestamp compare as equal; otherwise dates are ordered
            // with Date.compareTo, earliest first.
            return compareValues(this.eventTimestamp, other.eventTimestamp)
        }
    }
}

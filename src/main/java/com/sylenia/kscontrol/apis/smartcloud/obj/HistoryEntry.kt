package com.sylenia.kscontrol.apis.smartcloud.obj

import java.util.Date

import timber.log.Timber

data class HistoryEntry(
  var date: Date? = null,
  var value: Float = 0f,
  var count: Long = 0,
  var cycleName: String? = null,
  var timezone: String? = null
): Comparable<HistoryEntry> {
  /**
   * Ordering is by date only; entries with a null date sort before all dated entries, so the
   * ordering stays consistent.
   */
  override fun compareTo(other: HistoryEntry): Int {
    return if (date != null && other.date != null) {
      date?.compareTo(other.date ?: Date()) ?: 0
    } else {
      Timber.d("Null date $this $other")
      if (date == null && other.date == null) 0 else if (date == null) -1 else 1
    }
  }
}

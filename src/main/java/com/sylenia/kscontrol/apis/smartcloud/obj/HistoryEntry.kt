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
   * Ordering is by date only; if either date is null the entries compare as equal (0), so sorting
   * leaves them in place relative to each other.
   */
  override fun compareTo(other: HistoryEntry): Int {
    return if (date != null && other.date != null) {
      date?.compareTo(other.date ?: Date()) ?: 0
    } else {
      Timber.d("Null date $this $other")
      0
    }
  }
}

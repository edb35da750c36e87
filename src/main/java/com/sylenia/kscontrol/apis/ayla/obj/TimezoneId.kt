package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonClass

/**
 * tz_id has no default, so decoding fails when it is missing or null.
 */
@JsonClass(generateAdapter = true)
data class TimezoneId(
  val tz_id: String
)

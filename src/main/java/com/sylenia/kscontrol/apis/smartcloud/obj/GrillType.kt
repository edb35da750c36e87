/*
 * Holds an optional title and two required integers, fTemp and cTemp, read from JSON.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GrillType(
  val title: String?,
  val fTemp: Int,
  val cTemp: Int,
)

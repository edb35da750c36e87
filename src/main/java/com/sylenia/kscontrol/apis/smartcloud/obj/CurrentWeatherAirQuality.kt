/*
 * Extends the current-weather shape with an icon link, two temperature fields, humidity and nested
 * air quality data, all defaulting to null.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Gson and Moshi each read only their own annotation, and both map mtomId into productId.
 */
@JsonClass(generateAdapter = true)
data class CurrentWeatherAirQuality(
    @SerializedName("mtomId")
    @Json(name = "mtomId")
    val productId: String? = null,
    val weatherText: String? = null,
    val iconNumber: Int? = null,
    val iconLink: String? = null,
    val tempF: Int? = null,
    val tempC: Int? = null,
    val humidity: Int? = null,
    val airQuality: AirQualityData? = null,
    val city: String? = null,
)

/*
 * Forecast record in which every field defaults to null, so a sparse payload still parses.
 * productId comes from the JSON key mtomId under both Gson and Moshi.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ForecastWeather(
    @SerializedName("mtomId")
    @Json(name = "mtomId")
    val productId: String? = null,
    val date: Date? = null,
    val text: String? = null,
    val maximum: Int? = null,
    val minimum: Int? = null,
    val city: String? = null,
    val day: WeatherPart? = null,
    val night: WeatherPart? = null
) {
    data class WeatherPart(
        val icon: Int?,
        val iconPhrase: String?
    )
}

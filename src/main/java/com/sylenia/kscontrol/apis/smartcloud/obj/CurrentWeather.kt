/*
 * Holds one city's current weather reading, with every field optional so partial payloads still
 * parse.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The key mtomId maps to productId under both Gson and Moshi.
 */
@JsonClass(generateAdapter = true)
data class CurrentWeather(
    @SerializedName("mtomId")
    @Json(name = "mtomId")
    val productId: String? = null,
    val weatherText: String? = null,
    val iconNumber: Int? = null,
    val temperature: Int? = null,
    val city: String? = null,
)

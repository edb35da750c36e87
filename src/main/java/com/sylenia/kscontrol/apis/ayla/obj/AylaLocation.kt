/*
 * Models a JSON object holding one "location" field with latitude and longitude as floats.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AylaLocation(var location: Location) {
    constructor(lattitude: Float, longitude: Float) : this(Location(lattitude, longitude))

    /**
     * Both annotations map these fields to the short JSON names, e.g. {"lat":1.5,"long":2.0}, for
     * Gson and Moshi alike.
     */
    data class Location(@SerializedName("lat") @Json(name = "lat") val lattitude: Float, @SerializedName("long") @Json(name = "long") val longitude: Float)
}

/*
 * Postal address that Gson maps to the JSON keys named in each annotation.
 */
package com.sylenia.kscontrol.scheduler

import com.google.gson.annotations.SerializedName

/**
 * Every field may be null, and country defaults to "US".
 */
data class Address (
    @SerializedName("street1")
    var street1: String? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("zipcode")
    var zipcode: String? = null,
    @SerializedName("country")
    var country: String? = "US"
)

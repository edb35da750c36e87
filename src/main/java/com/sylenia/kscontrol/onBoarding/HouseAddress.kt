/*
 * Immutable value pairing a postal address with longitude and latitude coordinates.
 */
package com.sylenia.kscontrol.onBoarding

data class HouseAddress(
    val addressLine1: String, val addressLine2: String, val city: String,
    val state: String, val zipcode: String, val longitude: Double, val latitude: Double
)

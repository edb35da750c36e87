/*
 * Request body for an address search: credentials plus the HouseAddress to find.
 */
package com.sylenia.kscontrol.onBoarding

data class SearchAddressRequest(
    val sessionId: String,
    val token: String,
    val email: String,
    val appId: String,
    val address: HouseAddress
)

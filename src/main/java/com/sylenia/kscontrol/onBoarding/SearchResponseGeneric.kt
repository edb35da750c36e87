/*
 * Wraps a search reply: a status string and its SearchAddressResponse payload.
 */
package com.sylenia.kscontrol.onBoarding

data class SearchResponseGeneric(
    var status: String,
    var payload: SearchAddressResponse
)

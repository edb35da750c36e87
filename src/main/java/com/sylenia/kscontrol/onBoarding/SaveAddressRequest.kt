/*
 * Request body for saving an address. sessionId, token, email, appId and zipcode must be given,
 * and every other field defaults to an empty string.
 */
package com.sylenia.kscontrol.onBoarding

data class SaveAddressRequest(
    val sessionId: String,
    val token: String,
    val email: String,
    val appId:String,
    val firstName: String = "",
    val lastName: String = "",
    val addressLine1: String = "",
    val addressLine2: String = "",
    val city: String = "",
    val state: String = "",
    val country: String = "",
    val zipcode: String,
    val phone: String = "",
    val primary: String = ""

)

package com.sylenia.kscontrol.account

/**
 * The token JSON that the SSO page hands to LWAWebVIew through Android.tokenReturn; Gson fills it,
 * so a key absent from the JSON arrives as null.
 */
data class LWALoginResult(
    var sessionId: String?,
    var authToken: String?,
    var authTokenExpiration: String?,
    var refreshToken: String?,
    var refreshTokenExpiration: String?,
    var email: String?,
    var firstName: String?,
    var lastName: String?,
    var zipCode: String?,
    var status: String?
)

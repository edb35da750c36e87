/*
 * Holds the session tokens and their expiry values as strings; only authToken must be given when
 * constructing one.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthToken(
    var authToken: String?,
    var authTokenExpiration: String? = null,
    var sessionId: String? = null,
    var refreshToken: String? = null,
    var refreshTokenExpiration: String? = null
)

/*
 * Holds the token and client values that DrsTokensJsonAdapter reads and writes.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj.currentstate

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DrsTokens(
    var accessToken: String?,
    var refreshToken: String?,
    var accessTokenExpirationTs: Long = 0,
    var clientId: String?,
    var codeVerifier: String?,
    var deviceId: String?,
    var redirectUri: String?
)

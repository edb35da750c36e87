/*
 * Holds the fields of an authentication reply as nullable strings, so any of them may be missing;
 * Moshi reads and writes it through AuthenticateRespJsonAdapter.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthenticateResp(
    var sessionId: String?,
    var authToken: String?,
    var authTokenExpiration: String?,
    var refreshToken: String?,
    var refreshExpiration: String?,
    var email: String?,
    var firstName: String?,
    var lastName: String?,
    var phone: String?,
    var zipcode: String?,
    var status: String?,
)

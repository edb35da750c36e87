/*
 * Moshi-mapped sign-in response; fields missing from the JSON default to null or zero.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenSigninResp(
    var access_token: String? = null,
    var refresh_token: String? = null,
    var expires_in: Int = 0
) {
}

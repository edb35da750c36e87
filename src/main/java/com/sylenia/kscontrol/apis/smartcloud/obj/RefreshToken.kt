/*
 * Wraps one refresh token string, which may be null.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RefreshToken(
    val refreshToken: String?
)

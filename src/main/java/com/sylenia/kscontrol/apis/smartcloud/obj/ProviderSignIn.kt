/*
 * Holds access and refresh tokens, an expires_in count that defaults to 0, and mutable cloudName
 * and accountId fields.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProviderSignIn(
    @JvmField val access_token: String?,
    @JvmField val refresh_token: String?,
    @JvmField val expires_in: Long = 0,
    var cloudName: String?,
    var accountId: String?,
)

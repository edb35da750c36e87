/*
 * Mutable record of six non-null strings that a generated Moshi adapter serializes.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DrsSetup(
    var clientId: String,
    var codeVerifier: String,

    var code: String,
    var requestUri: String,
    var mtomId: String,
    var sessionIdAuth: String
)

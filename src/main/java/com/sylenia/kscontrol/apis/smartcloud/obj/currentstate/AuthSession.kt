/*
 * Holds one nullable string that Moshi maps to and from JSON.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj.currentstate

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthSession(
    var sessionIdAuth: String?
)

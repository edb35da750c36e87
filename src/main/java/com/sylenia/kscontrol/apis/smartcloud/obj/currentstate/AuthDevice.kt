/*
 * Holds two nullable strings that Moshi reads from and writes to JSON.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj.currentstate

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthDevice(
    var sessionIdAuth: String?,
    var mtomId: String?
)

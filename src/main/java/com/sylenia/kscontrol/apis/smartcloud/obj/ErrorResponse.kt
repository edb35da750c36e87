/*
 * Wraps a single ResponseStatus value, which its own Moshi adapter decodes.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponse(
    var responseStatus: ResponseStatus
)

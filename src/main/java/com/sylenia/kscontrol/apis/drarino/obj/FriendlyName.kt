/*
 * Moshi-serializable holder for one required, non-null friendly name string.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FriendlyName(
    var friendlyName: String
)

/*
 * Moshi-mapped user manual entry: a URL and an integer version, both required.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserManual (val url: String, val version: Int) {
}

/*
 * Holds an optional config version number and an optional config file name.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigVersion(
    val configVersion: Int?,
    val configFile: String?
) {
}

/*
 * Holds an optional WifiStatus under the JSON key wifi_status.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WrappedWifiStatus(
    val wifi_status: WifiStatus?
)

/*
 * Wraps an optional wifi_scan object that carries an mtime and an optional results list.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WrappedWiFiList(
    var wifi_scan: WiFiList?
) {
    @JsonClass(generateAdapter = true)
    data class WiFiList (
        val mtime: Long,
        val results: List<WiFiResult>?
    )
}

/*
 * Mutable device flags and an rssi value, each nullable and null by default, serialized by a
 * generated Moshi adapter.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceStatus(
    var available: Boolean? = null,
    var visible: Boolean? = null,
    var direct: Boolean? = null,
    var connectable: Boolean? = null,
    var connected: Boolean? = null,
    var linked: Boolean? = null,
    var rssi: Int? = null
)

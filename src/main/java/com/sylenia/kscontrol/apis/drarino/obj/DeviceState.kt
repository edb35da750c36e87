/*
 * Holds a device's availability and connection flags, signal strength, location, timestamps and
 * locality and setup strings; every property has a default, so missing JSON keys fall back to
 * false, zero or null.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceState (
    var isAvailable: Boolean = false,
    var isVisible: Boolean = false,
    var isDirty: Boolean = false,
    var isRebooted: Boolean = false,
    var isConnectable: Boolean = false,
    var isConnected: Boolean = false,
    var isDirect: Boolean = false,
    var rssi: Long = 0,
    var location: Location? = null,
    var isLinked: Boolean = false,
    var updatedTimestamp: Long = 0,
    var deviceLocalityId: String? = null,
    var setupState: String? = null
)

/*
 * Holds a device's identity, state, attributes and tags. The annotation has Moshi generate its
 * JSON adapter, and since every property has a default, absent keys keep those values.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Device(
    var deviceId: String? = null,
    var profileId: String? = null,
    var isUpdating: Boolean = false,
    var createdTimestamp: Long = 0,
    var deviceState: DeviceState? = null,
    var isVirtual: Boolean = false,
    var disconnectNotificationLevel: String? = null,
    var friendlyName: String? = null,
    var attributes: List<Attribute>? = null,
    var isDeveloperDevice: Boolean = false,
    var partnerId: String? = null,
    var deviceTypeId: String? = null,
    val tags: List<DeviceTag>? = null
)

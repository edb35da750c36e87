package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonClass

/**
 * Answer to a device association; deviceId is required, every other key may be missing.
 */
@JsonClass(generateAdapter = true)
data class DeviceAssociateResponse(
    var deviceId: String,
    var profileId: String? = null,
    var updating: Boolean = false,
    var deviceState: DeviceStatus? = null,
    var virtual: Boolean = false,
    var disconnectNotificationLevel: String? = null,
    var attributes: Array<AttributeBody>? = null,
    var developerDevice: Boolean = false
)

/*
 * Models a JSON object with one "device" field and a generated Moshi adapter; its getters read the
 * current Device on each call, so reassigning device changes their results.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AyDevice(var device: Device) {
    constructor(dsn: String, setup_token: String) : this(Device(dsn, setup_token))

    val dsn: String? get() {
        return device.dsn
    }

    val key: Int? get() {
        return device.key
    }

    /**
     * Reads the same field as getOemModel.
     */
    val deviceType: String? get() {
        return device.oem_model
    }

    val connectionStatus: String? get() {
        return device.connection_status
    }

    fun getProductName(): String? {
        return device.product_name
    }

    fun getOemModel(): String? {
        return device.oem_model
    }

    val lanIp: String? get() {
        return device.lanIp
    }
}

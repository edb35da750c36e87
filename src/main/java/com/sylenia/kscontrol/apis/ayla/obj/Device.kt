/*
 * Holds one device record as read from or written to JSON: a required dsn plus nullable
 * descriptive, network and token fields. The property list sits outside the constructor, so
 * Kotlin's generated equals, hashCode, toString and copy ignore it.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class Device(
    var dsn: String,
    var mac: String? = null,
    var oem_model: String? = null,
    var product_name: String? = null,
    var template_id: String? = null,
    var connected_at: Date? = null,
    var key: Int? = null,
    var has_properties: Boolean? = null,
    var product_class: String? = null,
    var connection_status: String? = null,
    var grant: Grant? = null,
    var regtoken: String? = null,
    var setup_token: String? = null,
    var ip: String? = null,
    var ssid: String? = null,
    var lanIp: String? = null
) {
    // Not part of equals/hashCode/toString/copy
    var properties: List<Property>? = null

    /**
     * Builds a device from only its dsn and setup token; every other field stays null.
     */
    constructor(d: String, token: String) : this(
        dsn = d,
        mac = null,
        oem_model = null,
        product_name = null,
        template_id = null,
        product_class = null,
        connection_status = null,
        regtoken = null,
        setup_token = token,
    )

    /**
     * Throws NullPointerException when key is null.
     */
    fun getKey_2() = key!!

    /**
     * Throws NullPointerException when has_properties is null.
     */
    fun isHas_properties() = has_properties!!

    fun setOemModel(m: String?) {
        this.oem_model = m
    }

}

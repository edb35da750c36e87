/*
 * Mutable data class, serialized by a Moshi-generated adapter, that pairs a mobile device id and a
 * push id with a platform defaulting to ANDROID.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterPush(var mobileDeviceId: String,
                        var pushId: String,
                        var platform: String = "ANDROID") {
    // Named arguments select the primary constructor with the default platform
    constructor(mobId: String, pId: String) : this(mobileDeviceId = mobId, pushId = pId)

    /**
     * Every field has a default, so ExtendedData() needs no arguments.
     */
    @JsonClass(generateAdapter = true)
    data class ExtendedData(var app_identifier: String = "com.sylenia.kscontrol",
                            var app_version: String = "4.2.1",
                            var app_build_number: Int = 4061,
                            var app_build_type: String = "release")
    /**
     * Declared outside the constructor, so each instance starts with its own new default
     * ExtendedData.
     */
    var extendedData: ExtendedData = ExtendedData()
}

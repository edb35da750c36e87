package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonClass

/* ktlint-disable max-line-length */

@JsonClass(generateAdapter = true)
data class Trigger(
    var propertyNickname: String?,
    var trigger_type: String,
    var compare_type: String? = null,
    var value: String? = null,
    var deviceNickname: String? = null,
    var trigger_apps: List<TriggerApp>? = null,
    var key: Int = 0,
    var property_key: Int? = null,
)

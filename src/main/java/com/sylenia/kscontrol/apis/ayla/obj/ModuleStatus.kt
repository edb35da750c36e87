package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonClass

/**
 * Both DSN and dsn are kept as separate fields; the two times default to 0 when absent.
 */
@JsonClass(generateAdapter = true)
data class ModuleStatus(
    var DSN: String? = null,
    var dsn: String? = null,
    var model: String? = null,
    var api_version: String? = null,
    var device_service: String? = null,
    var mac: String? = null,
    var last_connect_mtime: Long = 0,
    var mtime: Long = 0,
    var version: String? = null,
    var features: List<String>? = null)

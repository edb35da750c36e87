package com.sylenia.kscontrol.apis.ayla.obj

import com.sylenia.kscontrol.SecSharedPrefs
import com.squareup.moshi.JsonClass

/* ktlint-disable max-line-length */

@JsonClass(generateAdapter = true)
data class TriggerApp(
    var param3: String?,
    var key: Int? = 0,
    var param1: String? = SecSharedPrefs.getString("fbtoken", ""),
    var param2: String? = "sears-id",
    var name: String? = "push_android_fcm",
)

/*
 * Timezone reply whose override flag and timezone may each be null.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceTimezoneResponse(val userOverride: Boolean?, val timezone: String?)

/*
 * Timezone name plus a user-override flag; the secondary constructor assumes no override.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceTimezone(val userOverride: Boolean = false, var timezone: String = "") {
    constructor(tz: String): this(false, tz)
}

/*
 * Wraps an optional time zone for JSON so both Gson and Moshi can read it; the nested Timezone
 * holds an id plus optional DST, offset and key fields.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AylaTimezone(
        @field:SerializedName("time_zone") var timeZone: Timezone?
) {

    /**
     * Builds from an id alone; every other nested field keeps its null default.
     */
    constructor(timeZoneId: String) : this(Timezone(timeZoneId))

    data class Timezone(
            @field:SerializedName("tz_id")
            @Json(name = "tz_id")
            val tzId: String?,
            val dst: Boolean? = null,
            @field:SerializedName("dst_active")
            @Json(name = "dst_active")
            val dstActive: Boolean? = null,
            @field:SerializedName("dst_next_change_date")
            @Json(name = "dst_next_change_date")
            val dstNextDate: String? = null,
            @field:SerializedName("dst_next_change_time")
            @Json(name = "dst_next_change_time")
            val dstNextTime: String? = null,
            val utcOffset: String? = null,
            val key: Long? = null
    )
}

/*
 * Moshi-serializable location whose coordinates are kept as strings.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonClass

import java.util.Date

@JsonClass(generateAdapter = true)
data class Location(
    var latitude: String? = null,
    var longitude: String? = null,
    var lastUpdatedTimestamp: Long = 0L,
    var locationSourceType: String? = null,
    var formattedAddressLines: Array<String>? = null
) {
    /**
     * Stores the doubles in their default text form and stamps the current time in milliseconds.
     */
    constructor(lat: Double, lon: Double) : this(
            "$lat", "$lon", Date().time, null, null
    )
}

/*
 * Holds optional air-quality readings: pollutant levels as doubles and two index values as
 * integers, each defaulting to null.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

data class AirQualityData(
    val no2Levels: Double? = null,
    val ozoneLevels: Double? = null,
    val so2Levels: Double? = null,
    val pm2_5Levels: Double? = null,
    val usEpaIndex: Int? = null,
    val ukDefraIndex: Int? = null,
    val colevels: Double? = null
)

/*
 * Holds grill thermometer settings, with a Moshi-generated adapter. probeTempAlarm, both gas tank
 * weights and version are non-nullable, so JSON lacking them fails to parse.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GrillThermometerData(
    val meatTypes: Map<String, MeatType>?,
    val probeTempAlarm: Map<String, Float>,
    val grillAlarm: Map<String, Float>?,
    val grillPresetTemp: Map<String, GrillType>?,
    val models: Map<String, Map<String, UserMenu>>?,
    val gasTankWeightEmpty: Int,
    val gasTankWeightFull: Int,
    val gasTankUpgrade: Map<String, String>?,
    val version: Int
)

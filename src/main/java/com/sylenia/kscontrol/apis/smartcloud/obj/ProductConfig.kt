/*
 * Holds a product's configuration as lookup tables keyed by string, plus a version number.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass

/**
 * Only models and version are non-null, so under the Moshi adapter requested here, JSON lacking
 * either fails to parse, while every other table may be absent and reads as null; racModes carries
 * a Gson field name of "modes".
 */
@JsonClass(generateAdapter = true)
data class ProductConfig(
        val cycles: Map<String, Cycle>?,
        val models: Map<String, Model>,
        val options: Map<String, Option>?,
        val version: Int,
        val tempMaps: Map<String, Map<String, String>>?,
        val tempRanges: Map<String, List<Int>>?,
        val cookModes: Map<String, CookMode>?,
        val alerts: Map<String, Map<String, AlertCode>>?,
        val drawerModes: Map<String, DrawerMode>?,
        @field:SerializedName("modes")
        val racModes: Map<String, RacMode>?,
        val airPurifierModes: Map<String, AirPurifierMode>?,
        val fanSpeeds: Map<String, FanSpeeds>?,
        val thawTables: Map<String, ThawTable>?,
        val meatTypes: Map<String, MeatType>?
)

/*
 * Holds a model's capability description as Moshi reads it from JSON, with the generated adapter
 * filling each constructor property from the JSON key of the same name. Most properties are
 * nullable, so missing keys become null. Provider, faq and userManual are non-null with no
 * defaults, so Moshi fails the parse if they are absent or null.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

/**
 * Nullable Boolean flags have three states, so a check such as canRemoteStart == true treats null
 * as false. The range and map fields stay raw strings that nothing here parses.
 */
@JsonClass(generateAdapter = true)
data class Model(
	val regularCyclesAvailable: Map<String, Cycle>?,
	val downloadCyclesAvailable: Map<String, Cycle>?,
	val provider: String,
	val ssid: String?,
	val faq: Faq,
	val userManual: UserManual,
	val quickStart: UserManual?,
	val installationManual: UserManual?,
	val canRemoteSelectCycle: Boolean?,
	val canRemoteStart: Boolean?,
	val hasControlLock: Boolean?,
	val hasStayFresh: Boolean?,
	val hasStaticShield: Boolean?,
	val isTopLoad: Boolean?,

	val optionsAvailable: List<String>?,
	val options: Map<String, Option>?,
	val drawerModes: List<String>?,
	val canRemoteSetDrawerMode: Boolean?,
	val hasDrawerLock: Boolean?,
	val canSetControlLock: Boolean?,
	val hasThawMode: Boolean?,
	val showDrawerTemp: Boolean?,
	val iceMakerInRefrigerator: Boolean?,
	val iceMakerInFreezer: Boolean?,
	val hasMechanicalIceMakerSwitch: Boolean?,
	val accelaIceReqiuresIceMakerOn: Boolean?,
	val hasRefrigeratorAccelaChill: Boolean?,
	val hasFreezerAccelaChill: Boolean?,
	val hasCamera: Boolean?,
	val hasMaxAir: Boolean?,
	val hasWaterHistory: Boolean?,
	val hasH2Water: Boolean?,
	val fToCMap: String?,
	val cToFMap: String?,
	val refCRange: String?,
	val refFRange: String?,
	val freezerCRange: String?,
	val freezerFRange: String?,
	val airFilter: RefrigeratorFilter?,
	val waterFilter: RefrigeratorFilter?,
	val cookModesAvailable: List<String>?,

	val drsEnabled: Boolean?,
	val togglesWork: Boolean?,
)

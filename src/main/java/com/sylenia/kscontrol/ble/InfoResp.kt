/*
 * Bundles seven required integer, string and boolean fields into one ReceivedMsg value.
 */
package com.sylenia.kscontrol.ble

data class InfoResp(
	val battLevel: Int,
	val major: Int,
	val minor: Int,
	val tempUnit: String,
	val wirelessType: Int,
	val numberOfProbes: Int,
	val hasAmbient: Boolean
) : ReceivedMsg()

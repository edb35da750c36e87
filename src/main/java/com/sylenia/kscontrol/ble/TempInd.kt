/*
 * The ambient reading must be passed even if null, and the four probe readings default to null.
 */
package com.sylenia.kscontrol.ble

data class TempInd(
	val ambientTemp: Float?,
	val probe1Temp: Float? = null,
	val probe2Temp: Float? = null,
	val probe3Temp: Float? = null,
	val probe4Temp: Float? = null
) : ReceivedMsg()

/*
 * Only probeId and alarmType are required; the other five settings may be null.
 */
package com.sylenia.kscontrol.ble

data class ProbeSetting(
	val probeId: Int,
	val alarmType: Int,
	val lowTemp: Float?,
	val hiTemp: Float?,
	val meatType: Int?,
	val doneness: Int?,
	val timer: Int?
) : ReceivedMsg()

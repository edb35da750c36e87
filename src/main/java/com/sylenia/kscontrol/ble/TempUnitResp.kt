/*
 * Pairs a unit string with an integer AlarmInterval as a ReceivedMsg.
 */
package com.sylenia.kscontrol.ble

data class TempUnitResp(val tempUnit: String, val AlarmInterval: Int) : ReceivedMsg()

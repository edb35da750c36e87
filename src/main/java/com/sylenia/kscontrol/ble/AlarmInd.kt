/*
 * Holds the probe number and alarm code decoded from a 0xA5 frame.
 */
package com.sylenia.kscontrol.ble

data class AlarmInd(
  val probeId: Int,
  val alarmType: Int,
): ReceivedMsg()

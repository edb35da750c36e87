/*
 * Carries two required integers, batteryLevel and tankWeight, as a ReceivedMsg.
 */
package com.sylenia.kscontrol.ble

data class TankInfo(val batteryLevel: Int, val tankWeight: Int) : ReceivedMsg()

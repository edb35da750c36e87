/*
 * Pairs an unsigned status byte with optional message text as a ReceivedMsg.
 */
package com.sylenia.kscontrol.ble

data class Failure(val status: UByte, val msg: String?) : ReceivedMsg()

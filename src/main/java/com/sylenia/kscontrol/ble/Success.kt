/*
 * Same shape as Failure, an unsigned status byte plus optional text, but a distinct case.
 */
package com.sylenia.kscontrol.ble

data class Success(val status: UByte, val msg: String?) : ReceivedMsg()

/*
 * A received message that keeps only its command byte, unsigned.
 */
package com.sylenia.kscontrol.ble

data class UnknownMsg(val command: UByte): ReceivedMsg()

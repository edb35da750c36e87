package com.sylenia.kscontrol.ble

/**
 * Carries the command byte that failed, so callers can match it to its request.
 */
data class Failure(val command: UByte) : ReceivedMsg()

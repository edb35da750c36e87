/*
 * Pairs two required strings, model and mac, as one ReceivedMsg value.
 */
package com.sylenia.kscontrol.ble

data class ModelMac(val model: String, val mac: String) : ReceivedMsg()

/*
 * Because it is sealed, a when over its subclasses can be exhaustive without an else branch.
 */
package com.sylenia.kscontrol.ble

sealed class ReceivedMsg

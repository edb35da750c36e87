/*
 * Wraps a single device name string in an immutable data class.
 */
package com.sylenia.kscontrol.onBoarding

data class DialogItem(val deviceName : String)

/*
 * Holds one alarm entry: a numeric type, a modes string, an alarm type string and a mutable
 * selection flag.
 */
package com.sylenia.kscontrol.products.grillthermometer

data class AlarmList(
    val type: Int,
    val modes: String,
    var isSelectable: Boolean = false,
    var alarmType: String
)

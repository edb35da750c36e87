/*
 * Holds one probe's display data: type, tag, name, value and temperature.
 */
package com.sylenia.kscontrol.products.grillthermometer

data class ProbesData(
    val type: Int,
    val tag: Any,
    val name: CharSequence = "",
    var value: String = "",
    var probeTemp: Any
)

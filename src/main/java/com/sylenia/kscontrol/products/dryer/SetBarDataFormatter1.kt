/*
 * Formats chart values with a fixed count of decimals, so digits 2 turns 3.14159 into "3.14".
 */
package com.sylenia.kscontrol.products.dryer

import com.github.mikephil.charting.formatter.ValueFormatter

class SetBarDataFormatter1(private val digits: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return String.format("%." + digits + "f", value)
    }
}

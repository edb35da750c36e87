/*
 * Renders bar values with digits decimal places; digits 1 turns 2.46 into "2.5".
 */
package com.sylenia.kscontrol.products.washer

import com.github.mikephil.charting.formatter.ValueFormatter

class BarValueFormatterTwo (private val digits: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return String.format("%."+digits+"f", value)
    }
}

/*
 * Formats each chart value with digits decimal places, e.g. 3.14159 with digits 2 prints as 3.14.
 */
package com.sylenia.kscontrol.products.dishwasher

import com.github.mikephil.charting.formatter.ValueFormatter

class BarValueFormatter(private val digits: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return String.format("%." + digits + "f", value)
    }
}

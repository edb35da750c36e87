/*
 * Turns a chart value into text with digits decimals; with digits 1, 7.25 prints as 7.3.
 */
package com.sylenia.kscontrol.products.dishwasher

import com.github.mikephil.charting.formatter.ValueFormatter

class BarValueFormatter2(private val digits: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return String.format("%." + digits + "f", value)
    }
}

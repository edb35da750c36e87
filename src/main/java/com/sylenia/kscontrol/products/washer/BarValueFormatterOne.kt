/*
 * Turns chart bar values into text rounded to a fixed number of decimal places.
 */
package com.sylenia.kscontrol.products.washer

import com.github.mikephil.charting.formatter.ValueFormatter

class BarValueFormatterOne(private val digits: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return String.format("%."+digits+"f", value)
    }
}

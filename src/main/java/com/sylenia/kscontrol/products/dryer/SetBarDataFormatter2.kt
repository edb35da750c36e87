/*
 * Like SetBarDataFormatter1, digits sets the decimal places, so digits 0 renders 7.6 as "8".
 */
package com.sylenia.kscontrol.products.dryer

import com.github.mikephil.charting.formatter.ValueFormatter

class SetBarDataFormatter2(private val digits: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return String.format("%." + digits + "f", value)
    }
}

/*
 * Chart value formatter that renders each entry value with a fixed number of decimal places.
 */
package com.sylenia.kscontrol.products.refrigerator

import com.github.mikephil.charting.formatter.ValueFormatter

class BarDigitsFormatter1(private val digits: Int) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        // With digits 2, 3.14159 becomes "3.14"; the separator follows the default locale.
        return String.format("%.${digits}f", value)
    }
}

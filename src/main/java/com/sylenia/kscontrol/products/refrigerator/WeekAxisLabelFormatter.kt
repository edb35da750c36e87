/*
 * Turns an axis position into its text label by indexing the given label list.
 */
package com.sylenia.kscontrol.products.refrigerator

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class WeekAxisLabelFormatter(private val xLabel: ArrayList<String>) : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        // toInt truncates toward zero, so 2.7 reads label 2; the result must lie within the list's
        // indices.
        var current = value.toInt()
        return xLabel[current]
    }
}

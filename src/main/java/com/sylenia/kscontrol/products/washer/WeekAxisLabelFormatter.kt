/*
 * Maps chart x-axis positions to labels by indexing xLabel.
 */
package com.sylenia.kscontrol.products.washer

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class WeekAxisLabelFormatter(private val xLabel: ArrayList<String>) : ValueFormatter(){
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        // Truncates, so 2.7 reads xLabel[2]; out-of-range values throw.
        return xLabel[value.toInt()]
    }
}

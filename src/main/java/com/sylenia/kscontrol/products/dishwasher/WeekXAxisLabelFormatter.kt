/*
 * Maps an axis position to xLabel at its truncated index; positions outside 0 until xLabel.size
 * throw IndexOutOfBoundsException.
 */
package com.sylenia.kscontrol.products.dishwasher

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class WeekXAxisLabelFormatter(private val xLabel: ArrayList<String>) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return xLabel[value.toInt()]
    }
}

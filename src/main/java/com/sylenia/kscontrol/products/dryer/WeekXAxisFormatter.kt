/*
 * Labels the x axis from xLabel by truncating each value to an index, so 2.7 shows xLabel[2].
 */
package com.sylenia.kscontrol.products.dryer

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class WeekXAxisFormatter(private val xLabel: java.util.ArrayList<String>) :  ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return(xLabel[value.toInt()])
    }
}

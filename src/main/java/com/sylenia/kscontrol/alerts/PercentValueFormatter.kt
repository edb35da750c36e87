package com.sylenia.kscontrol.alerts

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Labels a pie slice with the percent value the chart passes it, e.g. 12.5 becomes "12.5 %".
 */
class PercentValueFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return String.format("%.1f %%", value)
    }
}

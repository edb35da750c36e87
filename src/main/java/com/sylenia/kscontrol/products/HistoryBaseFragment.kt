/*
 * Sets up the shared bar chart on the history screens and gives it x-axis labels for a day, week,
 * month or year range. Subclasses inflate the history layout, call resetChart to clear old data
 * and reapply theme text colours, then call one axis setter to install that range's label
 * formatter. Each chart helper looks the chart up again by id on the fragment's view, so they must
 * run after onCreateView, while the view exists.
 */
package com.sylenia.kscontrol.products

import android.graphics.DashPathEffect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R

import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

open class HistoryBaseFragment : BaseFragment() {
    companion object {
        const val SHOWING_WEEK = 0
        const val SHOWING_MONTH = 1
        const val SHOWING_YEAR = 2
    }
    /**
     * Compared against the SHOWING_ constants; its initial 0 equals SHOWING_WEEK.
     */
    protected var showing = 0
    /**
     * Text colour resolved from the theme's colorOnSurface in resetChart; stays 0 until that runs.
     */
    var color = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    /**
     * Clears chart data and any old label formatter, then resolves the theme colour and applies it
     * to the x-axis, left-axis and legend text.
     */
    protected fun resetChart() {
        requireView().findViewById<BarChart>(R.id.chart)
            ?.xAxis
            ?.setDrawGridLines(false)
        requireView().findViewById<BarChart>(R.id.chart)
            ?.axisLeft
            ?.setGridDashedLine(DashPathEffect(floatArrayOf(10f, 10f), 1f))
        // Values are emptied and the chart is told of the change before clear and invalidate, so
        // no stale bars are drawn.
        requireView().findViewById<BarChart>(R.id.chart)
            ?.data
            ?.clearValues()
        requireView().findViewById<BarChart>(R.id.chart)
            ?.xAxis
            ?.valueFormatter = null
        requireView().findViewById<BarChart>(R.id.chart)
            ?.notifyDataSetChanged()
        requireView().findViewById<BarChart>(R.id.chart)
            ?.clear();
        requireView().findViewById<BarChart>(R.id.chart)
            ?.invalidate()
        var value = TypedValue()
        // The final true resolves references, so value.data holds the colour itself rather than a
        // resource id.
        requireContext().getTheme().resolveAttribute(R.attr.colorOnSurface, value, true);
        color = value.data
        requireView().findViewById<BarChart>(R.id.chart)
            ?.xAxis
            ?.textColor = color
        requireView().findViewById<BarChart>(R.id.chart)
            ?.axisLeft
            ?.textColor = color
        requireView().findViewById<BarChart>(R.id.chart)
            ?.legend
            ?.textColor = color

    }
    /**
     * Labels a 24-slot hour axis, one slot per hour, in 12-hour style.
     */
    protected fun setDayXaxis() {
        requireView().findViewById<BarChart>(R.id.chart)
            ?.xAxis
            ?.setGranularity(1f)
        requireView().findViewById<BarChart>(R.id.chart)
            ?.xAxis
            ?.setLabelCount(24)
        requireView().findViewById<BarChart>(R.id.chart)
            ?.xAxis
            ?.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // Only every third hour gets a label: 0 shows "12A", 12 shows "12P", 15 shows "3",
                // and any other slot gets an empty string.
                when (value.toInt()) {
                    0 -> return "12A"
                    3 -> return "3"
                    6 -> return "6"
                    9 -> return "9"
                    12 -> return "12P"
                    15 -> return "3"
                    18 -> return "6"
                    21 -> return "9"
                }
                return ""
            }
        }
    }

    protected fun setWeekXaxis() {
        // Resources and strings need the fragment attached, so nothing is set up while it is
        // detached.
        if (isAdded) {
            val stringArray = resources.getStringArray(R.array.days_short)
            val today = DateTime()
            // Index i labels the day 7 - i days ago, so indices 0 to 6 run oldest first and index
            // 7 is today, giving 8 labels.
            val days = arrayListOf<String>() // initializing an empty arraylist
            days.add(stringArray[convDay(today.minusDays(7).getDayOfWeek())])
            days.add(stringArray[convDay(today.minusDays(6).getDayOfWeek())])
            days.add(stringArray[convDay(today.minusDays(5).getDayOfWeek())])
            days.add(stringArray[convDay(today.minusDays(4).getDayOfWeek())])
            days.add(stringArray[convDay(today.minusDays(3).getDayOfWeek())])
            days.add(stringArray[convDay(today.minusDays(2).getDayOfWeek())])
            days.add(stringArray[convDay(today.minusDays(1).getDayOfWeek())])
            days.add(getString(R.string.today))
            requireView().findViewById<BarChart>(R.id.chart)
                ?.xAxis
                ?.setLabelCount(8)
            requireView().findViewById<BarChart>(R.id.chart)
                ?.xAxis
                ?.setGranularity(1f)
            requireView().findViewById<BarChart>(R.id.chart)
                ?.xAxis
                ?.valueFormatter =
                object : ValueFormatter() {
                    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                        // The x value must lie in 0..7, or get throws.
                        return days.get(value.toInt())
                    }
                }
        }
    }

    protected fun setMonthXaxis() {
        requireView().findViewById<BarChart>(R.id.chart)
            ?.xAxis
            ?.setLabelCount(31)
        requireView().findViewById<BarChart>(R.id.chart)
            ?.xAxis
            ?.setGranularity(1f)
        requireView().findViewById<BarChart>(R.id.chart)
            ?.xAxis
            ?.valueFormatter =
            object : ValueFormatter() {
                // Bar 30 is today and bar v is 30 - v days ago, so there are 31 slots.
                val fmt: DateTimeFormatter = DateTimeFormat.forPattern("d")
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    when (value.toInt()) {
                        // Bars 2, 9, 16 and 23 get a day-of-month label, so there is one label a
                        // week. Example: on the 15th, bar 23 is 7 days back and prints "8".
                        2 -> return fmt.print(DateTime().minusDays(30-value.toInt()))
                        9 -> return fmt.print(DateTime().minusDays(30-value.toInt()))
                        16 -> return fmt.print(DateTime().minusDays(30-value.toInt()))
                        23 -> return fmt.print(DateTime().minusDays(30-value.toInt()))
                        30 -> return getString(R.string.today)
                    }
                    return ""
                }
            }
    }
    protected fun setYearXaxis() {
        requireView().findViewById<BarChart>(R.id.chart)
            ?.xAxis
            ?.setLabelCount(13)
        requireView().findViewById<BarChart>(R.id.chart)
            ?.xAxis
            ?.setGranularity(1f)
        requireView().findViewById<BarChart>(R.id.chart)
            ?.xAxis
            ?.valueFormatter =
            object : ValueFormatter() {
                val fmt: DateTimeFormatter = DateTimeFormat.forPattern("MMM")
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    // Bar 12 is the current month and bar v is 12 - v months back. Only even bars
                    // are labelled: in March, bar 10 prints the short name for January, and bar 12
                    // prints March.
                    return if (value.toInt()%2 == 0) {
                        fmt.print(DateTime().minusMonths(12-value.toInt()))
                    } else
                        ""
                }
            }
    }
    /**
     * Maps Joda's Sunday (7) to index 0, while Monday..Saturday keep 1..6. This gives a
     * Sunday-first index into days_short.
     */
    private fun convDay(day: Int): Int {
        if(day == DateTimeConstants.SUNDAY)
            return DateTimeConstants.SUNDAY - DateTimeConstants.SUNDAY;
        return day;
    }
}

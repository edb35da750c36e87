/*
 * Shows a wall oven's usage history as a bar chart over three ranges, picked with the week, month
 * and year buttons. The view model fetches day and month history. Observers on dayHistory and
 * monthHistory redraw only when the shared showing value (0 week, 1 month, 2 year) matches that
 * kind of data. Each set*Data method merges upper and lower oven entries into one map keyed by a
 * formatted date, walks back from today to build one bar per day or month, fills the summary texts
 * and passes the bars to setBarData. When the needed history is still null, the method asks the
 * view model to fetch it and shows a progress dialog instead of drawing.
 */
package com.sylenia.kscontrol.products.walloven

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryEntry
import com.sylenia.kscontrol.apis.smartcloud.obj.WallOvenHistoryData
import com.sylenia.kscontrol.products.HistoryBaseFragment
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import kotlin.math.roundToInt

class HistoryFragment : HistoryBaseFragment() {

    /**
     * Built lazily by the factory from the productId fragment argument; with no arguments the
     * factory receives null.
     */
    private val viewModel : WallOvenViewModel by viewModels {
        WallOvenViewModelFactory(arguments?.getString("productId"))
    }

    /**
     * Sets up the chart once, wires the three range buttons, then starts the first day-history
     * fetch; week is the default range, so showing starts at 0 and the week button starts
     * selected.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?){
        super.onActivityCreated(savedInstanceState)
        showing = 0
        // Each call looks the chart up again by id; requireView throws if the fragment has no
        // view, so this setup depends on running after the view exists.
        requireView().findViewById<BarChart>(R.id.chart).setDrawBarShadow(false)
        requireView().findViewById<BarChart>(R.id.chart).setDrawValueAboveBar(true)
        requireView().findViewById<BarChart>(R.id.chart).description.isEnabled = false
        requireView().findViewById<BarChart>(R.id.chart).xAxis.position = XAxis.XAxisPosition.BOTTOM
        requireView().findViewById<BarChart>(R.id.chart).setTouchEnabled(false)
        requireView().findViewById<BarChart>(R.id.chart).setDrawGridBackground(false)

        requireView().findViewById<BarChart>(R.id.chart).legend.isEnabled = false
        requireView().findViewById<BarChart>(R.id.chart).axisRight.isEnabled = false
        // Pins the left axis floor at zero so bar heights start from zero rather than from the
        // smallest value.
        requireView().findViewById<BarChart>(R.id.chart).axisLeft.axisMinimum = 0f

        requireView().findViewById<TextView>(R.id.weekButton).isSelected = true

        // Week and month both read dayHistory; if it is still null, the set method starts a new
        // fetch instead of drawing.
        requireView().findViewById<TextView>(R.id.weekButton).setOnClickListener {
            showing = 0
            setWeekData(viewModel.dayHistory.value)
            requireView().findViewById<TextView>(R.id.weekButton).isSelected = true
            requireView().findViewById<TextView>(R.id.monthButton).isSelected = false
            requireView().findViewById<TextView>(R.id.yearButton).isSelected = false
        }

        requireView().findViewById<TextView>(R.id.monthButton).setOnClickListener {
            showing = 1
            setMonthData(viewModel.dayHistory.value)
            requireView().findViewById<TextView>(R.id.weekButton).isSelected = false
            requireView().findViewById<TextView>(R.id.monthButton).isSelected = true
            requireView().findViewById<TextView>(R.id.yearButton).isSelected = false
        }

        // The year view reads monthHistory, so the first press calls getMonthData while that
        // history has not been loaded.
        requireView().findViewById<TextView>(R.id.yearButton).setOnClickListener {
            showing = 2
            setYearData(viewModel.monthHistory.value)
            requireView().findViewById<TextView>(R.id.weekButton).isSelected = false
            requireView().findViewById<TextView>(R.id.monthButton).isSelected = false
            requireView().findViewById<TextView>(R.id.yearButton).isSelected = true
        }

        // Redraws only when the current range uses daily data; while the year view is shown,
        // dayHistory updates are ignored.
        viewModel.dayHistory.observe(viewLifecycleOwner, Observer { history ->
            when (showing){
                0 -> {
                    setWeekData(history)
                }
                1 -> {
                    setMonthData(history)
                }
            }
        })

        // Month history drives only the year view.
        viewModel.monthHistory.observe(viewLifecycleOwner, Observer { history ->
            if (showing == 2) {
                setYearData(history)
            }
        })

        // Only day history is fetched up front; month history waits until the year view asks for
        // it.
        viewModel.getDayData()
        showProgressDialog("Getting Data")
    }

    /**
     * Draws eight daily bars, from seven days ago through today, from the combined upper and lower
     * oven daily entries.
     */
    private fun setWeekData(dayData: WallOvenHistoryData?) {
        resetChart()
        // The dialog is cancelled before the null check, so on null input the else branch shows a
        // new one right after while refetching.
        cancelProgressDialog()
        if (dayData != null) {
            requireView().findViewById<TextView>(R.id.scale).text = getString(R.string.min)
            setWeekXaxis()
            // Keys are day, month and two-digit year, so entries on the same calendar day share a
            // key; a later upper oven entry for a day replaces an earlier one.
            val aFormat = DateTimeFormat.forPattern("ddMMyy")
            val allData: MutableMap<String, HistoryEntry> = mutableMapOf()
            // upperOven is asserted present with !!, while lowerOven may be null and is then
            // skipped.
            dayData.upperOven!!.daily.forEach { entry ->
                allData[aFormat.print(DateTime(entry.date))] = entry
            }
            // A lower oven entry for a day already in the map is summed into a new HistoryEntry
            // that keeps the lower entry's date; e.g. upper 600 and lower 300 on one day give
            // value 900, with their counts added.
            dayData.lowerOven?.daily?.forEach { entry ->
                if (allData[aFormat.print(DateTime(entry.date))] != null) {
                    val newEntry = HistoryEntry(
                        entry.date,
                        allData[aFormat.print(DateTime(entry.date))]!!.value + entry.value,
                        allData[aFormat.print(DateTime(entry.date))]!!.count + entry.count
                    )
                    allData[aFormat.print(DateTime(entry.date))] = newEntry
                } else {
                    allData[aFormat.print(DateTime(entry.date))] = entry
                }
            }

            // The label spans seven days back to today, matching the first and last bars.
            val weekFormat = DateTimeFormat.forPattern("MMM dd")
            val startDay = weekFormat.print(DateTime().minusDays(7))
            val endDay = weekFormat.print(DateTime())
            requireView().findViewById<TextView>(R.id.dateRange).text = "$startDay - $endDay"

            val values: ArrayList<BarEntry> = ArrayList()
            var total = 0f
            // Index i maps to the day 7 - i days before now, so bar 0 is the oldest and bar 7 is
            // today; days with no entry add 0.
            for (i in 0..7) {
                total += allData[aFormat.print(DateTime().minusDays(7 - i))]?.value
                    ?: 0f
                // Bar height is the day's value divided by 60 and rounded to a whole number; e.g.
                // 150 gives 2.5, rounded to 3.
                values.add(
                    BarEntry(
                        i.toFloat(),
                        ((allData[aFormat.print(DateTime().minusDays(7 - i))]?.value?.div(
                            60
                        ) ?: 0f).roundToInt()).toFloat(),
                        null
                    )
                )
            }
            requireView().findViewById<TextView>(R.id.summaryHeader).text = getString(R.string.weekly_summary)
            requireView().findViewById<TextView>(R.id.averageHeader).text = getString(R.string.daily_average)

            // The total is rounded, divided by 60 and printed with one decimal; e.g. 1530 gives
            // 25.5 min.
            requireView().findViewById<TextView>(R.id.totalValue).text = String.format("%.1f min", total.roundToInt().div(60f))
            // The average divides the raw total by 8; e.g. 1530 / 8 = 191.25, rounded to 191,
            // shown as 3.2 min.
            requireView().findViewById<TextView>(R.id.averageValue).text = String.format("%.1f min", total.div(8).roundToInt().div(60f))

            // Zero digits make bar labels print as whole numbers, and drawValues keeps its default
            // of true.
            setBarData(values, 0)

        } else {
            // Null day data is requested again; the observer calls back into this method when
            // dayHistory updates while showing is still 0.
            viewModel.getDayData()
            showProgressDialog("Getting Data")
        }
    }

    /**
     * Same merge as setWeekData, but over 31 bars from thirty days ago through today, drawn
     * without value labels.
     */
    private fun setMonthData(dayData: WallOvenHistoryData?) {
        resetChart()
        cancelProgressDialog()
        if (dayData != null) {
            requireView().findViewById<TextView>(R.id.scale).text = getString(R.string.min)
            setMonthXaxis()
            val aFormat = DateTimeFormat.forPattern("ddMMyy")
            val allData: MutableMap<String, HistoryEntry> = mutableMapOf()
            dayData.upperOven!!.daily.forEach { entry ->
                allData[aFormat.print(DateTime(entry.date))] = entry
            }
            dayData.lowerOven?.daily?.forEach { entry ->
                if (allData[aFormat.print(DateTime(entry.date))] != null) {
                    val newEntry = HistoryEntry(
                        entry.date,
                        allData[aFormat.print(DateTime(entry.date))]!!.value + entry.value,
                        allData[aFormat.print(DateTime(entry.date))]!!.count + entry.count
                    )
                    allData[aFormat.print(DateTime(entry.date))] = newEntry
                } else {
                    allData[aFormat.print(DateTime(entry.date))] = entry
                }
            }
            val weekFormat = DateTimeFormat.forPattern("MMM dd")
            val startDay = weekFormat.print(DateTime().minusDays(30))
            val endDay = weekFormat.print(DateTime())
            requireView().findViewById<TextView>(R.id.dateRange).text = "$startDay - $endDay"
            val values: ArrayList<BarEntry> = ArrayList()
            var total = 0f
            // Bar 0 is thirty days back and bar 30 is today; e.g. i = 25 reads the entry for five
            // days ago.
            for (i in 0..30) {
                total += allData[aFormat.print(DateTime().minusDays(30 - i))]?.value
                    ?: 0f
                values.add(
                    BarEntry(
                        i.toFloat(),
                        ((allData[aFormat.print(DateTime().minusDays(30 - i))]?.value?.div(
                            60
                        ) ?: 0f).roundToInt()).toFloat(),
                        null
                    )
                )
            }

            val totalStr = String.format("%.2f kWh", total.roundToInt().div(1000f))
            requireView().findViewById<TextView>(R.id.summaryHeader).text = getString(R.string.monthly_summary)
            requireView().findViewById<TextView>(R.id.averageHeader).text = getString(R.string.daily_average)

            requireView().findViewById<TextView>(R.id.totalValue).text = String.format("%.1f min", total.roundToInt().div(60f))
            // Average over 31 bars; e.g. a total of 9300 / 31 = 300, shown as 5.0 min.
            requireView().findViewById<TextView>(R.id.averageValue).text = String.format("%.1f min", total.div(31).roundToInt().div(60f))

            setBarData(values, 0, false)

        } else {
            viewModel.getDayData()
            showProgressDialog("Getting Data")
        }
    }

    /**
     * Draws thirteen monthly bars, from twelve months ago through the current month, from the
     * combined monthly entries.
     */
    private fun setYearData(monthData: WallOvenHistoryData?) {
        resetChart()
        cancelProgressDialog()
        if (monthData != null) {
            requireView().findViewById<TextView>(R.id.scale).text = getString(R.string.min)
            setYearXaxis()
            requireView().findViewById<BarChart>(R.id.chart).setDrawValueAboveBar(false)
            // Keys are month and two-digit year, so each month has one slot; lower oven months are
            // added into upper ones the same way as in the daily views.
            val aFormat = DateTimeFormat.forPattern("MMyy")
            val allData: MutableMap<String, HistoryEntry> = mutableMapOf()
            monthData.upperOven!!.monthly.forEach { entry ->
                allData[aFormat.print(DateTime(entry.date))] = entry
            }
            monthData.lowerOven?.monthly?.forEach { entry ->
                if (allData[aFormat.print(DateTime(entry.date))] != null) {
                    val newEntry = HistoryEntry(
                        entry.date,
                        allData[aFormat.print(DateTime(entry.date))]!!.value + entry.value,
                        allData[aFormat.print(DateTime(entry.date))]!!.count + entry.count
                    )
                    allData[aFormat.print(DateTime(entry.date))] = newEntry
                } else {
                    allData[aFormat.print(DateTime(entry.date))] = entry
                }
            }

            // The range label runs from twelve months back to this month, as month name and
            // four-digit year.
            val weekFormat = DateTimeFormat.forPattern("MMM yyyy")
            val startDay = weekFormat.print(DateTime().minusMonths(12))
            val endDay = weekFormat.print(DateTime())
            requireView().findViewById<TextView>(R.id.dateRange).text = "$startDay - $endDay"

            val values: ArrayList<BarEntry> = ArrayList()
            var total = 0f
            var max = 0f
            // Index i maps to 12 - i months back, so bar 12 is the current month; max keeps the
            // largest raw monthly value seen.
            for (i in 0..12) {
                total += allData[aFormat.print(DateTime().minusMonths(12 - i))]?.value
                    ?: 0f
                if ((allData[aFormat.print(DateTime().minusMonths(12 - i))]?.value
                        ?: 0f) > max
                ) max = allData[aFormat.print(DateTime().minusMonths(12 - i))]?.value
                    ?: 0f
                values.add(
                    BarEntry(
                        i.toFloat(),
                        ((allData[aFormat.print(DateTime().minusMonths(12 - i))]?.value?.div(
                            60
                        ) ?: 0f).roundToInt()).toFloat(),
                        null
                    )
                )
            }

            requireView().findViewById<TextView>(R.id.summaryHeader).text = getString(R.string.yearly_summary)
            requireView().findViewById<TextView>(R.id.averageHeader).text = getString(R.string.monthly_average)

            requireView().findViewById<TextView>(R.id.totalValue).text = String.format("%.1f min", total.roundToInt().div(60f))
            // Average over the 13 bars; e.g. a total of 7800 / 13 = 600, shown as 10.0 min.
            requireView().findViewById<TextView>(R.id.averageValue).text = String.format("%.1f min", total.div(13).roundToInt().div(60f))
            setBarData(values, 0, false)

        } else {
            // The year view needs monthly history, so null calls getMonthData; the monthHistory
            // observer redraws once showing is 2.
            viewModel.getMonthData()
            showProgressDialog("Getting Data")
        }
    }

    /**
     * digits sets the decimals in bar labels, drawValues toggles those labels, and a non-zero max
     * reshapes the left axis before the bars are set.
     */
    private fun setBarData(values: ArrayList<BarEntry>, digits: Int, drawValues:Boolean = true, max: Int = 0) {
        // max defaults to 0, which leaves the left axis formatter, maximum and label count
        // unchanged.
        if(max != 0){
            requireView().findViewById<BarChart>(R.id.chart).axisLeft.valueFormatter =
                object: ValueFormatter() {
                    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                        return Math.round(value).toString()
                    }
                }
            // Small maxima end the axis exactly at max with one label per integer; e.g. max 4
            // gives labels 0 through 4, five in all, one apart.
            if (max < 6){
                requireView().findViewById<BarChart>(R.id.chart).axisLeft.axisMaximum = max.toFloat()
                requireView().findViewById<BarChart>(R.id.chart).axisLeft.labelCount = max + 1
                requireView().findViewById<BarChart>(R.id.chart).axisLeft.granularity = 1f
            } else{
                // Larger maxima let the chart pick its own maximum, with six labels and no fixed
                // step.
                requireView().findViewById<BarChart>(R.id.chart).axisLeft.resetAxisMaximum()
                requireView().findViewById<BarChart>(R.id.chart).axisLeft.labelCount = 6
                requireView().findViewById<BarChart>(R.id.chart).axisLeft.isGranularityEnabled = false
            }
        }

        // Reuse path: when the chart already holds a data set, only its entries are swapped, so
        // the colour and bar width set on first build stay in place.
        if (requireView().findViewById<BarChart>(R.id.chart).data != null &&
            requireView().findViewById<BarChart>(R.id.chart).data.dataSetCount > 0) {

            // The cast expects the first data set to be the BarDataSet built in the else branch
            // below.
            val set1 = requireView().findViewById<BarChart>(R.id.chart).data.getDataSetByIndex(0) as BarDataSet
            set1.values = values

            requireView().findViewById<BarChart>(R.id.chart).invalidate()
            requireView().findViewById<BarChart>(R.id.chart).setDrawValueAboveBar(true)
            set1.setDrawValues(drawValues)
            set1.valueTextColor = color
            set1.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // The format string is built from digits at runtime; e.g. 0 gives %.0f, so
                    // 12.0 prints as 12.
                    return String.format("%."+digits+"f", value)
                }
            }
            // notifyDataChanged recalculates the data's min and max and notifyDataSetChanged lets
            // the chart recompute its axes for the new values.
            requireView().findViewById<BarChart>(R.id.chart).data.notifyDataChanged()
            requireView().findViewById<BarChart>(R.id.chart).notifyDataSetChanged()
        } else {
            // First-time path: the set has an empty label, and the legend is disabled in setup
            // anyway; it takes the primary chart colour.
            val set1 = BarDataSet(values, "")
            set1.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return String.format("%."+digits+"f", value)
                }
            }
            set1.setDrawIcons(false)

            requireView().findViewById<BarChart>(R.id.chart).setDrawValueAboveBar(true)
            set1.setDrawValues(drawValues)
            set1.valueTextColor = color

            set1.color = ContextCompat.getColor(requireContext(),R.color.chartPrimaryColor)

            val dataSets: ArrayList<IBarDataSet> = ArrayList()
            dataSets.add(set1)
            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            // Bars sit one x unit apart, so a width of 0.4 leaves a gap of 0.6 between neighbours.
            data.barWidth = 0.4f

            requireView().findViewById<BarChart>(R.id.chart).data = data
        }
    }
}

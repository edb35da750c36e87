/*
 * Shows a water heater's energy use as a bar chart with week, month and year views, plus a total
 * and an average. Day and month history are fetched from smartApi into dayData and monthData, then
 * reused on later taps. setWeekData and setYearData fetch only when their field is null; the fetch
 * callbacks call them again. setMonthData reads dayData and never fetches. The set*Data methods
 * fill 8, 31 or 13 bars and pass them to setBarData. Subscriptions live in disposables until the
 * view is destroyed.
 */
package com.sylenia.kscontrol.products.waterheater

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryEntry
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryReq
import com.sylenia.kscontrol.apis.smartcloud.obj.WaterheaterHistoryData
import com.sylenia.kscontrol.products.HistoryBaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class HistoryFragment : HistoryBaseFragment() {

    /**
     * Per-day history cache shared by the week and month views; null means not fetched yet, or the
     * last fetch failed.
     */
    var dayData: WaterheaterHistoryData? = null
    /**
     * Per-month history cache for the year view; null triggers a fetch on the next setYearData
     * call.
     */
    var monthData: WaterheaterHistoryData? = null
    /**
     * Holds every history request so onDestroyView can cancel callbacks that would otherwise call
     * requireView on a destroyed view.
     */
    private val disposables = CompositeDisposable()

    override fun onDestroyView() {
        // size() also counts finished requests, since they are never removed, so the progress
        // dialog is cancelled whenever any request was made during this view.
        if (disposables.size() > 0) {
            disposables.clear()
            cancelProgressDialog()
        }
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Styles the chart once: no touch, grid background, legend, description or right axis,
        // with the x axis at the bottom.
        requireView().findViewById<BarChart>(R.id.chart)?.setDrawBarShadow(false)
        requireView().findViewById<BarChart>(R.id.chart)?.setDrawValueAboveBar(true)

        val description = requireView().findViewById<BarChart>(R.id.chart)?.description
        description?.isEnabled = false

        val xAxis = requireView().findViewById<BarChart>(R.id.chart)?.xAxis
        xAxis?.setPosition(XAxis.XAxisPosition.BOTTOM);

        requireView().findViewById<BarChart>(R.id.chart)?.setTouchEnabled(false)
        requireView().findViewById<BarChart>(R.id.chart)?.setDrawGridBackground(false)

        requireView().findViewById<BarChart>(R.id.chart)?.legend?.isEnabled = false

        requireView().findViewById<BarChart>(R.id.chart)?.axisRight?.isEnabled = false

        // A floor of zero keeps small or missing readings on a baseline rather than letting the
        // axis start above zero.
        requireView().findViewById<BarChart>(R.id.chart)?.axisLeft?.setAxisMinimum(0f)

        // Week is the default view, so its button starts selected to match the setWeekData call
        // below.
        requireView().findViewById<TextView>(R.id.weekButton)?.setSelected(true)
        requireView().findViewById<TextView>(R.id.weekButton)?.setOnClickListener {
            setWeekData()
            requireView().findViewById<TextView>(R.id.weekButton)?.setSelected(true)
            requireView().findViewById<TextView>(R.id.monthButton)?.setSelected(false)
            requireView().findViewById<TextView>(R.id.yearButton)?.setSelected(false)
        }
        requireView().findViewById<TextView>(R.id.monthButton)?.setOnClickListener {
            setMonthData()
            requireView().findViewById<TextView>(R.id.weekButton)?.setSelected(false)
            requireView().findViewById<TextView>(R.id.monthButton)?.setSelected(true)
            requireView().findViewById<TextView>(R.id.yearButton)?.setSelected(false)
        }
        requireView().findViewById<TextView>(R.id.yearButton)?.setOnClickListener {
            setYearData()
            requireView().findViewById<TextView>(R.id.weekButton)?.setSelected(false)
            requireView().findViewById<TextView>(R.id.monthButton)?.setSelected(false)
            requireView().findViewById<TextView>(R.id.yearButton)?.setSelected(true)
        }

        // On first creation dayData is null, so this starts the day-history fetch rather than
        // drawing.
        setWeekData()
    }

    /**
     * Requests 32 days of daily history up to now. That covers both the 8-day week view and the
     * 31-day month view, so one fetch serves both. The token comes from SecSharedPrefs, defaulting
     * to an empty string, and the product id from the fragment arguments.
     */
    private fun fetchDayData() {
        showProgressDialog("Getting data")
        disposables.add(smartApi.getWaterheaterHistory(HistoryReq(SecSharedPrefs.getString("scToken", ""), arguments?.getString("productId"), "DAY", DateTime().minusDays(32), DateTime()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // dayData must be set before setWeekData runs, or that call would see null and
                // fetch again.
                dayData = it
                setWeekData()
                cancelProgressDialog()
                // The click runs the week listener, which redraws the week and resets the three
                // button selections to week.
                requireView().findViewById<TextView>(R.id.weekButton)?.performClick()
            }, {
                // dayData stays null on failure, so the next week tap retries the fetch.
                cancelProgressDialog()
                showNetworkError()
            }))
    }

    /**
     * Requests 13 months of monthly history, matching the 13 bars of the year view, then draws it
     * through setYearData.
     */
    private fun fetchMonthData() {
        showProgressDialog("Getting data")
        disposables.add(smartApi.getWaterheaterHistory(HistoryReq(SecSharedPrefs.getString("scToken", ""), arguments?.getString("productId"), "MONTH", DateTime().minusMonths(13), DateTime()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                monthData = it
                setYearData()
                cancelProgressDialog()
            }, {
                cancelProgressDialog()
                showNetworkError()
            }))
    }

    /**
     * Draws one bar per day from 7 days ago (x = 0) to today (x = 7).
     */
    private fun setWeekData() {
        resetChart()
        if(dayData == null) {
            fetchDayData()
        } else {
            requireView().findViewById<TextView>(R.id.scale)?.text = getString(R.string.kwh)
            setWeekXaxis()
            val dateKeyFormat = DateTimeFormat.forPattern("ddMMyy")
            val dataMap = HashMap<String, HistoryEntry>()
            val entries = dayData?.day ?: ArrayList()
            for (e in entries) {
                // Entries are keyed by day ("ddMMyy") so each bar's date can be matched without
                // comparing times; if two entries fall on the same day, the later one replaces the
                // earlier.
                dataMap[dateKeyFormat.print(DateTime(e.date))] = e
            }
            val dateDisplayFormat = DateTimeFormat.forPattern("MMM dd")
            val start = dateDisplayFormat.print(DateTime().minusDays(7))
            val end = dateDisplayFormat.print(DateTime())
            requireView().findViewById<TextView>(R.id.dateRange)?.text = "$start - $end"

            val values = ArrayList<BarEntry>()
            var runningTotal = 0f
            for (i in 0 until 8) {
                val key = dateKeyFormat.print(DateTime().minusDays(7 - i))
                // A day with no entry adds 0 and still draws a zero bar.
                runningTotal += dataMap[key]?.value ?: 0f
                // Divides the raw value by 1000 and rounds to two decimals: 1234 becomes 123.4,
                // then 123, then 1.23.
                val temp = ((dataMap[key]?.value ?: 0f) / 10f)
                    .roundToInt() / 100f
                values.add(
                    BarEntry(
                        i.toFloat(),
                        temp
                    )
                )
            }
            // Divides by all 8 days, including those with no data, so gaps lower the average.
            val average = runningTotal / 8
            requireView().findViewById<TextView>(R.id.summaryHeader)?.text = getString(R.string.weekly_summary)
            requireView().findViewById<TextView>(R.id.averageHeader)?.text = getString(R.string.daily_average)
            // Rounds the total to a whole number before dividing by 1000: 12345.6 becomes 12346,
            // shown as 12.346 kWh.
            requireView().findViewById<TextView>(R.id.totalValue)?.text = "${runningTotal.roundToInt() / 1000f} kWh"
            requireView().findViewById<TextView>(R.id.averageValue).text = "${average.roundToInt() / 1000f} kWh"
            setBarData(values, 1)
        }
    }

    /**
     * Same day keys and rounding as the week view, but over 31 days from 30 days ago (x = 0) to
     * today (x = 30), read from dayData.
     */
    private fun setMonthData() {
        resetChart()
                requireView().findViewById<TextView>(R.id.scale)?.text = getString(R.string.kwh)
                setMonthXaxis()
                val dateKeyFormat = DateTimeFormat.forPattern("ddMMyy")
                val dataMap = HashMap<String, HistoryEntry>()
                for (e in dayData?.day ?: emptyList<HistoryEntry>()) {
                    dataMap[dateKeyFormat.print(DateTime(e.date))] = e
                }
                val dateDisplayFormat = DateTimeFormat.forPattern("MMM dd")
                val start = dateDisplayFormat.print(DateTime().minusDays(30))
                val end = dateDisplayFormat.print(DateTime())
                requireView().findViewById<TextView>(R.id.dateRange)?.text = "$start - $end"
                val values = ArrayList<BarEntry>()
                var runningTotal = 0f
                for (i in 0 until 31) {
                    val key = dateKeyFormat.print(DateTime().minusDays(30 - i))
                    runningTotal += (dataMap[key]?.value ?: 0f)
                    val temp = (dataMap[key]?.value ?: 0f) / 10f
                    values.add(
                        BarEntry(
                            i.toFloat(),
                            temp.roundToInt() / 100f
                        )
                    )
                }
                // The average is over 31 days, with missing days counted as zero.
                val average = runningTotal / 31
                val totalWh = String.format("%.2f kWh", Math.round(runningTotal) / 1000f)
                requireView().findViewById<TextView>(R.id.summaryHeader)?.text = getString(R.string.monthly_summary)
                requireView().findViewById<TextView>(R.id.averageHeader)?.text = getString(R.string.daily_average)
                requireView().findViewById<TextView>(R.id.totalValue)?.text = "${runningTotal.roundToInt() / 1000f} kWh"
                requireView().findViewById<TextView>(R.id.averageValue)?.text = "${average.roundToInt() / 1000f} kWh"
                // Per-bar labels are turned off for the 31 bars.
                setBarData(values, digits = 1, drawValues = false)
    }

    /**
     * Builds 13 monthly bars from 12 months ago (x = 0) to the current month (x = 12), fetching
     * monthData first if it is null.
     */
    private fun setYearData() {
        resetChart()
        if(monthData == null) {
            fetchMonthData()
        } else {
            requireView().findViewById<TextView>(R.id.scale)?.text = getString(R.string.kwh)
            setYearXaxis()
            requireView().findViewById<BarChart>(R.id.chart)?.setDrawValueAboveBar(false)
            // "MMyy" keys match entries by month and year only, so any entry date within a month
            // lands on that month's bar.
            val dateKeyFormat = DateTimeFormat.forPattern("MMyy")
            val dataMap = HashMap<String, HistoryEntry>()
            for (e in monthData?.month ?: emptyList<HistoryEntry>()) {
                dataMap[dateKeyFormat.print(DateTime(e.date))] = e
            }
            val dateDisplayFormat = DateTimeFormat.forPattern("MMM yyyy")
            val start = dateDisplayFormat.print(DateTime().minusMonths(12))
            val end = dateDisplayFormat.print(DateTime())
            requireView().findViewById<TextView>(R.id.dateRange)?.text = "$start - $end"
            val values = ArrayList<BarEntry>()
            var runningTotal = 0f
            var maxValue = 0f
            for (i in 0 until 13) {
                val key = dateKeyFormat.print(DateTime().minusMonths(12 - i))
                runningTotal += (dataMap[key]?.value ?: 0f)
                if((dataMap[key]?.value ?: 0f) > maxValue) {
                    maxValue = dataMap[key]?.value ?: 0f
                }
                val temp = ((dataMap[key]?.value ?: 0f) / 10f)
                    .roundToInt() / 100f
                values.add(
                    BarEntry(
                        i.toFloat(),
                        temp
                    )
                )
            }
            // A monthly average over 13 months, with missing months counted as zero.
            val average = runningTotal / 13
            requireView().findViewById<TextView>(R.id.summaryHeader)?.text = getString(R.string.yearly_summary)
            requireView().findViewById<TextView>(R.id.averageHeader)?.text = getString(R.string.monthly_average)
            requireView().findViewById<TextView>(R.id.totalValue)?.text = "${runningTotal.roundToInt() / 1000f} kWh"
            requireView().findViewById<TextView>(R.id.averageValue)?.text = "${average.roundToInt() / 1000f} kWh"

            setBarData(values, digits = 1, drawValues = false)
        }
    }

    /**
     * Loads bar values into the chart. It updates the existing first data set when the chart
     * already has data, and otherwise builds new chart data. digits sets the decimals shown in
     * each value label. A non-zero max switches the left axis to whole-number labels.
     */
    private fun setBarData(
        values: ArrayList<BarEntry>,
        digits: Int,
        drawValues: Boolean = true,
        max: Int = 0
    ) {
        // None of the callers here pass max, so it stays 0 and this axis setup is skipped.
        if(max != 0) {
            requireView().findViewById<BarChart>(R.id.chart)?.axisLeft?.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    return Math.round(value).toString()
                }
            }
            // For a small max the axis is pinned with one label per integer, e.g. max 3 gives a
            // top of 3 and labels 0, 1, 2, 3. Larger values let the chart pick its own top with 6
            // labels.
            if(max < 6) {
                requireView().findViewById<BarChart>(R.id.chart)?.axisLeft?.axisMaximum = max.toFloat()
                requireView().findViewById<BarChart>(R.id.chart)?.axisLeft?.labelCount = max+1
                requireView().findViewById<BarChart>(R.id.chart)?.axisLeft?.granularity = 1f
            } else {
                requireView().findViewById<BarChart>(R.id.chart)?.axisLeft?.resetAxisMaximum()
                requireView().findViewById<BarChart>(R.id.chart)?.axisLeft?.labelCount = 6
                requireView().findViewById<BarChart>(R.id.chart)?.axisLeft?.isGranularityEnabled = false
            }
        }

        // Reuse the existing data set when the chart already holds data, so switching views
        // replaces the values and keeps the styling.
        if (requireView().findViewById<BarChart>(R.id.chart)?.data != null &&
            requireView().findViewById<BarChart>(R.id.chart)?.data!!.dataSetCount > 0
        ) {
            val set1 = requireView().findViewById<BarChart>(R.id.chart)?.data!!.getDataSetByIndex(0) as BarDataSet
            set1.values = values
            set1.valueTextColor = color
            requireView().findViewById<BarChart>(R.id.chart).invalidate()
            requireView().findViewById<BarChart>(R.id.chart)?.setDrawValueAboveBar(true)
            set1.setDrawValues(drawValues)

            val formatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // With digits = 1 this prints one decimal, so a bar of 1.23 is labelled 1.2.
                    return "%.${digits}f".format(value)
                }
            }
            set1.valueFormatter = formatter
            // The data object and then the chart are told the values changed, so their ranges are
            // worked out again for the new entries.
            requireView().findViewById<BarChart>(R.id.chart)?.data!!.notifyDataChanged()
            requireView().findViewById<BarChart>(R.id.chart)?.notifyDataSetChanged()
        } else {
            // The first draw creates a single unlabelled data set in the chartPrimaryColor colour.
            val set1 = BarDataSet(values, "")

            val formatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return "%.${digits}f".format(value)
                }
            }
            set1.valueFormatter = formatter

            set1.setDrawIcons(false)
            requireView().findViewById<BarChart>(R.id.chart)?.setDrawValueAboveBar(true)
            set1.setDrawValues(drawValues)
            set1.valueTextColor = color
            set1.color = ContextCompat.getColor(requireContext(), R.color.chartPrimaryColor)

            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)

            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            // Bar width is in x-axis units, so each bar fills 0.4 of the 1.0 spacing between
            // entries.
            data.barWidth = 0.4f

            requireView().findViewById<BarChart>(R.id.chart)?.setData(data)
        }
    }
}

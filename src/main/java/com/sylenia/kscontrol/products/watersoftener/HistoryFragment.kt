/*
 * Shows a water softener's usage history in gallons as a bar chart with day, week, month and year
 * views, chosen by four buttons. Each view's set function first checks its cached response field,
 * and when that field is null it starts an RxJava request on the io scheduler instead of drawing.
 * The request's main-thread callback stores the result and draws again. Hourly data feeds the day
 * view, daily data is shared by the week and month views, and monthly data feeds the year view.
 * Drawing groups entries by a formatted date key, builds one bar per time slot, fills the summary
 * texts and passes the bars to setBarData.
 */
package com.sylenia.kscontrol.products.watersoftener

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryReq
import com.sylenia.kscontrol.apis.smartcloud.obj.WatersoftenerHistoryData
import com.sylenia.kscontrol.products.HistoryBaseFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.math.roundToInt

import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

class HistoryFragment : HistoryBaseFragment() {

    /**
     * Cached hourly response for the day view; while it is null, setDayData fetches instead of
     * drawing. Nothing in this class sets these caches back to null, so once loaded, switching
     * views reuses them without a new request.
     */
    var hourData: WatersoftenerHistoryData? = null
    /**
     * Cached daily response, read by both the week and the month view.
     */
    var dayData: WatersoftenerHistoryData? = null
    /**
     * Cached monthly response for the year view.
     */
    var monthData: WatersoftenerHistoryData? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The chart is set up once: touch off, legend and right axis hidden, and the left axis
        // starting at 0 so bar heights compare from zero.
        requireView().findViewById<BarChart>(R.id.chart)?.setDrawBarShadow(false)
        requireView().findViewById<BarChart>(R.id.chart)?.setDrawValueAboveBar(true)
        requireView().findViewById<BarChart>(R.id.chart)?.description?.isEnabled = false
        requireView().findViewById<BarChart>(R.id.chart)?.xAxis?.position = XAxis.XAxisPosition.BOTTOM
        requireView().findViewById<BarChart>(R.id.chart)?.setTouchEnabled(false)
        requireView().findViewById<BarChart>(R.id.chart)?.setDrawGridBackground(false)
        requireView().findViewById<BarChart>(R.id.chart)?.legend?.isEnabled = false
        requireView().findViewById<BarChart>(R.id.chart)?.axisRight?.isEnabled = false
        requireView().findViewById<BarChart>(R.id.chart)?.axisLeft?.axisMinimum = 0f

        // The day button is shown and preselected because the day view is the one drawn first
        // below.
        requireView().findViewById<TextView>(R.id.dayButton)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.dayButton)?.isSelected = true
        // Each listener redraws its view first and then marks only its own button as selected;
        // fetch callbacks read these flags later.
        requireView().findViewById<TextView>(R.id.dayButton)?.setOnClickListener {
            setDayData()
            requireView().findViewById<TextView>(R.id.dayButton)?.isSelected = true
            requireView().findViewById<TextView>(R.id.weekButton)?.isSelected = false
            requireView().findViewById<TextView>(R.id.monthButton)?.isSelected = false
            requireView().findViewById<TextView>(R.id.yearButton)?.isSelected = false
        }
        requireView().findViewById<TextView>(R.id.weekButton)?.setOnClickListener {
            setWeekData()
            requireView().findViewById<TextView>(R.id.dayButton)?.isSelected = false
            requireView().findViewById<TextView>(R.id.weekButton)?.isSelected = true
            requireView().findViewById<TextView>(R.id.monthButton)?.isSelected = false
            requireView().findViewById<TextView>(R.id.yearButton)?.isSelected = false
        }
        requireView().findViewById<TextView>(R.id.monthButton)?.setOnClickListener {
            setMonthData()
            requireView().findViewById<TextView>(R.id.dayButton)?.isSelected = false
            requireView().findViewById<TextView>(R.id.weekButton)?.isSelected = false
            requireView().findViewById<TextView>(R.id.monthButton)?.isSelected = true
            requireView().findViewById<TextView>(R.id.yearButton)?.isSelected = false
        }
        requireView().findViewById<TextView>(R.id.yearButton)?.setOnClickListener {
            setYearData()
            requireView().findViewById<TextView>(R.id.dayButton)?.isSelected = false
            requireView().findViewById<TextView>(R.id.weekButton)?.isSelected = false
            requireView().findViewById<TextView>(R.id.monthButton)?.isSelected = false
            requireView().findViewById<TextView>(R.id.yearButton)?.isSelected = true
        }
        // On first display hourData is null, so this call starts the hourly fetch and the chart
        // fills when the response arrives.
        setDayData()
    }

    /**
     * Requests hourly entries from midnight today until now, using the stored token and the
     * productId argument.
     */
    private fun fetchHourData() {
        showProgressDialog("Getting data")
        smartApi.getWatersoftenerHistory(
                HistoryReq(
                        sessionIdAuth = SecSharedPrefs.getString("scToken", ""),
                        mtomId = arguments?.getString("productId"),
                        interval = "HOUR",
                        fromDate = DateTime().withMillisOfDay(0),
                        toDate = DateTime()
                )
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    hourData = it
                    // The result is cached before this check so it survives; if the fragment's
                    // view is gone, requireView would throw, so only the dialog is closed.
                    if (view == null) { cancelProgressDialog(); return@subscribe }
                    setDayData()
                    cancelProgressDialog()
                    // The click runs the day listener, which draws again from the now-cached data
                    // and leaves only the day button selected.
                    requireView().findViewById<TextView>(R.id.dayButton).performClick()
                }, {
                    cancelProgressDialog()
                    // On failure nothing is cached, so the next press of the day button asks
                    // again.
                    showNetworkError()
                })
    }

    /**
     * Requests daily entries from 32 days ago, further back than the 30 days plus today that the
     * month view shows.
     */
    private fun fetchDayData() {
        showProgressDialog("Getting data")
        smartApi.getWatersoftenerHistory(
                HistoryReq(
                        sessionIdAuth = SecSharedPrefs.getString("scToken", ""),
                        mtomId = arguments?.getString("productId"),
                        interval = "DAY",
                        fromDate = DateTime().minusDays(32),
                        toDate = DateTime()
                )
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    dayData = it
                    // Same view check as in fetchHourData, for a response that arrives after the
                    // view is destroyed.
                    if (view == null) { cancelProgressDialog(); return@subscribe }
                    setWeekData()
                    cancelProgressDialog()
                    // After loading, the month button is clicked again when it is the selected one,
                    // otherwise the week button is clicked.
                    requireView().findViewById<TextView>(if (requireView().findViewById<TextView>(R.id.monthButton).isSelected) R.id.monthButton else R.id.weekButton).performClick()
                }, {
                    cancelProgressDialog()
                    showNetworkError()
                })
    }

    /**
     * Requests 13 months back, one month more than the 12 months plus the current month that the
     * year view shows.
     */
    private fun fetchMonthData() {
        showProgressDialog("Getting data")
        smartApi.getWatersoftenerHistory(
                HistoryReq(
                        sessionIdAuth = SecSharedPrefs.getString("scToken", ""),
                        mtomId = arguments?.getString("productId"),
                        interval = "MONTH",
                        fromDate = DateTime().minusMonths(13),
                        toDate = DateTime()
                )
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    monthData = it
                    if (view == null) { cancelProgressDialog(); return@subscribe }
                    // Unlike the other fetches there is no button click here; the year button is
                    // already selected by its own listener.
                    setYearData()
                    cancelProgressDialog()
                }, {
                    cancelProgressDialog()
                    showNetworkError()
                })
    }

    private fun setDayData() {
        resetChart()
        // The fetch returns at once; its callback calls setDayData again once hourData is set.
        if (hourData == null) {
            fetchHourData()
            return
        }
        setDayXaxis()
        requireView().findViewById<TextView>(R.id.scale)?.text = getString(R.string.gal)
        // Entries keyed by their hour so each bar can be looked up by slot
        val sdf = DateTimeFormat.forPattern("ddMMyyHH")
        val hourDataMap = HashMap<String, WatersoftenerHistoryData.WatersoftenerHistoryEntry>()
        // A null hour list is treated as empty, giving 24 zero bars.
        for (hour in hourData?.hour ?: listOf()) {
            hourDataMap[sdf.print(DateTime(hour.timestamp))] = hour
        }

        val dateFormat = DateTimeFormat.forPattern("MMM dd, yyyy")
        requireView().findViewById<TextView>(R.id.dateRange)?.text = dateFormat.print(DateTime())

        val values = ArrayList<BarEntry>()
        var totalRegenTime: Long = 0
        for (i in 0 until 24) {
            // The slot key uses today's date with hour i, so entries from other days match no
            // slot. For example, an entry at 14:30 today has the key for hour 14 and lands on bar
            // 14.
            totalRegenTime += hourDataMap[sdf.print(LocalDateTime().withHourOfDay(i))]?.aggregate ?: 0
            values.add(BarEntry(i.toFloat(), (hourDataMap[sdf.print(LocalDateTime().withHourOfDay(i))]?.aggregate ?: 0).toFloat(), null))
        }
        // The average divides by all 24 slots, including empty hours and hours still ahead; a
        // total of 36 gal gives 1.5, which roundToInt shows as 2.
        val average = totalRegenTime.toFloat() / 24

        requireView().findViewById<TextView>(R.id.summaryHeader)?.text = getString(R.string.daily_summary)
        requireView().findViewById<TextView>(R.id.averageHeader)?.text = getString(R.string.hourly_average)
        requireView().findViewById<TextView>(R.id.totalValue)?.text = "$totalRegenTime gal"
        requireView().findViewById<TextView>(R.id.averageValue)?.text = "${average.roundToInt()} gal"

        // Digits 0 formats any value labels as whole numbers, and false hides the per-bar labels
        // for the day view.
        setBarData(values, 0, false)

        setDayXaxis()
    }

    private fun setWeekData() {
        resetChart()
        if (dayData == null) {
            fetchDayData()
            return
        }
        requireView().findViewById<TextView>(R.id.scale)?.text = getString(R.string.gal)
        setWeekXaxis()
        // Daily key: all entries of one calendar day share a key, and the last one iterated wins.
        val sdf = DateTimeFormat.forPattern("ddMMyy")
        val dayDataMap = HashMap<String, WatersoftenerHistoryData.WatersoftenerHistoryEntry>()
        for (day in dayData?.day ?: listOf()) {
            dayDataMap[sdf.print(DateTime(day.timestamp))] = day
        }

        val dateFormat = DateTimeFormat.forPattern("MMM dd")
        // The range label starts 7 days back, matching the 8 bars below, which include today.
        val from = dateFormat.print(DateTime().minusDays(7))
        val to = dateFormat.print(DateTime())
        requireView().findViewById<TextView>(R.id.dateRange)?.text = "$from - $to"

        val values = ArrayList<BarEntry>()
        var totalRegenTime: Long = 0
        // Bar 0 is 7 days ago and bar 7 is today: at i = 3, minusDays(4) picks the day four days
        // back.
        for (i in 0 until 8) {
            totalRegenTime += dayDataMap[sdf.print(DateTime().minusDays(7-i))]?.aggregate ?: 0
            values.add(BarEntry(i.toFloat(), (dayDataMap[sdf.print(DateTime().minusDays(7-i))]?.aggregate ?: 0).toFloat(), null))
        }
        // Divided by the 8 bars drawn, so 80 gal over the span shows a daily average of 10.
        val average = totalRegenTime.toFloat() / 8

        requireView().findViewById<TextView>(R.id.summaryHeader)?.text = getString(R.string.weekly_summary)
        requireView().findViewById<TextView>(R.id.averageHeader)?.text = getString(R.string.daily_average)
        requireView().findViewById<TextView>(R.id.totalValue)?.text = "$totalRegenTime gal"
        requireView().findViewById<TextView>(R.id.averageValue)?.text = "${Math.round(average)} gal"

        // drawValues keeps its default of true, so the week view is the one view that prints a
        // value on each bar.
        setBarData(values, 0)
    }

    private fun setMonthData() {
        resetChart()
        if (dayData == null) {
            fetchDayData()
            return
        }
        requireView().findViewById<TextView>(R.id.scale)?.text = getString(R.string.gal)
        setMonthXaxis()
        // Uses the same daily cache and keys as the week view, over a longer span.
        val sdf = DateTimeFormat.forPattern("ddMMyy")
        val dayDataMap = HashMap<String, WatersoftenerHistoryData.WatersoftenerHistoryEntry>()
        for (day in dayData?.day ?: listOf()) {
            dayDataMap[sdf.print(DateTime(day.timestamp))] = day
        }

        val dateFormat = DateTimeFormat.forPattern("MMM dd")
        val from = dateFormat.print(DateTime().minusDays(30))
        val to = dateFormat.print(DateTime())
        requireView().findViewById<TextView>(R.id.dateRange)?.text = "$from - $to"

        val values = ArrayList<BarEntry>()
        var totalRegenTime: Long = 0
        // 31 bars, from 30 days ago at i = 0 to today at i = 30, matching the range label above.
        for (i in 0 until 31) {
            totalRegenTime += dayDataMap[sdf.print(DateTime().minusDays(30-i))]?.aggregate ?: 0
            values.add(BarEntry(i.toFloat(), (dayDataMap[sdf.print(DateTime().minusDays(30-i))]?.aggregate ?: 0).toFloat(), null))
        }
        // Divided by 31 slots whatever the calendar month's length.
        val average = totalRegenTime.toFloat() / 31
        String.format("%.2f kWh", Math.round(totalRegenTime.toFloat()) / 1000f)

        requireView().findViewById<TextView>(R.id.summaryHeader)?.text = getString(R.string.monthly_summary)
        requireView().findViewById<TextView>(R.id.averageHeader)?.text = getString(R.string.daily_average)
        requireView().findViewById<TextView>(R.id.totalValue)?.text = "$totalRegenTime gal"
        requireView().findViewById<TextView>(R.id.averageValue)?.text = "${Math.round(average)} gal"

        setBarData(values, 0, false)
    }

    private fun setYearData() {
        resetChart()
        if (monthData == null) {
            fetchMonthData()
            return
        }
        requireView().findViewById<TextView>(R.id.scale)?.text = getString(R.string.gal)
        setYearXaxis()
        requireView().findViewById<BarChart>(R.id.chart)?.setDrawValueAboveBar(false)
        // The month-and-year key puts every day of a month under one key, so each entry in
        // monthData fills one month bar.
        val sdf = DateTimeFormat.forPattern("MMyy")
        val monthDataMap = HashMap<String, WatersoftenerHistoryData.WatersoftenerHistoryEntry>()
        for (month in monthData?.month ?: listOf()) {
            monthDataMap[sdf.print(DateTime(month.timestamp))] = month
        }

        val dateFormat = DateTimeFormat.forPattern("MMM yyyy")
        // The label runs from 12 months back through the current month, the same 13 slots as the
        // bars.
        val from = dateFormat.print(DateTime().minusMonths(12))
        val to = dateFormat.print(DateTime())
        requireView().findViewById<TextView>(R.id.dateRange)?.text = "$from - $to"

        val values = ArrayList<BarEntry>()
        var totalRegenTime: Long = 0
        var maxRegenTime: Long = 0
        // Bar 0 is 12 months ago and bar 12 the current month; at i = 10, minusMonths(2) picks two
        // months back.
        for (i in 0 until 13) {
            totalRegenTime += monthDataMap[sdf.print(DateTime().minusMonths(12-i))]?.aggregate ?: 0
            if ((monthDataMap[sdf.print(DateTime().minusMonths(12-i))]?.aggregate ?: 0) > maxRegenTime) {
                maxRegenTime = (monthDataMap[sdf.print(DateTime().minusMonths(12-i))]?.aggregate ?: 0).toLong()
            }
            values.add(BarEntry(i.toFloat(), (monthDataMap[sdf.print(DateTime().minusMonths(12-i))]?.aggregate ?: 0).toFloat(), null))
        }
        // Divided by the 13 month slots, so 1300 gal shows a monthly average of 100.
        val average = totalRegenTime.toFloat() / 13

        requireView().findViewById<TextView>(R.id.summaryHeader)?.text = getString(R.string.yearly_summary)
        requireView().findViewById<TextView>(R.id.averageHeader)?.text = getString(R.string.monthly_average)
        requireView().findViewById<TextView>(R.id.totalValue)?.text = "$totalRegenTime gal"
        requireView().findViewById<TextView>(R.id.averageValue)?.text = "${Math.round(average)} gal"

        setBarData(values, 0, false)
    }

    /**
     * Puts the bars on the chart, either by refilling the existing first data set or by building a
     * new one. digits sets the decimals of value labels and drawValues toggles them. A nonzero max
     * switches the left axis to whole-number labels.
     */
    private fun setBarData(values: ArrayList<BarEntry>, digits: Int, drawValues: Boolean = true, max: Int = 0) {
        if (max != 0) {
            requireView().findViewById<BarChart>(R.id.chart)?.axisLeft?.valueFormatter = object: ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    return Math.round(value).toString()
                }
            }
            // For a small max the axis is pinned to it with one label per unit: max = 3 gives an
            // axis from 0 to 3 labelled 0, 1, 2, 3. From 6 up the maximum is automatic with 6
            // labels.
            if (max < 6) {
                requireView().findViewById<BarChart>(R.id.chart)?.axisLeft?.axisMaximum = max.toFloat()
                requireView().findViewById<BarChart>(R.id.chart)?.axisLeft?.setLabelCount(max+1)
                requireView().findViewById<BarChart>(R.id.chart)?.axisLeft?.granularity = 1f
            } else {
                requireView().findViewById<BarChart>(R.id.chart)?.axisLeft?.resetAxisMaximum()
                requireView().findViewById<BarChart>(R.id.chart)?.axisLeft?.setLabelCount(6)
                requireView().findViewById<BarChart>(R.id.chart)?.axisLeft?.setGranularityEnabled(false)
            }
        }

        // Reuse the existing data set when the chart already has one
        if (requireView().findViewById<BarChart>(R.id.chart)?.data != null &&
                requireView().findViewById<BarChart>(R.id.chart)?.data!!.dataSetCount > 0) {
            // The first data set is cast to BarDataSet and given the new values, so the chart
            // keeps its one data set rather than gaining another.
            val set1 = requireView().findViewById<BarChart>(R.id.chart)?.data!!.getDataSetByIndex(0) as BarDataSet
            set1.values = values
            requireView().findViewById<BarChart>(R.id.chart)?.invalidate()
            requireView().findViewById<BarChart>(R.id.chart)?.setDrawValueAboveBar(true)
            set1.setDrawValues(drawValues)
            // Formatter and color are set again on each reuse, so the current call's digits and
            // drawValues take effect.
            set1.valueTextColor = color
            set1.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // The pattern is built from digits: with 0 it is "%.0f", so 12.6 prints as
                    // "13".
                    return String.format("%." + digits + "f", value)
                }
            }
            // The data must recompute its bounds, and then the chart must recompute its axes,
            // before the new values show correctly.
            requireView().findViewById<BarChart>(R.id.chart)?.data?.notifyDataChanged()
            requireView().findViewById<BarChart>(R.id.chart)?.notifyDataSetChanged()
        } else {
            // First draw: no data set exists yet, so one is built with an empty label, since the
            // legend is hidden.
            val set1 = BarDataSet(values, "")
            set1.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return String.format("%." + digits + "f", value)
                }
            }
            set1.setDrawIcons(false)

            requireView().findViewById<BarChart>(R.id.chart)?.setDrawValueAboveBar(true)
            set1.setDrawValues(drawValues)
            set1.valueTextColor = color
            // The context is null once the fragment is detached; the resource color is then
            // skipped and the data set keeps its default color.
            if (context != null) {
                set1.color = ContextCompat.getColor(context!!, R.color.chartPrimaryColor)
            }

            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)

            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            // Bars sit 1 x-unit apart, so a width of 0.4 fills 40% of each slot and leaves gaps
            // between bars.
            data.barWidth = 0.4f

            requireView().findViewById<BarChart>(R.id.chart)?.setData(data)
        }
    }


}

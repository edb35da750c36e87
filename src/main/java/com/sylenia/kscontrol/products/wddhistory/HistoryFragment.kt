/*
 * Shows a bar chart of a product's usage history, either completed cycles or energy, over the last
 * week, month or year, with a total and an average beneath it. The "type" argument picks energy or
 * cycles, and the week, month and year buttons each call the matching set method. Each set method
 * resets the chart and, if the cached response it needs is null, starts a fetch and returns; the
 * fetch's success handler stores the response and calls a set method again. Day-resolution
 * responses feed the week and month views, and month-resolution responses feed the year view.
 * Every set method buckets entries by formatted date, builds one bar per day or month and hands
 * them to setBarData, which either updates the chart's existing data set or creates one.
 */
package com.sylenia.kscontrol.products.wddhistory

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryEntry
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryReq
import com.sylenia.kscontrol.apis.smartcloud.obj.WDDHistoryData
import com.sylenia.kscontrol.products.HistoryBaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_history.*
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import timber.log.Timber
import kotlin.math.roundToInt

/**
 * Requests go through smartApi with results delivered on the main thread, and every subscription
 * is added to historyDisposables so that destroying the view stops pending callbacks.
 */
class HistoryFragment : HistoryBaseFragment() {
    /**
     * Cached responses, one per metric and resolution; null means not fetched yet, and the set
     * methods use that null to decide whether to fetch. The day fields serve both the week and
     * month views, the month fields serve the year view.
     */
    var dayCycleData: WDDHistoryData? = null
    var dayEnergyData: WDDHistoryData? = null
    var monthCycleData: WDDHistoryData? = null
    var monthEnergyData: WDDHistoryData? = null
    /**
     * Passed as the first argument of every getWDDHistory call; falls back to "laundry" when the
     * arguments carry no productType.
     */
    lateinit var productType:String
    /**
     * Holds every in-flight history request so onDestroyView can clear them together.
     */
    private val historyDisposables = CompositeDisposable()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        productType = arguments?.getString("productType") ?: "laundry"

        chart?.setDrawBarShadow(false)
        chart?.setDrawValueAboveBar(true)

        chart?.description?.isEnabled = false


        chart?.xAxis?.position = XAxis.XAxisPosition.BOTTOM
        chart?.setTouchEnabled(false)
        chart?.setDrawGridBackground(false)

        chart?.legend?.isEnabled = false
        chart?.axisRight?.isEnabled = false
        // Pins the left axis at zero so bar heights share a common baseline.
        chart?.axisLeft?.axisMinimum = 0f

        // Week is the first view shown, matching the set call at the end of this method.
        weekButton?.isSelected = true

        if(arguments?.get("type") == "energy")
            avContainer?.visibility = View.VISIBLE
        else avContainer?.visibility = View.GONE


        // Each range button renders its view first and then updates the flags so exactly one of
        // the three buttons is selected.
        weekButton?.setOnClickListener {

            if(arguments?.get("type") == "energy")
                setEnergyWeekData()
            else setCycleWeekData()

            weekButton?.isSelected = true
            monthButton?.isSelected = false
            yearButton?.isSelected = false
        }

        monthButton?.setOnClickListener {
            if(arguments?.get("type") == "energy")
                setEnergyMonthData()
            else setCycleMonthData()

            weekButton?.isSelected = false
            monthButton?.isSelected = true
            yearButton?.isSelected = false
        }

        yearButton?.setOnClickListener {
            if(arguments?.get("type") == "energy")
                setEnergyYearData()
            else setCycleYearData()

            weekButton?.isSelected = false
            monthButton?.isSelected = false
            yearButton?.isSelected = true
        }

        // Initial render; with an empty cache this starts the day fetch, and the chart fills in
        // when it completes.
        if(arguments?.get("type") == "energy")
            setEnergyWeekData()
        else setCycleWeekData()
    }

    override fun onDestroyView() {
        // Clearing disposes all pending requests so no success or error handler runs against a
        // destroyed view; the progress dialog is dismissed in case a request was still running.
        historyDisposables.clear()
        cancelProgressDialog()
        super.onDestroyView()
    }


    private fun getCycleDayData() {
        showProgressDialog("Getting data")
        // Requests per-day cycle counts; the token comes from SecSharedPrefs with an empty string
        // when absent. subscribeOn moves the call to the IO scheduler and observeOn returns the
        // result to the main thread for the view updates.
        historyDisposables.add(smartApi.getWDDHistory(productType, HistoryReq(SecSharedPrefs.getString("scToken", ""), arguments?.getString("productId"), "count", "day")).subscribeOn(
                Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe({
            dayCycleData = it
            // setCycleWeekData renders the week from the stored data, then performClick runs the
            // week button listener, which renders again and marks week as selected.
            setCycleWeekData()
            cancelProgressDialog()
            weekButton.performClick()
        }, {
            // On failure the cache stays null, so pressing week again retries the request.
            cancelProgressDialog()
            showNetworkError()
        }))
    }

    private fun getEnergyDayData() {
        showProgressDialog("Getting data")
        // Same flow as getCycleDayData but asks for "energy" instead of "count" and stores the
        // result in dayEnergyData.
        historyDisposables.add(smartApi.getWDDHistory(productType, HistoryReq(SecSharedPrefs.getString("scToken", ""), arguments?.getString("productId"), "energy", "day")).subscribeOn(
                Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe({
            dayEnergyData = it
            setEnergyWeekData()
            cancelProgressDialog()
            weekButton.performClick()
        }, {
            cancelProgressDialog()
            showNetworkError()
        }))
    }

    private fun getCycleMonthData() {
        showProgressDialog("Getting data")
        // Month-resolution counts feed only the year view, so success renders setCycleYearData
        // directly; the year button's listener marks that button selected after starting this
        // fetch.
        historyDisposables.add(smartApi.getWDDHistory(productType, HistoryReq(SecSharedPrefs.getString("scToken", ""), arguments?.getString("productId"), "count", "month")).subscribeOn(
                Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe({
            monthCycleData = it
            setCycleYearData()
            cancelProgressDialog()
        }, {
            cancelProgressDialog()
            showNetworkError()
        }))
    }

    private fun getEnergyMonthData() {
        showProgressDialog("Getting data")
        // Energy counterpart of getCycleMonthData, filling monthEnergyData and rendering the year
        // view.
        historyDisposables.add(smartApi.getWDDHistory(productType, HistoryReq(SecSharedPrefs.getString("scToken", ""), arguments?.getString("productId"), "energy", "month")).subscribeOn(
                Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe({
            monthEnergyData = it
            setEnergyYearData()
            cancelProgressDialog()
        }, {
            cancelProgressDialog()
            showNetworkError()
        }))
    }

    private fun setEnergyWeekData() {

        // resetChart runs before the null check, so the chart is cleared even while a fetch is
        // pending.
        resetChart()

        if(dayEnergyData == null) {
            getEnergyDayData()
            return
        }


        scale?.text = getString(R.string.kwh)

        setWeekXaxis()

        // Keys drop the time of day, so each entry lands on its calendar date; when two entries
        // share a date, the later one in the list wins.
        val dayDs = DateTimeFormat.forPattern("ddMMyy")
        val energyMap = hashMapOf<String, HistoryEntry>()


        dayEnergyData?.day?.energyUsage?.forEach {its ->
            val key = dayDs.print(DateTime(its?.date))
            energyMap[key] = its

        }

        // The header spans seven days back to today, which is eight days with both ends counted.
        val sevenDaysBack = DateTimeFormat.forPattern("MMM dd").print(DateTime().minusDays(7))
        val today = DateTimeFormat.forPattern("MMM dd").print(DateTime())

        dateRange.text = "$sevenDaysBack - $today"

        val entries = ArrayList<BarEntry>()
        var yKey: String
        var totalCycles = 0f

        // i = 0 is seven days ago and i = 7 is today, giving eight bars at x 0 to 7; a day with no
        // entry contributes 0.
        for(i in 0..7) {
            yKey = dayDs.print(DateTime().minusDays(7 - i))
            totalCycles += energyMap[yKey]?.value ?: 0f

            // Divides by 1000 and keeps two decimals: 1234 becomes 123.4, rounds to 123 and shows
            // as 1.23.
            val value = ((energyMap[yKey]?.value ?: 0f) / 10f).roundToInt() / 100f
            entries.add(BarEntry(i.toFloat(), value))
        }


        // Averaged over all eight days in the window, including days with no entry.
        val average = totalCycles/8

        summaryHeader?.text = getString(R.string.weekly_summary)
        averageHeader?.text = getString(R.string.daily_average)

        // The raw sum is rounded, then divided by 1000 for the kWh text: a total of 5678.4 rounds
        // to 5678 and prints as 5.678 kWh.
        totalValue?.text = "${(totalCycles.roundToInt()/1000f)} kWh"
        averageValue?.text = "${(average.roundToInt() / 1000f)} kWh"

        // Energy bars show two decimals with their values drawn.
        setBarData(entries, digits = 2)

    }

    private fun setCycleWeekData() {

        resetChart()

        // When no count data is cached, fetch it; the fetch's success handler calls back into this
        // method.
        if(dayCycleData == null) {
            getCycleDayData()
            return
        }

        scale?.text = getString(R.string.cycles)

        setWeekXaxis()

        val dayDs = DateTimeFormat.forPattern("ddMMyy")
        val cycleMap = hashMapOf<String, HistoryEntry>()


        dayCycleData?.day?.cyclesCompleted?.forEach {its ->
            val key = dayDs.print(DateTime(its?.date))
            cycleMap[key] = its

        }

        val sevenDaysBack = DateTimeFormat.forPattern("MMM dd").print(DateTime().minusDays(7))
        val today = DateTimeFormat.forPattern("MMM dd").print(DateTime())

        dateRange?.text = "$sevenDaysBack - $today"

        val entries = ArrayList<BarEntry>()
        var yKey: String
        var totalCycles = 0f
        // Largest daily count in the window, used to size the left axis.
        var maxCyles = 0f

        for(i in 0..7) {
            yKey = dayDs.print(DateTime().minusDays(7 - i))
            totalCycles += cycleMap[yKey]?.value ?: 0f


            if((cycleMap[yKey]?.value ?: 0f) > maxCyles)
                maxCyles = cycleMap[yKey]?.value ?: 0f

            // Bars hold the count rounded to a whole number.
            entries.add(BarEntry(i.toFloat(), (cycleMap[yKey]?.value ?: 0f).roundToInt().toFloat()))
        }


        val average = totalCycles/8

        summaryHeader?.text = getString(R.string.weekly_summary)
        averageHeader?.text = getString(R.string.daily_average)

        totalValue?.text = "%d cycle(s)".format(totalCycles.roundToInt())
        // The average keeps one decimal: 3 cycles over 8 days is 0.375 and prints as 0.4 cycle(s).
        averageValue?.text = "%.1f cycle(s)".format(average)

        // max is one above the highest count, so the tallest bar stays below the axis top; with a
        // highest count of 3, max is 4.
        setBarData(entries, digits = 0, max = maxCyles.toInt() + 1)



    }

    /**
     * The month view has no fetch of its own and reads dayEnergyData, so while that is null the
     * map stays empty and every bar and total is zero.
     */
    private fun setEnergyMonthData() {

        resetChart()


        scale?.text = getString(R.string.kwh)
        setMonthXaxis()

        val dayDs = DateTimeFormat.forPattern("ddMMyy")
        val energyMap = hashMapOf<String, HistoryEntry>()


        dayEnergyData?.day?.energyUsage?.forEach {its ->
            val key = dayDs.print(DateTime(its?.date))
            energyMap[key] = its

        }

        // The window runs from 30 days back to today inclusive, which is 31 days, so the loop and
        // the average both use 31.
        val sevenDaysBack = DateTimeFormat.forPattern("MMM dd").print(DateTime().minusDays(30))
        val today = DateTimeFormat.forPattern("MMM dd").print(DateTime())

        dateRange.text = "$sevenDaysBack - $today"

        val entries = ArrayList<BarEntry>()
        var yKey: String
        var totalCycles = 0f

        for(i in 0..30) {
            yKey = dayDs.print(DateTime().minusDays(30 - i))
            totalCycles += energyMap[yKey]?.value ?: 0f

            val value = ((energyMap[yKey]?.value ?: 0f) / 10f).roundToInt() / 100f
            entries.add(BarEntry(i.toFloat(), value))
        }


        val average = totalCycles/31

        "%.2f kWh".format(totalCycles.roundToInt()/1000f)

        summaryHeader?.text = getString(R.string.monthly_summary)
        averageHeader?.text = getString(R.string.daily_average)

        totalValue?.text = "${(totalCycles.roundToInt()/1000f)} kWh"
        averageValue?.text = "${(average.roundToInt() / 1000f)} kWh"

        // Value labels are not drawn on the 31 bars.
        setBarData(entries, digits = 2, drawValues = false)


    }

    /**
     * Reads dayCycleData like the week view; while that is null, every bar and total is zero.
     */
    private fun setCycleMonthData() {

        resetChart()


        scale?.text = getString(R.string.cycles)
        setMonthXaxis()

        chart?.setDrawValueAboveBar(false)

        val dayDs = DateTimeFormat.forPattern("ddMMyy")
        val cycleMap = hashMapOf<String, HistoryEntry>()


        dayCycleData?.day?.cyclesCompleted?.forEach {its ->
            val key = dayDs.print(DateTime(its?.date))
            cycleMap[key] = its

        }

        val sevenDaysBack = DateTimeFormat.forPattern("MMM dd").print(DateTime().minusDays(30))
        val today = DateTimeFormat.forPattern("MMM dd").print(DateTime())

        dateRange.text = "$sevenDaysBack - $today"

        val entries = ArrayList<BarEntry>()
        var yKey: String
        var totalCycles = 0f
        var maxCyles = 0f

        for(i in 0..30) {
            yKey = dayDs.print(DateTime().minusDays(30 - i))
            totalCycles += cycleMap[yKey]?.value ?: 0f

            if((cycleMap[yKey]?.value ?: 0f) > maxCyles)
                maxCyles = cycleMap[yKey]?.value ?: 0f

            entries.add(BarEntry(i.toFloat(), (cycleMap[yKey]?.value ?: 0f).roundToInt().toFloat()))
        }


        val average = totalCycles/31

        summaryHeader?.text = getString(R.string.monthly_summary)
        averageHeader?.text = getString(R.string.daily_average)

        totalValue?.text = "%d cycle(s)".format(totalCycles.roundToInt())
        averageValue?.text = "%.1f cycle(s)".format(average)

        setBarData(entries, digits = 0, drawValues = false, max = maxCyles.toInt() + 1)

    }

    private fun setEnergyYearData() {

        resetChart()

        if(monthEnergyData == null) {
            getEnergyMonthData()
            return
        }

        scale?.text = getString(R.string.kwh)
        setYearXaxis()

        // Month-and-year keys, so entries bucket by calendar month.
        val dayDs = DateTimeFormat.forPattern("MMyy")
        val cycleMap = hashMapOf<String, HistoryEntry>()


        monthEnergyData?.month?.energyUsage?.forEach {its ->
            val key = dayDs.print(DateTime(its?.date))
            cycleMap[key] = its

        }

        val sevenDaysBack = DateTimeFormat.forPattern("MMM yyyy").print(DateTime().minusMonths(12))
        val today = DateTimeFormat.forPattern("MMM yyyy").print(DateTime())


        dateRange.text = "$sevenDaysBack - $today"

        val entries = ArrayList<BarEntry>()
        var yKey: String
        var totalCycles = 0f

        // i = 0 is twelve months ago and i = 12 is the current month, giving 13 bars.
        for(i in 0..12) {
            yKey = dayDs.print(DateTime().minusMonths(12 - i))
            totalCycles += cycleMap[yKey]?.value ?: 0f

            val value = ((cycleMap[yKey]?.value ?: 0f) / 10f).roundToInt() / 100f
            entries.add(BarEntry(i.toFloat(), value))

            // Logs the index, the raw value and the scaled bar value for each month.
            Timber.d("Energy $i ${cycleMap[yKey]?.value} ${((cycleMap[yKey]?.value ?: 0f) / 10f).roundToInt() / 100f}")
        }


        // Monthly average across all 13 months in the window.
        val average = totalCycles/13

        summaryHeader?.text = getString(R.string.yearly_summary)
        averageHeader?.text = getString(R.string.monthly_average)

        totalValue?.text = "${(totalCycles.roundToInt()/1000f)} kWh"
        averageValue?.text = "${(average.roundToInt() / 1000f)} kWh"

        setBarData(entries, digits = 2, drawValues = false)

    }

    private fun setCycleYearData() {

        resetChart()


        // When month counts are missing, fetch them; the fetch's success handler calls this method
        // again.
        if(monthCycleData == null) {
            getCycleMonthData()
            return
        }

        scale?.text = getString(R.string.cycles)
        setYearXaxis()

        chart?.setDrawValueAboveBar(false)


        val dayDs = DateTimeFormat.forPattern("MMyy")
        val cycleMap = hashMapOf<String, HistoryEntry>()


        // Uses the month-resolution list, one entry per month.
        monthCycleData?.month?.cyclesCompleted?.forEach {its ->
            val key = dayDs.print(DateTime(its?.date))
            cycleMap[key] = its

        }

        val sevenDaysBack = DateTimeFormat.forPattern("MMM yyyy").print(DateTime().minusMonths(12))
        val today = DateTimeFormat.forPattern("MMM yyyy").print(DateTime())


        dateRange.text = "$sevenDaysBack - $today"

        val entries = ArrayList<BarEntry>()
        var yKey: String
        var totalCycles = 0f
        var maxCyles = 0f

        for(i in 0..12) {
            yKey = dayDs.print(DateTime().minusMonths(12 - i))
            totalCycles += cycleMap[yKey]?.value ?: 0f

            if((cycleMap[yKey]?.value ?: 0f) > maxCyles)
                maxCyles = cycleMap[yKey]?.value ?: 0f

            entries.add(BarEntry(i.toFloat(), (cycleMap[yKey]?.value ?: 0f).roundToInt().toFloat()))
        }


        // Divides by 13 because the window counts both the month a year back and the current
        // month.
        val average = totalCycles/13

        summaryHeader?.text = getString(R.string.yearly_summary)
        averageHeader?.text = getString(R.string.monthly_average)

        totalValue?.text = "%d cycle(s)".format(totalCycles.roundToInt())
        averageValue?.text = "%.1f cycle(s)".format(average)

        setBarData(entries, digits = 0, drawValues = false, max = maxCyles.toInt() + 1)


    }

    /**
     * Applies bars to the chart. digits sets the decimal places of the value labels, drawValues
     * toggles those labels, and a non-zero max, passed only by the cycle views, fixes the axis
     * scale for whole counts.
     */
    private fun setBarData(values:ArrayList<BarEntry>, digits:Int, drawValues:Boolean = true, max:Int = 0) {

        // A non-zero max switches the left axis to whole-number labels
        if(max != 0) {
            chart?.axisLeft?.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    return "${Math.round(value)}"
                }
            }

            // Small maxima get one label per integer: max 4 gives an axis top of 4 and five
            // labels, 0 to 4, in steps of 1. From 6 upward the axis finds its own top and shows
            // six labels.
            if(max < 6) {
                chart?.axisLeft?.axisMaximum = max.toFloat()
                chart?.axisLeft?.labelCount = max + 1
                chart?.axisLeft?.granularity = 1f
            } else {
                chart?.axisLeft?.resetAxisMaximum()
                chart?.axisLeft?.labelCount = 6
                chart?.axisLeft?.isGranularityEnabled = false
            }
        }

        val data = chart?.data

        // When the chart already holds a data set, its values and label settings are replaced in
        // place; otherwise a new set is built.
        if(data!= null && data.dataSetCount > 0) {
            val set = data.getDataSetByIndex(0) as BarDataSet
            set.setValues(values)
            chart.invalidate()
            chart.setDrawValueAboveBar(true)
            set.setDrawValues(drawValues)

            set.valueTextColor = color


            set.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return "%.${digits}f".format(value)
                }
            }


            // Both notify calls make the chart recompute its bounds from the new values.
            data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            // First render: builds a single unlabelled set in the chart's primary colour, with
            // value text size 10 and bars 0.4 of an x step wide.
            val set = BarDataSet(values, "")
            set.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return "%.${digits}f".format(value)
                }
            }
            set.setDrawIcons(false)

            chart?.setDrawValueAboveBar(true)

            set.setDrawValues(drawValues)

            set.valueTextColor = color

            set.color = ContextCompat.getColor(requireContext(), R.color.chartPrimaryColor)

            set.valueTextColor = color

            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set)

            val barData = BarData(dataSets)
            barData.setValueTextSize(10f)
            barData.barWidth = 0.4f

            // Once data is stored here, later calls take the update branch above.
            chart?.setData(barData)
        }
    }
}

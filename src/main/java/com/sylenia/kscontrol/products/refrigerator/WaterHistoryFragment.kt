/*
 * Draws a refrigerator's water history as a bar chart with week, month and year views, where each
 * bar stacks regular water and H2 water for one day or one month. onActivityCreated wires the
 * LiveData observers and the three view buttons, then requests day data. The shared showing value
 * decides which setter redraws when a list arrives. Each setter buckets history entries into a map
 * keyed by formatted date, converts millilitres to ounces or gallons, fills the summary totals and
 * averages, and passes the entries to setBarData. A setter whose regular-water list is still null
 * shows the progress dialog and requests that data instead, so the chart fills in once the
 * observer fires.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.RefrigeratorHistoryData
import com.sylenia.kscontrol.products.HistoryBaseFragment
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat

import timber.log.Timber

class WaterHistoryFragment : HistoryBaseFragment() {

    companion object {
        /**
         * Converts millilitres to US fluid ounces: 500 ml becomes about 16.9 oz and 1000 ml about
         * 33.8 oz.
         */
        private const val ML_TO_OZ = 0.033814f
        /**
         * Converts millilitres to US gallons: 3785 ml becomes about 1.0 gal. Only the year view
         * uses it.
         */
        private const val ML_TO_GAL = 0.000264172f
    }

    /**
     * Scoped to this fragment. The factory receives the productId argument, which is null when the
     * fragment has no such argument.
     */
    private val historyViewModel by viewModels<RefrigeratorViewModel> {
        RefrigeratorViewModelFactory(getArguments()?.getString("productId"))
    }

    private var productId: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        productId = getArguments()?.getString("productId")

        val product = ProductCollection.getProduct(productId)
        // An unknown product falls back to an empty model number, so getModel is still called with
        // it.
        val modelNo = product?.productModelNumber ?: ""
        val model = ProductConfiguration.getModel(modelNo)

        // Only models flagged with H2 water make the caption and second summary containers
        // visible. Nothing here hides them for other models, so they keep their layout visibility.
        if (model?.hasH2Water == true) {
            requireView().findViewById<LinearLayout>(R.id.caption_container).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.sec_container).visibility = View.VISIBLE
        }

        // When either day list arrives, the active week or month view is redrawn, paired with the
        // latest value of the other list. The chart therefore ends up the same whichever response
        // lands first. A null H2 value leaves the H2 segments at zero.
        historyViewModel.dayWaterHistoryList.observe(viewLifecycleOwner) { dayv ->
            when (showing) {
                0 -> setWaterWeekData(dayv, historyViewModel.dayH2HistoryList.value)
                1 -> setWaterMonthData(dayv, historyViewModel.dayH2HistoryList.value)
            }
        }

        // Mirrors the observer above, for the H2 day list.
        historyViewModel.dayH2HistoryList.observe(viewLifecycleOwner) { dayv ->
            when (showing) {
                0 -> setWaterWeekData(historyViewModel.dayWaterHistoryList.value, dayv)
                1 -> setWaterMonthData(historyViewModel.dayWaterHistoryList.value, dayv)
            }
        }

        // The month lists redraw the year view only while it is the active view. An arrival while
        // showing is 0 or 1 changes nothing.
        historyViewModel.monthWaterHistoryList.observe(viewLifecycleOwner) { monthv ->
            if (showing == 2) setWaterYearData(monthv, historyViewModel.monthH2HistoryList.value)
        }

        historyViewModel.monthH2HistoryList.observe(viewLifecycleOwner) { monthv ->
            if (showing == 2) setWaterYearData(historyViewModel.monthWaterHistoryList.value, monthv)
        }


        // Chart styling is set once here. The setters only change content, axis labels and summary
        // text through resetChart, the axis helpers and setBarData.
        val chart = requireView().findViewById<BarChart>(R.id.chart)
        chart?.setDrawBarShadow(false)
        chart?.setDrawValueAboveBar(true)

        chart?.description?.isEnabled = false

        val xAxis: XAxis? = chart?.xAxis
        xAxis?.position = XAxis.XAxisPosition.BOTTOM
        // With touch disabled, the chart cannot be zoomed or dragged and always shows its full
        // range.
        chart?.setTouchEnabled(false)

        chart?.setDrawGridBackground(false)

        chart?.axisRight?.isEnabled = false

        val leftAxis = chart?.axisLeft
        // Bars start from zero, so a day with no use shows no bar instead of shifting the axis.
        leftAxis?.axisMinimum = 0f

        chart?.legend?.isEnabled = false

        // Week is the initial view, matching the first day-data request below.
        requireView().findViewById<TextView>(R.id.weekButton)?.isSelected = true



        // Each button sets showing first, so later observer callbacks redraw the same view. It
        // then draws at once from the cached LiveData values and moves the selected state.
        requireView().findViewById<TextView>(R.id.weekButton)?.setOnClickListener {
            showing = 0
            setWaterWeekData(historyViewModel.dayWaterHistoryList.value, historyViewModel.dayH2HistoryList.value)

            requireView().findViewById<TextView>(R.id.weekButton)?.isSelected = true
            requireView().findViewById<TextView>(R.id.monthButton)?.isSelected = false
            requireView().findViewById<TextView>(R.id.yearButton)?.isSelected = false
        }
        requireView().findViewById<TextView>(R.id.monthButton)?.setOnClickListener {
            showing = 1
            setWaterMonthData(historyViewModel.dayWaterHistoryList.value, historyViewModel.dayH2HistoryList.value)

            requireView().findViewById<TextView>(R.id.weekButton)?.isSelected = false
            requireView().findViewById<TextView>(R.id.monthButton)?.isSelected = true
            requireView().findViewById<TextView>(R.id.yearButton)?.isSelected = false
        }
        // The year view reads the month lists. If they have not been fetched yet, setWaterYearData
        // requests them.
        requireView().findViewById<TextView>(R.id.yearButton)?.setOnClickListener {
            showing = 2
            setWaterYearData(historyViewModel.monthWaterHistoryList.value, historyViewModel.monthH2HistoryList.value)

            requireView().findViewById<TextView>(R.id.weekButton)?.isSelected = false
            requireView().findViewById<TextView>(R.id.monthButton)?.isSelected = false
            requireView().findViewById<TextView>(R.id.yearButton)?.isSelected = true
        }

        // Only day data is requested at start. Month data is fetched the first time the year view
        // finds it missing.
        showProgressDialog("Getting data...")
        historyViewModel.getWaterDayData()
    }

    /**
     * Builds eight daily slots, covering today and the seven days before it, and fills the summary
     * with totals and per-day averages in ounces.
     */
    private fun setWaterWeekData(dayWater: RefrigeratorHistoryData.HistoryList?, dayH2: RefrigeratorHistoryData.HistoryList?) {
        resetChart()

        // Cancelled before the null check. The else branch then opens a new dialog for its
        // repeated request.
        cancelProgressDialog()

        if (dayWater != null) {
            requireView().findViewById<TextView>(R.id.scale)?.text = getString(R.string.oz)
            setWeekXaxis()

            val formatterD = DateTimeFormat.forPattern("ddMMyy")

            val last7Days = HashMap<String, FloatArray>()

            // Slot index 0 is seven days ago and index 7 is today, because 8 - index - 1 counts
            // down from 7 to 0. Each slot holds two values, regular water then H2, both starting
            // at zero.
            for (index in 0..7) {
                val key = formatterD.print(DateTime().minusDays(8 - index - 1))
                val values = FloatArray(2)
                for (i in 0..1) {
                    values[i] = 0f
                }
                last7Days[key] = values
            }

            // Entries whose date formats to a key outside the eight slots are skipped by the
            // null-safe get. A second entry on the same day replaces the first instead of adding
            // to it.
            dayWater.daily?.forEach {
                last7Days[formatterD.print(DateTime(it.date))]?.get(0)?.let {_ ->
                    last7Days[formatterD.print(DateTime(it.date))]?.set(0, (it.value?.toFloat() ?: 0f) * ML_TO_OZ)
                }
            }

            // Buckets H2 the same way, into the second value of each slot. A null list leaves
            // every H2 value at zero.
            dayH2?.daily?.forEach {
                last7Days[formatterD.print(DateTime(it.date))]?.get(1)?.let {_ ->
                    last7Days[formatterD.print(DateTime(it.date))]?.set(1, (it.value?.toFloat() ?: 0f) * ML_TO_OZ)
                }
            }

            val formatter = DateTimeFormat.forPattern("MMM dd")
            // The label spans the same eight days as the slots, from seven days back through
            // today.
            val first = formatter.print(DateTime().minusDays(7))
            val second = formatter.print(DateTime())

            requireView().findViewById<TextView>(R.id.dateRange)?.text = "$first - $second"

            val waterValues = ArrayList<BarEntry>()
            var totalW = 0f
            var totalH = 0f
            // Totals include every slot, zero days too. One day of 16 oz in the week gives a total
            // of 16.0 oz.
            for (index in 0..7) {
                val key = formatterD.print(DateTime().minusDays(8 - index - 1))
                totalW += last7Days[key]?.get(0) ?: 0f
                totalH += last7Days[key]?.get(1) ?: 0f

            }


            for (index in 0..7) {
                val key = formatterD.print(DateTime().minusDays(8 - index - 1))

                // Passing the two-value array makes a stacked entry, so each bar shows regular
                // water beneath H2 water in the two chart colors.
                waterValues.add(BarEntry(index.toFloat(), last7Days[key]))
            }

            // Divides by all eight slots, not just the days with data: 16 oz on one day gives 2.0
            // oz.
            val averageW = totalW / 8f
            val averageH = totalH / 8f

            requireView().findViewById<TextView>(R.id.summaryHeader)?.text = getString(R.string.weekly_summary)
            requireView().findViewById<TextView>(R.id.averageHeader)?.text = getString(R.string.regular_daily_average)
            requireView().findViewById<TextView>(R.id.totalHeader)?.text = getString(R.string.regular_water_total)
            requireView().findViewById<TextView>(R.id.totalValue)?.text = String.format("%.1f Oz", totalW)
            requireView().findViewById<TextView>(R.id.averageValue)?.text = String.format("%.1f Oz", averageW)

            requireView().findViewById<TextView>(R.id.average2Header)?.text = getString(R.string.h2_daily_average)
            requireView().findViewById<TextView>(R.id.total2Header)?.text = getString(R.string.h2_total)
            requireView().findViewById<TextView>(R.id.total2Value)?.text = String.format("%.1f Oz", totalH)
            requireView().findViewById<TextView>(R.id.average2Value)?.text = String.format("%.1f Oz", averageH)

            // With zero digits and false, no value labels are drawn over the bars.
            setBarData(waterValues, 0, false)
        } else {
            // Null regular-water data means nothing can be drawn yet. The day request is repeated,
            // and the observer calls back into the active view when it arrives.
            showProgressDialog("Getting data...")
            historyViewModel.getWaterDayData()
        }
    }

    /**
     * Follows the week view's flow over thirty-one daily slots, from thirty days ago through
     * today.
     */
    private fun setWaterMonthData(dayWater: RefrigeratorHistoryData.HistoryList?, dayH2: RefrigeratorHistoryData.HistoryList?) {
        resetChart()

        cancelProgressDialog()

        if (dayWater != null) {
            requireView().findViewById<TextView>(R.id.scale)?.text = getString(R.string.oz)
            setMonthXaxis()

            val formatterD = DateTimeFormat.forPattern("ddMMyy")

            val last31Days = HashMap<String, FloatArray>()

            // Index 0 is thirty days ago and index 30 is today, because 31 - index - 1 runs from
            // 30 down to 0.
            for (index in 0..30) {
                val key = formatterD.print(DateTime().minusDays(31 - index - 1))
                val values = FloatArray(2)
                for (i in 0..1) {
                    values[i] = 0f
                }
                last31Days[key] = values
            }

            // As in the week view, out-of-range dates are dropped and same-day duplicates keep the
            // last value.
            dayWater.daily?.forEach {
                last31Days[formatterD.print(DateTime(it.date))]?.get(0)?.let {_ ->
                    last31Days[formatterD.print(DateTime(it.date))]?.set(0, (it.value?.toFloat() ?: 0f) * ML_TO_OZ)
                }
            }

            dayH2?.daily?.forEach {
                last31Days[formatterD.print(DateTime(it.date))]?.get(1)?.let {_ ->
                    last31Days[formatterD.print(DateTime(it.date))]?.set(1, (it.value?.toFloat() ?: 0f) * ML_TO_OZ)
                }
            }

            val formatter = DateTimeFormat.forPattern("MMM dd")

            val first = formatter.print(DateTime().minusDays(30))
            val second = formatter.print(DateTime())

            requireView().findViewById<TextView>(R.id.dateRange)?.text = "$first - $second"

            val waterValues = ArrayList<BarEntry>()
            var totalW = 0f
            var totalH = 0f
            // Totals and bar entries are built in one pass, since both walk the slots from oldest
            // to newest.
            for (index in 0..30) {
                val key = formatterD.print(DateTime().minusDays(31 - index - 1))

                totalW += last31Days[key]?.get(0) ?: 0f
                totalH += last31Days[key]?.get(1) ?: 0f

                waterValues.add(BarEntry(index.toFloat(), last31Days[key]))
            }

            // 62 oz over the period gives an average of 2.0 oz per day.
            val averageW = totalW / 31f
            val averageH = totalH / 31f

            requireView().findViewById<TextView>(R.id.summaryHeader)?.text = getString(R.string.monthly_summary)
            requireView().findViewById<TextView>(R.id.averageHeader)?.text = getString(R.string.regular_daily_average)
            requireView().findViewById<TextView>(R.id.totalHeader)?.text = getString(R.string.regular_water_total)
            requireView().findViewById<TextView>(R.id.totalValue)?.text = String.format("%.1f Oz", totalW)
            requireView().findViewById<TextView>(R.id.averageValue)?.text = String.format("%.1f Oz", averageW)

            requireView().findViewById<TextView>(R.id.average2Header)?.text = getString(R.string.h2_daily_average)
            requireView().findViewById<TextView>(R.id.total2Header)?.text = getString(R.string.h2_total)
            requireView().findViewById<TextView>(R.id.total2Value)?.text = String.format("%.1f Oz", totalH)
            requireView().findViewById<TextView>(R.id.average2Value)?.text = String.format("%.1f Oz", averageH)

            setBarData(waterValues, 0, false)
        } else {
            showProgressDialog("Getting data...")
            historyViewModel.getWaterDayData()
        }
    }

    /**
     * Builds thirteen monthly slots in gallons from the month lists, covering the current month
     * and the twelve before it.
     */
    private fun setWaterYearData(monthWater: RefrigeratorHistoryData.HistoryList?, monthH2: RefrigeratorHistoryData.HistoryList?) {
        resetChart()

        cancelProgressDialog()

        if (monthWater != null) {
            requireView().findViewById<TextView>(R.id.scale)?.text = getString(R.string.gal)
            setYearXaxis()
            requireView().findViewById<BarChart>(R.id.chart)?.setDrawValueAboveBar(false)

            // Keys hold only month and two-digit year, so every entry in one calendar month lands
            // in one slot.
            val formatterD = DateTimeFormat.forPattern("MMyy")


            val last12Months = HashMap<String, FloatArray>()

            // Index 0 is twelve months back and index 12 is the current month.
            for (index in 0..12) {
                val key = formatterD.print(DateTime().minusMonths(13 - index - 1))
                val values = FloatArray(2)
                for (i in 0..1) {
                    values[i] = 0f
                }
                last12Months[key] = values
            }

            // Buckets as in the daily views, where a second entry in the same month replaces the
            // first. 3785 ml becomes about 1.0 gal.
            monthWater.monthly?.forEach {
                last12Months[formatterD.print(DateTime(it.date))]?.get(0)?.let {_ ->
                    last12Months[formatterD.print(DateTime(it.date))]?.set(0, (it.value?.toFloat() ?: 0f) * ML_TO_GAL)
                }
            }

            monthH2?.monthly?.forEach {
                last12Months[formatterD.print(DateTime(it.date))]?.get(1)?.let {_ ->
                    last12Months[formatterD.print(DateTime(it.date))]?.set(1, (it.value?.toFloat() ?: 0f) * ML_TO_GAL)
                }
            }

            val formatter = DateTimeFormat.forPattern("MMM yyyy")

            // The label starts twelve months back, matching the first slot.
            val first = formatter.print(DateTime().minusMonths(12))
            val second = formatter.print(DateTime())

            requireView().findViewById<TextView>(R.id.dateRange)?.text = "$first - $second"

            val waterValues = ArrayList<BarEntry>()
            var totalW = 0f
            var totalH = 0f
            for (index in 0..12) {
                val key = formatterD.print(DateTime().minusMonths(13 - index - 1))

                totalW += last12Months[key]?.get(0) ?: 0f
                totalH += last12Months[key]?.get(1) ?: 0f

                waterValues.add(BarEntry(index.toFloat(), last12Months[key]))
            }
            // Logs the gallon totals before the averages are taken.
            Timber.d("Water: $totalW $totalH")

            // The thirteen slots run from the first day of the month twelve months back through
            // today, so the daily average divides by those days, as the week and month views
            // divide by theirs. For example, 383 gal over 383 days gives an average of 1.0 gal.
            val days = Days.daysBetween(DateTime().minusMonths(12).withDayOfMonth(1).toLocalDate(), DateTime().toLocalDate()).days + 1
            val averageW = totalW / days
            val averageH = totalH / days

            requireView().findViewById<TextView>(R.id.summaryHeader)?.text = getString(R.string.yearly_summary)
            requireView().findViewById<TextView>(R.id.averageHeader)?.text = getString(R.string.regular_daily_average)
            requireView().findViewById<TextView>(R.id.totalHeader)?.text = getString(R.string.regular_water_total)
            requireView().findViewById<TextView>(R.id.totalValue)?.text = String.format("%.1f gal", totalW)
            requireView().findViewById<TextView>(R.id.averageValue)?.text = String.format("%.1f gal", averageW)

            requireView().findViewById<TextView>(R.id.average2Header)?.text = getString(R.string.h2_daily_average)
            requireView().findViewById<TextView>(R.id.total2Header)?.text = getString(R.string.h2_total)
            requireView().findViewById<TextView>(R.id.total2Value)?.text = String.format("%.1f gal", totalH)
            requireView().findViewById<TextView>(R.id.average2Value)?.text = String.format("%.1f gal", averageH)

            setBarData(waterValues, 0, false)
        } else {
            showProgressDialog("Getting data...")
            // Requests month data rather than day data, because the year view reads only the month
            // lists.
            historyViewModel.getWaterMonthData()
        }
    }

    /**
     * Built fresh from the attached context on each read: primary for the first stack value
     * (regular water) and secondary for the second (H2). Reading it while detached throws through
     * requireContext.
     */
    private val colors : List<Int>
        get() = intArrayOf(
            ContextCompat.getColor(requireContext(), R.color.chartPrimaryColor),
            ContextCompat.getColor(requireContext(), R.color.chartSecondaryColor))
            .asList()

    /**
     * Puts the entries on the chart, reusing its first data set when one exists. digits sets the
     * decimals of the value labels, and is_values_drawn turns those labels on or off.
     */
    private fun setBarData(values: ArrayList<BarEntry>, digits: Int, is_values_drawn: Boolean = true) {
        val set1: BarDataSet?
        val chart = requireView().findViewById<BarChart>(R.id.chart)

        // With an existing data set, only its values and label settings are replaced. Its colors,
        // bar width and text size stay as first set.
        if (chart?.data != null &&
            (chart.data?.dataSetCount ?: 0) > 0) {
            set1 = chart.data.getDataSetByIndex(0) as BarDataSet
            set1.setValues(values)
            chart.invalidate()
            chart.setDrawValueAboveBar(true)
            set1.setDrawValues(is_values_drawn)
            set1.valueTextColor = color
            // "%." + digits + "f" with digits 0 gives "%.0f", so 2.46 is shown as 2.
            val valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return String.format("%."+digits+"f", value)
                }
            }
            set1.valueFormatter = valueFormatter
            // The data and then the chart are told of the new values so that ranges are recomputed
            // before the next draw.
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            // On the first draw a new data set is created with an empty label, which is never
            // shown because the legend is off.
            set1 = BarDataSet(values, "")

            set1.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return String.format("%."+digits+"f", value)
                }
            }
            set1.setDrawIcons(false)
            chart?.setDrawValueAboveBar(true)
            set1.setDrawValues(is_values_drawn)
            set1.valueTextColor = color
            // The two colors map to the two stack values of each entry.
            set1.colors = colors

            set1.valueTextColor = color

            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)

            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            // Entries sit one x unit apart, so a width of 0.4 leaves a gap between neighbouring
            // bars.
            data.barWidth = 0.4f

            chart?.data = data
        }

    }
}

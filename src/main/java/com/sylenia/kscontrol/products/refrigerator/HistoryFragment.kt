/*
 * Shows a refrigerator's energy or door history as a bar chart with a total and an average, over
 * the last week, month or year. The "type" argument picks energy or door data, and the "productId"
 * argument builds the view model. onViewCreated starts a fetch of daily data and observes four
 * LiveData lists. The shared showing field (0 week, 1 month, 2 year) sends each emitted list to
 * one set* method, and the buttons change that field and redraw from the current value. Each set*
 * method either builds bar entries and summary text and hands them to setBarData, or, when its
 * list is null, shows the progress dialog and requests the data, which comes back through the
 * observers.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryEntry
import com.sylenia.kscontrol.apis.smartcloud.obj.RefrigeratorHistoryData
import com.sylenia.kscontrol.products.HistoryBaseFragment
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import java.math.BigDecimal
import java.math.RoundingMode
import timber.log.Timber
import kotlin.math.pow
import kotlin.math.roundToInt

class HistoryFragment :HistoryBaseFragment() {
    /**
     * Scoped to this fragment by viewModels. The factory receives the productId argument, which is
     * null when the fragment has no arguments or no such key.
     */
    private val historyViewModel:RefrigeratorViewModel by viewModels {
        RefrigeratorViewModelFactory(productId =arguments?.getString("productId"))
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the observers are registered, so a list the view model already holds,
        // delivered as soon as it is observed, is drawn as the week view.
        showing=0//"week"
        // Daily lists serve both the week and the month view. When showing is 2, a daily emission
        // is ignored here.
        historyViewModel.dayDoorHistoryList.observe(viewLifecycleOwner, Observer {
            when (showing) {
                0-> setDoorWeekData(it)
                1->setDoorMonthData(it)
            }

        })
        historyViewModel.dayEnergyHistoryList.observe(viewLifecycleOwner, Observer {
            when (showing) {
                0-> setEnergyWeekData(it)
                1->setEnergyMonthData(it)

            }
        })
        // Monthly lists are drawn only for the year view. While week or month is shown, an
        // emission is ignored.
        historyViewModel.monthDoorHistoryList.observe(viewLifecycleOwner, Observer {
            when (showing) {
                2->setDoorYearData(it)
            }

        })
        historyViewModel.monthEnergyHistoryList.observe(viewLifecycleOwner, Observer {
            when (showing) {
                2->setEnergyYearData(it)

            }
        })
        // Each call looks the chart up again, and the safe calls turn every setting into a no-op
        // when the layout has no chart view.
        requireView().findViewById<BarChart>(R.id.chart)?.setDrawBarShadow(false)
        requireView().findViewById<BarChart>(R.id.chart)?.setDrawValueAboveBar(true)
        requireView().findViewById<BarChart>(R.id.chart)?.description?.isEnabled=false
        requireView().findViewById<BarChart>(R.id.chart)?.xAxis?.position=XAxis.XAxisPosition.BOTTOM
        requireView().findViewById<BarChart>(R.id.chart)?.setTouchEnabled(false)
        requireView().findViewById<BarChart>(R.id.chart)?.setDrawGridBackground(false)
        requireView().findViewById<BarChart>(R.id.chart)?.legend?.isEnabled=false
        requireView().findViewById<BarChart>(R.id.chart)?.axisRight?.isEnabled=false
        // Pins the left axis to zero, so the scale does not start above the smallest bar.
        requireView().findViewById<BarChart>(R.id.chart)?.axisLeft?.axisMinimum=0F
        requireView().findViewById<TextView>(R.id.weekButton)?.isSelected=true
        // Any type other than exactly "energy", including a missing argument, falls through to the
        // door data. Passing the current LiveData value means a null value starts a fetch inside
        // the setter instead of drawing.
        requireView().findViewById<TextView>(R.id.weekButton)?.setOnClickListener {
            showing=0
            if(arguments?.get("type")=="energy")
                setEnergyWeekData(historyViewModel.dayEnergyHistoryList.value)
            else setDoorWeekData(historyViewModel.dayDoorHistoryList.value)
            requireView().findViewById<TextView>(R.id.weekButton)?.isSelected=true
            requireView().findViewById<TextView>(R.id.monthButton)?.isSelected=false
            requireView().findViewById<TextView>(R.id.yearButton)?.isSelected=false
        }
        // Month reuses the daily lists; only the window length and the averaging divisor change.
        requireView().findViewById<TextView>(R.id.monthButton)?.setOnClickListener {
            showing=1
            if(arguments?.get("type")=="energy")
                setEnergyMonthData(historyViewModel.dayEnergyHistoryList.value)
            else setDoorMonthData(historyViewModel.dayDoorHistoryList.value)
            requireView().findViewById<TextView>(R.id.weekButton)?.isSelected=false
            requireView().findViewById<TextView>(R.id.monthButton)?.isSelected=true
            requireView().findViewById<TextView>(R.id.yearButton)?.isSelected=false

        }
        // Year reads the monthly lists, which onViewCreated does not request. While they are still
        // null, the setter requests them.
        requireView().findViewById<TextView>(R.id.yearButton)?.setOnClickListener {
            showing=2
            if(arguments?.get("type")=="energy")
                setEnergyYearData(historyViewModel.monthEnergyHistoryList.value)
            else setDoorYearData(historyViewModel.monthDoorHistoryList.value)
            requireView().findViewById<TextView>(R.id.weekButton)?.isSelected=false
            requireView().findViewById<TextView>(R.id.monthButton)?.isSelected=false
            requireView().findViewById<TextView>(R.id.yearButton)?.isSelected=true

        }
        // Whichever setter the resulting emission reaches cancels this dialog.
        showProgressDialog("Getting data...")
        if(arguments?.get("type")=="energy")
        historyViewModel.getEnergyDayData()
        else historyViewModel.getDoorDayData()
    }
    /**
     * Plots eight daily energy bars, covering seven days ago through today.
     */
    private fun setEnergyWeekData(dayEnergyData: RefrigeratorHistoryData.HistoryList?){
        // The chart and dialog are cleared first, so the null branch below reopens the dialog
        // right after cancelling it.
        resetChart()
        cancelProgressDialog()
        if (dayEnergyData!=null) {
            requireView().findViewById<TextView>(R.id.scale)?.text=getString(R.string.kwh)
            setWeekXaxis()
            val dateFormat = DateTimeFormat.forPattern("ddMMyy")
            // Keys have day precision, so entries on the same calendar day overwrite each other
            // and the last one in the list wins.
            val usageMap = HashMap<String, HistoryEntry>()
            dayEnergyData.daily?.forEach {
                usageMap[dateFormat.print(DateTime(it.date))] = it
            }
            val weekDateFormat = DateTimeFormat.forPattern("MMM dd")
            val startDate = weekDateFormat.print(DateTime().minusDays(7))
            val endDate = weekDateFormat.print(DateTime())
            requireView().findViewById<TextView>(R.id.dateRange)?.text=startDate + " - " + endDate
            var total = 0f
            val entries = ArrayList<BarEntry>()
            // i runs 0..7 inclusive, so day 7 - i goes from seven days ago to today and x goes
            // from 0 to 7. A day with no entry counts as zero.
            for (i in 0..7 ) {
                val key = dateFormat.print(DateTime().minusDays(7 - i))
                total += usageMap[key]?.value ?: 0f
                // Divides by 1000 and rounds to hundredths: a raw 1234 becomes 123.4, rounds to
                // 123, then becomes 1.23. The total keeps the unrounded raw values, so the bars
                // need not add up to the total shown.
                entries.add(BarEntry(i.toFloat(), ((usageMap[key]?.value ?: 0f)/10f).roundToInt() / 100f, null))
            }
            // Divides by all eight days, including days with no entry.
            val average = total / 8
            requireView().findViewById<TextView>(R.id.summaryHeader)?.text=getString(R.string.weekly_summary)
            requireView().findViewById<TextView>(R.id.averageHeader)?.text=getString(R.string.daily_average)
            // Uses the same 1000 scale as the bars, but change cuts the value down instead of
            // rounding it: a total of 1239 gives 1.239 and shows as 1.23 kWh.
            val totalVal=change((total/1000f).toDouble(),2)
            val avgVal = change((average/1000f).toDouble(),2)

            requireView().findViewById<TextView>(R.id.totalValue)?.text=totalVal.toString()+ " kWh"
            requireView().findViewById<TextView>(R.id.averageValue)?.text=avgVal.toString()+ " kWh"
            // Energy bar labels get two decimals, and value labels are drawn because there are
            // only eight bars.
            setBarData(entries, 2)
        }
        else{
            showProgressDialog("Getting data...")
            historyViewModel.getEnergyDayData()
        }
    }

    /**
     * Door counterpart of setEnergyWeekData: same eight-day window and keys, with values divided
     * by 60 and shown as minutes.
     */
    private fun setDoorWeekData(dayDoorData: RefrigeratorHistoryData.HistoryList?) {
        resetChart()
        cancelProgressDialog()
        if (dayDoorData!=null) {

            requireView().findViewById<TextView>(R.id.scale)?.text=getString(R.string.min)
            setWeekXaxis()
            val dateFormat = DateTimeFormat.forPattern("ddMMyy")
            val usageMap = HashMap<String, HistoryEntry>()
            dayDoorData.daily?.forEach {
                usageMap[dateFormat.print(DateTime(it.date))] = it
            }
            val weekDateFormat = DateTimeFormat.forPattern("MMM dd")
            val startDate = weekDateFormat.print(DateTime().minusDays(7))
            val endDate = weekDateFormat.print(DateTime())
            requireView().findViewById<TextView>(R.id.dateRange)?.text=startDate+ " - " + endDate
            var total = 0f
            val entries = ArrayList<BarEntry>()
            for (i in 0..7) {
                val key = dateFormat.print(DateTime().minusDays(7 - i))
                total += usageMap[key]?.value ?: 0f
                // Bars are whole numbers of the raw value over 60: 150 gives 2.5, which roundToInt
                // takes up to 3.
                entries.add(BarEntry(i.toFloat(), (((usageMap[key]?.value ?: 0f))/60).roundToInt().toFloat(), null))
            }
            val average = total / 8
            requireView().findViewById<TextView>(R.id.summaryHeader)?.text=getString(R.string.weekly_summary)
            requireView().findViewById<TextView>(R.id.averageHeader)?.text=getString(R.string.daily_average)
            // The summary keeps one decimal, so a total of 150 shows "2.5 min" while its bar shows
            // 3. String.format uses the default locale, so the decimal separator can be a comma.
            val totalVal=String.format("%.1f min", total/60f)
            val avgVal=String.format("%.1f min", average/60f)
            requireView().findViewById<TextView>(R.id.totalValue)?.text=totalVal
            requireView().findViewById<TextView>(R.id.averageValue)?.text=avgVal


            // Zero digits, to match the whole-number bars.
            setBarData(entries,0)
        }
        else{
            showProgressDialog("Getting data...")
            historyViewModel.getDoorDayData()
        }
    }

    /**
     * Thirty-one daily energy bars, covering 30 days ago through today, with the same scaling as
     * the week view.
     */
    private fun setEnergyMonthData(dayEnergyData: RefrigeratorHistoryData.HistoryList?) {
        resetChart()
        cancelProgressDialog()
        if (dayEnergyData!=null) {
            requireView().findViewById<TextView>(R.id.scale)?.text=getString(R.string.kwh)
            setMonthXaxis()
            val dateFormat = DateTimeFormat.forPattern("ddMMyy")
            val usageMap = HashMap<String, HistoryEntry>()
            dayEnergyData.daily?.forEach {
                usageMap[dateFormat.print(DateTime(it.date))] = it
            }
            val weekDateFormat = DateTimeFormat.forPattern("MMM dd")
            val startDate = weekDateFormat.print(DateTime().minusDays(30))
            val endDate = weekDateFormat.print(DateTime())
            requireView().findViewById<TextView>(R.id.dateRange)?.text=startDate+ " - " + endDate
            var total = 0f
            val entries = ArrayList<BarEntry>()
            for (i in 0..30) {
                val key = dateFormat.print(DateTime().minusDays(30 -i))
                total += usageMap[key]?.value ?: 0f
                entries.add(BarEntry(i.toFloat(), ((usageMap[key]?.value ?: 0f)/10f).roundToInt() / 100f, null))
            }
            // Averaged over all 31 days, including days with no entry.
            val avg = total/31

          "%.2f kWh".format(total.roundToInt()/1000f)

            requireView().findViewById<TextView>(R.id.summaryHeader)?.text=getString(R.string.monthly_summary)
            requireView().findViewById<TextView>(R.id.averageHeader)?.text=getString(R.string.daily_average)
            val totalVal=change((total/1000f).toDouble(),2)
            val avgVal = change((avg/1000f).toDouble(),2)

            requireView().findViewById<TextView>(R.id.totalValue)?.text=totalVal.toString()+ " kWh"
            requireView().findViewById<TextView>(R.id.averageValue)?.text=avgVal.toString()+ " kWh"
            // Value labels are turned off for the month's 31 bars.
            setBarData(entries, 2,false)
        }
        else {
            showProgressDialog("Getting data...")
            historyViewModel.getEnergyDayData()
        }

    }
    // Truncates the value to the given number of decimal places
    fun change(value: Double, decimalpoint: Int):Float {
        // Going through the Float's string gives BigDecimal the short decimal form, so 1.23 stays
        // 1.23; the double's binary expansion, just below 1.23, would floor to 1.22. FLOOR rounds
        // toward negative infinity, so -1.239 gives -1.24.
        val d =
            BigDecimal(value.toFloat().toString()).setScale(decimalpoint, RoundingMode.FLOOR).toDouble()
        // Writes every result to standard output.
        println(d)
        return d.toFloat()
    }
    /**
     * Door month view: 31 daily bars in whole minutes, over the same window as the energy month
     * view.
     */
    private fun setDoorMonthData(dayDoorData: RefrigeratorHistoryData.HistoryList?) {
        resetChart()
        cancelProgressDialog()
        if (dayDoorData!=null) {
            requireView().findViewById<TextView>(R.id.scale)?.text=getString(R.string.min)
            setMonthXaxis()
            requireView().findViewById<BarChart>(R.id.chart)?.setDrawValueAboveBar(false)
            val dateFormat = DateTimeFormat.forPattern("ddMMyy")
            val usageMap = HashMap<String, HistoryEntry>()
            dayDoorData.daily?.forEach {
                usageMap[dateFormat.print(DateTime(it.date))] = it
            }
            val weekDateFormat = DateTimeFormat.forPattern("MMM dd")
            val startDate = weekDateFormat.print(DateTime().minusDays(30))
            val endDate = weekDateFormat.print(DateTime())
            requireView().findViewById<TextView>(R.id.dateRange)?.text=startDate+ " - " + endDate
            var total = 0f
            val entries = ArrayList<BarEntry>()
            for (i in 0..30) {
                val key = dateFormat.print(DateTime().minusDays(30 - i))
                total += usageMap[key]?.value ?: 0f
                entries.add(BarEntry(i.toFloat(), (((usageMap[key]?.value ?: 0f))/60).roundToInt().toFloat(), null))
            }
            val avg = total / 31
            requireView().findViewById<TextView>(R.id.summaryHeader)?.text=getString(R.string.monthly_summary)
            requireView().findViewById<TextView>(R.id.averageHeader)?.text=getString(R.string.daily_average)
            requireView().findViewById<TextView>(R.id.totalValue)?.text=String.format("%.1f min", total/60f)
            requireView().findViewById<TextView>(R.id.averageValue)?.text=String.format("%.1f min", avg/60f)
            setBarData(entries,0, false)
        }
        else{
            showProgressDialog("Getting data...")
            historyViewModel.getDoorDayData()
            }

    }
    /**
     * Energy year view: thirteen monthly bars, from the month twelve months back through the
     * current one, read from the monthly list.
     */
    private fun setEnergyYearData(monthEnergyData: RefrigeratorHistoryData.HistoryList?){
        resetChart()
        cancelProgressDialog()
        if (monthEnergyData!=null) {
            requireView().findViewById<TextView>(R.id.scale)?.text=getString(R.string.kwh)
            setYearXaxis()
            // Keys have month precision, so all entries within one calendar month collapse to the
            // last one in the list.
            val dateFormat = DateTimeFormat.forPattern("MMyy")
            val usageMap = HashMap<String, HistoryEntry>()
            monthEnergyData.monthly?.forEach {
                usageMap[dateFormat.print(DateTime(it.date))] = it
            }
            val weekDateFormat = DateTimeFormat.forPattern("MMM yyyy")
            val startDate = weekDateFormat.print(DateTime().minusMonths(12))
            val endDate = weekDateFormat.print(DateTime())
            requireView().findViewById<TextView>(R.id.dateRange)?.text=startDate+ " - " + endDate
            var total = 0f
            val entries = ArrayList<BarEntry>()
            for (i in 0..12) {
                val key = dateFormat.print(DateTime().minusMonths(12 - i))
                total += usageMap[key]?.value ?: 0f
                entries.add(BarEntry(i.toFloat(), ((usageMap[key]?.value ?: 0f)/10f).roundToInt() / 100f, null))
                // Logs each month's raw value and its plotted value.
                Timber.d("Energy "+i+" "+usageMap[key]?.value +" "+((usageMap[key]?.value ?: 0f)/10f).roundToInt() / 100f)
            }
            // Averaged over thirteen months, matching the monthly average header.
            val avg =total/13
            requireView().findViewById<TextView>(R.id.summaryHeader)?.text=getString(R.string.yearly_summary)
            requireView().findViewById<TextView>(R.id.averageHeader)?.text=getString(R.string.monthly_average)
            val totalVal=change((total/1000f).toDouble(),2)
            val avgVal = change((avg/1000f).toDouble(),2)

            requireView().findViewById<TextView>(R.id.totalValue)?.text=totalVal.toString()+ " kWh"
            requireView().findViewById<TextView>(R.id.averageValue)?.text=avgVal.toString()+ " kWh"
            setBarData(entries, 2,false)
        }
        else{
            showProgressDialog("Getting data...")
            // A null list here requests monthly data, not daily data, and the year-only observers
            // pick it up.
            historyViewModel.getEnergyMonthData()
        }

    }

    /**
     * Door year view: thirteen monthly bars in whole minutes.
     */
    private fun setDoorYearData(monthDoorData: RefrigeratorHistoryData.HistoryList?) {
        resetChart()
        cancelProgressDialog()
        if (monthDoorData!=null) {

            requireView().findViewById<TextView>(R.id.scale)?.text=getString(R.string.min)
            setYearXaxis()
            requireView().findViewById<BarChart>(R.id.chart)?.setDrawValueAboveBar(false)
            val dateFormat = DateTimeFormat.forPattern("MMyy")
            val usageMap = HashMap<String, HistoryEntry>()
            monthDoorData.monthly?.forEach {
                usageMap[dateFormat.print(DateTime(it.date))] = it
            }
            val weekDateFormat = DateTimeFormat.forPattern("MMM yyyy")
            val startDate = weekDateFormat.print(DateTime().minusMonths(12))
            val endDate = weekDateFormat.print(DateTime())
            requireView().findViewById<TextView>(R.id.dateRange)?.text=startDate+ " - " + endDate
            var total = 0f
            val entries = ArrayList<BarEntry>()
            for (i in 0..12) {
                val key = dateFormat.print(DateTime().minusMonths(12 - i))
                total += usageMap[key]?.value ?: 0f
                // Math.round on a Float returns an Int and rounds halves up, as roundToInt does in
                // the other door methods.
                entries.add(BarEntry(i.toFloat(), (Math.round((usageMap[key]?.value ?: 0f)/60)).toFloat(), null))
            }
            val avg = total /13

            requireView().findViewById<TextView>(R.id.summaryHeader)?.text=getString(R.string.yearly_summary)
            requireView().findViewById<TextView>(R.id.averageHeader)?.text=getString(R.string.monthly_average)
            requireView().findViewById<TextView>(R.id.totalValue)?.text=String.format("%.1f min", total/60f)
            requireView().findViewById<TextView>(R.id.averageValue)?.text=String.format("%.1f min", avg/60f)
            setBarData(entries,0, false)
        }
        else{
            showProgressDialog("Getting data...")
            historyViewModel.getDoorMonthData()
        }

    }
    /**
     * When the chart already holds data, reuses its first data set, so the earlier data object and
     * styling carry over between views. Otherwise builds a new set and data object. digits sets
     * the decimals on each bar label, and drawValues turns those labels on or off.
     */
    private fun setBarData(values: ArrayList<BarEntry>, digits:Int, drawValues:Boolean=true) {
        val chart=requireView().findViewById<BarChart>(R.id.chart)
        if ( chart!= null) {
            if (chart.data != null &&
                chart.data!!.dataSetCount > 0
            ) {

                // Only the first data set is updated. Its bar color, bar width and text size stay
                // as they were when it was first built.
                val set1 = chart.data!!.getDataSetByIndex(0) as BarDataSet
                set1.values = values
                chart.invalidate()
                chart.setDrawValueAboveBar(true)
                set1.setDrawValues(drawValues)
                set1.setValueTextColor(color)
                // The new formatter captures this call's digits and replaces the one left by the
                // previous view.
                set1.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return String.format("%.${digits}f", value)
                    }
                }

                // After the values are swapped, the data recomputes its bounds and then the chart
                // recomputes its axes.
                chart.data?.notifyDataChanged()
                chart.notifyDataSetChanged()
            } else {
                val set1: BarDataSet
                set1 = BarDataSet(values, "")
                set1.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return String.format("%.${digits}f", value)
                    }
                }

                set1.setDrawIcons(false)
                chart.setDrawValueAboveBar(true)

                set1.setDrawValues(drawValues)
                set1.setValueTextColor(color)
                // Bar color comes from resources, while the value text uses the color field.
                set1.color =  ContextCompat.getColor(requireContext(),R.color.chartPrimaryColor)
                set1.setValueTextColor(color)
                val dataSets = ArrayList<IBarDataSet>()
                dataSets.add(set1)
                val data=BarData(dataSets)
                data.setValueTextSize(10f)
                // A width of 0.4 in x units leaves a gap between bars placed one unit apart.
                data.barWidth = 0.4f
                chart.setData(data)
            }
        }
    }
}

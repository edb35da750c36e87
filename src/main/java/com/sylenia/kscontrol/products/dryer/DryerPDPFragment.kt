/*
 * Shows one dryer's product page and keeps it in step with the appliance. It looks up the Dryer
 * for the "productId" argument, wires the controls, and draws an eight-day energy chart from
 * history fetched over the network. Each live update from subscribeUpdates runs update(), which
 * fills the alert banners and settings views and posts evUpdate to the nested DryerSM state
 * machine; the state chosen from applianceState decides which buttons, texts and progress views
 * are visible. Button taps reach DryerSM as events, and its states launch the start, pause, resume
 * and turn-off flows and handle their timeout events. Wrinkle Guard and Static Shield writes keep
 * a pending value and a 30-second timer, which updateSettings disposes once the appliance reports
 * the requested value.
 */
package com.sylenia.kscontrol.products.dryer

import android.content.Context
import android.content.Intent
import android.graphics.DashPathEffect
import android.os.Bundle
import android.os.Message
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.HierarchicalStateMachine.State
import com.sylenia.kscontrol.HierarchicalStateMachine.StateMachine
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.Cycle
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryEntry
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryReq
import com.sylenia.kscontrol.apis.smartcloud.obj.Model
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.apis.smartcloud.obj.WDDHistoryData
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.Drs
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.DrsTokens
import com.sylenia.kscontrol.products.DRS.DRSTeaserActivity
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.SettingRow
import com.sylenia.kscontrol.products.ShowPDPActivity
import com.sylenia.kscontrol.products.wddhistory.HistoryActivity

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import timber.log.Timber

/**
 * Implements the setting list adapter's item listener, so onItemClick runs the same actions as the
 * direct view click handlers set up in clickListeners.
 */
class DryerPDPFragment : BaseFragment(), NewSettingListAdapter.OnIemListener{

    /**
     * Set once in onActivityCreated from ProductCollection. Most code reads it with ?. so a null
     * dryer just skips an action, but the !! uses in onActivityCreated and updateSettings throw if
     * it is null.
     */
    var dryer: Dryer? = null

    /**
     * Copied from the dryer on every update(); updateSettings reads drs to choose between the
     * auto-replenish offer and the sheet inventory row.
     */
    private var drs: Drs? = null
    private var drsTokens: DrsTokens? = null

    /**
     * Live appliance update stream, created in onResume and disposed in onPause, so updates only
     * drive the UI while the fragment is resumed.
     */
    private var subscription: Disposable? = null
    private var controlLockTimer: Disposable? = null
    /**
     * Each timer is a 30-second timeout for a pending switch write. While it is not disposed,
     * updateSettings shows the pending value instead of the reported one.
     */
    private var wrinkleGuardTimer: Disposable? = null
    private var staticShieldTimer: Disposable? = null
    /**
     * update() disposes this if it is still active.
     */
    private var createSub: Disposable? = null
    /**
     * The energy history request, disposed in onDestroyView so a late response does not redraw a
     * view that is gone.
     */
    private var historySub: Disposable? = null

    /**
     * Resolved from resources in onActivityCreated. color is filled by resetChart from the theme's
     * colorOnSurface and used for axis, legend and value text.
     */
    private var white = 0
    private var grey = 0
    var color = 0

    /**
     * One dialog created in onActivityCreated and reused by showNumWheel, which swaps in new
     * content on each call; calling showNumWheel before onActivityCreated throws, because the
     * property is lateinit.
     */
    private lateinit var mBottomSheetDialog: BottomSheetDialog
    private var model: Model? = null

    /**
     * The value the user last asked for. While the matching timer runs, updateSettings shows this
     * value so the switch does not jump back before the appliance confirms the change.
     */
    private var pendingCLSetting: Boolean = false
    private var pendingWGSetting: Boolean = false
    private var pendingSSSetting: Boolean = false
    /**
     * Both come from the "Dryer" product configuration; cycles supplies per-cycle default options
     * used to hide Wrinkle Guard and Static Shield, and config maps alert attributes to alert
     * codes.
     */
    private var cycles: Map<String, Cycle>? = null
    private var config: ProductConfig? = null

    /**
     * Cached daily energy history; null means not fetched yet, which makes setEnergyWeekData start
     * the fetch and redraw when it returns.
     */
    var dayEnergyData : WDDHistoryData? = null

    /**
     * A SupervisorJob keeps one failed child from cancelling the others; the scope runs on the
     * main dispatcher and is used for the start-failed dialog.
     */
    private val viewModelJob: CompletableJob = SupervisorJob()
    private val viewModeScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    /**
     * Filled in onActivityCreated with the product id, device type flags and page title under
     * fixed keys.
     */
    private val pInfo: Bundle = Bundle()

    /**
     * Only inflates the layout; view lookups wait for onActivityCreated because they go through
     * requireView().
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        val v: View? = inflater.inflate(R.layout.fragment_wdd_pdp_new, container, false)
        return v
    }

    /**
     * clickListeners runs before dsm is assigned; this works because the listeners read dsm only
     * when tapped, after this method has returned. dsm must be started before update() in onResume
     * posts evUpdate to it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the id resolves to null or to a product that is not a Dryer, so the
        // rest of the fragment can treat dryer as set.
        dryer = ProductCollection.getProduct(requireArguments().getString("productId")) as Dryer
        (requireView().findViewById<TextView>(R.id.device_title)).text = dryer!!.name

        // Fallback model number used when the dryer reports none; it only feeds the Model lookup
        // below.
        val productModelNumber = dryer?.productModelNumber ?: "796.81980.000"
        mBottomSheetDialog = BottomSheetDialog(requireContext())

        white = resources.getColor(R.color.white)
        grey = resources.getColor(R.color.light_grey)
        clickListeners()
        model = ProductConfiguration.getModel(productModelNumber)
        cycles = ProductConfiguration.getConfigFor("Dryer")?.cycles
        config = ProductConfiguration.getConfigFor("Dryer")
        // The machine starts in stateOffline, as set in its init block; the first evUpdate from
        // update() moves it to the state matching applianceState.
        dsm = DryerSM("dryer")
        dsm.start()
        pInfo.putString("productId", requireArguments().getString("productId"))
        pInfo.putInt("deviceType", 4)
        pInfo.putBoolean("elite", true)
        pInfo.putString("projectName", "LG_DRY_FAQ")
        pInfo.putString("title", safeGetString(R.string.dryer_info))
        // With no cached history this clears the chart and starts the network fetch; the chart is
        // drawn when the response arrives.
        setEnergyWeekData()

        // Renders the settings from the state already known, before the first live update arrives
        // in onResume.
        updateSettings(dryer?.applianceState)
    }

    /**
     * Registers every tap handler on the page. Handlers that change the appliance either send an
     * event to dsm, so the current state decides what it means, or write a property on the dryer
     * and start a confirmation timer.
     */
    fun clickListeners(){
        requireView().findViewById<ImageView>(R.id.ref_back_button).setOnClickListener { activity?.onBackPressed() }
        requireView().findViewById<ImageView>(R.id.ref_back_button)
            .setOnClickListener { requireActivity().onBackPressed() }
        // Start and pause/resume both send evStartStopBtn; Programming treats it as start, Running
        // as pause and Paused as resume, while Off, Complete and Online do not handle it.
        requireView().findViewById<ImageView>(R.id.startBtn).setOnClickListener { dsm.sendMessage(dsm.evStartStopBtn) }
        requireView().findViewById<ImageView>(R.id.pause_resume_Btn).setOnClickListener { dsm.sendMessage(dsm.evStartStopBtn) }
        // Child states return false for evOffBtn, which leaves it to StateOnline, their parent in
        // the hierarchy built in DryerSM's init; StateOnline shows the turn-off dialog.
        requireView().findViewById<ImageView>(R.id.offBtn).setOnClickListener { dsm.sendMessage(dsm.evOffBtn) }
        // The switch is not allowed to toggle by itself: the click sets it back to checked unless
        // applianceState is exactly "off", and only a checked switch sends evOffBtn, so turning
        // off goes through the confirmation dialog.
        requireView().findViewById<Switch>(R.id.onOffBtn).setOnClickListener {
            var img = requireView().findViewById<Switch>(R.id.onOffBtn)
            img.isChecked = if (dryer?.applianceState?.equals("off", false) == true) {
                    false
                } else {
                    true
                }
            if (img.isChecked) {
                dsm.sendMessage(dsm.evOffBtn)
            }

        }
        // The cycle picker opens only while the appliance reports PROGRAMMING; in any other state
        // the tap does nothing.
        requireView().findViewById<RelativeLayout>(R.id.wdd_cycle_view).setOnClickListener {
            if (dryer?.applianceState == "PROGRAMMING") {
                val cycleFrag = CycleFragment()
                val args = Bundle()
                args.putString("productId", dryer?.productId)
                cycleFrag.arguments = args
                navigateDown(cycleFrag)
            }
        }
        // The modifiers and options screen opens in any state.
        requireView().findViewById<RelativeLayout>(R.id.wdd_modifier_option_view).setOnClickListener {
            val cstF = CycleSettingsFragment()
            val args = Bundle()
            args.putString("productId", dryer?.productId)
            cstF.arguments = args
            navigateDown(cstF)

        }
        // Sends the switch's new checked state as sWrinkleGuard, stores it as pending and starts a
        // 30-second timer. If an update reports the same value first, updateSettings disposes the
        // timer and no dialog appears; otherwise the timeout dialog shows after 30 s.
        requireView().findViewById<Switch>(R.id.wdd_wrinkle_guard_switch).setOnClickListener {
            dryer?.setProperty("sWrinkleGuard", requireView().findViewById<Switch>(R.id.wdd_wrinkle_guard_switch).isChecked)
                ?.subscribe({}, { Timber.e(it) })
            // Disposing the previous timer makes repeated taps restart the 30-second window
            // instead of stacking several timeout dialogs.
            wrinkleGuardTimer?.dispose()
            pendingWGSetting = requireView().findViewById<Switch>(R.id.wdd_wrinkle_guard_switch).isChecked
            wrinkleGuardTimer =
                Flowable.timer(30, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The fragment may be detached when the timer fires; context is then null
                        // and no dialog is shown.
                        val ctx = context
                        if (ctx != null) {
                            MaterialDialog(ctx).show {
                                title(text = "Error")
                                message(text = "Timeout setting Wrinkle Guard")
                                positiveButton(R.string.ok)
                                // Binds the dialog to this fragment's lifecycle so it is dismissed
                                // when the fragment is destroyed.
                                lifecycleOwner(this@DryerPDPFragment)
                            }
                        }
                    }, { Timber.e(it) })
        }
        // Same pending value and 30-second timeout flow as Wrinkle Guard, for sStaticShield.
        requireView().findViewById<Switch>(R.id.wdd_static_shield_switch).setOnClickListener {
            dryer?.setProperty("sStaticShield",requireView().findViewById<Switch>(R.id.wdd_static_shield_switch).isChecked)
                ?.subscribe( {}, {Timber.e(it)})
            staticShieldTimer?.dispose()
            pendingSSSetting = requireView().findViewById<Switch>(R.id.wdd_static_shield_switch).isChecked
            staticShieldTimer = Flowable.timer(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val ctx = context
                    if (ctx != null) {
                        MaterialDialog(ctx).show {
                            title(text = "Error")
                            message(text = "Timeout setting Static Shield")
                            positiveButton(R.string.ok)
                            lifecycleOwner(this@DryerPDPFragment)
                        }
                    }
                }, { Timber.e(it) })
        }
        requireView().findViewById<RelativeLayout>(R.id.wdd_auto_replinish_view).setOnClickListener{
            showReplenish()
        }
        requireView().findViewById<RelativeLayout>(R.id.wdd_replinish_sheet_inventory_view).setOnClickListener {

            // Starts the wheel at the reported sheet count, or at 20 when the attribute is
            // missing.
            val value = if (dryer?.getAttributeValueAsInteger("gDryerSheetCount") != null) {
                dryer?.getAttributeValueAsInteger("gDryerSheetCount")!!
            } else 20

            // The wheel spans 0 to 150 sheets; the chosen number is written as sDryerSheetCount,
            // with errors only logged.
            showNumWheel(0,150,value
                ,getString(R.string.sheets),
                { num -> dryer?.setProperty("sDryerSheetCount", num)?.subscribe({}, { Timber.e(it) }) })
        }


        // Opens the same settings screen as the options menu item.
        requireView().findViewById<ImageView>(R.id.ref_more_icon).setOnClickListener {
            val intent = Intent(requireActivity(), SettingsActivity::class.java)
            intent.putExtra("productId", dryer?.productId)
            startActivity(intent)
        }
        // Opens the usage history screen for this product with the laundry product type.
        requireView().findViewById<LinearLayout>(R.id.energy_usage_view).setOnClickListener {
            val intent = Intent(requireActivity(), HistoryActivity::class.java)
            intent.putExtra("productId", dryer?.productId)
            intent.putExtra("title", getString(R.string.usage_history))
            intent.putExtra("productType", "laundry")
            startActivity(intent)
        }
    }

    /**
     * Clears the chart completely so the next setBarData call builds a fresh data set, then
     * restyles the axes and re-resolves the text colour from the theme.
     */
    private fun resetChart(){

        val chart = requireView().findViewById<LineChart>(R.id.chart_ref)
        chart?.xAxis?.setDrawGridLines(false)
        // Dashed horizontal grid lines, with 10 px dashes and 10 px gaps.
        chart?.axisLeft?.setGridDashedLine(DashPathEffect(floatArrayOf(10f, 10f), 1f))
        chart?.data?.clearValues()
        chart?.xAxis?.valueFormatter = null
        chart?.notifyDataSetChanged()
        // clear() removes the chart's data, so setBarData then takes its branch that creates a new
        // data set.
        chart?.clear()

        chart?.invalidate()
        // When the fragment has no activity, typedValue stays unresolved and its data field is 0,
        // so every text colour set below becomes 0.
        val typedValue = TypedValue()
        if (activity != null) {
            requireContext()
                .theme
                .resolveAttribute(R.attr.colorOnSurface, typedValue, true)
        }
        color = typedValue.data

        chart?.xAxis?.textColor = color
        chart?.axisLeft?.textColor = color
        chart?.legend?.textColor = color
    }

    /**
     * Builds eight labels for x = 0..7: short day names for 7 down to 1 days ago, then the "today"
     * string. For example, on a Wednesday (Joda day 3), x = 0 is the previous Wednesday and reads
     * dayLabels[3], and a Sunday (Joda 7) reads dayLabels[0] through convDay.
     */
    private fun setWeekXaxis(){
        // resources and getString throw once the fragment is detached, and this can run from a
        // network callback.
        if(!isAdded) return
        val dayLabels = resources.getStringArray(R.array.days_short)
        val now = DateTime()
        val xAxisLabel = ArrayList<String>()
        xAxisLabel.add(dayLabels[convDay(now.minusDays(7).dayOfWeek)])
        xAxisLabel.add(dayLabels[convDay(now.minusDays(6).dayOfWeek)])
        xAxisLabel.add(dayLabels[convDay(now.minusDays(5).dayOfWeek)])
        xAxisLabel.add(dayLabels[convDay(now.minusDays(4).dayOfWeek)])
        xAxisLabel.add(dayLabels[convDay(now.minusDays(3).dayOfWeek)])
        xAxisLabel.add(dayLabels[convDay(now.minusDays(2).dayOfWeek)])
        xAxisLabel.add(dayLabels[convDay(now.minusDays(1).dayOfWeek)])
        xAxisLabel.add(getString(R.string.today))
        val chart = requireView().findViewById<LineChart>(R.id.chart_ref)
        // One label per point at granularity 1, so each of the eight x positions gets its own
        // label.
        chart?.xAxis?.setLabelCount(8)
        chart?.xAxis?.granularity = 1f
        chart?.xAxis?.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // Any x outside 0..7, such as -1 or 8, gets an empty label instead of throwing.
                return xAxisLabel.getOrElse(value.toInt()) { "" }
            }
        }
    }

    /**
     * Labels a 31-point month axis: only x = 2, 9, 16 and 23 show a day of the month, 30 shows
     * "today", and every other x is blank.
     */
    private fun setMonthXaxis(){
        val chart = requireView().findViewById<LineChart>(R.id.chart_ref)
        chart?.xAxis?.setLabelCount(31)
        chart?.xAxis?.granularity = 1f
        chart?.xAxis?.valueFormatter = object : ValueFormatter() {
            private val fmt = DateTimeFormat.forPattern("d")
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                return when (value.toInt()) {
                    2, 9, 16, 23 -> {
                        val d = DateTime()
                        val v = value.toInt()
                        // x counts days up to today at x = 30; for example, x = 2 prints the day
                        // of month 28 days ago.
                        fmt.print(d.minusDays(30 - v))
                    }
                    30 -> getString(R.string.today)
                    else -> ""
                }
            }
        }
    }

    /**
     * Draws the last eight days of energy use. Each history entry is keyed by its ddMMyy date, and
     * the loop looks up the day 7 - i days ago for x = i, so x = 7 is today; a day with no entry
     * counts as 0.
     */
    private fun setEnergyWeekData(){
        resetChart()
        // The fetch calls back into this method on success, so the second pass finds the data and
        // draws it.
        if(dayEnergyData ==null)
        {
            getEnergyDayData()
            return
        }
        setWeekXaxis()
        val fmt = DateTimeFormat.forPattern("ddMMyy")
        val energyData = HashMap<String, HistoryEntry>()
        dayEnergyData?.day?.energyUsage?.forEach{
            // Only the calendar day is kept in the key, so when two entries share a day the later
            // one in the list replaces the earlier one.
            val k = fmt.print(DateTime(it.date))
            energyData[k] = it
        }
        val weekFmt = DateTimeFormat.forPattern("MMM dd")
        weekFmt.print(DateTime().minusDays(7))
        weekFmt.print(DateTime())

        // weekSum adds the raw values, while the plotted points are scaled down.
        var weekSum = 0f
        val values = ArrayList<Entry>()
        for (i in 0..7) {
            val k = fmt.print(DateTime().minusDays(7-i))
            weekSum += energyData[k]?.value?:0f
            // Each point is the value divided by 1000, rounded to two decimals: 1234 / 10 = 123.4,
            // rounds to 123, and 123 / 100 = 1.23.
            values.add(Entry(i.toFloat(), (energyData[k]?.value?:0f).div(10).roundToInt().div(100f)))
        }

        // Divides by the eight points plotted; for example, a sum of 8000 gives 1000, shown below
        // as "1.0 kWh" after rounding and dividing by 1000.
        weekSum /= 8
        val average = requireView().findViewById<TextView>(R.id.energy_average_value)
        average?.text = "${weekSum.roundToInt()/1000f} kWh"
        // Two digits match the two-decimal rounding of the points above.
        setBarData(values, 2)
    }

    /**
     * Puts values on the chart. If a data set already exists it is updated in place; otherwise a
     * new cubic-line data set is built and attached. digits sets the decimal places of the value
     * labels, and drawValues turns them on or off.
     */
    private fun setBarData(values: ArrayList<Entry>, digits: Int, drawValues: Boolean = true){
        Timber.d("setting bar data " + values)

        val chart = requireView().findViewById<LineChart>(R.id.chart_ref)
        if(chart!=null){
            // Update path: reuses data set 0, so its existing styling stays and only values, mode
            // and labels change.
            if (chart.data != null &&
                chart.data.dataSetCount > 0) {

                val set1 = chart.data.getDataSetByIndex(0) as LineDataSet

                // After replacing values, both the data and the chart must be told about the
                // change, or the chart keeps its old bounds.
                set1.values = values
                set1.mode = LineDataSet.Mode.CUBIC_BEZIER
                set1.cubicIntensity = 1f
                chart.invalidate()
                set1.setDrawValues(drawValues)
                set1.valueTextColor = color
                // Formats with digits decimals, e.g. 1.234 with digits 2 gives "1.23";
                // String.format uses the default locale, so the decimal separator follows it.
                set1.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return String.format("%.${digits}f", value)
                    }
                }
                chart.data?.notifyDataChanged()
                chart.notifyDataSetChanged()
            } else {
                // Create path, taken after resetChart has cleared the chart.
                val set1 = LineDataSet(values, "")
                set1.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return String.format("%.${digits}f", value)
                    }
                }

                set1.fillDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.bar_graph_blue)
                set1.setDrawIcons(false)
                set1.setDrawValues(drawValues)

                set1.valueTextColor = color
                set1.valueTextColor = color
                set1.mode = LineDataSet.Mode.CUBIC_BEZIER
                set1.setDrawCircles(false)
                val dataSets = ArrayList<ILineDataSet>()
                dataSets.add(set1)
                set1.lineWidth = 2f
                chart.xAxis.mAxisMaximum = values.last().y
                requireView().findViewById<LineChart>(R.id.chart_ref).moveViewToX((values.size).toFloat())

                val iLineData = LineData(dataSets)
                iLineData.setValueTextSize(10f)
                // Setting the data makes the chart redraw with the new set.
                chart.setData(iLineData)
            }
        }
    }

    /**
     * Requests daily energy history for this dryer with the stored token. The call runs on the io
     * scheduler and its result arrives on the main thread; success caches the data and redraws
     * through setEnergyWeekData, and any failure shows the network error.
     */
    private fun getEnergyDayData()
    {

            val sc = smartApi
            val scToken = SecSharedPrefs.getString("scToken", "")
        historySub = sc.getWDDHistory("laundry", HistoryReq(scToken, dryer?.productId,"energy", "day"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Must be set before the call below, or setEnergyWeekData would see null and
                    // fetch again.
                    dayEnergyData = it
                    setEnergyWeekData()
                }, {
                    showNetworkError()
                })

    }

    /**
     * position is the TAG_ constant of the tapped row and value its switch state; each case does
     * what the matching direct click handler does.
     */
    override fun onItemClick(position: Int, value: Boolean) {
        Timber.d("View tag pressed: " + position)
        when (position) {
            TAG_CYCLE -> {
                if (dryer?.applianceState == "PROGRAMMING") {
                    val cycleFrag = CycleFragment()
                    val args = Bundle()
                    args.putString("productId", dryer?.productId)
                    cycleFrag.arguments = args
                    navigateDown(cycleFrag)
                }
            }
            TAG_SETTINGS -> {
                val cstF = CycleSettingsFragment()
                val args = Bundle()
                args.putString("productId", dryer?.productId)
                cstF.arguments = args
                navigateDown(cstF)
            }
                TAG_DRS -> {
                    showReplenish()
                }
                // Defaults to 20 sheets when the attribute is missing, as in clickListeners.
                TAG_DRS_SHEET_INVENTORY -> {
                    val value = if (dryer?.getAttributeValueAsInteger("gDryerSheetCount") != null) {

                        dryer?.getAttributeValueAsInteger("gDryerSheetCount")!!
                    } else 20

                    showNumWheel(0,150,value
                        ,getString(R.string.sheets),
                        { num -> dryer?.setProperty("sDryerSheetCount", num)?.subscribe({}, { Timber.e(it) }) })
                }
                // Uses the row's value instead of reading a switch, then runs the same pending
                // value and 30-second timeout flow.
                TAG_WRINKLE_GUARD -> {
                    dryer?.setProperty("sWrinkleGuard", value)?.subscribe({}, { Timber.e(it) })
                    wrinkleGuardTimer?.dispose()
                    pendingWGSetting = value
                    wrinkleGuardTimer = Flowable.timer(30, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                val ctx = context
                                if (ctx != null) {
                                    MaterialDialog(ctx).show {
                                        title(text = "Error")
                                        message(text = "Timeout setting Wrinkle Guard")
                                        positiveButton(R.string.ok)
                                        lifecycleOwner(this@DryerPDPFragment)
                                    }
                                }
                            }, { Timber.e(it) })
                }
                // Same flow as above, for Static Shield.
                TAG_STATIC_SHIELD -> {
                    dryer?.setProperty("sStaticShield", value)?.subscribe({}, { Timber.e(it) })
                    staticShieldTimer?.dispose()
                    pendingSSSetting = value
                    staticShieldTimer = Flowable.timer(30, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                val ctx = context
                                if (ctx != null) {
                                    MaterialDialog(ctx).show {
                                        title(text = "Error")
                                        message(text = "Timeout setting Static Shield")
                                        positiveButton(R.string.ok)
                                        lifecycleOwner(this@DryerPDPFragment)
                                    }
                                }
                            }, { Timber.e(it) })
                }
            }
        }

    /**
     * Assigned and started in onActivityCreated; sending an event before that throws, because the
     * property is lateinit.
     */
    lateinit var dsm: DryerSM

    /**
     * Runs on every live update, from onResume and after the number wheel is set. It refreshes the
     * alert banners, passes evUpdate to the state machine and rebuilds the settings, or shows the
     * offline layout.
     */
    private fun update() {
        // requireView() below throws when the fragment is not added, and updates can arrive around
        // detach.
        if (!isAdded) return

        drs = dryer?.drs
        drsTokens = dryer?.drsTokens
        createSub?.let { if (!it.isDisposed) it.dispose() }

        // A missing online attribute counts as offline. In that case the state machine is not sent
        // evUpdate, so its views keep their last state under the offline layout.
        val online = dryer?.getAttributeValueAsBoolean("online") == true
        Timber.d("dryer update")
        if (online) {
            requireView().findViewById<View>(R.id.offline_old).visibility = View.GONE
            requireView().findViewById<View>(R.id.online).visibility = View.VISIBLE
            requireView().findViewById<Switch>(R.id.onOffBtn).isChecked = true
            // For each alert attribute in the config, reads the dryer's value for it and looks up
            // the alert defined for that value; it is kept only if that alert has showInBanner
            // set. An attribute whose value has no entry in the config is skipped.
            val alertTypes: Set<String> = config?.alerts?.keys ?: HashSet<String>()
            val alertsToShow: MutableMap<String, String?> = HashMap()
            for (alertKey in alertTypes) {
                val attr =
                    dryer?.getAttributeValueAsString(alertKey)
                val alertCode =
                    config?.alerts?.get(alertKey)?.get(attr)
                val showInBanner: Boolean = alertCode?.showInBanner == true
                if (showInBanner) {
                    alertsToShow[alertKey] = attr
                }
            }
            // Counts every banner alert, including any beyond the three slots, so the container
            // stays visible whenever at least one exists.
            var alertsShown = alertsToShow.size
            val alertContainers = arrayOf(
                (requireView().findViewById<View>(R.id.error1)),
                (requireView().findViewById<View>(R.id.error2)),
                (requireView().findViewById<View>(R.id.error3))
            )
            val alertTextViews = arrayOf(
                (requireView().findViewById<View>(R.id.errorText1)) as TextView,
                (requireView().findViewById<View>(R.id.errorText2)) as TextView,
                (requireView().findViewById<View>(R.id.errorText3)) as TextView
            )
            var index = 0
            // The map is a HashMap, so when more than three alerts qualify, which three get the
            // slots follows its iteration order.
            for ((key, value) in alertsToShow) {
                val a =
                    config?.alerts?.get(key)?.get(value)
                // There are three banner slots. Alerts beyond the third are not shown.
                if (index >= alertContainers.size) break
                alertContainers[index].visibility = View.VISIBLE
                // With a code, the banner reads the formatted error line built from the lowercased
                // dryer name and the code; without one it shows the alert's title.
                if (a?.code != null) {
                    alertTextViews[index].text =  getString(
                        R.string.error_line,
                        getString(R.string.dryer).lowercase(Locale.getDefault()),
                        a.code
                    )
                } else {
                    alertTextViews[index]
                        .text = a?.title
                }
                // The tap opens the alert screen with the alert object passed as a Serializable
                // extra.
                alertContainers[index].setOnClickListener {
                    val nextScreen = Intent(requireActivity(), ShowAlertActivity::class.java)
                    nextScreen.putExtra("product_name", "Dryer")
                    nextScreen.putExtra("alert", a as Serializable?)
                    startActivity(nextScreen)
                }
                index++
            }
            // The missing-WiFi warning takes the next free slot after the alerts, if one is left,
            // and counts toward alertsShown, so the banner container stays visible.
            if (dryer != null && !dryer!!.isWiFiConfigured && index < alertContainers.size) {
                alertsShown++
                alertContainers[index].visibility = View.VISIBLE
                alertTextViews[index].text = getString(R.string.no_wifi)
                // The tap handler casts the host activity to ShowPDPActivity to start the WiFi
                // setup.
                alertContainers[index].setOnClickListener { (activity as ShowPDPActivity).connectWiFi(dryer?.productId) }
            }
            requireView().findViewById<View>(R.id.errorContainer).visibility =
                if (alertsShown <= 0) View.GONE else View.VISIBLE
            // Banners are filled before the state machine runs, and the settings are rebuilt after
            // it.
            dsm.sendMessage(dsm.evUpdate)
            updateSettings(dryer?.applianceState)

        } else {
            // Only the two layout containers change; the switch and settings views keep their last
            // values.
            requireView().findViewById<View>(R.id.offline_old).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.online).visibility = View.GONE
        }
    }

    /**
     * Sets the visibility and values of the cycle, option and replenishment views for the given
     * appliance state, and builds a matching list of SettingRow entries. A switch with a timer
     * still running shows its pending value; otherwise it shows the dryer's reported value, and
     * only when the cycle's defaults allow the option.
     */
    private fun updateSettings(state: String?) {
        val settingRows = ArrayList<SettingRow>()
        val v = requireView()
        // The switch is checked unless state is exactly "off"; a null state also leaves it
        // checked.
        v.findViewById<Switch>(R.id.onOffBtn).isChecked = state?.equals("off", false) != true
        // A null state also enters this block, and dryer!! below then throws if dryer is null.
        if (state != "OFF") {
            v.findViewById<RelativeLayout>(R.id.wdd_cycle_view).visibility = View.VISIBLE
            v.findViewById<RelativeLayout>(R.id.wdd_modifier_option_view).visibility = View.VISIBLE
            v.findViewById<RelativeLayout>(R.id.wdd_wrinkle_guard_view).visibility = View.VISIBLE
            v.findViewById<RelativeLayout>(R.id.wdd_static_shield_view).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.wdd_cycle_value).text = dryer!!.cycleName
            settingRows.add(SettingRow(1, TAG_CYCLE, getString(R.string.cycle), dryer!!.cycleName))
            settingRows.add(SettingRow(2, TAG_SETTINGS, getString(R.string.modifiers_and_options), ""))

            // A default option value of -1 means the option is not offered for the current cycle
            if (wrinkleGuardTimer?.isDisposed == false) {
                // Pending path: the switch keeps the requested value. Once an update reports that
                // value, for example requested on and now reported true, the timer is disposed and
                // the next call takes the reported-value path.
                v.findViewById<Switch>(R.id.wdd_wrinkle_guard_switch).isChecked = pendingWGSetting
                settingRows.add(SettingRow(3, TAG_WRINKLE_GUARD, getString(R.string.wrinkle_guard),
                    if (pendingWGSetting) "On" else "Off"))
                if (dryer != null && dryer!!.wrinkleGuard == pendingWGSetting) {
                    wrinkleGuardTimer?.dispose()
                }
            } else {
                // Reported-value path: the Wrinkle Guard view starts hidden. It is shown only when
                // neither the config nor the model marks the current cycle's default as -1, and
                // only while cycleState is WRINKLE_GUARD.
                v.findViewById<RelativeLayout>(R.id.wdd_wrinkle_guard_view).visibility = View.GONE
                val hiddenByConfig = cycles?.get(dryer?.cycleNameId)?.default_options?.wrinkle_guard == -1
                if (!hiddenByConfig) {
                    val hiddenByModel =
                        model?.regularCyclesAvailable?.get(dryer?.cycleNameId)?.default_options?.wrinkle_guard == -1
                    if (!hiddenByModel) {
                        // The row type is 1 while the dryer is in its WRINKLE_GUARD phase and 3
                        // otherwise.
                        val rowType = if (dryer?.cycleState == "WRINKLE_GUARD") 1 else 3
                        settingRows.add(SettingRow(rowType, TAG_WRINKLE_GUARD, getString(R.string.wrinkle_guard),
                            if (dryer?.wrinkleGuard == true) "On" else "Off"))
                        if (dryer?.cycleState == "WRINKLE_GUARD") {
                            v.findViewById<RelativeLayout>(R.id.wdd_wrinkle_guard_view).visibility = View.VISIBLE
                        } else {
                            v.findViewById<RelativeLayout>(R.id.wdd_wrinkle_guard_view).visibility = View.GONE
                        }
                        v.findViewById<Switch>(R.id.wdd_wrinkle_guard_switch).isChecked = dryer?.wrinkleGuard == true
                    }
                }
            }

            // Pending path for Static Shield. Unlike Wrinkle Guard, the view is forced visible
            // while the timer runs.
            if (staticShieldTimer?.isDisposed == false) {
                v.findViewById<RelativeLayout>(R.id.wdd_static_shield_view).visibility = View.VISIBLE
                v.findViewById<Switch>(R.id.wdd_static_shield_switch).isChecked = pendingSSSetting
                settingRows.add(SettingRow(3, TAG_STATIC_SHIELD, getString(R.string.static_shield),
                    if (pendingSSSetting) "On" else "Off"))
                if (dryer != null && dryer!!.staticShield == pendingSSSetting) {
                    staticShieldTimer?.dispose()
                }
            } else {
                Timber.d("STATIC $model ${model?.hasStaticShield} " +
                        "${cycles?.get(dryer?.cycleNameId)?.default_options?.static_shield}")
                // Static Shield shows only for models that have it, and then only when neither the
                // config nor the model marks the cycle's default as -1.
                if (model?.hasStaticShield == true) {
                    val hiddenByConfig = cycles?.get(dryer?.cycleNameId)?.default_options?.static_shield == -1
                    if (!hiddenByConfig) {
                        val hiddenByModel =
                            model?.regularCyclesAvailable?.get(dryer?.cycleNameId)?.default_options?.static_shield == -1
                        if (!hiddenByModel) {
                            settingRows.add(SettingRow(3, TAG_STATIC_SHIELD, getString(R.string.static_shield),
                                if (dryer?.staticShield == true) "On" else "Off"))
                            v.findViewById<RelativeLayout>(R.id.wdd_static_shield_view).visibility = View.VISIBLE
                            v.findViewById<Switch>(R.id.wdd_static_shield_switch).isChecked =
                                dryer?.staticShield == true
                        } else {
                            v.findViewById<RelativeLayout>(R.id.wdd_static_shield_view).visibility = View.GONE
                        }
                    } else {
                        v.findViewById<RelativeLayout>(R.id.wdd_static_shield_view).visibility = View.GONE
                    }
                } else {
                    v.findViewById<RelativeLayout>(R.id.wdd_static_shield_view).visibility = View.GONE
                }
            }
            settingRows.add(SettingRow())
        }

        // Not registered, including a null drs, shows the auto-replenish offer. Registered with a
        // subscribed DryerSheets slot shows the sheet count, defaulting to 20. Registered without
        // that subscription matches neither branch and leaves both views as they were.
        if (drs?.registered != true) {
            v.findViewById<TextView>(R.id.auto_replenishment_text).text = getString(R.string.auto_replinish)
            v.findViewById<TextView>(R.id.auto_replenishment_status).text = getString(R.string.off)
            v.findViewById<RelativeLayout>(R.id.wdd_auto_replinish_view).visibility = View.VISIBLE
            v.findViewById<RelativeLayout>(R.id.wdd_replinish_sheet_inventory_view).visibility = View.GONE
        } else if (drs?.slots?.get("DryerSheets")?.subscribed == true) {
            v.findViewById<TextView>(R.id.auto_replenishment_text).text = getString(R.string.sheet_inventory)
            v.findViewById<TextView>(R.id.auto_replenishment_status).text =
                "${dryer?.getAttributeValueAsInteger("gDryerSheetCount") ?: 20} Sheets"
            v.findViewById<RelativeLayout>(R.id.wdd_auto_replinish_view).visibility = View.GONE
            v.findViewById<RelativeLayout>(R.id.wdd_replinish_sheet_inventory_view).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.wdd_replinish_sheet_inventory_count).text =
                "${dryer?.getAttributeValueAsInteger("gDryerSheetCount") ?: 20} Sheets"
        }
    }

    /**
     * Stops live updates while paused; onResume subscribes again.
     */
    override fun onPause() {
        super.onPause()
        Timber.d("Wash onPause")
        subscription?.dispose()
    }

    /**
     * Shows again the action bar that onResume hides.
     */
    override fun onStop() {
        super.onStop()
        (activity as AppCompatActivity).supportActionBar!!.show()
    }

    /**
     * Disposed before super so a history response cannot reach the view after it is torn down.
     */
    override fun onDestroyView() {
        historySub?.dispose()
        super.onDestroyView()
    }

    /**
     * Hides the host action bar, sets the heading and subscribes to live updates. The calls cast
     * the activity to AppCompatActivity and ShowPDPActivity and throw under any other host.
     */
    override fun onResume() {
        super.onResume()

        Timber.d("Wash onResume")
        (activity as AppCompatActivity).supportActionBar!!.hide()

        (activity as ShowPDPActivity).setHeadingTitle(dryer?.name)
        // Updates are subscribed on io and observed on main, so update() and the state machine
        // events it sends run on the main thread. With a null dryer the subscription stays null.
        subscription = dryer
                ?.subscribeUpdates()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ update() }, { Timber.e(it) })
        // Renders the current state at once instead of waiting for the first pushed update.
        update()
    }



    /**
     * Opens the replenishment teaser with the dryer's page list and product details;
     * success_activity carries the class name of the inventory screen to open after signup.
     */
    private fun showReplenish() {
        val refillIntent = Intent(context, DRSTeaserActivity::class.java)
        val pages = Dryer.drsPages
            refillIntent.putExtra("productType", dryer?.deviceTypeString)
            refillIntent.putExtra("productId", dryer?.productId)
            // The page list is cast to Serializable so it can travel as an intent extra.
            refillIntent.putExtra("drs_pages", pages as Serializable)
            refillIntent.putExtra(
                "success_activity",
                DRSSetInventoryActivity::class.java.name
            )
            startActivity(refillIntent)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.pdp_menu, menu)
    }

    /**
     * Only the pdp_menu item with id menu is handled here; every other item goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.menu) {
            val intent = Intent(requireActivity(), SettingsActivity::class.java)
            intent.putExtra("productId", dryer?.productId)
            startActivity(intent)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * On a first attach dryer is not yet set, because onActivityCreated runs later, so the title
     * given here is null until onResume sets the heading; the cast throws under a host other than
     * ShowPDPActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as ShowPDPActivity).setTitle(dryer?.name)
    }

    /**
     * Shows a bottom-sheet number wheel from min to max starting at cur, labelled with scale.
     * Pressing set passes the chosen value to callback, closes the sheet and refreshes the page.
     */
    private fun showNumWheel(min : Int, max : Int , cur : Int, scale : String?, callback : (Int) -> Unit) {
        val view =
            LayoutInflater.from(requireActivity()).inflate(
                R.layout.sheet_gen_number,
                requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout),
                false
            )

        view.findViewById<NumberPicker>(R.id.number_picker).minValue = min
        view.findViewById<NumberPicker>(R.id.number_picker).maxValue = max
        view.findViewById<NumberPicker>(R.id.number_picker).wrapSelectorWheel = false
        // Blocking descendant focus stops the picker's text field from opening the keyboard, so
        // values are chosen by scrolling only.
        view.findViewById<NumberPicker>(R.id.number_picker).descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        // With wrapping off, the picker limits a cur outside min..max to the nearest end.
        view.findViewById<NumberPicker>(R.id.number_picker).value = cur
        view.findViewById<TextView>(R.id.number_set).setOnClickListener {
            callback(view.findViewById<NumberPicker>(R.id.number_picker).value)
            mBottomSheetDialog.dismiss()
            // Refreshes from the dryer's current attributes; the new count appears only after the
            // appliance reports it.
            update()

        }
        // A null scale hides the label instead of leaving it empty.
        if (scale != null) {

            view.findViewById<TextView>(R.id.numScale).text = scale
        } else {
            view.findViewById<TextView>(R.id.numScale).visibility = View.GONE
        }


        // Replaces any content from an earlier call, because the one dialog is reused.
        mBottomSheetDialog.setContentView(view)
        mBottomSheetDialog.show()
    }

    /** Joda-Time numbers Sunday as 7; maps it to 0 so the week starts on Sunday */
    private fun convDay(day: Int) : Int
    {
        return if (day ==7)
                0
        else day
    }

    /**
     * Hierarchical machine that mirrors applianceState. Offline and Online are top-level states,
     * and Off, Programming, Running, Paused and Complete are children of Online. Child states
     * handle their own buttons and timeouts and return false for evUpdate, so Online then checks
     * for a state change. Views are changed through runOnUiThread, which does nothing when the
     * fragment has no activity.
     */
    inner class DryerSM constructor(name: String) : StateMachine(name) {
        private val stateOffline = StateOffline()
        private val stateOnline = StateOnline()
        private val stateOff = StateOff()
        private val stateProgramming = StateProgramming()
        private val stateRunning = StateRunning()
        private val statePaused = StatePaused()
        private val stateComplete = StateComplete()
        /**
         * Event codes matched against message.what; they must stay distinct, since every
         * processMessage switches on them.
         */
        val evUpdate = 1
        val evOffBtn = 2
        val evStartStopBtn = 3
        val evPauseTimeout = 6
        val evOffTimeout = 7
        val evTurningOff = 10
        val evStartNowTimeout = 11
        val evResumeTimeout = 12

        /**
         * Maps the appliance's state string to a child state; any value not listed lands in
         * stateOnline itself. For example "PAUSED" gives statePaused.
         */
        private fun nextState(applianceState: String): State {
            return when (applianceState) {
                "OFF" -> {
                    stateOff
                }
                "PROGRAMMING" -> {
                    stateProgramming
                }
                "RUNNING" -> {
                    stateRunning
                }
                "PAUSED" -> {
                    statePaused
                }
                "COMPLETE" -> {
                    stateComplete
                }
                else -> {
                    stateOnline
                }
            }
        }

        /**
         * Hides every control and sets the offline title.
         */
        private inner class StateOffline : State() {
            override fun enter() {
                Timber.d("stateOffline.enter")
                activity?.runOnUiThread {
                    val v = requireView()
                    (v.findViewById<View>(R.id.runningContainer) as LinearLayout?)?.visibility = View.GONE
                    (v.findViewById<View>(R.id.settings) as RecyclerView?)?.visibility = View.GONE
                    (v.findViewById<View>(R.id.description) as TextView?)?.text = ""
                    (v.findViewById<View>(R.id.title) as TextView?)?.text = getString(R.string.offline)
                    (v.findViewById<View>(R.id.startBtn) as ImageView?)?.visibility = View.GONE
                    (v.findViewById<View>(R.id.offBtn) as ImageView?)?.visibility = View.GONE
                    v.findViewById<Switch>(R.id.onOffBtn).visibility = View.GONE
                    v.findViewById<LinearLayout>(R.id.energy_usage_view).visibility = View.GONE
                    (v.findViewById<View>(R.id.progress3ContainerNew) as LinearLayout?)?.visibility = View.GONE

                }
            }

            override fun processMessage(message: Message): Boolean {
                Timber.d("stateOffline.processMessage what=" + message.what)
                // Once the dryer reports online, the update is deferred and the machine moves to
                // the state for applianceState, or to stateOnline when there is none; deferring
                // first lets the new state handle the same evUpdate after it is entered.
                if (message.what == evUpdate) {
                    // The !! throws if dryer is null or the online attribute is missing.
                    if (this@DryerPDPFragment.dryer?.getAttributeValueAsBoolean("online")!!) {

                        val tempNextState = this@DryerPDPFragment.dryer?.applianceState
                        dsm.deferMessage(message)
                        if (tempNextState != null) {
                            Timber.d(tempNextState)
                            val newState = nextState(tempNextState)
                            dsm.transitionTo(newState)
                        } else {
                            dsm.transitionTo(stateOnline)
                        }

                    }
                    // evUpdate is consumed even when still offline, so the machine just waits for
                    // the next update.
                    return true
                }

                return false
            }

            override fun exit() {
                Timber.d("stateOffline.exit")
            }
        }

        /**
         * Parent of all online states. It takes every evUpdate its children pass up, moves the
         * machine when applianceState changes or the dryer goes offline, and runs the turn-off
         * flow.
         */
        inner class StateOnline : State() {
            /**
             * Entered directly only for an appliance state nextState does not list; it shows the
             * settings and energy views with no controls.
             */
            override fun enter() {
                activity?.runOnUiThread {
                    val v = requireView()
                    Timber.d("stateOnline.enter")
                    (v.findViewById<View>(R.id.runningContainer) as LinearLayout?)?.visibility = View.GONE
                    (v.findViewById<View>(R.id.settings) as RecyclerView?)?.visibility = View.VISIBLE
                    (v.findViewById<View>(R.id.description) as TextView?)?.text = ""
                    (v.findViewById<View>(R.id.title) as TextView?)?.text = ""
                    (v.findViewById<View>(R.id.startBtn) as ImageView?)?.visibility = View.GONE
                    (v.findViewById<View>(R.id.offBtn) as ImageView?)?.visibility = View.GONE
                    v.findViewById<Switch>(R.id.onOffBtn).visibility = View.GONE
                    v.findViewById<LinearLayout>(R.id.energy_usage_view).visibility = View.VISIBLE
                    (v.findViewById<View>(R.id.progress3ContainerNew) as LinearLayout?)?.visibility = View.GONE

                }
            }

            override fun processMessage(message: Message): Boolean {
                Timber.d("stateOnline.processMessage what=" + message.what)
                when (message.what) {
                    evUpdate -> {
                        // Example: Running gets an evUpdate after the appliance reports PAUSED.
                        // Running updates its views and returns false, this branch sees
                        // statePaused differ from the current state, defers the message and
                        // transitions, and Paused then handles the same update.
                        if (this@DryerPDPFragment.dryer?.getAttributeValueAsBoolean("online")!!) {
                            val s = this@DryerPDPFragment.dryer?.applianceState

                            if (s != null) {
                                val nextState=nextState(s)
                                // When the target equals the current state nothing moves and the
                                // message is consumed by the return true below.
                                if(currentState != nextState) {
                                    Timber.d(s)
                                    dsm.deferMessage(message)
                                    dsm.transitionTo(nextState)
                                }
                            }
                        } else {
                            // Leaving Online runs exit(), which dismisses any progress dialog.
                            dsm.transitionTo(stateOffline)
                        }
                    }

                    evOffBtn -> {
                        // The dialog and turn-off helpers run in a main-thread coroutine so they
                        // can suspend while the flow proceeds.
                        GlobalScope.launch(Dispatchers.Main) {
                            showTurnOffDialog(
                                this@DryerPDPFragment,
                                dsm
                            )
                        }
                    }

                    evTurningOff -> {
                        GlobalScope.launch(Dispatchers.Main) {
                            startDryerTurnOff(
                                this@DryerPDPFragment,
                                dsm
                            )
                        }
                    }
                    // Reached only while the machine is still online and not in Off. StateOff's
                    // enter removes a queued evOffTimeout and StateOff consumes one that arrives
                    // later, so reaching Off silences the failure dialog.
                    evOffTimeout -> {
                        this@DryerPDPFragment.cancelProgressDialog()
                        val ctx = context
                        if (ctx != null) {
                            MaterialDialog(ctx).show {
                                message(R.string.failed_to_turn_off_dryer)
                                positiveButton(R.string.ok)
                                lifecycleOwner(this@DryerPDPFragment)
                            }
                        }

                        return true
                    }
                    // Consumed here without action; Running handles its own pause timeout before
                    // it reaches this parent.
                    evPauseTimeout -> {
                    }
                    else -> return false
                }

                return true
            }

            /**
             * Any progress dialog from a pending action is dismissed when the machine goes
             * offline.
             */
            override fun exit() {
                Timber.d("stateOnline.exit")
                this@DryerPDPFragment.cancelProgressDialog()
            }
        }


        /**
         * Shows the off message and remote start area and hides the run controls and energy view.
         */
        private inner class StateOff : State() {
            override fun enter() {
                Timber.d("stateOff.enter")
                activity?.runOnUiThread {
                    val v = requireView()
                    (v.findViewById<View>(R.id.settings) as RecyclerView?)?.visibility = View.VISIBLE
                    (v.findViewById<View>(R.id.startBtn) as ImageView?)?.visibility = View.GONE
                    (v.findViewById<View>(R.id.offBtn) as ImageView?)?.visibility = View.GONE
                    v.findViewById<Switch>(R.id.onOffBtn).visibility = View.GONE
                    v.findViewById<LinearLayout>(R.id.energy_usage_view).visibility = View.GONE
                    (v.findViewById<View>(R.id.progress3ContainerNew) as LinearLayout?)?.visibility = View.GONE
                    v.findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.GONE
                    (v.findViewById<View>(R.id.runningContainer) as LinearLayout?)?.visibility = View.GONE
                    v.findViewById<RelativeLayout>(R.id.remote_start_view).visibility = View.VISIBLE
                    v.findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                    (v.findViewById<View>(R.id.description) as TextView?)?.text =
                        getString(R.string.dryer_off_message)
                    (v.findViewById<View>(R.id.title) as TextView?)?.text = getString(R.string.off)
                }

                // Reaching Off means the turn-off worked, so a pending turn-off timeout is
                // dropped.
                dsm.removeMessages(evOffTimeout)
            }

            /**
             * Consumes only a late evOffTimeout; everything else goes to Online.
             */
            override fun processMessage(message: Message): Boolean {
                Timber.d("stateOff.processMessage what=" + message.what)
                return when (message.what) {
                    evOffTimeout -> {
                        true
                    }
                    else -> false
                }
            }

            override fun exit() {
                Timber.d("stateOff.exit")
            }

        }

        /**
         * Ready state before a cycle starts. With gRemoteStart the title reads remote start and
         * the start button shows; without it the title reads ready and the start button is hidden.
         */
        inner class StateProgramming : State() {
            override fun enter() {
                Timber.d("stateProgramming.enter")
                activity?.runOnUiThread {
                    val v = requireView()
                    (v.findViewById<View>(R.id.runningContainer) as LinearLayout?)?.visibility = View.GONE
                    v.findViewById<RelativeLayout>(R.id.remote_start_view).visibility = View.VISIBLE
                    (v.findViewById<View>(R.id.offBtn) as ImageView?)?.visibility = View.VISIBLE
                    v.findViewById<Switch>(R.id.onOffBtn).visibility = View.VISIBLE
                    (v.findViewById<View>(R.id.startBtn) as ImageView?)?.setImageResource(R.drawable.button_play_resume)
                    v.findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                    v.findViewById<LinearLayout>(R.id.energy_usage_view).visibility = View.VISIBLE

                    if (dryer?.getAttributeValueAsBoolean("gRemoteStart") == true) {
                        (v.findViewById<View>(R.id.description) as TextView?)?.text =
                            getString(R.string.dryer_remote)
                        (v.findViewById<View>(R.id.title) as TextView?)?.text = getString(R.string.remote_start)
                        (v.findViewById<View>(R.id.startBtn) as ImageView?)?.visibility = View.VISIBLE
                    } else {
                        (v.findViewById<View>(R.id.description) as TextView?)?.text =
                            getString(R.string.dryer_ready)
                        (v.findViewById<View>(R.id.title) as TextView?)?.text = getString(R.string.ready)
                        (v.findViewById<View>(R.id.startBtn) as ImageView?)?.visibility = View.GONE
                    }
                }
            }

            /**
             * evUpdate refreshes the remote-start texts and returns false so Online can check for
             * a state change; evStartStopBtn starts the cycle if the cycle allows remote start.
             */
            override fun processMessage(message: Message): Boolean {
                Timber.d("stateProgramming.processMessage what=" + message.what)
                when (message.what) {
                    evUpdate -> {
                        requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                        if (dryer?.getAttributeValueAsBoolean("gRemoteStart") == true) {
                            activity?.runOnUiThread {
                                val v = requireView()
                                (v.findViewById<View>(R.id.description) as TextView?)?.text =
                                    getString(R.string.dryer_remote)
                                (v.findViewById<View>(R.id.title) as TextView?)?.text = getString(R.string.remote_start)
                                (v.findViewById<View>(R.id.startBtn) as ImageView?)?.visibility = View.VISIBLE
                            }
                        } else {
                            activity?.runOnUiThread {
                                val v = requireView()
                                (v.findViewById<View>(R.id.description) as TextView?)?.text =
                                    getString(R.string.dryer_ready)
                                (v.findViewById<View>(R.id.title) as TextView?)?.text = getString(R.string.ready)
                                (v.findViewById<View>(R.id.startBtn) as ImageView?)?.visibility = View.GONE
                            }
                        }
                        return false
                    }
                    evStartStopBtn -> {
                        val cycleNameId = dryer?.cycleNameId
                        // Takes the first non-null canRemoteStart from the model's regular cycles,
                        // then its download cycles, then the config cycles, and allows the start
                        // when none has a value. For example, a cycle listed only in the config
                        // with canRemoteStart false shows the dialog below.
                        val canRemoteStart = model?.regularCyclesAvailable?.get(cycleNameId)?.canRemoteStart
                                ?: model?.downloadCyclesAvailable?.get(cycleNameId)?.canRemoteStart
                                ?: config?.cycles?.get(cycleNameId)?.canRemoteStart
                                ?: true
                        if (canRemoteStart) {
                            // The start helper runs in the fragment's lifecycleScope, and the
                            // START property write is sent right after; its errors are only
                            // logged.
                            lifecycleScope.launch(Dispatchers.Main) {
                                startDryerNow(this@DryerPDPFragment, dsm)
                            }
                            dryer?.setProperty("sApplianceState", "START", null, "RUNNING")?.subscribe({}, { Timber.e(it) })

                        } else {
                            val ctx = context
                            if (ctx != null) {
                                MaterialDialog(ctx).show {
                                    message(text = "The cycle you selected cannot be started remotely, it can only be started directly on the dryer.")
                                    positiveButton(R.string.ok)
                                    lifecycleOwner(this@DryerPDPFragment)
                                }
                            }
                        }
                    }
                    // Running's enter removes a queued evStartNowTimeout, so this failure dialog
                    // shows only if the machine is still in Programming when the timeout arrives.
                    evStartNowTimeout -> {
                        viewModeScope.launch { showStartFailedDialog(this@DryerPDPFragment) }
                    }
                    else -> return false
                }
                return true
            }

            /**
             * Dismisses the start progress dialog when the appliance leaves Programming.
             */
            override fun exit() {
                Timber.d("stateProgramming.exit")
                this@DryerPDPFragment.cancelProgressDialog()
            }
        }

        /**
         * Shows time remaining and a progress bar whose stage labels depend on Wrinkle Guard.
         * Entering Running means a start or resume succeeded, so their pending timeouts are
         * removed.
         */
        inner class StateRunning : State() {
            /**
             * Cached from dryer.wrinkleGuard on enter and on each update; it decides the stage
             * labels and the cooling progress value.
             */
            internal var wrinkleGuardEnabled = false

            override fun enter() {
                Timber.d("stateRunning.enter")
                removeMessages(evResumeTimeout)
                removeMessages(evStartNowTimeout)

                activity?.runOnUiThread {
                    val v = requireView()
                    (v.findViewById<View>(R.id.runningContainer) as LinearLayout?)?.visibility = View.VISIBLE
                    v.findViewById<RelativeLayout>(R.id.remote_start_view).visibility = View.GONE
                    (v.findViewById<View>(R.id.showingTitle) as TextView?)?.text = getString(R.string.time_remaining)
                    (v.findViewById<View>(R.id.startBtn) as ImageView?)?.setImageResource(R.drawable.button_pause)
                    (v.findViewById<View>(R.id.pause_resume_Btn) as ImageView?)?.setImageResource(R.drawable.button_pause)
                    (v.findViewById<View>(R.id.offBtn) as ImageView?)?.visibility = View.VISIBLE
                    (v.findViewById<View>(R.id.onOffBtn) as Switch?)?.visibility = View.VISIBLE
                    v.findViewById<Switch>(R.id.onOffBtn).isClickable = true
                    v.findViewById<Switch>(R.id.onOffBtn).isChecked = true
                    wrinkleGuardEnabled = dryer?.wrinkleGuard==true
                        v.findViewById<LinearLayout>(R.id.energy_usage_view).visibility = View.VISIBLE
                        (v.findViewById<View>(R.id.progress3ContainerNew) as LinearLayout?)?.visibility = View.VISIBLE
                        v.findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.VISIBLE
                        // Starting progress before the first update reports a cycle phase.
                        v.findViewById<ProgressBar>(R.id.wdd_progress_bar).progress = 10
                        (v.findViewById<View>(R.id.prog3_1) as TextView?)?.text = getString(R.string.dry)
                        // With Wrinkle Guard the stages read dry, cool, wrinkle guard; without it,
                        // dry, blank, cool.
                        if (wrinkleGuardEnabled) {
                            (v.findViewById<View>(R.id.prog3_2) as TextView?)?.text = getString(R.string.cool)
                            (v.findViewById<View>(R.id.prog3_3) as TextView?)?.text = getString(R.string.wrinkle_grd)
                        } else {
                            (v.findViewById<View>(R.id.prog3_2) as TextView?)?.text = ""
                            (v.findViewById<View>(R.id.prog3_3) as TextView?)?.text = getString(R.string.cool)
                        }
                }
            }

            override fun processMessage(message: Message): Boolean {
                Timber.d("stateRunning.processMessage what=" + message.what)
                when (message.what) {
                    evUpdate -> {
                        // Time remaining is in minutes; 95 shows as "1:35". A missing or negative
                        // value shows "--:--".
                        val timeRemaining = dryer?.getAttributeValueAsInteger("gEstimatedTimeRemaining")
                        Timber.d("Time remaining $timeRemaining")
                        if (timeRemaining != null && timeRemaining >= 0) {
                            val hours = timeRemaining / 60
                            val minutes = timeRemaining % 60
                            Timber.d("Time minutes $minutes")
                            activity?.runOnUiThread {
                                val v = requireView()
                                (v.findViewById<View>(R.id.time) as TextView?)?.text = String.format("%d:%02d", hours, minutes)
                            }
                        } else {
                            activity?.runOnUiThread {
                                val v = requireView()
                                (v.findViewById<View>(R.id.time) as TextView?)?.text = "--:--"
                            }
                        }

                        if (dryer?.getAttributeValueAsBoolean("gRemoteStart") == true) {
                            activity?.runOnUiThread {
                                val v = requireView()
                                (v.findViewById<View>(R.id.startBtn) as ImageView?)?.visibility = View.VISIBLE
                            }

                        } else {
                            activity?.runOnUiThread {
                                val v = requireView()
                                (v.findViewById<View>(R.id.startBtn) as ImageView?)?.visibility = View.GONE
                            }
                        }

                        // Re-read on each update, so toggling Wrinkle Guard mid-cycle relabels the
                        // stages.
                        wrinkleGuardEnabled = dryer?.wrinkleGuard==true
                        activity?.runOnUiThread {
                            if (wrinkleGuardEnabled) {
                                val v = requireView()
                                (v.findViewById<View>(R.id.prog3_2) as TextView?)?.text = getString(R.string.cool)
                                val v2 = requireView()
                                (v2.findViewById<View>(R.id.prog3_3) as TextView?)?.text = getString(R.string.wrinkle_grd)
                            } else {
                                val v = requireView()
                                (v.findViewById<View>(R.id.prog3_2) as TextView?)?.text = ""
                                val v2 = requireView()
                                (v2.findViewById<View>(R.id.prog3_3) as TextView?)?.text = getString(R.string.cool)
                            }
                        }
                        (requireView().findViewById<View>(R.id.progress3ContainerNew) as LinearLayout?)?.visibility = View.VISIBLE


                        Timber.d("CycleState " + dryer?.cycleState)
                        // Progress follows the cycle phase: DRYING is 20, COOLING 40 with Wrinkle
                        // Guard or 50 without, and WRINKLE_GUARD hides the progress views. Any
                        // other phase leaves progress unchanged.
                        when (dryer?.cycleState) {
                            "DRYING" -> activity?.runOnUiThread {
                                val v2 = requireView()
                                val progress3 = v2.findViewById<ProgressBar>(R.id.wdd_progress_bar)
                                progress3.visibility = View.VISIBLE
                                progress3.progress = 20
                            }
                            "COOLING" -> activity?.runOnUiThread {
                                val v2 = requireView()
                                val progress3 = v2.findViewById<ProgressBar>(R.id.wdd_progress_bar)
                                progress3.visibility = View.VISIBLE
                                progress3.progress = if (wrinkleGuardEnabled) 40 else 50
                            }
                            "WRINKLE_GUARD" -> activity?.runOnUiThread {
                                val v = requireView()
                                v.findViewById<LinearLayout>(R.id.progress3ContainerNew).visibility = View.GONE
                                v.findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.GONE
                            }
                        }
                        // Returns false so Online can move to Paused or Complete when
                        // applianceState changes.
                        return false
                    }
                    evStartStopBtn -> GlobalScope.launch(Dispatchers.Main) {
                        pauseDryer(this@DryerPDPFragment, dsm)
                    }
                    // Paused's enter removes a queued evPauseTimeout, so this dialog shows only if
                    // the machine is still in Running when the timeout arrives.
                    evPauseTimeout -> {
                        this@DryerPDPFragment.cancelProgressDialog()
                        if (isAdded) {
                            val ctx = context
                            if (ctx != null) {
                                MaterialDialog(ctx).show {
                                    message(R.string.pause_failed)
                                    positiveButton(R.string.ok)
                                    lifecycleOwner(this@DryerPDPFragment)
                                }
                            }
                        }
                    }
                    else -> return false
                }
                return true
            }

            override fun exit() {
                Timber.d("stateRunning.exit")
                this@DryerPDPFragment.cancelProgressDialog()
            }
        }

        /**
         * Shows the paused title with a resume button. Reaching Paused means the pause worked, so
         * a queued pause timeout is dropped.
         */
        inner class StatePaused : State() {
            override fun enter() {
                Timber.d("statePaused.enter")
                removeMessages(evPauseTimeout)

                activity?.runOnUiThread {
                    val v = requireView()
                    v.findViewById<RelativeLayout>(R.id.remote_start_view).visibility = View.VISIBLE
                    v.findViewById<LinearLayout>(R.id.runningContainer).visibility = View.GONE
                    v.findViewById<TextView>(R.id.description).visibility = View.GONE
                    (v.findViewById<View>(R.id.description) as TextView?)?.text = ""
                    (v.findViewById<View>(R.id.offBtn) as ImageView?)?.visibility = View.VISIBLE
                    (v.findViewById<View>(R.id.onOffBtn) as Switch?)?.visibility = View.VISIBLE
                    v.findViewById<Switch>(R.id.onOffBtn).isClickable = true
                    v.findViewById<Switch>(R.id.onOffBtn).isChecked = true
                    (v.findViewById<View>(R.id.title) as TextView?)?.text = getString(R.string.paused)
                    // Shown on enter; later updates hide it again unless gRemoteStart is true.
                    v.findViewById<ImageView>(R.id.startBtn).visibility = View.VISIBLE
                    (v.findViewById<View>(R.id.startBtn) as ImageView?)?.setImageResource(R.drawable.button_play_resume)
                    (v.findViewById<View>(R.id.progress3ContainerNew) as LinearLayout?)?.visibility = View.GONE
                }
            }

            override fun processMessage(message: Message): Boolean {
                Timber.d("statePaused.processMessage what=" + message.what)
                when (message.what) {
                    evUpdate -> {
                        val time = dryer?.getAttributeValueAsInteger("gEstimatedTimeRemaining")
                        Timber.d("Time remaining $time")

                        // A missing dryer or gRemoteStart hides the start button.
                        if (dryer?.getAttributeValueAsBoolean("gRemoteStart") == true) {
                            activity?.runOnUiThread {
                                val v = requireView()
                                (v.findViewById<View>(R.id.startBtn) as ImageView?)?.visibility = View.VISIBLE
                            }
                        } else {
                            activity?.runOnUiThread {
                                val v = requireView()
                                (v.findViewById<View>(R.id.startBtn) as ImageView?)?.visibility = View.GONE
                            }
                        }
                        // Returns false so Online can move on when the appliance resumes or stops.
                        return false
                    }
                    // The resume helper runs in a main-thread coroutine; Running's enter removes
                    // the evResumeTimeout it may leave queued.
                    evStartStopBtn -> GlobalScope.launch(Dispatchers.Main) {
                        resumeDryer(this@DryerPDPFragment, dsm)
                    }
                    // Reached only if the machine is still in Paused when the resume timeout
                    // fires.
                    evResumeTimeout -> {
                        this@DryerPDPFragment.cancelProgressDialog()
                        val ctx = context
                        if (ctx != null) {
                            MaterialDialog(ctx).show {
                                message(R.string.resume_failed)
                                positiveButton(R.string.ok)
                                lifecycleOwner(this@DryerPDPFragment)
                            }
                        }
                    }
                    else -> return false
                }
                return true
            }

            override fun exit() {
                Timber.d("statePaused.exit")
                this@DryerPDPFragment.cancelProgressDialog()
            }
        }

        /**
         * Shows the complete title, hides the run controls and resets the stage labels. Updates
         * then show either the Wrinkle Guard notice or when the last cycle ended.
         */
        private inner class StateComplete : State() {
            override fun enter() {
                Timber.d("stateComplete.enter")
                dryer?.cycleState
                activity?.runOnUiThread {
                    val v = requireView()
                    (v.findViewById<View>(R.id.runningContainer) as LinearLayout?)?.visibility = View.GONE
                    v.findViewById<RelativeLayout>(R.id.remote_start_view).visibility = View.VISIBLE
                    (v.findViewById<View>(R.id.settings) as RecyclerView?)?.visibility = View.VISIBLE
                    (v.findViewById<View>(R.id.description) as TextView?)?.text = ""
                    (v.findViewById<View>(R.id.title) as TextView?)?.text = getString(R.string.complete)
                    (v.findViewById<View>(R.id.startBtn) as ImageView?)?.visibility = View.GONE
                    (v.findViewById<View>(R.id.offBtn) as ImageView?)?.visibility = View.GONE
                    v.findViewById<Switch>(R.id.onOffBtn).visibility = View.GONE
                    (v.findViewById<View>(R.id.progress3ContainerNew) as LinearLayout?)?.visibility = View.GONE
                        v.findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.GONE
                        (v.findViewById<View>(R.id.prog3_1) as TextView?)?.text = getString(R.string.dry)
                        (v.findViewById<View>(R.id.prog3_2) as TextView?)?.text = getString(R.string.cool)
                        (v.findViewById<View>(R.id.prog3_3) as TextView?)?.text = getString(R.string.wrinkle_grd)

                    v.findViewById<LinearLayout>(R.id.energy_usage_view).visibility = View.VISIBLE
                }
            }

            /**
             * Always returns false, so Online still checks every update for a state change.
             */
            override fun processMessage(message: Message): Boolean {
                Timber.d("stateComplete.processMessage what=" + message.what)
                if (message.what == evUpdate) {
                        activity?.runOnUiThread {
                            val v = requireView()
                            v.findViewById<TextView>(R.id.description).visibility = View.VISIBLE

                            // During the Wrinkle Guard phase the off controls come back so the
                            // user can end it.
                            if (dryer?.cycleState == "WRINKLE_GUARD") {
                                (v.findViewById<View>(R.id.description) as TextView?)?.text = getString(R.string.wrinkle_grd_desc)
                                (v.findViewById<View>(R.id.offBtn) as ImageView?)?.visibility = View.VISIBLE
                                v.findViewById<Switch>(R.id.onOffBtn).visibility = View.VISIBLE
                            } else {
                                (v.findViewById<View>(R.id.progress3ContainerNew) as LinearLayout?)?.visibility = View.GONE
                                // Without a lastCycleName timestamp the description keeps its
                                // previous text.
                                val lastCycleName =
                                    dryer?.getAttributeTimestamp("lastCycleName")
                                if (lastCycleName != null) {
                                    // withMillisOfDay(0) is midnight at the start of today, so a
                                    // cycle that ended before today shows its month and day, and
                                    // one that ended today shows its time.
                                    if (lastCycleName.isBefore(DateTime().withMillisOfDay(0))) {
                                        val monthDayFormatter = DateTimeFormat.forPattern("MMM dd")
                                        (v.findViewById<View>(R.id.description) as TextView?)?.text =
                                            (getString(R.string.last_cycle) + ": " + monthDayFormatter.print(lastCycleName))
                                    } else {
                                        // The time is lowercased, so a finish at 3:05 PM shows as
                                        // "3:05 pm".
                                        val formatter = DateTimeFormat.forPattern("h:mm a")
                                        (v.findViewById<View>(R.id.description) as TextView?)?.text =
                                            (getString(R.string.cycle_finished_at) + ": " +
                                                    formatter.print(lastCycleName).lowercase(Locale.getDefault()))

                                    }
                                }
                            }
                        }
                }
                return false
            }

            override fun exit() {
                Timber.d("stateComplete.exit")
            }
        }


        /**
         * Registers each state with its parent; the five appliance states sit under stateOnline,
         * so messages they do not handle go to it. The machine starts in stateOffline and does
         * nothing until start() is called.
         */
        init {
            Timber.d("ctor E")
            addState(stateOffline)
            addState(stateOnline)
            // The second argument names the parent state.
            addState(stateOff, stateOnline)
            addState(stateProgramming, stateOnline)
            addState(stateRunning, stateOnline)
            addState(statePaused, stateOnline)
            addState(stateComplete, stateOnline)

            // Starting offline means the first evUpdate always decides the real state through
            // StateOffline's transition.
            setInitialState(stateOffline)
            Timber.d("ctor X")
        }
    }


    companion object
    {
        /** Tags identifying setting rows, and request codes */
        private const val TAG_FIXED = 0
        // TAG_ values are the row identifiers that onItemClick matches on; they must stay
        // distinct.
        private const val TAG_CYCLE = 1
        private const val TAG_SETTINGS = 2
        private const val TAG_DELAY_TIME = 3
        private const val TAG_DRS = 4
        private const val TAG_DRS_SHEET_INVENTORY = 5
        private const val TAG_WRINKLE_GUARD = 7
        private const val TAG_STATIC_SHIELD = 8
        private const val TAG_CONTROL_LOCK = 9

        private const val X1_RESULT = 1
        private const val X2_RESULT = 2
        private const val DELAY_TIME_RESULT = 3
        private const val X3_RESULT = 4
    }

}

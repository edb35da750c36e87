/*
 * Shows a washer's detail screen: it resolves the Washer from the productId argument, wires the
 * on-screen controls, draws an eight-day energy line chart from the cloud history API, and keeps
 * the status area in step with the appliance through the inner WasherSM state machine. While the
 * fragment is resumed, each push from washer.subscribeUpdates() runs update(), which redraws the
 * alert banners and settings rows and then posts evUpdate to WasherSM. WasherSM's current state
 * restyles the status views and may move to the state matching washer.applianceState. Button taps
 * and the delay picker's result become WasherSM messages, while settings rows write washer
 * properties through setProperty. pendingSFSetting keeps the user's stay-fresh choice for 30
 * seconds so a stale report doesn't flip the switch back, and settingSFSwitch stops programmatic
 * switch changes from being sent back as writes.
 */
package com.sylenia.kscontrol.products.washer

import android.app.Activity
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

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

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
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryEntry
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryReq
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.apis.smartcloud.obj.WDDHistoryData
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.Drs
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.DrsTokens
import com.sylenia.kscontrol.products.DRS.DRSTeaserActivity
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.SelectDelayTimeActivity
import com.sylenia.kscontrol.products.ShowPDPActivity
import com.sylenia.kscontrol.products.wddhistory.HistoryActivity

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

import timber.log.Timber

/**
 * Implements the settings list adapter's item listener, so onItemClick receives row positions
 * matching the TAG_ constants in the companion object and handles them the same way as the direct
 * row click listeners set in clickListener().
 */
class WasherPDPFragment : BaseFragment(), NewSettingListAdapter.OnIemListener {

    /**
     * Created and started in onViewCreated; click listeners, update() and the activity result
     * callbacks send it messages, so none of them may fire before onViewCreated has run.
     */
    lateinit var wsm: WasherSM
    /**
     * Set from ProductCollection in onViewCreated; every listener, state and update path reads it,
     * so touching it before that throws UninitializedPropertyAccessException.
     */
    lateinit var washer: Washer
    /**
     * One dialog reused for every number-wheel sheet; showNumWheel replaces its content view each
     * time it opens.
     */
    private lateinit var mBottomSheetDialog: BottomSheetDialog
    private var white = 0
    private var grey = 0
    /**
     * Theme colorOnSurface value resolved in resetChart and reused by setBarData for the value
     * text, so resetChart has to run before setBarData for the colour to be set.
     */
    var color = 0
    private var createSub: Disposable? = null
    /**
     * Subscription to the washer's update stream, opened in onResume and disposed in onPause, so
     * pushes reach update() only while the fragment is resumed.
     */
    private var subscription: Disposable? = null
    /**
     * Minutes handed to SelectDelayTimeActivity as currentDelay and shown as the planned start
     * while the washer is PROGRAMMING, in place of the device's gDelayStartTime.
     */
    private var pendingDelayMinutes = 0
    private var drs: Drs? = null
    private var drsTokens: DrsTokens? = null
    /**
     * A SupervisorJob lets one failing dialog coroutine fail without cancelling the others
     * launched in viewModeScope.
     */
    private val viewModelJob: CompletableJob = SupervisorJob()
    /**
     * Main-dispatcher scope the state machine uses to launch dialogs and command coroutines, so
     * their UI work runs on the main thread whichever thread delivered the message.
     */
    val viewModeScope: CoroutineScope = CoroutineScope(Dispatchers.Main + viewModelJob)
    /**
     * The stay-fresh value the user just chose, or null; updateSettings shows it in preference to
     * washer.stayFresh, and a 30-second timer clears it after each write.
     */
    var pendingSFSetting: Boolean? = null
    /**
     * True only while updateSettings sets the stay-fresh switch from code, so the switch's change
     * listener returns early instead of writing that value back to the washer.
     */
    private var settingSFSwitch = false
    /**
     * In-flight energy history request; disposed in onDestroyView so its success callback can't
     * draw into a destroyed view.
     */
    private var energySub: Disposable? = null

    /**
     * Null when no configuration exists for "Washer"; every lookup on it below is null-safe, so a
     * missing config means no banners and no stay-fresh restriction.
     */
    private var config: ProductConfig? = ProductConfiguration.getConfigFor("Washer")
    private val pInfo: Bundle = Bundle()
    /**
     * Cached day-level energy history; null until getEnergyDayData succeeds, and setEnergyWeekData
     * uses it to choose between fetching and drawing.
     */
    var dayEnergyData: WDDHistoryData? = null

    /**
     * Turns on the options menu so onCreateOptionsMenu and onOptionsItemSelected are called, then
     * inflates the layout without attaching it, since the fragment manager attaches the returned
     * view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_wdd_pdp_new, container, false)
    }

    /**
     * Order matters here: washer must be resolved before the title is set and before
     * setEnergyWeekData requests history by washer.productId; the listeners attached below run
     * only on later taps, by which time wsm has been created and started.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must carry a productId that ProductCollection resolves to a Washer; a missing
        // product or a different product type makes this cast throw.
        washer=ProductCollection.getProduct(arguments?.getString("productId")) as Washer
        requireView().findViewById<TextView>(R.id.device_title).text = washer.name
        mBottomSheetDialog = BottomSheetDialog(requireContext())
        white = resources.getColor(R.color.white)
        grey = resources.getColor(R.color.light_grey)
        clickListener()
        // Starting the machine puts it in stateOffline, its initial state; it leaves only when
        // update() posts evUpdate with the washer reported online.
        wsm = WasherSM("washer")
        wsm.start()
        // Collects product details (id, device type, FAQ project name, care guide, title) into
        // pInfo.
        pInfo.putString("productId",arguments?.getString("productId"))
        pInfo.putInt("deviceType",3)
        pInfo.putString("projectName","LG_WASH_FAQ")
        pInfo.putString("useCareGuideUrl", "https://docs.example/manuals/washer_use_care_guide.pdf")
        pInfo.putString("title", safeGetString(R.string.washer_info))
        // The first call resets the chart and, with no cached data yet, starts the history request
        // whose success calls back into setEnergyWeekData to draw.
        setEnergyWeekData()
    }

    /**
     * Attaches every direct tap handler; the control buttons only post events to wsm, so what a
     * tap does depends on the state machine's current state.
     */
    private fun clickListener() {
        requireView().findViewById<ImageView>(R.id.ref_back_button).setOnClickListener {
            activity?.onBackPressed()
        }
        // The start and pause/resume buttons send the same evStartStopBtn; stateProgramming treats
        // it as start-now, stateRunning as pause, statePaused as resume and stateDelayStart as an
        // override of the delay.
        requireView().findViewById<ImageView>(R.id.startBtn).setOnClickListener {
            wsm.sendMessage(wsm.evStartStopBtn)
        }

        requireView().findViewById<ImageView>(R.id.pause_resume_Btn).setOnClickListener {
            wsm.sendMessage(wsm.evStartStopBtn)
        }

        requireView().findViewById<ImageView>(R.id.offBtn).setOnClickListener {
            wsm.sendMessage(wsm.evOffBtn)
        }
        // Changing the cycle is allowed only while the washer reports PROGRAMMING; taps in any
        // other state do nothing.
        requireView().findViewById<RelativeLayout>(R.id.wdd_cycle_view).setOnClickListener {
            if (washer.applianceState == "PROGRAMMING") {
                val fragment = CycleFragment()
                val bundle = Bundle()
                bundle.putString("productId", washer.productId)
                fragment.arguments = bundle
                navigateDown(fragment)
            }


        }
        // Opens the cycle options screen for this washer whatever the appliance state.
        requireView().findViewById<RelativeLayout>(R.id.wdd_modifier_option_view).setOnClickListener {
            val fragment = CycleSettingsFragment()
            val bundle = Bundle()
            bundle.putString("productId", washer.productId)
            fragment.arguments = bundle
            navigateDown(fragment)

        }
        requireView().findViewById<RelativeLayout>(R.id.wdd_delay_start).setOnClickListener {
            // The delay picker opens only when no delay is set on the washer (gDelayStartTime
            // missing or 0), so an active delay can't be reopened from here; the picked value
            // comes back through resultLauncher.
            val timeStarted = washer.getAttributeValueAsInteger("gDelayStartTime") ?: 0
            if (timeStarted == 0) {
                val intent = Intent(context, SelectDelayTimeActivity::class.java)
                intent.putExtra("productId", washer.productId)
                intent.putExtra("maxDelay", 19)
                intent.putExtra("currentDelay", pendingDelayMinutes)
                resultLauncher.launch(intent)
            }


        }

        requireView().findViewById<Switch>(R.id.onOffBtn).setOnClickListener {
            // The switch is first forced back to mirror the washer rather than the tap: it reads
            // checked unless applianceState equals "off" exactly, with case compared. When it ends
            // up checked, the tap is taken as a turn-off request and evOffBtn goes to the state
            // machine.
            requireView().findViewById<Switch>(R.id.onOffBtn).isChecked = washer.applianceState?.equals("off", ignoreCase = false) != true
            if (requireView().findViewById<Switch>(R.id.onOffBtn).isChecked) {
                wsm.sendMessage(wsm.evOffBtn)
            }
        }

        // This listener also fires for programmatic isChecked changes, so its first line skips
        // changes made by updateSettings while settingSFSwitch is raised; only user toggles reach
        // the write below.
        requireView().findViewById<Switch>(R.id.wdd_stay_fresh_switch)
            .setOnCheckedChangeListener { view, on ->
                if (settingSFSwitch) return@setOnCheckedChangeListener
                var disabled = false
                // A stay_fresh default of -1 in the current cycle's config blocks the write; a
                // null value (no config, no cycle entry or no option) leaves the toggle allowed.
                val st_fresh_enabled = config?.cycles?.get(washer.cycleNameId)?.default_options?.stay_fresh
                if (st_fresh_enabled != null)
                    if (st_fresh_enabled == -1)
                        disabled = true
                if (!disabled) {
                    // No write is sent while the washer is already in its STAY_FRESH phase.
                    if (washer.cycleState != "STAY_FRESH") {
                        val sub = washer.setProperty("sStayFresh", on, StayFreshLaunchAction(this), null, StayFreshLookup(this))
                        sub.subscribe(
                            {},
                            { t ->
                                Timber.e(t)
                            })
                        // Holds the chosen value for 30 seconds so an update arriving before the
                        // washer confirms doesn't flip the switch back; afterwards updateSettings
                        // falls back to washer.stayFresh.
                        pendingSFSetting=on
                        Flowable.timer(30, TimeUnit.SECONDS).subscribe{
                            pendingSFSetting=null
                        }
                    }
                }
            }

        // Opens the replenishment teaser flow whether or not replenishment is already registered.
        requireView().findViewById<RelativeLayout>(R.id.wdd_auto_replinish_view).setOnClickListener {
            showReplenish()
        }

        requireView().findViewById<RelativeLayout>(R.id.wdd_replinish_sheet_inventory_view).setOnClickListener {
            // Starts the wheel at the reported pod count, or 20 when the attribute is missing,
            // within a 0 to 150 range.
            val podCount = washer.getAttributeValueAsInteger("gPodCount") ?: 20
            showNumWheel(
                0, 150, podCount, getString(R.string.pods), PodCountListener(
                    this
                )
            )
        }

        // Same destination as the options-menu item handled in onOptionsItemSelected.
        requireView().findViewById<ImageView>(R.id.ref_more_icon).setOnClickListener {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra("productId", washer.productId)
            startActivity(intent)
        }

        // Opens the full usage history for this washer, tagged as a laundry product.
        requireView().findViewById<LinearLayout>(R.id.energy_usage_view).setOnClickListener {
            val intent = Intent(activity, HistoryActivity::class.java)
            intent.putExtra("productId", washer.productId)
            intent.putExtra("title", getString(R.string.usage_history))
            intent.putExtra("productType","laundry")
            startActivity(intent)
        }

        requireView().findViewById<ImageView>(R.id.ref_back_button).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }


    /**
     * Wipes the chart's data and x-axis formatter and reapplies styling so a redraw starts from a
     * blank chart; after clear() the chart holds no data, so the next setBarData builds a fresh
     * data set.
     */
    private fun resetChart() {
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.setDrawGridLines(false)
        // Horizontal grid lines from the left axis are dashed, 10 pixels drawn and 10 skipped;
        // vertical x-axis grid lines are turned off on the line above.
        requireView().findViewById<LineChart>(R.id.chart_ref)?.axisLeft?.setGridDashedLine(DashPathEffect(floatArrayOf(10f, 10f), 1f))
        requireView().findViewById<LineChart>(R.id.chart_ref)?.data?.clearValues()
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.setValueFormatter(null)
        requireView().findViewById<LineChart>(R.id.chart_ref)?.notifyDataSetChanged()
        requireView().findViewById<LineChart>(R.id.chart_ref)?.clear()
        requireView().findViewById<LineChart>(R.id.chart_ref)?.invalidate()
        // The theme's colorOnSurface is used for the axis, legend and value text.
        val tv = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.colorOnSurface, tv, true)
        color = tv.data
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.textColor = color
        requireView().findViewById<LineChart>(R.id.chart_ref)?.axisLeft?.textColor = color
        requireView().findViewById<LineChart>(R.id.chart_ref)?.legend?.textColor = color

    }

    /**
     * Builds eight labels for x positions 0 to 7: short weekday names for seven days ago through
     * yesterday, then the "today" string, matching the eight points setEnergyWeekData plots.
     */
    private fun setWeekXaxis() {
        // Can run after the history response arrives; once the fragment is detached, resources and
        // getString would throw, so it returns early.
        if (!isAdded()) return
        val days = resources.getStringArray(R.array.days_short)
        val today = DateTime()
        val labels = ArrayList<String>()
        // Joda's dayOfWeek runs 1 (Monday) to 7 (Sunday) and convDay maps 7 to 0, so days_short is
        // indexed Sunday first. Example: on a Wednesday, minusDays(7) is also a Wednesday, 3,
        // giving days[3].
        labels.add(days[convDay(today.minusDays(7).dayOfWeek)])
        labels.add(days[convDay(today.minusDays(6).dayOfWeek)])
        labels.add(days[convDay(today.minusDays(5).dayOfWeek)])
        labels.add(days[convDay(today.minusDays(4).dayOfWeek)])
        labels.add(days[convDay(today.minusDays(3).dayOfWeek)])
        labels.add(days[convDay(today.minusDays(2).dayOfWeek)])
        labels.add(days[convDay(today.minusDays(1).dayOfWeek)])
        labels.add(getString(R.string.today))

        // One label per data point; granularity 1 keeps the axis from placing labels at fractional
        // positions between days.
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.setLabelCount(8)
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.granularity = 1f
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.valueFormatter = WeekAxisLabelFormatter(labels)
    }

    /**
     * Month layout over x positions 0 to 30 where 30 is today: only positions 2, 9, 16 and 23 get
     * a day-of-month label, for 28, 21, 14 and 7 days ago; all others are blank.
     */
    private fun setMonthXaxis() {
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.setLabelCount(31)
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.granularity = 1f
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.valueFormatter = object : ValueFormatter() {
            val fmt = DateTimeFormat.forPattern("d")
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                val ind = value.toInt()
                val label: String = when (ind) {
                    30 -> getString(R.string.today)
                    23, 16, 9, 2 -> {
                        // Example: index 23 prints the day of month of the date 30 − 23 = 7 days
                        // before now.
                        fmt.print(DateTime().minusDays(30 - ind))
                    }
                    else -> ""
                }
                return label
            }
        }
    }


    /**
     * Two-pass draw: without cached data it only requests it (getEnergyDayData calls back here on
     * success); with data it plots eight points for the last seven days plus today and shows their
     * average.
     */
    private fun setEnergyWeekData() {
        resetChart()
        if (dayEnergyData == null)
            getEnergyDayData()
        else {
            setWeekXaxis()
            val dd: DateTimeFormatter = DateTimeFormat.forPattern("ddMMyy")
            // Indexes history entries by calendar day (ddMMyy) so each chart day can find its
            // entry; two entries on the same day keep the later one in list order.
            val nwin = HashMap<String, HistoryEntry>()
            dayEnergyData?.day?.energyUsage?.forEach {
                val dm = dd.print(DateTime(it.date))
                nwin[dm] = it
            }
            val fmt: DateTimeFormatter = DateTimeFormat.forPattern("MMM dd")
            fmt.print(DateTime().minusDays(7))
            val todayLabel = fmt.print(DateTime())
            val entries = ArrayList<Entry>()
            var total = 0f
            // Index 0 is seven days ago and 7 is today; a day with no entry counts as 0 both in
            // the plot and in the total.
            for (ind in 0..7) {
                val dm = dd.print(DateTime().minusDays(7 - ind))
                val entryData = nwin[dm]
                total += (entryData?.value ?: 0f)
                // Raw values are divided by 1000 and rounded to two decimals for the plot: 1234 →
                // 1234/10 = 123.4 → rounds to 123 → 123/100 = 1.23.
                entries.add(Entry(ind.toFloat(), (((entryData?.value ?: 0f) / 10f).roundToInt()) / 100f))
            }
            // The average always divides by eight, zero days included; a total of 8000 gives avg
            // 1000, shown as 1000/1000 = "1.0 kWh".
            val avg = total / 8
            requireView().findViewById<TextView>(R.id.energy_average_value)
                ?.text = ((avg.roundToInt()) / 1000f).toString() + " kWh"
            // Two decimals for the value labels, matching the rounding of each point above.
            setBarData(entries, 2)
        }
    }


    /**
     * Draws the entries as a smoothed line; the list must not be empty when a new data set is
     * built, since last() throws on an empty list (setEnergyWeekData always passes eight).
     */
    private fun setBarData(
        barEntries: ArrayList<Entry>,
        decimals: Int,
        showValues: Boolean = true
    ) {
        Timber.d("setting bar data $barEntries")
        val lineChart = requireView().findViewById<LineChart>(R.id.chart_ref)
        if (lineChart != null) {
            var set: LineDataSet
            // Reuse path: when the chart still holds a data set, only its values and styling are
            // replaced and the chart is told to recalculate; after resetChart this path is not
            // taken because clear() removed the data.
            if (lineChart.data != null && lineChart.data.dataSetCount > 0) {
                set = lineChart.data.getDataSetByIndex(0) as LineDataSet
                set.values = barEntries
                set.mode = LineDataSet.Mode.CUBIC_BEZIER
                set.cubicIntensity = 1f
                lineChart.invalidate()
                set.setDrawValues(showValues)
                set.valueTextColor = color
                set.valueFormatter = BarValueFormatterOne(decimals)
                lineChart.data?.notifyDataChanged()
                lineChart.notifyDataSetChanged()
            } else {
                // Build path: a new filled cubic line without circles, value text size 10,
                // installed as the chart's only data set.
                set = LineDataSet(barEntries, "")
                set.valueFormatter = BarValueFormatterTwo(decimals)
                set.fillDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.bar_graph_blue)
                set.setDrawIcons(false)
                set.setDrawValues(showValues)
                set.valueTextColor = color
                set.valueTextColor = color
                set.mode = LineDataSet.Mode.CUBIC_BEZIER
                set.setDrawCircles(false)
                val dataSets = ArrayList<ILineDataSet>()
                dataSets.add(set)
                set.lineWidth = 2f
                lineChart.xAxis.mAxisMaximum = barEntries.last().y
                // Scrolls the view so the latest entry is in view.
                requireView().findViewById<LineChart>(R.id.chart_ref).moveViewToX(barEntries.size.toFloat())
                val data = LineData(dataSets)
                data.setValueTextSize(10f)
                lineChart.data = data
            }
        }

    }

    /**
     * Requests day-level energy history for this washer with the stored token (an empty string
     * when none is stored), runs the call on an io thread and handles the reply on the main
     * thread.
     */
    private fun getEnergyDayData() {
        val smartApi = this.smartApi
        energySub = smartApi.getWDDHistory("laundry",
                HistoryReq(SecSharedPrefs.getString("scToken", ""), washer.productId, "energy", "day"))
                                     .subscribeOn(Schedulers.io())
                                     .observeOn(AndroidSchedulers.mainThread())
                                     .subscribe({
                                                    // Caching first makes the following
                                                    // setEnergyWeekData call take its drawing branch
                                                    // instead of requesting again.
                                                    dayEnergyData = it
                                                    setEnergyWeekData()
                                                }, {
                                                    // A failed request leaves dayEnergyData null, so the
                                                    // chart stays blank until setEnergyWeekData runs
                                                    // again.
                                                    showNetworkError()
                                                })
    }


    /**
     * Handles taps routed by the settings list adapter; position is one of the TAG_ constants and
     * value is the toggle state for switch rows. Each branch repeats the matching direct click
     * listener in clickListener, so changes to one usually belong in both.
     */
    override fun onItemClick(position: Int, value: Boolean) {
        Timber.d("View tag pressed: " + position)

        when (position) {
            TAG_CYCLE -> {
                if (washer.applianceState == "PROGRAMMING") {
                    val fragment = CycleFragment()
                    val bundle = Bundle()
                    bundle.putString("productId", washer.productId)
                    fragment.arguments = bundle
                    navigateDown(fragment)
                }

            }
            TAG_SETTINGS -> {
                val fragment = CycleSettingsFragment()
                val bundle = Bundle()
                bundle.putString("productId", washer.productId)
                fragment.arguments = bundle
                navigateDown(fragment)

            }
            TAG_DELAY_TIME -> {

                // Like the delay row's click listener, opens the picker only when the washer
                // reports no delay (missing or 0).
                val timeStarted = washer.getAttributeValueAsInteger("gDelayStartTime") ?: 0
                if (timeStarted == 0) {

                    val intent = Intent(context, SelectDelayTimeActivity::class.java)
                    intent.putExtra("productId", washer.productId)
                    intent.putExtra("maxDelay", 19)
                    intent.putExtra("currentDelay", pendingDelayMinutes)
                    resultLauncher.launch(intent)
                }

            }

            TAG_DRS -> {
                showReplenish()

            }

            TAG_STAY_FRESH -> {
                var disabled = false
                val st_fresh_enabled = config?.cycles?.get(washer.cycleNameId)?.default_options?.stay_fresh
                if (st_fresh_enabled != null)
                    if (st_fresh_enabled == -1)
                        disabled = true
                if (!disabled) {
                    if (washer.cycleState != "STAY_FRESH") {
                        // Passes a lambda that shows the stay-fresh timeout dialog on
                        // viewModeScope and one that reads washer.stayFresh, where the switch
                        // listener passes StayFreshLaunchAction and StayFreshLookup instead.
                        val sub = washer.setProperty("sStayFresh", value, { viewModeScope.launch { StayFreshTimeoutDialog(this@WasherPDPFragment).showTimeout() } }, null,
                                                     { washer.stayFresh })
                        sub.subscribe(
                            {},
                            { t ->
                                Timber.e(t)
                            })
                        // Same 30-second hold of the chosen value as in the switch listener.
                        pendingSFSetting=value
                        Flowable.timer(30, TimeUnit.SECONDS).subscribe{
                            pendingSFSetting=null
                        }
                    }
                }
            }

            TAG_DRS_POD_INVENTORY -> {
                val podCount = washer.getAttributeValueAsInteger("gPodCount") ?: 20
                // Writes the picked count to sPodCount; showNumWheel runs update() right after
                // this callback so the screen redraws.
                showNumWheel(0, 150, podCount, this.getString(R.string.pods)) { count ->
                    washer.setProperty("sPodCount", count)?.subscribe(
                        { },
                        { t ->
                            Timber.e(t)
                        })

                }
            }
        }
    }

    /**
     * Redraw entry point, run on each washer push while resumed, once on resume and after the
     * number wheel is confirmed. It copies the replenishment data, then either swaps to the
     * offline layout or rebuilds alert banners and settings rows and forwards evUpdate to the
     * state machine.
     */
    internal fun update() {
        // Pushes can arrive after the fragment is detached; requireView would then throw, so it
        // returns.
        if (!isAdded()) return
        drs = washer.drs
        drsTokens = washer.drsTokens
        createSub?.dispose()
        // A missing online attribute counts as offline.
        val online = washer.getAttributeValueAsBoolean("online") == true
        Timber.d("wash update")
        if (online) {
            requireView().findViewById<View>(R.id.offline_old).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.online).visibility = View.VISIBLE
            requireView().findViewById<Switch>(R.id.onOffBtn).isChecked = true
            val bannerAlerts = HashMap<String,String?>()
            // For each configured alert attribute, the washer's current value selects an alert
            // entry; only entries flagged showInBanner become banners.
            val alerts = config?.alerts?.keys ?: setOf<String>()
            alerts.forEach {
                val v = washer.getAttributeValueAsString(it)
                val showInBanner = config?.alerts?.get(it)?.get(v)?.showInBanner == true
                if (showInBanner)
                    bannerAlerts.put(it, v)
            }
            // bannerCount counts the banners shown, so the error container is hidden only when
            // there are no alerts and Wi-Fi is configured.
            var bannerCount=bannerAlerts.size
            // Three fixed banner slots; slot i uses errLayouts[i] for visibility and clicks and
            // errText[i] for its text.
            val errLayouts = arrayOf(requireView().findViewById<RelativeLayout>(R.id.error1),
                             requireView().findViewById<RelativeLayout>(R.id.error2),
                             requireView().findViewById<RelativeLayout>(R.id.error3))
            val errText = arrayOf(requireView().findViewById<TextView>(R.id.errorText1),
                             requireView().findViewById<TextView>(R.id.errorText2),
                             requireView().findViewById<TextView>(R.id.errorText3))

            var nextBanner=0
            // Without Wi-Fi one slot is kept free for the "No Wi-Fi" banner, so at most two alert
            // banners show; with Wi-Fi all three slots can hold alerts.
            val maxAlerts = if (washer.isWiFiConfigured) errLayouts.size else errLayouts.size - 1
            if (bannerCount > 0) {
                nextBanner=0
                // Banners fill the three fixed slots in map order; nextBanner ends as the first free
                // slot, which the no-Wi-Fi banner then takes.
                for ((k, v) in bannerAlerts) {
                    // Alerts beyond the free slots are dropped. Example: four alerts and no Wi-Fi
                    // fill slots 0 and 1, the loop stops with nextBanner 2, and the Wi-Fi banner
                    // then takes slot 2.
                    if (nextBanner >= maxAlerts) break
                    val alert = config?.alerts?.get(k)?.get(v)
                    errLayouts[nextBanner].visibility = View.VISIBLE
                    // An alert with a code shows a formatted line built from the lowercased
                    // product name and the code; otherwise its title is shown.
                    if (alert?.code != null) {
                        errText[nextBanner].text = getString(R.string.error_line, getString(R.string.washer).lowercase(Locale.getDefault()), alert.code)
                    } else {
                        errText[nextBanner].text = alert?.title
                    }
                    // Each banner opens the alert details, passing its alert entry as a
                    // Serializable extra.
                    errLayouts[nextBanner].setOnClickListener {
                        val intent = Intent(activity, ShowAlertActivity::class.java).apply {
                            putExtra("product_name", "Washer")
                            putExtra("alert", alert as Serializable?)
                        }
                        startActivity(intent)
                    }
                    nextBanner++
                }
            } else nextBanner = 0

            // display "No Wi-Fi"
            if (!washer.isWiFiConfigured) {
                // nextBanner is at most 2 here because maxAlerts was 2 without Wi-Fi, so the index
                // stays within the three slots.
                errLayouts[nextBanner].visibility=View.VISIBLE
                errText[nextBanner].text = getString(R.string.no_wifi)
                errLayouts[nextBanner].setOnClickListener{
                    // The host activity must be a ShowPDPActivity, or this cast throws when the
                    // banner is tapped.
                    val activity = activity as ShowPDPActivity
                    activity.connectWiFi(washer.productId)
                }
                bannerCount+=1
                nextBanner++
            }
            // Hides the slots left unused this round, which also clears banners shown by an
            // earlier update.
            for (i in nextBanner until errLayouts.size) errLayouts[i].visibility = View.GONE
            // bannerCount includes the Wi-Fi banner, so the container stays visible for it even
            // with no alerts; it can exceed three when alerts were dropped, which still just means
            // visible.
            requireView().findViewById<LinearLayout>(R.id.errorContainer).visibility = if (bannerCount > 0) View.VISIBLE else View.GONE
            // Sent after the banners so the state machine restyles the status area from the same
            // washer snapshot.
            wsm.sendMessage(wsm.evUpdate)
            updateSettings(washer.applianceState)
        } else {
            // Offline only swaps layouts; no evUpdate is sent in this branch.
            requireView().findViewById<View>(R.id.offline_old).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.online).visibility = View.GONE

        }
    }

    /**
     * Refreshes the settings rows for the given appliance state. The cycle, options, stay-fresh
     * and delay rows are refreshed only when the state is not "OFF" (a null state counts as not
     * OFF); the replenishment rows are refreshed in every case.
     */
    private fun updateSettings(state: String?) {
        val settingsList = ArrayList<Any>()
        if (state != "OFF") {
            requireView().findViewById<RelativeLayout>(R.id.wdd_cycle_view).visibility = View.VISIBLE
            val wtvCycle = requireView().findViewById<TextView>(R.id.wdd_cycle_value)
            wtvCycle.text = washer.cycleName
            requireView().findViewById<RelativeLayout>(R.id.wdd_modifier_option_view).visibility=View.VISIBLE
            // adding /removing stay fresh
            if (washer.isTopLoad == false) {
                // Reached only when isTopLoad is false; a null isTopLoad skips the stay-fresh row
                // just as a top loader does.
                val st_fresh_avail = config?.cycles?.get(washer.cycleNameId)?.default_options?.stay_fresh
                // Raised around the programmatic isChecked changes so the switch listener ignores
                // them.
                settingSFSwitch = true
                // A cycle whose default stay_fresh is -1 still shows the row, but with the switch
                // forced off.
                if (st_fresh_avail == -1) {
                    requireView().findViewById<RelativeLayout>(R.id.wdd_stay_fresh_view).visibility = View.VISIBLE
                    requireView().findViewById<Switch>(R.id.wdd_stay_fresh_switch).isChecked = false
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.wdd_stay_fresh_view).visibility=View.VISIBLE
                    // Elvis binds tighter than ==, so this reads (pendingSFSetting ?:
                    // washer.stayFresh) == true. Example: pending false with stayFresh true shows
                    // off; pending null with stayFresh null also shows off.
                    requireView().findViewById<Switch>(R.id.wdd_stay_fresh_switch).isChecked = pendingSFSetting ?:washer.stayFresh == true
                }
                settingSFSwitch = false
            }

            // adding / removing delay start
            if (state == "PROGRAMMING" || state == "DELAY_START") {
                // The delay row appears only while programming or delayed, and only when the
                // washer reports remote start enabled.
                val RemoteStartAvailable = washer.getAttributeValueAsBoolean("gRemoteStart") == true
                if (RemoteStartAvailable == true) {
                    var delayStartTime = washer.getAttributeValueAsInteger("gDelayStartTime") ?: 0
                    // While programming, the locally held pendingDelayMinutes wins over the device
                    // value.
                    if (washer.applianceState == "PROGRAMMING")
                        delayStartTime = pendingDelayMinutes
                    var startTimeTxt = getString(com.sylenia.kscontrol.R.string.not_set)
                    // The delay is read as minutes from now: at 14:00 a delay of 90 prints "03:30
                    // PM" with pattern hh:mm a; 0 or less keeps the not-set text.
                    if (delayStartTime > 0) {
                        val selectedTime = DateTime.now().plusMinutes(delayStartTime)
                        val startAtFormatter = DateTimeFormat.forPattern("hh:mm a")
                        startTimeTxt = startAtFormatter.print(selectedTime).toString()
                    }
                    requireView().findViewById<RelativeLayout>(R.id.wdd_delay_start).visibility=View.VISIBLE
                    requireView().findViewById<TextView>(R.id.wdd_delay_value).text = startTimeTxt
                }
            }
        }

        // adding/removing detergent / replenish inventory
        if (drs == null || !(drs?.registered == true)) {
            // Without a registered replenishment record (none loaded, or registered not true), the
            // auto-replenish row shows with an off status.
            requireView().findViewById<TextView>(R.id.auto_replenishment_text).text = getString(R.string.auto_replinish)
            requireView().findViewById<TextView>(R.id.auto_replenishment_status).text = getString(R.string.off)
            requireView().findViewById<RelativeLayout>(R.id.wdd_auto_replinish_view).visibility=View.VISIBLE
        } else {
            // The inventory text is filled only when the DetergentPods slot is subscribed, yet the
            // inventory row is shown for any registered record.
            if (drs?.slots?.get("DetergentPods")?.subscribed == true) {
                requireView().findViewById<TextView>(R.id.sheet_detergent_inventory_text).text = getString(R.string.detergent_inventory)
                // A missing pod count falls back to 20, the same default the number wheel starts
                // from.
                requireView().findViewById<TextView>(R.id.wdd_replinish_sheet_inventory_count).text =
                    (washer.getAttributeValueAsInteger("gPodCount") ?: 20).toString() + " Pacs"
            }
            requireView().findViewById<RelativeLayout>(R.id.wdd_replinish_sheet_inventory_view).visibility=View.VISIBLE

        }
    }

    /**
     * Stops update delivery; update() won't be pushed again until onResume resubscribes.
     */
    override fun onPause() {
        super.onPause()
        Timber.d("Wash onPause")
        subscription?.dispose()

    }

    /**
     * Each resume hides the action bar (onStop shows it again), sets the activity heading,
     * resubscribes to washer pushes and runs update() once so the screen reflects current data
     * without waiting for the next push.
     */
    override fun onResume() {
        super.onResume()
        Timber.d("Wash onResume")
        super.onResume()
        // The host must be an AppCompatActivity with a support action bar and a ShowPDPActivity;
        // otherwise these casts or the !! throw.
        val appCompatActivity=activity as AppCompatActivity
        appCompatActivity.supportActionBar!!.hide()
        val activity=activity as ShowPDPActivity
        activity.setHeadingTitle(washer.name)
        val cs = washer.applianceState
        // Pushes are subscribed on an io thread and delivered on the main thread, where update()
        // touches views.
        subscription = washer.subscribeUpdates()
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                           update()
                       }, { Timber.e(it) })

        update()
    }

    /**
     * Restores the action bar hidden in onResume.
     */
    override fun onStop() {
        super.onStop()
        val appCompatActivity=activity as AppCompatActivity
        appCompatActivity.supportActionBar!!.show()
    }

    /**
     * Cancels a pending history request before the view goes away, since its success path draws
     * into the view.
     */
    override fun onDestroyView() {
        energySub?.dispose()
        super.onDestroyView()
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires. A non-zero startTime
     * extra becomes evSetDelayStart carrying that value; 0 becomes evCancelDelayStart.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // There are no request codes
            val data: Intent? = result.data
            // A null result intent gives a null delay, which is not 0L, so evSetDelayStart is then
            // sent with a null object and stateProgramming writes no property.
            val delay = data?.getLongExtra("startTime", 0)
            Timber.d("delayTime $delay")
            if (delay != 0L)
                wsm.sendMessage(wsm.evSetDelayStart, delay)
            else
                wsm.sendMessage(wsm.evCancelDelayStart)
        }
    }

    /**
     * Same handling for results delivered through the older request-code path, for any request
     * code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("onActivityResult $requestCode $resultCode")
        if (resultCode == Activity.RESULT_OK) {
            val delay = data?.getLongExtra("startTime", 0)
            Timber.d("delayTime $delay")
            if (delay != 0L)
                wsm.sendMessage(wsm.evSetDelayStart, delay)
            else
                wsm.sendMessage(wsm.evCancelDelayStart)
        }
    }

    /**
     * Hands the replenishment flow its page list, the product type and id, and the class name of
     * the activity to open on success.
     */
    private fun showReplenish() {
        val intent = Intent(context, DRSTeaserActivity::class.java)
        val drsPages = Washer.drsPages
        intent.putExtra("productType", washer.deviceTypeString)
        intent.putExtra("productId", washer.productId)
        // Washer.drsPages is cast to Serializable for the extra; the cast throws if its runtime
        // type is not Serializable.
        intent.putExtra("drs_pages",drsPages as Serializable)
        intent.putExtra("success_activity", DRSSetInventoryActivity::class.java.name)
        startActivity(intent)
    }

    /**
     * Inflates the menu enabled by setHasOptionsMenu in onCreateView.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.pdp_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {

            // Consumes the menu tap after opening settings; other items go to the default
            // handling.
            R.id.menu -> {
                val intent = Intent(activity, SettingsActivity::class.java)
                intent.putExtra("productId", washer.productId)
                startActivity(intent)
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Shows a bottom sheet with a number picker from min to max starting at current; confirming
     * passes the picked value to callback, closes the sheet and runs update(). A null scale hides
     * the unit label.
     */
    private fun showNumWheel(
        min: Int,
        max: Int,
        current: Int,
        scale: String?,
        callback: (Int) -> Unit
    ) {
        // The coordinator layout only supplies layout parameters; the sheet is not attached to it,
        // the dialog hosts it.
        val sheetView = LayoutInflater.from(activity).inflate(
            R.layout.sheet_gen_number,
            requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout), false
        )
        sheetView.findViewById<NumberPicker>(R.id.number_picker).minValue=min
        sheetView.findViewById<NumberPicker>(R.id.number_picker).maxValue=max
        // No wrap-around, so scrolling stops at min and max; NumberPicker also clamps a current
        // value outside the range into it.
        sheetView.findViewById<NumberPicker>(R.id.number_picker).wrapSelectorWheel=false
        // Blocks focus on the picker's text field so the value changes only by scrolling, without
        // a keyboard.
        sheetView.findViewById<NumberPicker>(R.id.number_picker).descendantFocusability=
            NumberPicker.FOCUS_BLOCK_DESCENDANTS
        sheetView.findViewById<NumberPicker>(R.id.number_picker).value= current
        sheetView.findViewById<TextView>(R.id.number_set).setOnClickListener {
            callback(sheetView.findViewById<NumberPicker>(R.id.number_picker).value)
            mBottomSheetDialog.dismiss()
            // Redraws right after the callback, so a property write started by the callback may
            // not be reflected until the next push.
            update()
        }
        if (scale != null) {
            sheetView.findViewById<TextView>(R.id.numScale).text = scale
        } else {
            sheetView.findViewById<TextView>(R.id.numScale).visibility=View.GONE
        }
        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.show()
    }


    /**
     * Maps Joda's Sunday (7) to 0 and leaves Monday to Saturday as 1 to 6, giving indexes 0 to 6
     * into a Sunday-first day array.
     */
    private fun convDay(day: Int): Int {
        return if (day == 7) 0 else day
    }


    /**
     * Laundry State Machine
     */

    inner class WasherSM(name: String) : StateMachine(name) {

        /**
         * Message codes (Message.what) shared by senders and states; they only need to be distinct
         * from each other.
         */
        val evUpdate = 1
        val evOffBtn = 2
        val evStartStopBtn = 3
        val evPauseTimeout = 6
        val evOffTimeout = 7
        val evTurningOff = 10
        val evStartNowTimeout = 11
        val evResumeTimeout = 12
        val evCancelDelayStart = 16
        val evSetDelayStart = 17
        val evSetDelayTimeout = 18
        val evCancelDelayStartOverride = 21

        /**
         * Name of the current state, or an empty string while the machine has none.
         */
        val state: String
            get() = currentState?.name ?: ""

        /**
         * States are held as fields so nextState and the transition checks compare and reuse the
         * same instances.
         */
        internal val stateOffline: StateOffline = StateOffline()
        internal val stateOnline: StateOnline = StateOnline()
        internal val stateOff : StateOff = StateOff()
        internal val stateProgramming : StateProgramming = StateProgramming()
        internal val stateRunning: StateRunning = StateRunning()
        internal val statePaused : StatePaused = StatePaused()
        internal val stateComplete : StateComplete = StateComplete()
        internal val stateDelayStart : StateDelayStart= StateDelayStart()

        /**
         * stateOffline and stateOnline are top-level; the six appliance states are children of
         * stateOnline, so a message a child leaves unhandled can fall through to stateOnline's
         * handler. The machine begins in stateOffline.
         */
        init {
            Timber.d("ctor E")
            addState(stateOffline)
            addState(stateOnline)
            addState(stateOff, stateOnline)
            addState(stateProgramming, stateOnline)
            addState(stateRunning, stateOnline)
            addState(statePaused, stateOnline)
            addState(stateComplete, stateOnline)
            addState(stateDelayStart, stateOnline)
            setInitialState(stateOffline)
            Timber.d("ctor X")
        }

        /**
         * Maps washer.applianceState to its state; any unrecognized value, the empty string
         * included, maps to stateOnline itself. Example: "DELAY_START" gives stateDelayStart.
         */
        private fun nextState(state: String):  State
        {
            val newState: State
            when (state) {
                "RUNNING" -> newState = stateRunning
                "PAUSED" -> newState = statePaused
                "PROGRAMMING" -> newState =   stateProgramming
                "OFF" -> newState = stateOff
                "COMPLETE" -> newState = stateComplete
                "DELAY_START" -> newState = stateDelayStart
                else -> newState = stateOnline
            }
            return newState
        }

        /**
         * Device offline
         */
        internal inner class StateOffline : State() {
            /**
             * Hides controls, settings, energy usage, progress and cycle rows and shows the
             * offline title; the UI work is posted through runOnUiThread, so with no activity
             * attached nothing is drawn.
             */
            override fun enter() {
                Timber.d("stateOffline.enter")
                activity?.runOnUiThread {
                    // Update UI
                    requireView().findViewById<LinearLayout>(R.id.runningContainer)?.visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.remote_start_view).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.settings_view)?.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.description)?.text = ""
                    requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.offline)
                    requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.offBtn)?.visibility = View.GONE
                    requireView().findViewById<Switch>(R.id.onOffBtn).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.energy_usage_view).visibility = View.GONE

                    requireView().findViewById<LinearLayout>(R.id.progress3ContainerNew)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.progress4ContainerNew)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.progress5ContainerNew)?.visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.wdd_cycle_view).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.wdd_modifier_option_view).visibility = View.GONE


                }
            }

            /**
             * Only evUpdate is handled; anything else returns false and, as a top-level state,
             * stays unhandled.
             */
            override fun processMessage(msg: Message): Boolean {
                Timber.d("stateOffline.processMessage what=" + msg.what)
                val ev = msg.what
                when (ev) {
                    evUpdate -> {
                        val on = washer.getAttributeValueAsBoolean("online") == true
                        if (on) {
                            val appState = washer.applianceState
                            // When the washer is online the update is deferred before the
                            // transition so the target state can handle the same update
                            // afterwards; a null applianceState goes to stateOnline. While still
                            // offline the update is consumed with no change.
                            this@WasherSM.deferMessage(msg)
                            if (appState != null) {
                                Timber.d(appState)
                                transitionTo(nextState(appState))
                            } else
                                transitionTo(stateOnline)
                        }
                    }
                    else -> return false
                }
                return true
            }

            override fun exit() {
                Timber.d("stateOffline.exit")
            }
        }

        /**
         * Online, but no cycles
         * Transitions
         *  stateOffline stateProgramming, stateRunning
         */
        internal inner class StateOnline : State() {
            /**
             * Baseline online look: settings, remote-start area and energy usage visible, titles
             * blank, controls and progress rows hidden; child states override parts of this when
             * entered.
             */
            override fun enter() {
                activity?.runOnUiThread {
                    Timber.d("stateOnline.enter")


                    requireView().findViewById<LinearLayout>(R.id.runningContainer)?.visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.remote_start_view).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.settings_view)?.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.description)?.text = ""
                    requireView().findViewById<TextView>(R.id.title)?.text = ""
                    requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.offBtn)?.visibility = View.GONE
                    requireView().findViewById<Switch>(R.id.onOffBtn).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.energy_usage_view).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.progress3ContainerNew)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.progress4ContainerNew)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.progress5ContainerNew)?.visibility = View.GONE

                }
            }

            /**
             * Runs for its own messages while it is current and for those its child states leave
             * unhandled.
             */
            override fun processMessage(msg: Message): Boolean {
                Timber.d("stateOnline.processMessage what=" + msg.what)
                val ev = msg.what
                when (ev) {
                    evUpdate -> {
                        val on = washer.getAttributeValueAsBoolean("online") == true
                        if (on) {
                            val appState = washer.applianceState
                                if (appState != null) {
                                    val nextState=nextState(appState)
                                    // Transitions only when the reported state maps to a state
                                    // other than the current one; otherwise the update ends here.
                                    // Example: with statePaused current and applianceState
                                    // RUNNING, the update is deferred and the machine moves to
                                    // stateRunning.
                                    if (currentState!=nextState) {
                                        Timber.d(appState)
                                        this@WasherSM.deferMessage(msg)
                                        transitionTo(nextState)
                                    }
                            }
                        } else {
                            // Losing the online flag returns the machine to stateOffline from any
                            // online state.
                            transitionTo(stateOffline)
                        }

                    }
                    // The off button and the on/off switch both arrive here; the turn-off
                    // confirmation runs on the main scope.
                    evOffBtn -> viewModeScope.launch { showTurnOffConfirmDialog(this@WasherSM) }
                    evOffTimeout -> viewModeScope.launch { showFailedToTurnOffWasherDialog() }
                    // A pause timeout reaching this handler is consumed without effect.
                    evPauseTimeout -> {
                    }
                    evTurningOff -> viewModeScope.launch { turnOffWasher(this@WasherSM) }
                    else -> return false
                }
                return true
            }

            /**
             * Closes any open progress dialog on exit.
             */
            override fun exit() {
                Timber.d("stateOnline.exit")
                cancelProgressDialog()
            }
        }

        /**
         * Off, no remote start possible
         */
        internal inner class StateOff : State() {
            /**
             * Shows the off title and message and hides controls, progress and cycle rows.
             */
            override fun enter() {
                Timber.d("stateOff.enter")
                activity?.runOnUiThread {
                    requireView().findViewById<LinearLayout>(R.id.runningContainer)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.settings_view)?.visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.offBtn)?.visibility = View.GONE
                    requireView().findViewById<Switch>(R.id.onOffBtn).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.energy_usage_view).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.progress3ContainerNew)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.progress4ContainerNew)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.progress5ContainerNew)?.visibility = View.GONE
                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.runningContainer)?.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.off)
                    requireView().findViewById<TextView>(R.id.description)?.text = getString(R.string.washer_off_message)
                    requireView().findViewById<RelativeLayout>(R.id.wdd_cycle_view).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.wdd_modifier_option_view).visibility = View.GONE


                }
                // Reaching off means a turn-off request succeeded, so its pending timeout is
                // dropped and the progress dialog closed.
                wsm.removeMessages(evOffTimeout)
                cancelProgressDialog()
            }

            override fun processMessage(msg: Message): Boolean {
                Timber.d("stateOff.processMessage what=" + msg.what)
                var retVal = false
                val ev = msg.what
                when (ev) {
                    // A late evOffTimeout is consumed; everything else returns false for
                    // stateOnline to handle.
                    evOffTimeout -> retVal = true
                    else -> {
                    }
                }
                return retVal
            }

            override fun exit() {
                Timber.d("stateOff.exit")
            }
        }

        /**
         * Cycle selected, waiting to be started
         */
        internal inner class StateProgramming : State() {
            /**
             * The switch reads on, the off button and remote-start area are shown, and the start
             * button appears only when the washer allows remote start, with matching title and
             * description.
             */
            override fun enter() {
                Timber.d("stateProgramming.enter")
                activity?.runOnUiThread {
                    requireView().findViewById<Switch>(R.id.onOffBtn).isChecked = true
                    requireView().findViewById<Switch>(R.id.onOffBtn).isClickable = true
                    requireView().findViewById<ImageView>(R.id.offBtn)?.visibility = View.VISIBLE
                    requireView().findViewById<Switch>(R.id.onOffBtn)?.visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.startBtn)?.setImageResource(R.drawable.button_play_resume)
                    requireView().findViewById<RelativeLayout>(R.id.remote_start_view).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.runningContainer).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.energy_usage_view).visibility = View.VISIBLE

                    val remoteStart = washer.getAttributeValueAsBoolean("gRemoteStart") == true
                    if (remoteStart) {
                        requireView().findViewById<TextView>(R.id.description)?.text = getString(R.string.washer_remote)
                        requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.remote_start)
                        requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.description)?.text = getString(R.string.washer_ready)
                        requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.ready)
                        requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.GONE
                    }

                }
            }

            override fun processMessage(msg: Message): Boolean {
                Timber.d("stateProgramming.processMessage what=" + msg.what)
                val ev = msg.what
                when (ev) {

                    // Start-now request runs as a coroutine on the main scope; evStartNowTimeout
                    // below shows the failure dialog.
                    evStartStopBtn -> viewModeScope.launch { StartNowTimeoutCoroutine(this@WasherPDPFragment, this@WasherSM)() }

                    evStartNowTimeout -> viewModeScope.launch { StartFailedDialog(this@WasherPDPFragment)() }

                    // Refreshes the remote-start texts for the current gRemoteStart value.
                    evUpdate -> {
                        requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                        val remoteStart = washer.getAttributeValueAsBoolean("gRemoteStart") == true
                        if (remoteStart) {
                            activity?.runOnUiThread {
                                requireView().findViewById<TextView>(R.id.description)?.text = getString(R.string.washer_remote)
                                requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.remote_start)
                                requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.VISIBLE
                            }
                        } else {
                            activity?.runOnUiThread {
                                requireView().findViewById<TextView>(R.id.description)?.text = getString(R.string.washer_ready)
                                requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.ready)
                                requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.GONE
                            }
                        }
                        // Returns false so stateOnline also sees the update and can move to the
                        // state the washer now reports.
                        return false
                    }

                    evSetDelayStart -> {
                        // Scheduled first, so even a message without a Long delay arms the
                        // 30-second failure timeout; it acts only if the machine is still in
                        // stateProgramming when it fires, since stateDelayStart and stateOnline
                        // don't handle evSetDelayTimeout.
                        wsm.sendMessageDelayed(evSetDelayTimeout, 30000)
                        // The delay is written before the start command, which follows on a
                        // separate 500 ms timer.
                        if (msg.obj != null && msg.obj is Long) {
                            val delay: Long = (msg.obj as Long)
                            Timber.d("Delay $delay")
                            washer.setProperty("sDelayStartTime", delay)?.subscribe(
                                { Timber.d("Success delay start done") },
                                { t -> Timber.e(t) }
                            )
                            // The two writes are not chained: START is sent 500 ms after the delay
                            // write was issued, whether or not that write has finished.
                            Flowable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(
                                {
                                    washer.setProperty("sApplianceState", "START", null,"RUNNING")?.subscribe(
                                        { },
                                        { throwable -> Timber.e(throwable) })
                                },
                                { t -> Timber.e(t) }
                            )
                        }
                    }

                    // Shows the delay failure dialog when 30 seconds pass without leaving
                    // stateProgramming.
                    evSetDelayTimeout -> viewModeScope.launch { DelayFailedDialog(this@WasherPDPFragment)() }

                    else -> return false
                }
                return true
            }

            /**
             * Closes any progress dialog from a start or delay request once the washer leaves
             * programming.
             */
            override fun exit() {
                Timber.d("stateProgramming.exit")
                cancelProgressDialog()
            }
        }

        /**
         * Running a cycle
         */
        internal inner class StateRunning : State() {
            /**
             * Cached washer.stayFresh (null as false), refreshed on enter and on each update,
             * choosing between progress5ContainerNew and progress4ContainerNew.
             */
            internal var statyFreshEnabled = false
            override fun enter() {
                Timber.d("stateRunning.enter")
                // Entering running means a pending resume or start-now request succeeded, so their
                // timeout messages are removed.
                removeMessages(evResumeTimeout)
                removeMessages(evStartNowTimeout)
                activity?.runOnUiThread {
                    requireView().findViewById<TextView>(R.id.showingTitle)?.text = ""
                    requireView().findViewById<TextView>(R.id.time)?.text = ""
                    requireView().findViewById<ImageView>(R.id.startBtn)?.setImageResource(R.drawable.button_pause)
                    requireView().findViewById<ImageView>(R.id.pause_resume_Btn)?.setImageResource(R.drawable.button_pause)
                    requireView().findViewById<TextView>(R.id.description).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.description)?.text = ""
                    requireView().findViewById<ImageView>(R.id.offBtn)?.setVisibility(View.VISIBLE)
                    requireView().findViewById<Switch>(R.id.onOffBtn)?.setVisibility(View.VISIBLE)
                    requireView().findViewById<Switch>(R.id.onOffBtn).isClickable = true
                    requireView().findViewById<Switch>(R.id.onOffBtn).isChecked = true
                    statyFreshEnabled = washer.stayFresh ?: false
                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.VISIBLE
                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).progress = 10
                    if (statyFreshEnabled) {
                        requireView().findViewById<LinearLayout>(R.id.progress5ContainerNew)?.visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.progress4ContainerNew)?.visibility = View.VISIBLE
                    }

                    // During load sensing the title shows the sensing text with an empty time;
                    // both branches set the bar to 5, overriding the 10 set above.
                    if (washer.cycleState == "LOAD_SENSING") {
                        requireView().findViewById<LinearLayout>(R.id.runningContainer)?.visibility = View.VISIBLE
                        requireView().findViewById<RelativeLayout>(R.id.remote_start_view).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.showingTitle)?.text = ""
                        requireView().findViewById<TextView>(R.id.title)?.visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.sensing)
                        requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).progress = 5
                        requireView().findViewById<TextView>(R.id.time)?.text = ""
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.remote_start_view).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.runningContainer)?.visibility = View.VISIBLE
                        requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).progress = 5

                    }
                }
            }

            override fun processMessage(msg: Message): Boolean {
                Timber.d("stateRunning.processMessage what=" + msg.what)
                val ev = msg.what
                when (ev) {
                    // Pause request runs as a coroutine on the main scope; evPauseTimeout shows
                    // the failure dialog.
                    evStartStopBtn -> viewModeScope.launch { PauseTimeoutCoroutine(this@WasherPDPFragment, this@WasherSM)() }
                    evPauseTimeout -> viewModeScope.launch { PauseFailedDialog(this@WasherPDPFragment)() }
                    evUpdate -> {
                        // Remaining time is read as minutes, defaulting to 0 when missing.
                        val timeLeft = washer.getAttributeValueAsInteger("gEstimatedTimeRemaining") ?: 0
                        Timber.d("Time remaining $timeLeft")
                        if (washer.cycleState == "LOAD_SENSING") {
                            activity?.runOnUiThread {
                                requireView().findViewById<LinearLayout>(R.id.runningContainer)?.visibility = View.GONE
                                requireView().findViewById<RelativeLayout>(R.id.remote_start_view).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.showingTitle)?.text = ""
                                requireView().findViewById<TextView>(R.id.title)?.visibility = View.VISIBLE
                                requireView().findViewById<RelativeLayout>(R.id.remote_start_view).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.sensing)
                                requireView().findViewById<TextView>(R.id.time)?.text = ""

                            }
                        } else if (timeLeft >= 0) {
                            // Example: 135 minutes gives hour 2 and min 15, shown as "2:15"; 0
                            // shows "0:00".
                            val hour = timeLeft / 60
                            val min = timeLeft % 60
                            Timber.d("Time minutes $min")
                            activity?.runOnUiThread {
                                requireView().findViewById<LinearLayout>(R.id.runningContainer)?.visibility = View.VISIBLE
                                requireView().findViewById<RelativeLayout>(R.id.remote_start_view).visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.progress3ContainerNew)?.visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.progress4ContainerNew)?.visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.progress5ContainerNew)?.visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.showingTitle)?.text = getString(R.string.time_remaining)
                                requireView().findViewById<TextView>(R.id.title)?.text = ""
                                requireView().findViewById<TextView>(R.id.time)?.text = String.format("%d:%02d", hour, min)
                            }
                        }
                        // The start (pause) button shows only when remote start is enabled.
                        val RemoteStartAvailable = washer.getAttributeValueAsBoolean("gRemoteStart") == true
                        if (RemoteStartAvailable) {
                            activity?.runOnUiThread { requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.VISIBLE }
                        } else {
                            activity?.runOnUiThread { requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.GONE }
                        }

                        statyFreshEnabled = washer.stayFresh ?: false
                        // Posted after the time block, so this decides which progress container
                        // stays visible, overriding the one made visible there.
                        activity?.runOnUiThread {
                            if (statyFreshEnabled) {
                                requireView().findViewById<LinearLayout>(R.id.progress4ContainerNew)?.visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.progress5ContainerNew)?.visibility = View.VISIBLE
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.progress4ContainerNew)?.visibility = View.VISIBLE
                                requireView().findViewById<LinearLayout>(R.id.progress5ContainerNew)?.visibility = View.GONE
                            }
                        }
                        // Sets bar progress by wash phase, varying with stay fresh: wash 30 or 40,
                        // rinse 60 or 70, spin 90 or 80, load sensing 10 either way; DELAYED and
                        // STAY_FRESH hide both containers and the bar, and any other phase leaves
                        // the bar as it was.
                        when (washer.cycleState) {
                            "DELAYED", "STAY_FRESH" -> activity?.runOnUiThread {
                                requireView().findViewById<LinearLayout>(R.id.progress5ContainerNew).visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.progress4ContainerNew).visibility = View.GONE
                                requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.GONE
                            }
                            "PRE_WASH", "SOAK", "WASH" -> activity?.runOnUiThread {
                                if (statyFreshEnabled) {
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.VISIBLE
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).progress = 30
                                } else {
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.VISIBLE
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).progress = 40
                                }
                            }
                            "LOAD_SENSING" -> activity?.runOnUiThread {
                                if (statyFreshEnabled) {
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.VISIBLE
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).progress = 10
                                } else {
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.VISIBLE
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).progress = 10
                                }
                            }
                            "RINSE" -> activity?.runOnUiThread {
                                if (statyFreshEnabled) {
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.VISIBLE
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).progress = 60
                                } else {
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.VISIBLE
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).progress = 70
                                }
                            }
                            "SPIN" -> activity?.runOnUiThread {
                                if (statyFreshEnabled) {
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.VISIBLE
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).progress = 90
                                } else {
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.VISIBLE
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).progress = 80
                                }
                            }
                        }
                        // Returns false so stateOnline can follow the washer out of RUNNING.
                        return false
                    }
                    else -> return false
                }
                return true
            }

            override fun exit() {
                Timber.d("stateRunning.exit")
                cancelProgressDialog()
            }
        }

        /**
         * Cycle paused. Paused displayed.
         */
        internal inner class StatePaused : State()  {
            override fun enter() {
                Timber.d("statePaused.enter")
                // Entering paused means the pause request succeeded, so its timeout is removed.
                removeMessages(evPauseTimeout)
                activity?.runOnUiThread {
                    requireView().findViewById<RelativeLayout>(R.id.remote_start_view).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.runningContainer).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.description).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.description)?.text = ""
                    requireView().findViewById<ImageView>(R.id.offBtn)?.setVisibility(View.VISIBLE)
                    requireView().findViewById<Switch>(R.id.onOffBtn)?.setVisibility(View.VISIBLE)
                    requireView().findViewById<Switch>(R.id.onOffBtn).isClickable = true
                    requireView().findViewById<Switch>(R.id.onOffBtn).isChecked = true
                    requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.paused)
                    requireView().findViewById<ImageView>(R.id.startBtn).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.startBtn)?.setImageResource(R.drawable.button_play_resume)
                    requireView().findViewById<LinearLayout>(R.id.progress3ContainerNew)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.progress4ContainerNew)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.progress5ContainerNew)?.visibility = View.GONE


                }
            }

            override fun processMessage(msg: Message): Boolean {
                Timber.d("statePaused.processMessage what=" + msg.what)
                val ev = msg.what
                when (ev) {
                    // Resume request runs as a coroutine on the main scope; evResumeTimeout shows
                    // the failure dialog.
                    evStartStopBtn -> viewModeScope.launch { ResumeTimeoutCoroutine(this@WasherPDPFragment, this@WasherSM)() }
                    evResumeTimeout -> viewModeScope.launch { ResumeFailedDialog(this@WasherPDPFragment)() }
                    evUpdate -> {
                        val timeLeft = washer.getAttributeValueAsInteger("gEstimatedTimeRemaining")
                        Timber.d("Time remaining $timeLeft")
                        if (timeLeft != null && timeLeft >= 0) {
                            val hour = timeLeft / 60
                            val min = timeLeft % 60
                        }
                        // The start (resume) button shows only when remote start is enabled.
                        val RemoteStartAvailable = washer.getAttributeValueAsBoolean("gRemoteStart") == true
                        if (RemoteStartAvailable) {
                            activity?.runOnUiThread { requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.VISIBLE }
                        } else {
                            activity?.runOnUiThread {
                                requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.GONE
                            }
                        }
                        // Returns false so stateOnline can follow the washer out of PAUSED.
                        return false
                    }
                    else -> return false
                }
                return true
            }

            override fun exit() {
                Timber.d("statePaused.exit")
                cancelProgressDialog()
            }
        }

        /**
         * Cycle complete
         */
        internal inner class StateComplete : State()  {
            /**
             * Shows the cycle-complete title with controls, progress and the switch hidden and the
             * switch not clickable; the description stays empty until the first evUpdate fills it.
             */
            override fun enter() {
                Timber.d("stateComplete.enter")
                washer.cycleState
                activity?.runOnUiThread {
                    requireView().findViewById<LinearLayout>(R.id.runningContainer)?.visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.remote_start_view).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.settings_view)?.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.description).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.description)?.text = ""
                    requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.cycle_complete)
                    requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.offBtn)?.visibility = View.GONE
                    requireView().findViewById<Switch>(R.id.onOffBtn)?.setVisibility(View.GONE)
                    requireView().findViewById<Switch>(R.id.onOffBtn).isClickable = false
                    requireView().findViewById<LinearLayout>(R.id.progress3ContainerNew)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.progress4ContainerNew)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.progress5ContainerNew)?.visibility = View.GONE
                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.GONE
                }
            }

            /**
             * Returns false for every message, evUpdate included, so stateOnline always gets to
             * check for a new state after the description is refreshed.
             */
            override fun processMessage(msg: Message): Boolean {
                Timber.d("stateComplete.processMessage what=" + msg.what)
                when (msg.what) {
                    evUpdate -> {
                        activity?.runOnUiThread {
                            requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                            // During the stay-fresh phase the off controls come back so the washer
                            // can still be turned off from here.
                            if (washer.cycleState == "STAY_FRESH") {
                                requireView().findViewById<TextView>(R.id.description)?.text = getString(R.string.stay_fresh_desc)
                                requireView().findViewById<ImageView>(R.id.offBtn)?.setVisibility(View.VISIBLE)
                                requireView().findViewById<Switch>(R.id.onOffBtn)?.setVisibility(View.VISIBLE)
                                requireView().findViewById<Switch>(R.id.onOffBtn).isClickable = true
                                requireView().findViewById<Switch>(R.id.onOffBtn).isChecked = true
                            } else {
                                // Without a lastCycleName timestamp the description stays empty
                                // but visible.
                                washer.getAttributeTimestamp("lastCycleName")?.let { lastCycleTs ->
                                    if (lastCycleTs.isBefore(DateTime().withMillisOfDay(0)))
                                    // date for finish time
                                    {
                                        // A cycle that ended before local midnight today shows the
                                        // last-cycle text with abbreviated month and day.
                                        val mmdd: DateTimeFormatter = DateTimeFormat.forPattern("MMM dd")
                                        requireView().findViewById<TextView>(R.id.description)?.text =
                                            getString(R.string.last_cycle) + ": " + mmdd.print(lastCycleTs)
                                    } else {

                                        // convert the timestamp to appropriate string for the finish time
                                        val time = DateTimeFormat.forPattern("h:mm a")
                                        // A cycle that ended today shows its finish time,
                                        // lowercased: 21:05 prints "9:05 pm".
                                        requireView()
                                                .findViewById<TextView>(R.id.description)?.let { view ->
                                                view.text = getString(R.string.cycle_finished_at) + ": " + time.print(lastCycleTs).lowercase(Locale.getDefault())
                                            }
                                    }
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
         * Delayed start pending
         */
        internal inner class StateDelayStart : State() {

            /**
             * Cached gRemoteStart (null as false); it controls the start button's visibility and
             * whether evStartStopBtn offers the override on a top loader.
             */
            internal var remoteEnable = false
            override fun enter() {
                Timber.d("stateDelayStart.enter")
                // Reaching delay start means the start command went through, so the start-now
                // timeout is removed.
                removeMessages(evStartNowTimeout)
                activity?.runOnUiThread {
                    val remoteStart = washer.getAttributeValueAsBoolean("gRemoteStart")
                    remoteEnable = remoteStart ?: false
                    requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.delay_start)
                    requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = if (remoteEnable) View.VISIBLE else View.GONE
                    requireView().findViewById<ImageView>(R.id.startBtn)?.setImageResource(R.drawable.button_play_resume)
                    requireView().findViewById<ImageView>(R.id.offBtn)?.visibility = View.VISIBLE
                    requireView().findViewById<Switch>(R.id.onOffBtn)?.setVisibility(View.VISIBLE)
                    requireView().findViewById<Switch>(R.id.onOffBtn).isClickable = true
                    requireView().findViewById<Switch>(R.id.onOffBtn).isChecked = true
                    // Read inside try, falling back to 0 if the attribute read throws; the value
                    // is only logged here.
                    val delay = try {
                        washer.getAttributeValueAsInteger("gDelayStartTime") ?: 0
                    } catch (ex: Exception) {
                        0
                    }
                    Timber.d("Delay $delay")
                }
            }

            override fun processMessage(msg: Message): Boolean {
                Timber.d("stateDelayStart.processMessage what=" + msg.what)
                val ev = msg.what
                when (ev) {
                    // Front loaders always get the override dialog; top loaders get it only when
                    // remote start is enabled.
                    evStartStopBtn -> if (!washer.isTopLoad || remoteEnable)
                        viewModeScope.launch { showOverrideDelayStartDialog(this@WasherSM) }
                    evStartNowTimeout -> viewModeScope.launch { showFailedToStartWasherDialog() }
                    // A confirmed override starts the washer now; evStartNowTimeout shows the
                    // failure dialog if that start doesn't go through.
                    evCancelDelayStartOverride -> viewModeScope.launch { startWasherNow(this@WasherSM) }
                    evUpdate -> {
                        // Re-read on every update so the start button follows the latest
                        // remote-start report.
                        val remoteStart = washer.getAttributeValueAsBoolean("gRemoteStart")
                        remoteEnable = remoteStart ?: false
                        activity?.runOnUiThread {
                            requireView().findViewById<LinearLayout>(R.id.runningContainer)?.visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.settings_view)?.visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.description)?.text = ""
                            requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.delay_start)
                            requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = if (remoteEnable) View.VISIBLE else View.GONE
                            requireView().findViewById<ImageView>(R.id.startBtn)?.setImageResource(R.drawable.button_play_resume)
                            requireView().findViewById<ImageView>(R.id.offBtn)?.visibility = View.VISIBLE
                            requireView().findViewById<Switch>(R.id.onOffBtn)?.visibility = View.VISIBLE
                            requireView().findViewById<Switch>(R.id.onOffBtn).isClickable = true
                            requireView().findViewById<Switch>(R.id.onOffBtn).isChecked = true
                            requireView().findViewById<LinearLayout>(R.id.progress3ContainerNew)?.visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.progress4ContainerNew)?.visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.progress5ContainerNew)?.visibility = View.GONE
                        }

                        val delay = washer.getAttributeValueAsInteger("gDelayStartTime")
                        val delayInt: Int = delay ?: 0
                        Timber.d("Delay $delayInt")
                        val time = DateTimeFormat.forPattern("hh:mm a")
                        // Read as minutes from now: at 14:00 a delay of 90 ends the text with
                        // "03:30 pm"; a 0 delay leaves the description cleared above.
                        if (delayInt != 0) {
                            activity?.runOnUiThread {
                                requireView().findViewById<TextView>(R.id.description).text =
                                    safeGetString(R.string.starts_at) + " " + time.print(LocalTime().plusMinutes(delayInt)).lowercase(
                                        Locale.getDefault()
                                    )
                            }
                        }
                        // Returns false so stateOnline can follow the washer to whatever state it
                        // reports next.
                        return false
                    }
                    else -> return false
                }
                return true
            }

            /**
             * Closes any progress dialog and clears the starts-at text so it doesn't carry into
             * the next state's description.
             */
            override fun exit() {
                cancelProgressDialog()
                activity?.runOnUiThread {
                    // Clear anything that has been set
                    requireView().findViewById<TextView>(R.id.description).text = ""
                }
                Timber.d("stateDelayStart.exit")
            }
        }
    }

    /**
     * Row identifiers that onItemClick compares against the adapter's positions.
     */
    companion object {
        private const val DELAY_TIME_RESULT = 3643
        private const val TAG_FIXED = 0
        private const val TAG_CYCLE = 1
        private const val TAG_SETTINGS = 2
        private const val TAG_DELAY_TIME = 3
        private const val TAG_DRS = 4
        private const val TAG_DRS_POD_INVENTORY = 5
        private const val TAG_DRS_RA_INVENTRY = 6
        private const val TAG_STAY_FRESH = 7
        private const val TAG_CONTROL_LOCK = 8
    }

}

/*
 * Drives the product detail screen of one dishwasher. onActivityCreated finds the Dishwasher in
 * ProductCollection, wires the tap handlers, starts the DishSM state machine and loads a week of
 * energy history into the line chart. onResume subscribes to product updates. Every update()
 * refreshes the alert banners and settings rows and then, while the appliance reports online,
 * sends evUpdate to DishSM. The machine's states choose the screen layout from applianceState and
 * send start, off and delay-start commands, each guarded by a 30-second timeout. dsm must exist
 * before update() runs, which the fragment lifecycle gives because onActivityCreated precedes
 * onResume.
 */
package com.sylenia.kscontrol.products.dishwasher

import android.app.Activity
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

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.HierarchicalStateMachine.State
import com.sylenia.kscontrol.HierarchicalStateMachine.StateMachine
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryEntry
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryReq
import com.sylenia.kscontrol.apis.smartcloud.obj.Model
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.apis.smartcloud.obj.WDDHistoryData
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.Drs
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.DrsTokens
import com.sylenia.kscontrol.products.DRS.DRSManageActivity
import com.sylenia.kscontrol.products.DRS.DRSTeaserActivity
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.SelectDelayTimeActivity
import com.sylenia.kscontrol.products.SettingRow
import com.sylenia.kscontrol.products.ShowPDPActivity
import com.sylenia.kscontrol.products.wddhistory.HistoryActivity

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import timber.log.Timber

private const val ARG_PRODUCT_ID = "productId"

/**
 * Acts as the NewSettingListAdapter listener, so taps on the rows that updateSettings builds reach
 * onItemClick, where position is compared with the TAG_ values given to each SettingRow.
 */
class DishwasherPDPFragment : BaseFragment(), NewSettingListAdapter.OnIemListener {

    /**
     * Reassigned from ProductCollection in onActivityCreated, in each onResume and when createSub
     * sees the product created; it can be null before then, so most reads go through ?.
     */
    var dishwasher: Dishwasher? = null
    /**
     * Day-level energy history cached by getEnergyDayData; while it is null, setEnergyWeekData
     * fetches instead of drawing.
     */
    var dayEnergyData: WDDHistoryData? = null

    private var productId: String? = null
    /**
     * Theme colorOnSurface resolved in resetChart; setBarData uses it for the value labels, so
     * resetChart has to run first, as setEnergyWeekData does.
     */
    var color: Int = 0
    /**
     * Built and started in onActivityCreated; the click handlers, update() and both delay-picker
     * result paths send events to it.
     */
    lateinit var dsm: DishSM
    /**
     * One sheet shared by every showNumWheel call; each call replaces its content view.
     */
    private lateinit var mBottomSheetDialog: BottomSheetDialog
    private val pInfo: Bundle = Bundle()
    lateinit var productType: String
    private var error: String = "NO_ERROR"
    /**
     * Product update subscription opened in onResume and disposed in onPause, so updates redraw
     * the screen only while the fragment is resumed.
     */
    private var ps: Disposable? = null

    /**
     * Waits for this product to be created when onResume finds none; update() disposes it once the
     * product is present.
     */
    private var createSub: Disposable? = null
    private var historySub: Disposable? = null

    /**
     * Copied from dishwasher in each update(); showReplenish and updateSettings read these copies
     * to choose between the setup and the manage flow.
     */
    private var drs: Drs? = null
    private var drsTokens: DrsTokens? = null

    /**
     * Row tags given to SettingRow in updateSettings and matched in onItemClick; each value has to
     * stay distinct or two rows would share a handler.
     */
    private val TAG_CYCLE = 1
    private val TAG_SETTINGS = 2
    private val TAG_DELAY_TIME = 3
    private val TAG_DRS = 4
    private val TAG_DRS_POD_INVENTORY = 5
    private val TAG_DRS_RA_INVENTRY = 6

    private var grey: Int = 0
    private var white: Int = 0

    /**
     * Model entry for the product's model number; its canRemoteStart flag, together with the
     * gRemoteStart attribute, decides whether start and delay controls appear.
     */
    private var prodModel: Model? = null
    /**
     * Dishwasher config whose alerts map goes from attribute name to attribute value to alert
     * entry; update() uses it to fill the banners.
     */
    private var config: ProductConfig? = null

    /**
     * Receives the SelectDelayTimeActivity result opened from the delay start row. RESULT_OK turns
     * startTime into a DishSM event; any other result code redraws the settings with the delay row
     * shown.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // When the result intent carries no startTime, getLongExtra yields 0 and the delay
                // is cancelled; any other value, e.g. 90, goes to DishSM as the evSetDelayStart
                // payload, which StateProgramming reads as a Long.
                val delayTime = result?.data?.getLongExtra("startTime", 0)
                Timber.d("delayTime $delayTime")
                if (delayTime == 0L) {
                    dsm.sendMessage(dsm.evCancelDelayStart)
                } else {
                    dsm.sendMessage(dsm.evSetDelayStart, delayTime)
                }
            } else {
                updateSettings(true)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registers for options-menu callbacks so onCreateOptionsMenu inflates pdp_menu.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_wdd_pdp_new, container, false)
    }

    /**
     * Runs once the view exists and before onResume, so it prepares everything update() and the
     * state machine touch: the product, prodModel, config, the shared bottom sheet and dsm.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.getString("productId").also { productId = it }
        this.dishwasher = ProductCollection.getProduct(productId) as Dishwasher
        // An empty or null name falls back to the product title for the heading.
        if (dishwasher?.name.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.device_title).text = dishwasher?.title
        } else {
            requireView().findViewById<TextView>(R.id.device_title).text = dishwasher!!.name
        }
        // newInstance passes only productId, so a fragment built through it gets the "laundry"
        // default here.
        this.productType = arguments?.getString("productType") ?: "laundry"
        // A product without a model number is looked up with an empty string.
        prodModel = ProductConfiguration.getModel(dishwasher?.productModelNumber ?: "")
        // Assumes the settings RecyclerView already has a LinearLayoutManager from its layout; the
        // divider follows that manager's orientation.
        val layoutManager = requireView().findViewById<RecyclerView>(R.id.settings).layoutManager as LinearLayoutManager
        val dividerItemDecoration = DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.settings).context, layoutManager.orientation)
        requireView().findViewById<RecyclerView>(R.id.settings).addItemDecoration(dividerItemDecoration)
        this.mBottomSheetDialog = BottomSheetDialog(requireContext())
        white = resources.getColor(R.color.white)
        grey = resources.getColor(R.color.light_grey)
        clickListeners()
        config = ProductConfiguration.getConfigFor("Dishwasher")
        // Starting puts the machine in stateOffline; it leaves that state on the first evUpdate
        // that finds the appliance online.
        dsm = DishSM("Dish")
        dsm.start()
        pInfo.putString("productId", requireArguments().getString("productId"))
        pInfo.putInt("deviceType", 8)
        pInfo.putString("title", safeGetString(R.string.dishwasher_info))
        // evStart is offered to the current state first: StateDelayStart asks to override the
        // delay, other Online children pass it to StateOnline, which starts the cycle, and in
        // stateOffline it is dropped.
        requireView().findViewById<ImageView>(R.id.startBtn).setOnClickListener {
            dsm.sendMessage(dsm.evStart)
        }
        requireView().findViewById<ImageView>(R.id.ref_more_icon).setOnClickListener {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra("productId", dishwasher?.productId)
            startActivity(intent)
        }
        requireView().findViewById<ImageView>(R.id.ref_back_button).setOnClickListener {
            activity?.onBackPressed()
        }
        // The first call finds dayEnergyData null and starts the history request; its success
        // calls this again to draw.
        setEnergyWeekData()

    }

    /**
     * Tap handlers for the fixed controls; each reads dishwasher and dsm when tapped, not when it
     * is set up.
     */
    private fun clickListeners() {
        requireView().findViewById<Switch>(R.id.onOffBtn).setOnClickListener {
            // The switch is not left as the user toggled it: it is set back to checked unless
            // applianceState equals "off", and when checked evOff goes to dsm. A null
            // applianceState also counts as not off, so tapping while RUNNING or with no state
            // keeps it checked and sends evOff.
            requireView().findViewById<Switch>(R.id.onOffBtn).isChecked = !(dishwasher?.applianceState?.equals("off") ?: false)
            if (requireView().findViewById<Switch>(R.id.onOffBtn).isChecked) {
                dsm.sendMessage(dsm.evOff)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.wdd_cycle_view).setOnClickListener {
            val navInto = CycleFragment()
            val b = Bundle()
            b.putString("productId", dishwasher?.productId)
            navInto.arguments = b
            navigateDown(navInto)
        }

        requireView().findViewById<RelativeLayout>(R.id.wdd_modifier_option_view).setOnClickListener {
            val navInto = CycleOptionsFragment()
            val b = Bundle()
            b.putString("productId", dishwasher?.productId)
            navInto.arguments = b
            navigateDown(navInto)
        }
        requireView().findViewById<LinearLayout>(R.id.energy_usage_view).setOnClickListener {
            val intent = Intent(activity, HistoryActivity::class.java)
            intent.putExtra("productId", dishwasher?.productId)
            intent.putExtra("title", getString(R.string.usage_history))
            intent.putExtra("productType", "dishwasher")
            startActivity(intent)
        }

        requireView().findViewById<RelativeLayout>(R.id.wdd_auto_replinish_view).setOnClickListener {
            showReplenish()
        }

        // The picker opens only when the appliance reports no delay; with gDelayStartTime 30 the
        // tap does nothing. Its result comes back through resultLauncher.
        requireView().findViewById<RelativeLayout>(R.id.wdd_delay_start).setOnClickListener {
            val delayTime = dishwasher?.getAttributeValueAsInteger("gDelayStartTime") ?: 0
            if (delayTime != 0) return@setOnClickListener

            val intent = Intent(context, SelectDelayTimeActivity::class.java)
            intent.putExtra("productId", dishwasher?.productId)
            intent.putExtra("maxDelay", 19)
            intent.putExtra("currentDelay", pendingDelayMinutes)
            resultLauncher.launch(intent)

        }
    }

    /**
     * Draws the last eight days of energy use. Entries are keyed by their local ddMMyy date, so a
     * later entry for the same day replaces an earlier one, and days without an entry plot as 0.
     */
    private fun setEnergyWeekData() {
        resetChart()

        if (dayEnergyData == null) {
            getEnergyDayData()
        } else {
            setWeekXaxis()

            val fmt = DateTimeFormat.forPattern("ddMMyy")
            val dataMap = HashMap<String, HistoryEntry>()
            val energyList: List<HistoryEntry> = this.dayEnergyData?.day?.energyUsage ?: listOf()
            for (entry in energyList) {
                val dt = DateTime(entry.date)
                val dk = fmt.print(dt)
                dataMap[dk] = entry
            }

            val tzDateFormat = DateTimeFormat.forPattern("MMM dd")
            val weekStart = tzDateFormat.print(DateTime().minusDays(7))
            val weekEnd = tzDateFormat.print(DateTime())


            // Last week
            val entry = mutableListOf<Entry>()
            var weekEnergy = 0.0f
            // i runs 0..7 inclusive: i = 0 is seven days ago and i = 7 is today, matching the
            // eight labels from setWeekXaxis.
            for (i in 0..7) {
                val key = fmt.print(DateTime().minusDays(7 - i))
                weekEnergy += dataMap[key]?.value ?: 0.0f
                // Each point is value / 1000 rounded to two decimals: 1234 becomes 123.4, rounds
                // to 123 and plots as 1.23.
                entry.add(Entry(i.toFloat(), (((dataMap[key]?.value ?: 0.0f) / 10).roundToInt()) / 100F, null))
            }

            // The average divides by all eight days, empty ones included: a total of 8000 gives
            // 1000, shown as "1.0 kWh".
            val average = weekEnergy / 8
            requireView().findViewById<TextView>(R.id.energy_average_value)?.text = "${((average.roundToInt()) / 1000F)} kWh"

            // Two label decimals, matching the rounding of the points above.
            setBarData(java.util.ArrayList<Entry>(entry), 2)


        }
    }


    /**
     * Builds the eight x labels, short weekday names for seven days ago through yesterday and then
     * the today string, and installs a formatter that maps each integer x to one label.
     */
    private fun setWeekXaxis() {
        // resources and getString throw once the fragment is detached, so the method stops early
        // then.
        if (!isAdded) return
        val days = resources.getStringArray(R.array.days_short)
        val now = DateTime()
        val xLabels = java.util.ArrayList<String>()
        // Joda dayOfWeek runs from 1 for Monday to 7 for Sunday; convDay moves Sunday to 0, so
        // days_short is read Sunday-first, e.g. a Wednesday reads index 3.
        xLabels.add(days[convDay(now.minusDays(7).dayOfWeek)])
        xLabels.add(days[convDay(now.minusDays(6).dayOfWeek)])
        xLabels.add(days[convDay(now.minusDays(5).dayOfWeek)])
        xLabels.add(days[convDay(now.minusDays(4).dayOfWeek)])
        xLabels.add(days[convDay(now.minusDays(3).dayOfWeek)])
        xLabels.add(days[convDay(now.minusDays(2).dayOfWeek)])
        xLabels.add(days[convDay(now.minusDays(1).dayOfWeek)])
        xLabels.add((getString(R.string.today)))

        // labelCount 8 with granularity 1 puts one label on each integer x from 0 to 7.
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.labelCount = 8
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.granularity = 1f
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // An x outside the label list gets an empty label rather than an exception.
                return xLabels.getOrNull(value.toInt()) ?: ""
            }
        }
    }

    private fun convDay(dow: Int): Int {
        return when (dow) {
            7 -> 0
            else -> dow
        }
    }


    /**
     * Puts yVals on the chart. If the chart already holds a data set, only its values and styling
     * are replaced; otherwise a new filled cubic line set is built. After resetChart's clear() the
     * chart has no data, so calls from setEnergyWeekData take the second path.
     */
    private fun setBarData(yVals: ArrayList<Entry>, barLabelDecimals: Int, bardisplayFlag: Boolean = true) {
        Timber.d("setting bar data $yVals")
        val chart = requireView().findViewById<LineChart?>(R.id.chart_ref)
        if (chart != null) {
            if ((chart.data != null) && ((chart.data as LineData).dataSetCount > 0)) {
                val chart = requireView().findViewById<LineChart>(R.id.chart_ref)
                val set1 = (chart.data as LineData).getDataSetByIndex(0) as LineDataSet
                set1.values = yVals
                (set1 as LineDataSet).mode = LineDataSet.Mode.CUBIC_BEZIER
                (set1 as LineDataSet).cubicIntensity = 1f
                chart.invalidate()
                // bardisplayFlag turns the value labels over each point on or off;
                // barLabelDecimals sets their decimals, e.g. 2 prints 1.2 as 1.20.
                set1.setDrawValues(bardisplayFlag)
                set1.valueTextColor = this.color
                set1.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return "%.${barLabelDecimals}f".format(value)
                    }
                }

                // Both the data object and the chart are told of the new values so the next draw
                // recomputes its ranges.
                chart.data?.notifyDataChanged()
                chart.notifyDataSetChanged()
            } else {
                val set1 = LineDataSet(yVals, "")
                set1.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return "%.${barLabelDecimals}f".format(value)
                    }
                }

                val myfill = ContextCompat.getDrawable(requireContext(), R.drawable.bar_graph_blue)

                set1.fillDrawable = myfill
                set1.setDrawIcons(false)
                set1.setDrawValues(bardisplayFlag)
                set1.valueTextColor = this.color
                set1.valueTextColor = this.color
                set1.mode = LineDataSet.Mode.CUBIC_BEZIER
                set1.setDrawCircles(false)

                val dataSets = ArrayList<ILineDataSet>()
                dataSets.add(set1)
                set1.lineWidth = 2F

                // yVals must not be empty, as last() throws NoSuchElementException on an empty
                // list.
                chart.xAxis.mAxisMaximum = yVals.last().y
                requireView().findViewById<LineChart>(R.id.chart_ref).moveViewToX(yVals.size.toFloat())

                // create a data object with the data sets
                val data = LineData(dataSets)
                data.setValueTextSize(10f)
                chart.data = data
            }

        }
    }

    /**
     * Requests the product's day-level energy history with the scToken from SecSharedPrefs (empty
     * when unset) and delivers the result on the main thread.
     */
    private fun getEnergyDayData() {
        // The subscription is disposed in onDestroyView, so the callbacks, which call
        // requireView(), do not run after the view is destroyed.
        historySub = smartApi.getWDDHistory(
            "dishwasher",
            HistoryReq(SecSharedPrefs.getString("scToken", ""), dishwasher?.productId, "energy", "day")
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // RxJava 2 never emits null, so the recursive call finds data and draws instead of
                // fetching again.
                this.dayEnergyData = it
                setEnergyWeekData()
            }, {
                // On failure dayEnergyData stays null and the chart stays empty until the next
                // setEnergyWeekData call, e.g. when the view is created again, requests it once
                // more.
                showNetworkError()
            })
    }


    /**
     * Clears the chart and its x formatter and restyles the axes before new data arrives;
     * setEnergyWeekData calls it first so setBarData finds no old data set and a freshly resolved
     * color.
     */
    private fun resetChart() {
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.setDrawGridLines(false)
        // Left-axis grid lines are drawn dashed, 10 px on and 10 px off.
        requireView().findViewById<LineChart>(R.id.chart_ref)?.axisLeft?.setGridDashedLine(
            DashPathEffect(
                floatArrayOf(
                    10f,
                    10f
                ), 1f
            )
        )
        requireView().findViewById<LineChart>(R.id.chart_ref)?.data?.clearValues()
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.valueFormatter = null
        requireView().findViewById<LineChart>(R.id.chart_ref)?.notifyDataSetChanged()
        requireView().findViewById<LineChart>(R.id.chart_ref)?.clear()
        requireView().findViewById<LineChart>(R.id.chart_ref)?.invalidate()

        // Axis, legend and value text take the theme's colorOnSurface.
        val value = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.colorOnSurface, value, true)
        this.color = value.data
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.textColor = this.color
        requireView().findViewById<LineChart>(R.id.chart_ref)?.axisLeft?.textColor = this.color
        requireView().findViewById<LineChart>(R.id.chart_ref)?.legend?.textColor = this.color
    }


    /**
     * Handles taps on the settings rows; the value argument is not read here.
     */
    override fun onItemClick(position: Int, value: Boolean) {
        Timber.d("View tag pressed: $position")
        // The cycle picker opens only while PROGRAMMING; in other states the cycle row only
        // displays.
        if (position == TAG_CYCLE) {
            if (dishwasher?.applianceState == "PROGRAMMING") {
                val navInto = CycleFragment()
                val b = Bundle()
                b.putString("productId", dishwasher?.productId)
                navInto.arguments = b
                navigateDown(navInto)
            }
        } else if (position == TAG_SETTINGS) {
            val navInto = CycleOptionsFragment()
            val b = Bundle()
            b.putString("productId", dishwasher?.productId)
            navInto.arguments = b
            navigateDown(navInto)
        } else if (position == TAG_DELAY_TIME) {
            // Delay start needs a model that canRemoteStart, gRemoteStart true and no delay
            // already set; with gDelayStartTime 15 the tap does nothing.
            val delayTime = dishwasher?.getAttributeValueAsInteger("gDelayStartTime") ?: 0
            if (prodModel?.canRemoteStart == true) {
                if (dishwasher?.getAttributeValueAsBoolean("gRemoteStart") == true) {
                    if (delayTime == 0) {
                        val intent = Intent(context, SelectDelayTimeActivity::class.java)
                        intent.putExtra("productId", dishwasher?.productId)
                        intent.putExtra("maxDelay", 19)
                        intent.putExtra("currentDelay", pendingDelayMinutes)
                        // This path uses startActivityForResult, so its result arrives in
                        // onActivityResult rather than in resultLauncher, where it gets the same
                        // handling.
                        startActivityForResult(intent, DELAY_TIME_RESULT)
                    }
                }
            }
        } else if (position == TAG_DRS) {
            showReplenish()
        } else if (position == TAG_DRS_POD_INVENTORY) {
            // The wheel runs 0..150 and starts at gPodCount, or 20 when absent; Set writes the
            // chosen count to sPodCount.
            val currentValue = dishwasher?.getAttributeValueAsInteger("gPodCount") ?: 20
            showNumWheel(0, 150, currentValue, getString(R.string.pods)) {
                dishwasher?.setProperty("sPodCount", it)?.subscribe({
                    /* no error */
                }, { error -> Timber.e(error) })
            }
        } else if (position == TAG_DRS_RA_INVENTRY) {
            // Same flow for rinse aid: gRinseAidQty, default 20, is the start value and
            // sRinseAidQty receives the pick.
            val currentValue = dishwasher?.getAttributeValueAsInteger("gRinseAidQty") ?: 20
            showNumWheel(0, 150, currentValue, getString(R.string.pods)) {
                dishwasher?.setProperty("sRinseAidQty", it)?.subscribe({
                    /* no error */
                }, { error -> Timber.e(error) })
            }
        }

    }

    /**
     * The host has to be a ShowPDPActivity, or the cast throws ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as ShowPDPActivity).setTitle(dishwasher?.name)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("Dishwasher onPause")
        ps?.dispose()
    }

    /**
     * Restores the action bar that onResume hides.
     */
    override fun onStop() {
        super.onStop()
        (activity as AppCompatActivity).supportActionBar!!.show()
    }

    override fun onDestroyView() {
        historySub?.dispose()
        super.onDestroyView()
    }

    /**
     * Fetches the product again, subscribes to its updates and draws at once; if the product does
     * not exist yet, it subscribes to product creations filtered by this productId and does the
     * same when it appears.
     */
    override fun onResume() {
        super.onResume()

        Timber.d("WH onResume")

        (activity as AppCompatActivity).supportActionBar!!.hide()


        (activity as ShowPDPActivity).setHeadingTitle(dishwasher?.name)

        // The nullable cast here, unlike the one in onActivityCreated, lets a missing product
        // reach the else branch.
        this.dishwasher = ProductCollection.getProduct(requireArguments().getString("productId")) as Dishwasher?
        if (dishwasher != null) {
            this.ps = dishwasher!!.subscribeUpdates()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ update() }, { error -> Timber.e(error) })

            // Draws the current state at once instead of waiting for the first update event.
            update()
        } else {
            // The null check keeps repeated onResume calls from stacking creation subscriptions.
            if (this.createSub == null) {
                this.createSub = ProductCollection.subscribeProductCreates()
                    .filter { productId -> productId == requireArguments().getString("productId") }
                    .subscribe({
                        this.dishwasher = ProductCollection.getProduct(requireArguments().getString("productId")) as Dishwasher
                        this.ps = (this.dishwasher)!!.subscribeUpdates()
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe({ update() }, { error ->
                                Timber.e(error)
                            })
                        update()
                    }, {
                        Timber.e(it)
                    })
            }
        }
    }

    /**
     * Without a registered auto replenishment, opens the teaser with the Dishwasher DRS pages and
     * DRSSetInventoryActivity as the screen to follow; when registered, opens management with the
     * stored access token.
     */
    private fun showReplenish() {
        val registered = (this.drs != null && this.drs!!.registered)
        if (!registered) {
            val intent = Intent(context, DRSTeaserActivity::class.java)
            val slots = Dishwasher.drsPages
            intent.putExtra("productType", dishwasher?.deviceTypeString)
            intent.putExtra("productId", dishwasher?.productId)
            intent.putExtra("drs_pages", slots as Serializable)
            intent.putExtra("success_activity", DRSSetInventoryActivity::class.java.name)
            this.startActivity(intent)
        } else {
            val intent = Intent(context, DRSManageActivity::class.java)
            intent.putExtra("token", this.drsTokens?.accessToken)
            this.startActivity(intent)
        }
    }

    /**
     * Redraws the screen from the current product attributes and then feeds the state machine.
     * Returns early when the fragment is detached, since everything below uses requireView and
     * resources.
     */
    private fun update() {

        if (!isAdded) return
        Timber.d("update")

        // The product is known by now, so the creation subscription is no longer needed.
        if (this.createSub != null && !this.createSub!!.isDisposed) {
            this.createSub!!.dispose()
        }

        this.drs = dishwasher?.drs
        this.drsTokens = dishwasher?.drsTokens

        // online has to be true; false or absent shows the offline view and sends no evUpdate, so
        // DishSM only receives updates while the appliance reports online.
        val online = dishwasher?.getAttributeValueAsBoolean("online") == true
        if (online) {
            requireView().findViewById<View>(R.id.offline_old).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.online).visibility = View.VISIBLE
            error = dishwasher?.errorCode ?: "NO_ERROR"
            val clean = dishwasher?.getAttributeValueAsBoolean("gMachineCleanNeeded") ?: false
            val rinseAid = dishwasher?.getAttributeValueAsBoolean("gRinseRefillNeeded") ?: false
            requireView().findViewById<ImageView>(R.id.a_clean).visibility = if (clean) View.VISIBLE else View.GONE
            requireView().findViewById<android.widget.TextView>(R.id.alert_clean).visibility = if (clean) View.VISIBLE else View.GONE
            requireView().findViewById<ImageView>(R.id.a_rinse_aid).visibility = if (rinseAid) View.VISIBLE else View.GONE
            requireView().findViewById<android.widget.TextView>(R.id.alert_rinse_aid).visibility = if (rinseAid) View.VISIBLE else View.GONE
            requireView().findViewById<ImageView>(R.id.a_clean).setOnClickListener {
                val intent = Intent(activity, ShowAlertActivity::class.java)
                intent.putExtra("heading", getString(R.string.dish_needs_clean))
                intent.putExtra("explanation", getString(R.string.dish_clean_explanation))
                startActivity(intent)
            }
            requireView().findViewById<android.widget.TextView>(R.id.alert_clean).setOnClickListener {
                val intent = Intent(activity, ShowAlertActivity::class.java)
                intent.putExtra("heading", getString(R.string.dish_needs_clean))
                intent.putExtra("explanation", getString(R.string.dish_clean_explanation))
                startActivity(intent)
            }
            requireView().findViewById<ImageView>(R.id.a_rinse_aid).setOnClickListener {
                val intent = Intent(activity, ShowAlertActivity::class.java)
                intent.putExtra("heading", getString(R.string.rinse_aid_needs_refill))
                intent.putExtra("explanation", getString(R.string.dish_rinse_aid_explanation))
                startActivity(intent)
            }
            requireView().findViewById<android.widget.TextView>(R.id.alert_rinse_aid).setOnClickListener {
                val intent = Intent(activity, ShowAlertActivity::class.java)
                intent.putExtra("heading", getString(R.string.rinse_aid_needs_refill))
                intent.putExtra("explanation", getString(R.string.dish_rinse_aid_explanation))
                startActivity(intent)
            }


            // For each alert attribute named in config, the product's current value selects an
            // alert entry; the pair enters alertMap only when that entry has showInBanner, and a
            // value with no entry is skipped.
            val alerts = config?.alerts?.keys ?: emptySet()
            val alertMap = HashMap<String, String?>()
            for (key in alerts) {
                val stateKey = dishwasher?.getAttributeValueAsString(key)
                val showInBanner = config?.alerts?.get(key)?.get(stateKey)?.showInBanner == true
                if (showInBanner) {
                    alertMap[key] = stateKey
                }
            }

            // alertCount counts every banner-worthy alert, not only the three that fit, so with
            // four alerts the container still shows.
            var alertCount = alertMap.size

            // Only three banner slots exist. Alerts beyond the third, or the Wi-Fi banner with no
            // slot left, are not shown.
            val errLayouts = arrayOf<RelativeLayout>(
                requireView().findViewById<RelativeLayout>(R.id.error1),
                requireView().findViewById<RelativeLayout>(R.id.error2),
                requireView().findViewById<RelativeLayout>(R.id.error3)
            )
            val errText = arrayOf<TextView>(
                requireView().findViewById<TextView>(R.id.errorText1),
                requireView().findViewById<TextView>(R.id.errorText2),
                requireView().findViewById<TextView>(R.id.errorText3)

            )
            errLayouts.forEach { it.visibility = View.GONE }
            var nextBanner = 0
            if (alertCount > 0) {
                // HashMap iteration order is unspecified, so with more than three alerts which
                // ones get a slot is not fixed.
                for ((key, value) in alertMap) {
                    if (nextBanner >= errLayouts.size) break
                    val alert = config?.alerts?.get(key)?.get(value)
                    // All banners were hidden above, so one shown earlier goes once its alert
                    // clears.
                    errLayouts[nextBanner].visibility = View.VISIBLE
                    // With a code, the banner reads error_line filled with the lowercased
                    // dishwasher name and the code; otherwise it shows the alert title.
                    if (alert?.code != null) {
                        errText[nextBanner].text =
                            getString(R.string.error_line, getString(R.string.dishwasher).lowercase(Locale.getDefault()), alert?.code)
                    } else {
                        errText[nextBanner].text = alert?.title
                    }
                    errLayouts[nextBanner].setOnClickListener {
                        val intent = Intent(activity, ShowAlertActivity::class.java)
                        intent.putExtra("product_name", "Dishwasher")
                        intent.putExtra("alert", alert as Serializable?)
                        startActivity(intent)
                    }
                    nextBanner++
                }
            }
            // The Wi-Fi banner takes the next free slot and counts towards alertCount.
            if (dishwasher != null && !dishwasher!!.isWiFiConfigured && nextBanner < errLayouts.size) {
                errLayouts[nextBanner].visibility = View.VISIBLE
                errText[nextBanner].text = getString(R.string.no_wifi)
                errLayouts[nextBanner].setOnClickListener {
                    val baseAct = activity as BaseActivity?
                    baseAct!!.connectWiFi(dishwasher?.productId)
                }
                alertCount++
            }
            requireView().findViewById<LinearLayout>(R.id.errorContainer).visibility = if (alertCount > 0) View.VISIBLE else View.GONE
            // evUpdate goes to dsm after the banners are set; the settings are then rebuilt with
            // the delay row only in PROGRAMMING or DELAY_START.
            dsm.sendMessage(dsm.evUpdate)
            val applianceState = dishwasher?.applianceState

            val showDelayRow = (applianceState == "PROGRAMMING" || applianceState == "DELAY_START")
            updateSettings(showDelayRow)

        } else {
            requireView().findViewById<View>(R.id.offline_old).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.online).visibility = View.GONE
        }
    }

    /**
     * Rebuilds the settings rows from scratch and replaces the adapter on every call. Cycle,
     * options and, when showDelayRow is true, delay rows appear unless applianceState is "OFF"; a
     * null state counts as not OFF.
     */
    private fun updateSettings(showDelayRow: Boolean) {
        val settingsList = ArrayList<SettingRow>()
        if (dishwasher?.applianceState != "OFF") {

            requireView().findViewById<RelativeLayout>(R.id.wdd_cycle_view).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.wdd_modifier_option_view).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.modifierOptTv).text = "Options"

            settingsList.add(SettingRow(1, TAG_CYCLE, getString(R.string.cycle), dishwasher?.cycleName ?: ""))
            settingsList.add(SettingRow(2, TAG_SETTINGS, getString(R.string.options), ""))

            if (!showDelayRow) {
            } else {
                var dt = dishwasher?.getAttributeValueAsInteger("gDelayStartTime") ?: 0
                if (dishwasher?.applianceState == "PROGRAMMING") {
                    // While PROGRAMMING the delay shown is pendingDelayMinutes rather than the
                    // appliance's value.
                    dt = pendingDelayMinutes
                }
                var dts = getString(R.string.not_set)
                // A positive delay shows as local clock time now plus dt minutes, e.g. dt 90 at
                // 10:15 AM shows 11:45 AM; 0 or less shows not_set.
                if (dt > 0) {
                    val df = DateTimeFormat.forPattern("hh:mm a")
                    val dtc = DateTime.now().plusMinutes(dt)
                    dts = df.print(dtc)
                }
                settingsList.add(SettingRow(1, TAG_DELAY_TIME, getString(R.string.delay_start), dts))
                requireView().findViewById<RelativeLayout>(R.id.wdd_delay_start).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.wdd_delay_value).text = dts

            }
            settingsList.add(SettingRow())
        }

        // Unregistered auto replenishment shows the setup row as off. When registered, the pod
        // status shows only if the DetergentPods slot is subscribed, the pod inventory row is
        // always added, and the rinse aid row only if the RinseAid slot is subscribed; missing
        // counts show as 20.
        val registered = drs?.registered == true
        if (!registered) {
            requireView().findViewById<TextView>(R.id.auto_replenishment_text).text = getString(R.string.auto_replinish)
            requireView().findViewById<TextView>(R.id.auto_replenishment_status).text = getString(R.string.off)
            requireView().findViewById<RelativeLayout>(R.id.wdd_auto_replinish_view).visibility = View.VISIBLE
        } else {
            val podsSlot = drs?.slots?.get("DetergentPods")?.subscribed ?: false
            if (podsSlot) {
                requireView().findViewById<TextView>(R.id.auto_replenishment_text).text = getString(R.string.detergent_inventory)
                val podCount = dishwasher?.getAttributeValueAsInteger("gPodCount") ?: 20
                requireView().findViewById<TextView>(R.id.auto_replenishment_status).text = "${podCount} Pacs"
            }
            settingsList.add(SettingRow(1, TAG_DRS_POD_INVENTORY, getString(R.string.detergent_inventory), "${dishwasher?.getAttributeValueAsInteger("gPodCount") ?: 20} Pacs"))

            val rinseSlot = drs?.slots?.get("RinseAid")?.subscribed ?: false
            if (rinseSlot) {
                val rinseAidQty = dishwasher?.getAttributeValueAsInteger("gRinseAidQty") ?: 20
                settingsList.add(SettingRow(1, TAG_DRS_RA_INVENTRY, getString(R.string.rinse_aid_inventory), "${rinseAidQty} Oz"))
            }
            requireView().findViewById<RelativeLayout>(R.id.wdd_replinish_sheet_inventory_view).visibility = View.VISIBLE
        }
        requireView().findViewById<RecyclerView>(R.id.settings).adapter = NewSettingListAdapter(context, settingsList, this)
    }

    /**
     * Receives the startActivityForResult launch from onItemClick; requestCode is not checked, so
     * any result arriving here is treated as the delay picker's, handled as in resultLauncher.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("onActivityResult $requestCode $resultCode")
        when (resultCode) {
            Activity.RESULT_OK -> {
                val delayTime = data?.getLongExtra("startTime", 0)
                if (delayTime == 0L) {
                    dsm.sendMessage(dsm.evCancelDelayStart)
                } else {
                    dsm.sendMessage(dsm.evSetDelayStart, delayTime)
                }
            }
            else -> {
                updateSettings(true)
            }
        }
    }

    /**
     * Hierarchical state machine for the screen. stateOffline and stateOnline are roots and the
     * six appliance states are children of stateOnline, so a message a child does not handle,
     * returning false, goes on to stateOnline. Event codes arrive as Message.what, and
     * evSetDelayStart carries a Long in obj.
     */
    inner class DishSM(name: String) : StateMachine(name) {

        internal var stateOffline: StateOffline = StateOffline()
        internal var stateOnline: StateOnline = StateOnline()
        internal var stateOff: StateOff = StateOff()
        internal var stateProgramming: StateProgramming = StateProgramming()
        internal var stateRunning: StateRunning = StateRunning()
        internal var statePaused: StatePaused = StatePaused()
        internal var stateComplete: StateComplete = StateComplete()
        internal var stateDelayStart: StateDelayStart = StateDelayStart()
        val evUpdate: Int = 1
        val evOff: Int = 2
        val evStart: Int = 3
        val evTimeout: Int = 4
        val evSetDelayStart: Int = 5
        val evCancelDelayStart: Int = 6
        val evSetDelayTimeout: Int = 7
        val evCancelDelayStartOverride: Int = 8
        val evStartNowTimeout: Int = 9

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
         * Name of the current state, or "" when there is none.
         */
        val state: String
            get() = if (currentState?.name != null) currentState?.name!! else ""

        /**
         * Maps an applianceState string to its child state, e.g. "PAUSED" gives statePaused; any
         * other value, null included, maps to stateOnline itself.
         */
        private fun nextState(applianceState: String?): State {
            val s = when (applianceState) {
                "RUNNING" -> stateRunning
                "PAUSED" -> statePaused
                "PROGRAMMING" -> stateProgramming
                "DELAY_START" -> stateDelayStart
                "OFF" -> stateOff
                "COMPLETE" -> stateComplete
                else -> stateOnline
            }
            return s
        }

        /**
         * Screen while the appliance is offline: hides the running, settings and control widgets
         * and shows the offline title.
         */
        inner class StateOffline : State() {
            override fun enter() {
                Timber.d("stateOffline.enter")
                // With no activity attached the layout changes are skipped, since activity?. does
                // not call runOnUiThread.
                activity?.runOnUiThread {
                    requireView().findViewById<LinearLayout>(R.id.runningContainer).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.settings).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.description).text = ""
                    requireView().findViewById<TextView>(R.id.description).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.title).text = getString(R.string.offline)
                    requireView().findViewById<ImageView>(R.id.startBtn).visibility = View.GONE
                    requireView().findViewById<Switch>(R.id.onOffBtn).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.energy_usage_view).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.progress3ContainerNew).visibility = View.GONE
                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.GONE
                }
            }

            override fun processMessage(message: Message): Boolean {
                Timber.d("stateOffline.processMessage what=${message.what}")
                return when (message.what) {
                    evUpdate -> {
                        if (dishwasher?.getAttributeValueAsBoolean("online") == true) {
                            val applianceState = dishwasher!!.applianceState
                            // deferMessage hands this same evUpdate to the target state after the
                            // transition, so, e.g., StateRunning refreshes its timer with it and
                            // then StateOnline sees it and finds no further move.
                            deferMessage(message)
                            Timber.d("Next State: $applianceState")
                            val state = nextState(applianceState)
                            transitionTo(state)
                        }
                        // Returns true even while still offline, so the update ends here.
                        true
                    }
                    else -> false
                }
            }

            override fun exit() {
                Timber.d("stateOffline.exit")
            }
        }

        /**
         * Parent of every appliance state: decides transitions on evUpdate and owns the off and
         * start commands with their shared evTimeout.
         */
        inner class StateOnline : State() {
            override fun enter() {
                Timber.d("stateOnline.enter")
            }

            override fun processMessage(message: Message): Boolean {
                Timber.d("stateOnline.processMessage what=" + message.what)
                when (message.what) {
                    evUpdate -> {
                        // Both dishwasher and its online attribute have to be non-null here, as !!
                        // throws otherwise.
                        val online = dishwasher!!.getAttributeValueAsBoolean("online")!!
                        if (online) {
                            val applianceState = if (dishwasher != null) dishwasher!!.applianceState else null
                            if (applianceState != null) {
                                val s = nextState(applianceState)
                                // Transitions only when the target differs from the current state,
                                // deferring the evUpdate so the new state handles it too; an
                                // unrecognised applianceState targets stateOnline and so leaves
                                // the child state.
                                if (currentState != s) {
                                    Timber.d("Next State: $applianceState")
                                    deferMessage(message)
                                    transitionTo(s)
                                }
                            }
                        } else {
                            // Leaving for stateOffline runs exit(), which closes any progress
                            // dialog.
                            transitionTo(stateOffline)
                        }
                        return true
                    }
                    evOff -> {
                        // Shows the turning-off dialog, sends sApplianceState OFF and queues
                        // evTimeout for 30 seconds; reaching StateOff closes the dialog and
                        // swallows that timeout.
                        showProgressDialog(safeGetString(R.string.turning_off), false)
                        dishwasher?.setProperty("sApplianceState", "OFF", null, "OFF")
                            ?.subscribe({ /* no error */ }, { error -> Timber.e(error) })
                        dsm.sendMessageDelayed(evTimeout, 30000)
                        return true
                    }
                    evStart -> {
                       // startDishwasherCycle is launched on the main thread, keeping the machine
                       // handler free.
                       GlobalScope.launch(Dispatchers.Main) {
                            startDishwasherCycle(this@DishwasherPDPFragment, this@DishSM)
                        }
                        return true
                    }
                    evTimeout -> {
                        // Reached when a start or off command's 30-second timer fires and the
                        // current child did not swallow it, e.g. a start sent from PROGRAMMING
                        // that never reached RUNNING.
                        cancelProgressDialog()
                        val ctx = context
                        if (ctx != null) {
                            MaterialDialog(ctx).show {
                                message(R.string.failed_to_send_command_to_dish)
                                positiveButton(R.string.ok)
                                lifecycleOwner(this@DishwasherPDPFragment)
                            }
                        }
                        return true
                    }
                    else -> return false
                }
            }

            /**
             * Stateonline is only left for stateOffline, and that move closes any pending progress
             * dialog.
             */
            override fun exit() {
                Timber.d("stateOnline.exit")
                cancelProgressDialog()
            }
        }

        /**
         * Off screen: closes the turning-off dialog, hides the controls and rebuilds the settings
         * without the delay row.
         */
        inner class StateOff : State() {
            override fun enter() {
                Timber.d("stateOff.enter")
                activity?.runOnUiThread {
                    cancelProgressDialog()
                    requireView().findViewById<LinearLayout>(R.id.bottomContainer)?.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.off)
                    requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.description)?.text = getString(R.string.dish_off)
                    requireView().findViewById<RecyclerView>(R.id.settings)?.visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.energy_usage_view).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.offBtn)?.visibility = View.GONE
                    requireView().findViewById<Switch>(R.id.onOffBtn).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.runningContainer)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.progress3ContainerNew)?.visibility = View.GONE
                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.GONE
                    updateSettings(false)
                }
            }

            override fun processMessage(message: Message): Boolean {
                Timber.d("stateOff.processMessage what=" + message.what)
                when (message.what) {
                    // The off command succeeded, so its pending evTimeout is dropped here instead
                    // of reaching StateOnline's failure dialog.
                    evTimeout -> {
                        return true
                    }
                    else ->
                        return false
                }
            }

            override fun exit() {
                Timber.d("stateOff.exit")
            }
        }

        /**
         * Ready-to-run screen; the start button and the remote start title appear only when the
         * model canRemoteStart and gRemoteStart is true.
         */
        inner class StateProgramming : State() {
            override fun enter() {
                Timber.d("stateProgramming.enter")
                activity?.runOnUiThread {
                    requireView().findViewById<ImageView>(R.id.startBtn).setImageResource(R.drawable.start)
                    requireView().findViewById<Switch>(R.id.onOffBtn).isChecked = true
                    requireView().findViewById<Switch>(R.id.onOffBtn).isClickable = true
                    requireView().findViewById<ImageView>(R.id.offBtn)?.visibility = View.VISIBLE
                    requireView().findViewById<Switch>(R.id.onOffBtn)?.visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.startBtn)?.setImageResource(R.drawable.button_play_resume)
                    requireView().findViewById<RelativeLayout>(R.id.remote_start_view)?.visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.runningContainer)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.energy_usage_view).visibility = View.VISIBLE
                    if (prodModel?.canRemoteStart == true) {
                        if (dishwasher?.getAttributeValueAsBoolean("gRemoteStart") == true) {
                            requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.bottomContainer)?.visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.remote_start)
                            requireView().findViewById<TextView>(R.id.description)?.text = getString(R.string.dish_remote)
                            requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.bottomContainer)?.visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.ready)
                            requireView().findViewById<TextView>(R.id.description)?.text = getString(R.string.dish_ready)
                            requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                        }
                    } else {
                        requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.bottomContainer)?.visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.ready)
                        requireView().findViewById<TextView>(R.id.description)?.text = getString(R.string.dish_ready)
                        requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                    }
                    requireView().findViewById<TextView>(R.id.description)?.text = getString(R.string.dish_ready)
                    requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.settings)?.visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.runningContainer)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.progress3ContainerNew)?.visibility = View.GONE
                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.GONE
                    updateSettings(true)
                }
            }

            override fun processMessage(message: Message): Boolean {
                Timber.d("stateProgramming.processMessage what=" + message.what)
                when (message.what) {
                    // Refreshes the remote-start texts on every update and returns false so
                    // StateOnline still checks for a transition.
                    evUpdate -> {
                        activity?.runOnUiThread {
                            if (prodModel?.canRemoteStart == true) {
                                if (dishwasher?.getAttributeValueAsBoolean("gRemoteStart") == true) {
                                    requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.VISIBLE
                                    requireView().findViewById<LinearLayout>(R.id.bottomContainer)?.visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.remote_start)
                                    requireView().findViewById<TextView>(R.id.description)?.text = getString(R.string.dish_remote)
                                    requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                                } else {
                                    requireView().findViewById<LinearLayout>(R.id.bottomContainer)?.visibility = View.GONE
                                    requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.ready)
                                    requireView().findViewById<TextView>(R.id.description)?.text = getString(R.string.dish_ready)
                                    requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                                }
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.bottomContainer)?.visibility = View.GONE
                                requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.ready)
                                requireView().findViewById<TextView>(R.id.description)?.text = getString(R.string.dish_ready)
                                requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                            }
                        }
                        return false
                    }
                    evSetDelayStart -> {
                        // Sets the delay and then asks to start: progress dialog,
                        // evSetDelayTimeout in 30 seconds, sDelayStartTime with the Long from obj,
                        // and sApplianceState START afterwards.
                        showProgressDialog(safeGetString(R.string.setting_delay), false)
                        dsm.sendMessageDelayed(evSetDelayTimeout, 30000)
                        val delay = message.obj as Long
                        Timber.d("Delay $delay")
                        dishwasher?.setProperty("sDelayStartTime", delay)?.subscribe({ /* no error */ }, { error -> Timber.e(error) })
                        // START is sent about 500 ms after the sDelayStartTime write is
                        // subscribed, not after that write completes.
                        Flowable.timer(500, TimeUnit.MILLISECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                dishwasher?.setProperty("sApplianceState", "START", null, "RUNNING")
                                    ?.subscribe({ /* no error */ }, { error -> Timber.e(error) })
                            }, { error ->
                                Timber.e(error)
                            })
                        return true
                    }
                    // Handled only here: if the appliance has left PROGRAMMING before the 30
                    // seconds run out, no state handles the timeout and no dialog appears; without
                    // a context it returns false and goes unhandled too.
                    evSetDelayTimeout -> {
                        cancelProgressDialog()
                        val ctx = context
                        if (ctx != null) {
                            MaterialDialog(ctx).show {
                                message(R.string.failed_to_set_delay)
                                positiveButton(R.string.ok)
                                lifecycleOwner(this@DishwasherPDPFragment)
                            }
                            return true
                        } else {
                            return false
                        }
                    }
                    else -> return false
                }
            }

            /**
             * Leaving PROGRAMMING closes the delay or start progress dialog.
             */
            override fun exit() {
                cancelProgressDialog()
                Timber.d("stateProgramming.exit")
            }
        }

        /**
         * Running screen: shows the remaining-time block and progress bar with "--:--" until the
         * first evUpdate, and the bottom controls only for models that canRemoteStart.
         */
        inner class StateRunning : State() {
            override fun enter() {
                Timber.d("stateRunning.enter")
                activity?.runOnUiThread {
                    cancelProgressDialog()
                    if (prodModel?.canRemoteStart == true) {
                        requireView().findViewById<LinearLayout>(R.id.bottomContainer)?.visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.bottomContainer)?.visibility = View.GONE
                    }
                    requireView().findViewById<ImageView>(R.id.startBtn)?.setImageResource(R.drawable.button_pause)
                    requireView().findViewById<ImageView>(R.id.pause_resume_Btn)?.setImageResource(R.drawable.button_pause)
                    requireView().findViewById<TextView>(R.id.description)?.visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.GONE
                    requireView().findViewById<Switch>(R.id.onOffBtn)?.visibility = View.VISIBLE
                    requireView().findViewById<Switch>(R.id.onOffBtn).isClickable = true
                    requireView().findViewById<Switch>(R.id.onOffBtn).isChecked = true
                    requireView().findViewById<TextView>(R.id.showingTitle)?.text = getString(R.string.time_remaining)
                    requireView().findViewById<TextView>(R.id.time)?.text = "--:--"
                    requireView().findViewById<RecyclerView>(R.id.settings)?.visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.runningContainer)?.visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.progress3ContainerNew)?.visibility = View.VISIBLE
                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.VISIBLE
                    updateSettings(false)
                }
            }

            override fun processMessage(message: Message): Boolean {
                Timber.d("stateRunning.processMessage what=" + message.what)
                when (message.what) {
                    evUpdate -> {
                        // gEstimatedTimeRemaining is treated as minutes and shown as h:mm, e.g.
                        // 135 shows 2:15; null or negative values leave the time as it was.
                        val timeToEnd = dishwasher?.getAttributeValueAsInteger("gEstimatedTimeRemaining")
                        Timber.d("Time remaining $timeToEnd")
                        if (timeToEnd != null && timeToEnd >= 0) {
                            val h = timeToEnd / 60
                            val m = timeToEnd % 60
                            Timber.d("Time minutes $m")
                            activity?.runOnUiThread {
                                requireView().findViewById<TextView>(R.id.time)?.text = "%d:%02d".format(h, m)
                            }
                        }
                        val cycleState: String? = dishwasher?.cycleState
                        Timber.d("CycleState $cycleState")
                        if (cycleState != null) {
                            // WASH and RINSE set the bar to 10 and DRY to 50; other cycle states
                            // leave it unchanged.
                            when (cycleState) {
                                "WASH", "RINSE" -> activity?.runOnUiThread {
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.VISIBLE
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).progress = 10
                                }
                                "DRY" -> activity?.runOnUiThread {
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).progress = 50
                                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.VISIBLE
                                }
                            }
                        }
                        // false lets StateOnline check for a transition after the display refresh.
                        return false
                    }
                    // The start command reached RUNNING, so its evTimeout is dropped.
                    evTimeout -> {
                        return true
                    }
                    else ->
                        return false
                }
            }

            override fun exit() {
                Timber.d("stateRunning.exit")
            }
        }


        /**
         * Paused screen; every message goes on to StateOnline.
         */
        inner class StatePaused : State() {
            override fun enter() {
                Timber.d("statePaused.enter")

                activity?.runOnUiThread {
                    // Start controls show only for models that canRemoteStart with gRemoteStart
                    // true.
                    if (prodModel?.canRemoteStart == true) {
                        if (dishwasher?.getAttributeValueAsBoolean("gRemoteStart") == true) {
                            requireView().findViewById<LinearLayout>(R.id.bottomContainer)?.visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.VISIBLE
                            requireView().findViewById<RelativeLayout>(R.id.remote_start_view)?.visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.bottomContainer)?.visibility = View.GONE
                            requireView().findViewById<RelativeLayout>(R.id.remote_start_view)?.visibility = View.GONE
                        }
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.bottomContainer)?.visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.remote_start_view)?.visibility = View.GONE
                    }
                    requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.paused)
                    requireView().findViewById<TextView>(R.id.description)?.text = getString(R.string.dish_ready)
                    requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.settings)?.visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.runningContainer)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.progress3ContainerNew)?.visibility = View.GONE
                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.GONE
                    updateSettings(false)
                }
            }

            override fun processMessage(message: Message): Boolean {
                Timber.d("statePaused.processMessage what=" + message.what)
                return false
            }

            override fun exit() {
                Timber.d("statePaused.exit")
            }
        }

        /**
         * Cycle-complete screen with a full progress bar and the finishing time of the last cycle.
         */
        inner class StateComplete : State() {
            override fun enter() {
                Timber.d("stateComplete.enter")
                // The timestamp of the lastCycleName attribute serves as the completion time.
                val completedAt = dishwasher?.getAttributeTimestamp("lastCycleName")
                val cycleName = dishwasher?.getCycleName(dishwasher?.getAttributeValueAsString("lastCycleName"))

                activity?.runOnUiThread {

                    if (prodModel?.canRemoteStart == true) {
                        if (dishwasher?.getAttributeValueAsBoolean("gRemoteStart") == true) {
                            requireView().findViewById<LinearLayout>(R.id.bottomContainer)?.visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.GONE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.bottomContainer)?.visibility = View.GONE
                        }
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.bottomContainer)?.visibility = View.GONE
                    }
                    requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.cycle_complete)
                    // Without a timestamp the description keeps its previous text but is still
                    // made visible.
                    if (completedAt != null) {
                        // Completions before today's local midnight show month and day, later ones
                        // the clock time, e.g. a cycle finished this morning at 7:05 shows 7:05
                        // AM.
                        if (completedAt!!.isBefore(DateTime().withMillisOfDay(0))) {
                            val fmt = DateTimeFormat.forPattern("MMM dd")
                            requireView().findViewById<TextView>(R.id.description)?.text = "${cycleName} ${getString(R.string.finished_at)} ${fmt.print(completedAt!!)}"
                        } else {
                            val fmt = DateTimeFormat.forPattern("h:mm a")
                            requireView().findViewById<TextView>(R.id.description)?.text = "$cycleName ${getString(R.string.finished_at)} ${fmt.print(completedAt!!)}"
                        }
                    }
                    requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.settings)?.visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.runningContainer)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.progress3ContainerNew)?.visibility = View.VISIBLE
                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.VISIBLE
                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).progress = 100
                    updateSettings(false)
                }
            }

            override fun processMessage(message: Message): Boolean {
                Timber.d("stateComplete.processMessage what=" + message.what)
                return false
            }

            override fun exit() {
                Timber.d("stateComplete.exit")
            }
        }

        /**
         * Waiting-for-delayed-start screen; the description shows the start time as now plus
         * gDelayStartTime minutes, e.g. 45 at 8:45 pm shows 09:30 pm, and a missing, zero or
         * unreadable value leaves it unchanged.
         */
        inner class StateDelayStart : State() {
            override fun enter() {
                Timber.d("stateDelayStart.enter")

                activity?.runOnUiThread {
                    if (prodModel?.canRemoteStart == true) {
                        if (dishwasher?.getAttributeValueAsBoolean("gRemoteStart") == true) {
                            requireView().findViewById<LinearLayout>(R.id.bottomContainer)?.visibility = View.VISIBLE
                            // With remote start the bottom container shows but the start button
                            // stays hidden; only its icon changes to start_now.
                            requireView().findViewById<ImageView>(R.id.startBtn)?.visibility = View.GONE
                            requireView().findViewById<ImageView>(R.id.startBtn)?.setImageResource(R.drawable.start_now)
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.bottomContainer)?.visibility = View.GONE
                        }
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.bottomContainer)?.visibility = View.GONE
                    }
                    requireView().findViewById<TextView>(R.id.title)?.text = getString(R.string.delay_start)
                    // A failing attribute read counts as no delay.
                    val delayTime = try {
                        dishwasher?.getAttributeValueAsInteger("gDelayStartTime") ?: 0
                    } catch (e: Exception) {
                        0
                    }
                    val fmt = DateTimeFormat.forPattern("hh:mm a")
                    if (delayTime > 0) {
                        requireView().findViewById<android.widget.TextView>(R.id.description)?.text = "${safeGetString(R.string.start_at)} ${fmt.print(DateTime.now().plusMinutes(delayTime)).lowercase(Locale.getDefault())}"
                    }
                    requireView().findViewById<RecyclerView>(R.id.settings)?.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.runningContainer)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.progress3ContainerNew)?.visibility = View.GONE
                    requireView().findViewById<ProgressBar>(R.id.wdd_progress_bar).visibility = View.GONE
                    updateSettings(true)
                }
            }

            override fun processMessage(message: Message): Boolean {
                Timber.d("stateDelayStart.processMessage what=" + message.what)
                when (message.what) {
                    evUpdate -> {
                        activity?.runOnUiThread {
                            val delayTime = try {
                                dishwasher?.getAttributeValueAsInteger("gDelayStartTime") ?: 0
                            } catch (e: Exception) {
                                0
                            }
                            val fmt = DateTimeFormat.forPattern("hh:mm a")
                            if (delayTime > 0) {
                                requireView().findViewById<android.widget.TextView>(R.id.description)?.text = "${safeGetString(R.string.start_at)} ${fmt.print(DateTime.now().plusMinutes(delayTime)).lowercase(Locale.getDefault())}"
                                requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                            }
                        }
                        // false passes the update on to StateOnline for transitions.
                        return false
                    }
                    evStart -> {
                        // Consumes evStart in every case so StateOnline never starts a cycle from
                        // here; with gRemoteStart true a dialog confirms the override, and its OK
                        // sends evCancelDelayStartOverride.
                        if (dishwasher?.getAttributeValueAsBoolean("gRemoteStart") == true) {
                            if (activity == null) return true
                            context?.let {
                                MaterialDialog(it).show {
                                    message(R.string.override_delay_start)
                                    positiveButton(R.string.ok, click = {
                                        this@DishSM.sendMessage(evCancelDelayStartOverride)
                                    })
                                    lifecycleOwner(this@DishwasherPDPFragment)
                                }
                            }
                        }
                        return true
                    }
                    evCancelDelayStartOverride -> {
                        // Sends sApplianceState CANCEL_DELAY_START with a 30-second
                        // evStartNowTimeout; once the appliance runs, no state handles that
                        // timeout, so no dialog appears.
                        showProgressDialog(safeGetString(R.string.starting_washer), false)
                        dsm.sendMessageDelayed(evStartNowTimeout, 30000)
                        dishwasher?.setProperty("sApplianceState", "CANCEL_DELAY_START", null, "RUNNING")?.subscribe({
                            /* no error */
                        }, { error -> Timber.e(error) })
                        return true
                    }
                    evStartNowTimeout -> {
                        cancelProgressDialog()
                        // Without an activity or context the timeout goes on to StateOnline, which
                        // ignores it.
                        if (activity == null) return false
                        context?.let {
                            MaterialDialog(it).show {
                                message(R.string.failed_to_start_washer)
                                positiveButton(R.string.ok)
                                lifecycleOwner(this@DishwasherPDPFragment)
                            }
                            return true
                        }
                        return false
                    }
                    else ->
                        return false
                }
            }

            override fun exit() {
                Timber.d("stateDelayStart.exit")
            }
        }
    }

    /**
     * Shows a number wheel in the shared bottom sheet, limited to min..max without wrapping and
     * starting at cur, which NumberPicker clamps into the range. Set passes the value to callBack,
     * closes the sheet and redraws with update().
     */
    private fun showNumWheel(min: Int, max: Int, cur: Int, scale: String?, callBack: (value: Int) -> Unit) {
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.sheet_gen_number, requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout), false)
        dialogView.findViewById<NumberPicker>(R.id.number_picker).minValue = min
        dialogView.findViewById<NumberPicker>(R.id.number_picker).maxValue = max
        dialogView.findViewById<NumberPicker>(R.id.number_picker).wrapSelectorWheel = false
        // Blocking descendant focus keeps the wheel's text field from taking keyboard input.
        dialogView.findViewById<NumberPicker>(R.id.number_picker)
            .setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS)
        dialogView.findViewById<NumberPicker>(R.id.number_picker).value = cur
        dialogView.findViewById<TextView>(R.id.number_set).setOnClickListener {
            callBack(dialogView.findViewById<NumberPicker>(R.id.number_picker).value)
            mBottomSheetDialog.dismiss()
            // The redraw runs as soon as callBack returns, not when the property write completes.
            update()
        }
        // A null scale hides the unit label.
        if (scale != null) {
            dialogView.findViewById<android.widget.TextView>(R.id.numScale).text = scale
        } else {
            dialogView.findViewById<android.widget.TextView>(R.id.numScale).visibility = View.GONE
        }
        mBottomSheetDialog.setContentView(dialogView)
        mBottomSheetDialog.show()
    }


    /**
     * Called because onCreateView set setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.pdp_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The menu item opens SettingsActivity, the same screen as ref_more_icon.
        if (item.itemId == R.id.menu) {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra("productId", dishwasher?.productId)
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Request code for the delay picker launched from onItemClick; onActivityResult does not
         * compare against it.
         */
        private val DELAY_TIME_RESULT = 3856

        @JvmStatic
        fun newInstance(productId: String): DishwasherPDPFragment {
            val f = DishwasherPDPFragment()
            val args = Bundle()
            args.putString("productId", productId)
            f.arguments = args
            return f
        }
    }

    /**
     * Delay shown in the delay row during PROGRAMMING and passed to the picker as currentDelay;
     * updateSettings treats it as minutes.
     */
    private var pendingDelayMinutes: Int = 0
}

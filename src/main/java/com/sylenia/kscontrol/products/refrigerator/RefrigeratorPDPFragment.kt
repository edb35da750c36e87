package com.sylenia.kscontrol.products.refrigerator

import android.graphics.DashPathEffect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryEntry
import com.sylenia.kscontrol.apis.smartcloud.obj.Model
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.apis.smartcloud.obj.RefrigeratorHistoryData
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.Drs
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.DrsTokens
import com.sylenia.kscontrol.di.DaggerApiComponent
import com.sylenia.kscontrol.products.NewSettingListAdapter
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

class RefrigeratorPDPFragment : BaseFragment(), NewSettingListAdapter.OnIemListener,
    DrawerModeListAdapter.PassDrawerModeDetail {

    private val viewModel by viewModels<RefrigeratorViewModel> {
        RefrigeratorViewModelFactory(arguments?.getString(ARG_PRODUCTID))
    }

    /**
     * This delegate uses the same ViewModel class and default key as viewModel, so both resolve to
     * one shared instance in this fragment's store.
     */
    private val historyViewModel by viewModels<RefrigeratorViewModel> {
        RefrigeratorViewModelFactory(arguments?.getString(ARG_PRODUCTID))
    }


    private var mBottomSheetDialog: BottomSheetDialog? = null
    internal var pendingTempSetting: Int? = null
    private val pInfo = Bundle()
    internal var pendingIceSetting: Boolean? = null
    private var pendingIce2Setting: Boolean? = null
    internal var pendingRefAccelaSetting: Boolean? = null
    internal var pendingFrezAccelaSetting: Boolean? = null
    internal var pendingAirSetting: String? = null
    internal var pendingAccelaSetting: Boolean? = null
    internal var pendingDrawerLock: Boolean? = null
    private var pendingDrawerSetting: String? = null
    private var currentDrawerRadioId: Int = 0

    lateinit var drawerModeListAdapter: DrawerModeListAdapter

    internal var pendingFTempSetting: Int? = null

    private var productId: String? = null

    private var refFrange: List<Int?>? = null
    private var refCrange: List<Int?>? = null
    private var freFrange: List<Int?>? = null
    private var freCrange: List<Int?>? = null

    private var refFrangeStepping: Int? = null
    private var refCrangeStepping: Int? = null
    private var freFrangeStepping: Int? = null
    private var freCrangeStepping: Int? = null


    private var fridgeTemo: Int = 0
    private var freezerTemp: Int = 0

    private var refMax: Int = 0
    private var refMin: Int = 0
    private var freMax: Int = 0
    private var freMin: Int = 0

    private var model: Model? = null
    private var config: ProductConfig? = null
    private var refrigerator: RefrigeratorUI? = null
    private var drs: Drs? = null
    private var drsTokens: DrsTokens? = null
    private var tempUnits: String? = null
    private var modelNumber: String? = null


    private var error = "NO_ERROR"
    private var tempChar = 'F'
    private var tempUnitString = "F"

    init {
        DaggerApiComponent.create().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // productId stays null when the fragment is created without arguments, as opposed to
        // through newInstance.
        if (arguments != null) {
            productId = arguments?.getString(ARG_PRODUCTID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_refrigerator_pdp_new, container, false)
    }

    override fun onResume() {
        super.onResume()
        val actionBar: ActionBar? = (activity as AppCompatActivity).supportActionBar
        // The action bar is hidden on resume and shown again in onStop. The two calls must stay
        // paired or the host activity keeps a hidden bar.
        actionBar!!.hide()
    }

    override fun onStop() {
        super.onStop()
        val actionBar: ActionBar? = (activity as AppCompatActivity).supportActionBar
        actionBar!!.show()
    }

    var color: Int = 0

    private fun resetChart() {
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.setDrawGridLines(false)
        requireView().findViewById<LineChart>(R.id.chart_ref)?.axisLeft?.setGridDashedLine(
            DashPathEffect(
                floatArrayOf(10f, 10f),
                1.0f
            )
        )
        requireView().findViewById<LineChart>(R.id.chart_ref)?.data?.clearValues()
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.valueFormatter = null
        requireView().findViewById<LineChart>(R.id.chart_ref)?.notifyDataSetChanged()
        requireView().findViewById<LineChart>(R.id.chart_ref)?.clear()
        requireView().findViewById<LineChart>(R.id.chart_ref)?.invalidate()
        val value = TypedValue()
        // The axis and legend text colour comes from the theme's colorOnSurface. It is re-read on
        // every reset so that a theme change takes effect.
        requireContext().theme.resolveAttribute(R.attr.colorOnSurface, value, true)
        color = value.data
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.setTextColor(color)
        requireView().findViewById<LineChart>(R.id.chart_ref)?.axisLeft?.setTextColor(color)
        requireView().findViewById<LineChart>(R.id.chart_ref)?.legend?.textColor=color
    }

    private fun setWeekXaxis() {
        // This returns early when the fragment is detached, because resources and getString would
        // throw before the labels are built.
        if(!isAdded)
            return
        val arrayDaysShort = resources.getStringArray(R.array.days_short)
        val todayDateTime = DateTime()

        val daysOfWeekLabel = arrayListOf<String>()
        // convDay maps the Joda day of week, where 1 is Monday and 7 is Sunday, onto an index in
        // R.array.days_short. The first label is seven days back so that index 0 lines up with the
        // oldest data point.
        daysOfWeekLabel.add(arrayDaysShort[convDay(todayDateTime.minusDays(7).dayOfWeek)])
        daysOfWeekLabel.add(arrayDaysShort[convDay(todayDateTime.minusDays(6).dayOfWeek)])
        daysOfWeekLabel.add(arrayDaysShort[convDay(todayDateTime.minusDays(5).dayOfWeek)])
        daysOfWeekLabel.add(arrayDaysShort[convDay(todayDateTime.minusDays(4).dayOfWeek)])
        daysOfWeekLabel.add(arrayDaysShort[convDay(todayDateTime.minusDays(3).dayOfWeek)])
        daysOfWeekLabel.add(arrayDaysShort[convDay(todayDateTime.minusDays(2).dayOfWeek)])
        daysOfWeekLabel.add(arrayDaysShort[convDay(todayDateTime.minusDays(1).dayOfWeek)])
        daysOfWeekLabel.add(getString(R.string.today)) // Today

        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.labelCount = 8
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.granularity = 1f
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.valueFormatter =
            object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    // The value index must stay in the range 0 to 7. A fractional x is truncated
                    // by toInt, and anything past 7 would throw an IndexOutOfBoundsException.
                    return daysOfWeekLabel[value.toInt()]
                }
            }
    }

    private fun setMonthXaxis() {
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.labelCount = 31
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.granularity = 1f
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.valueFormatter =
            object : ValueFormatter() {
                val fmt = DateTimeFormat.forPattern("d")
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    // Only x values 2, 9, 16 and 23 get a day-of-month label, showing the date 30
                    // - x days back, plus 30 for today. With labelCount at 31 this leaves one
                    // label per week and the rest blank.
                    return when (value.toInt()) {
                        2 -> fmt.print(DateTime().minusDays(30 - value.toInt()))
                        9 -> fmt.print(DateTime().minusDays(30 - value.toInt()))
                        16 -> fmt.print(DateTime().minusDays(30 - value.toInt()))
                        23 -> fmt.print(DateTime().minusDays(30 - value.toInt()))
                        30 -> getString(R.string.today)
                        else -> ""
                    }
                }
            }
    }

    private fun setEnergyWeekData(dayEnergyData: RefrigeratorHistoryData.HistoryList?) {
        Timber.d("setEnergyWeekData $dayEnergyData")
        // The old chart data and formatter are cleared before new data is drawn, so a week
        // formatter is never left attached to a month data set.
        resetChart()
        if (dayEnergyData != null) {
            val energyData = arrayListOf<Entry>()
            var weekSum: Float = 0.0f
            var energy: Float = 0.0f
            setWeekXaxis()
            // Entries are keyed by day, month and two-digit year only, so two history entries on
            // the same calendar day collapse into one and the later one in the list wins.
            val sevenDayLabelFmt = DateTimeFormat.forPattern("ddMMyy")
            val hashMap = HashMap<String, HistoryEntry>()
            for (d in dayEnergyData.daily.orEmpty()) {
                val d1 = DateTime(d.date)
                hashMap[sevenDayLabelFmt.print(d1)] = d
            }
            val sdf2 = DateTimeFormat.forPattern("MMM dd")
            val fromDate = sdf2.print(DateTime().minusDays(7))
            val toDate = sdf2.print(DateTime())
            // Eight points, indices 0 to 7, run from seven days ago to today, which matches the
            // eight labels and the labelCount of 8 set by setWeekXaxis. Days with no history entry
            // add nothing to the sum and plot as 0.
            for (d in 0..7) {
                val d1 = sevenDayLabelFmt.print(DateTime().minusDays(7 - d))
                val c = hashMap[d1]
                weekSum += c?.value ?: 0.0f
                // Each day's raw value is divided by 10, rounded to a whole number, then divided
                // by 100, giving a value 1/1000 of the raw one with two decimals kept. A raw 12345
                // becomes 1235 and plots as 12.35.
                val min = ((hashMap[d1]?.value ?: 0.0f) / 10).roundToInt()
                energyData.add(Entry(d.toFloat(), (min / 100.0f).toFloat()))
            }

            energy = change((weekSum / 1000.0f).toDouble(), 2)
            // The average divides by 8 because the window holds eight days, today included. It
            // uses the same floor-based truncation as the weekly total, so 3.999 shows as 3.99
            // rather than 4.0.
            val avgDailyEnergy = change(((weekSum / 8 / 1000.0f)).toDouble(), 2)
            requireView().findViewById<TextView>(R.id.energy_average_value)?.text =
                "$avgDailyEnergy kWh"
            setBarData(energyData, 2)

        } else {
            showProgressDialog("Getting data...")
            viewModel.getEnergyDayData()
        }
    }

    fun change(value: Double, decimalpoint: Int): Float {
        val d: Double = 10.0.pow(decimalpoint)
        // This truncates toward negative infinity and does not round. change(1.239, 2) gives 1.23,
        // and change(-1.231, 2) gives -1.24.
        val res = floor(value * d) / d
        println(res)
        return res.toFloat()
    }

    companion object {
        private val ARG_PRODUCTID = "productId"
        private val ARG_OVEN = "oven"
        @JvmStatic
        fun newInstance(productId: String) =
            RefrigeratorPDPFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PRODUCTID, productId)
                }
            }

        /**
         * Index 0 is "Off" and indices 1 to 24 hold the numbers 1 to 24, so an index equals its
         * setting value.
         */
        private val thawList = listOf(
            "Off",
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10,
            11,
            12,
            13,
            14,
            15,
            16,
            17,
            18,
            19,
            20,
            21,
            22,
            23,
            24
        )

        /**
         * These tags are distinct integers, and each one identifies the setting or request that a
         * callback belongs to.
         */
        private const val TAG_NULL = 0
        private const val TAG_DRS = 1
        private const val TAG_REF_TEMP = 2
        private const val TAG_FREEZER_TEMP = 3
        private const val TAG_DRAWER_TEMP = 4
        private const val TAG_ICE_MAKER = 5
        private const val TAG_ACCELA_ICE = 6
        private const val TAG_MAX_AIR = 7
        private const val TAG_CTRL_LOCK = 8
        private const val TAG_ICE_MAKER2 = 9
        private const val TAG_FREEZER_ACCELA_CHILL = 10
        private const val TAG_REFRIGERATOR_ACCELA_CHILL = 11
        private const val TAG_SEARS_AIR_FILTER = 12
        private const val TAG_SEARS_WATER_FILTER = 13
        private const val TAG_GET_IMAGE = 14
        private const val TAG_DRAWER_LOCK = 15
        private const val TAG_DRAWER_THAW = 16
    }
}

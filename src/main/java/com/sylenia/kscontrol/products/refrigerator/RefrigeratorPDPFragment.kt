package com.sylenia.kscontrol.products.refrigerator

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.DashPathEffect
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.radiobutton.MaterialRadioButton
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.DrawerMode
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryEntry
import com.sylenia.kscontrol.apis.smartcloud.obj.Model
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.apis.smartcloud.obj.RefrigeratorHistoryData
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.Drs
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.DrsTokens
import com.sylenia.kscontrol.di.DaggerApiComponent
import com.sylenia.kscontrol.products.DRS.DRSDoneActivity
import com.sylenia.kscontrol.products.DRS.DRSManageActivity
import com.sylenia.kscontrol.products.DRS.DRSTeaserActivity
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.ProductViewModel
import com.sylenia.kscontrol.products.SettingRow
import com.sylenia.kscontrol.products.ShowPDPActivity
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

/**
 * Also serves as the item listener for each NewSettingListAdapter built in updateSettings, whose
 * onItemClick only logs here. It is the drawer mode listener that updateDrawerData registers on
 * each new DrawerModeListAdapter, so a tap on a drawer mode ends in passDrawerModeDetail.
 */
class RefrigeratorPDPFragment : BaseFragment(), NewSettingListAdapter.OnIemListener,
    DrawerModeListAdapter.PassDrawerModeDetail {

    /**
     * Built by RefrigeratorViewModelFactory with the product id from the arguments, or with null
     * when the fragment has no arguments; the lazy delegate creates it on first access, which is
     * the first observe call in onViewCreated.
     */
    private val viewModel by viewModels<RefrigeratorViewModel> {
        RefrigeratorViewModelFactory(arguments?.getString(ARG_PRODUCTID))
    }

    /**
     * Requested with the same ViewModel class from the same fragment store, so under the default
     * key it resolves to the same instance as viewModel; whichever of the two is read first
     * decides which factory call builds it.
     */
    private val historyViewModel by viewModels<RefrigeratorViewModel> {
        RefrigeratorViewModelFactory(arguments?.getString(ARG_PRODUCTID))
    }


    /**
     * Created once in onViewCreated and reused for every drawer mode sheet;
     * openDrawterModeBottomSheet replaces its content view each time it opens.
     */
    private var mBottomSheetDialog: BottomSheetDialog? = null
    /**
     * Refrigerator value last sent from this page, in the form given to sRefrigeratorTemp, which
     * in Celsius mode is the cToFMap result for the chosen display value. While it is non-null,
     * updateSettings shows it instead of gRefrigeratorTemp. It is internal, so other code in the
     * module can also read or reset it.
     */
    internal var pendingTempSetting: Int? = null
    private val pInfo = Bundle()
    /**
     * Ice maker state last sent with sIceMakerOn; while non-null, updateSettings uses it in place
     * of gIceMakerOn for the switch, the mechanical On/Off text and the settings row.
     */
    internal var pendingIceSetting: Boolean? = null
    /**
     * Takes the place of gIceMakerOn2 in the second ice maker row (tag 9) while non-null.
     */
    private var pendingIce2Setting: Boolean? = null
    /**
     * Last value sent with sAccelaChillRefrigerator; updateSettings checks
     * on_off_btn_ref_accela_chill from it before falling back to gAccelaChillRefrigerator.
     */
    internal var pendingRefAccelaSetting: Boolean? = null
    /**
     * Last value sent with sAccelaChillFreezer, read before gAccelaChillFreezer for
     * on_off_btn_freezer_accela_ice.
     */
    internal var pendingFrezAccelaSetting: Boolean? = null
    /**
     * Holds the string sent with sAirFilterState, "MAX_FLOW" or "NORMAL_FLOW"; updateSettings
     * shows the max air filter as on only when this value, or gAirFilterState when this is null,
     * equals "MAX_FLOW".
     */
    internal var pendingAirSetting: String? = null
    /**
     * Last value sent with sUltraIceOn, shown before gUltraIceOn on the on_off_btn_accela_ice
     * switch and in its settings row.
     */
    internal var pendingAccelaSetting: Boolean? = null
    /**
     * Records the state last sent with sPantryControlLock from onDrawerControlLockToggle.
     */
    internal var pendingDrawerLock: Boolean? = null
    /**
     * Drawer mode key last sent with sPantryRoomTempSetting from passDrawerModeDetail.
     * updateSettings and updateDrawerData use it before gPantryRoomTempSetting, and the timeout
     * callback of that write sets it back to null.
     */
    private var pendingDrawerSetting: String? = null
    private var currentDrawerRadioId: Int = 0

    /**
     * Replaced on each updateDrawerData run. openDrawterModeBottomSheet checks isInitialized
     * because no adapter exists until updateDrawerData has run, and that method returns without
     * building one when the model's drawerModes list is empty.
     */
    lateinit var drawerModeListAdapter: DrawerModeListAdapter

    /**
     * Freezer counterpart of pendingTempSetting, sent as sFreezerTemp and shown by updateSettings
     * instead of gFreezerTemp while non-null.
     */
    internal var pendingFTempSetting: Int? = null

    /**
     * Copied from the ARG_PRODUCTID argument in onCreate; onViewCreated dereferences it with !!,
     * so the fragment must be created through newInstance or otherwise given that argument.
     */
    private var productId: String? = null

    /**
     * Allowed temperatures per compartment and scale, looked up in config.tempRanges by the
     * model's range names. Each entry becomes a radio button whose id is the value, the last entry
     * is the seek bar maximum, and the first and last entries bound the plus and minus buttons.
     * Each list needs at least two entries for the stepping below.
     */
    private lateinit var refFrange: List<Int>
    private lateinit var refCrange: List<Int>
    private lateinit var freFrange: List<Int>
    private lateinit var freCrange: List<Int>

    /**
     * Gap between the first two entries of each range, for example 2 for a range starting 33, 35;
     * updateSettings passes refCrangeStepping to the refrigerator seek bar in Celsius mode.
     */
    private var refFrangeStepping: Int? = null
    private var refCrangeStepping: Int? = null
    private var freFrangeStepping: Int? = null
    private var freCrangeStepping: Int? = null


    /**
     * Reported refrigerator and freezer temperatures, refreshed by updateSettings from
     * gRefrigeratorTemp and gFreezerTemp, with 0 when a property is missing.
     */
    private var fridgeTemo: Int = 0
    private var freezerTemp: Int = 0

    /**
     * Limits read from the gRefrigerator and gFreezer min and max properties, falling back to 33,
     * 46, -6 and 8; onViewCreated and update both refresh them.
     */
    private var refMax: Int = 0
    private var refMin: Int = 0
    private var freMax: Int = 0
    private var freMin: Int = 0

    /**
     * model comes from ProductConfiguration by model number, and config is the "Refrigerator"
     * product configuration. With a null model or config, every feature flag in updateSettings
     * reads as false and every map lookup returns null.
     */
    private var model: Model? = null
    private var config: ProductConfig? = null
    /**
     * Product object from ProductCollection; its name fills product_name, and update copies its
     * DRS fields on every call.
     */
    private var refrigerator: RefrigeratorUI? = null
    /**
     * drs.registered chooses between the teaser and manage screens in showReplenish and sets the
     * auto-replenish row text, and drsTokens supplies the access token for the manage screen.
     */
    private var drs: Drs? = null
    private var drsTokens: DrsTokens? = null
    /**
     * Set from gTempUnits on every update, defaulting to "Fahrenheit"; its first character becomes
     * tempChar.
     */
    private lateinit var tempUnits: String
    /**
     * Chosen once in onViewCreated, from the product or from the device type, and used only to
     * look up model.
     */
    private lateinit var modelNumber: String


    private var error = "NO_ERROR"
    /**
     * Stays 'F' until the first update. Every scale branch in this class compares it with 'C', so
     * any other first letter counts as Fahrenheit.
     */
    private var tempChar = 'F'
    /**
     * Unit letter passed to temp_w_scale by both seek bar listeners; this class never changes it.
     */
    private var tempUnitString = "F"

    /**
     * Runs at construction, before any lifecycle callback or argument is available, and builds a
     * fresh Dagger component for each fragment instance.
     */
    init {
        DaggerApiComponent.create().inject(this)
    }

    /**
     * Keeps the product id for later callbacks; ARG_PRODUCTID is the same key newInstance writes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            productId = arguments?.getString(ARG_PRODUCTID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_refrigerator_pdp_new, container, false)
    }

    /**
     * Hides the host's action bar while this page is resumed; the layout has its own
     * ref_back_button and product_name. The cast needs an AppCompatActivity host, and the !! needs
     * that host to have a support action bar, or they throw.
     */
    override fun onResume() {
        super.onResume()
        val actionBar: ActionBar? = (activity as AppCompatActivity).supportActionBar
        actionBar!!.hide()
    }

    /**
     * Pairs with onResume, so the action bar is visible again once this page is no longer started.
     */
    override fun onStop() {
        super.onStop()
        val actionBar: ActionBar? = (activity as AppCompatActivity).supportActionBar
        actionBar!!.show()
    }

    /**
     * Theme colorOnSurface resolved by resetChart. setBarData uses it for value labels, and both
     * energy methods call resetChart first, so it is set by then.
     */
    var color: Int = 0

    /**
     * Returns chart_ref to an empty state before new data is drawn. Clearing the values and
     * dropping the old axis formatter come before clear(), which leaves the chart with no data
     * object at all, so the next setBarData takes the branch that builds a new LineDataSet.
     */
    private fun resetChart() {
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.setDrawGridLines(false)
        // Dash pattern of 10 px drawn and 10 px skipped, with a phase of 1.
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
        // With resolveRefs true, resolveAttribute follows a reference to the final color value;
        // that color goes to both axes, the legend and, through the field, the chart's value
        // labels.
        requireContext().theme.resolveAttribute(R.attr.colorOnSurface, value, true)
        color = value.data
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.setTextColor(color)
        requireView().findViewById<LineChart>(R.id.chart_ref)?.axisLeft?.setTextColor(color)
        requireView().findViewById<LineChart>(R.id.chart_ref)?.legend?.textColor=color
    }

    /**
     * Labels the eight week points: x 0 is seven days ago and x 7 is today. Day names come from
     * days_short, indexed by Joda's dayOfWeek after convDay, so the array must start with Sunday
     * and hold seven entries. For example, on a Wednesday the labels run Wed, Thu, Fri, Sat, Sun,
     * Mon, Tue, then today.
     */
    private fun setWeekXaxis() {
        // resources and getString need the fragment attached, so a call that arrives after detach
        // returns without touching the chart.
        if(!isAdded)
            return
        val arrayDaysShort = resources.getStringArray(R.array.days_short)
        val todayDateTime = DateTime()

        val daysOfWeekLabel = arrayListOf<String>()
        daysOfWeekLabel.add(arrayDaysShort[convDay(todayDateTime.minusDays(7).dayOfWeek)])
        daysOfWeekLabel.add(arrayDaysShort[convDay(todayDateTime.minusDays(6).dayOfWeek)])
        daysOfWeekLabel.add(arrayDaysShort[convDay(todayDateTime.minusDays(5).dayOfWeek)])
        daysOfWeekLabel.add(arrayDaysShort[convDay(todayDateTime.minusDays(4).dayOfWeek)])
        daysOfWeekLabel.add(arrayDaysShort[convDay(todayDateTime.minusDays(3).dayOfWeek)])
        daysOfWeekLabel.add(arrayDaysShort[convDay(todayDateTime.minusDays(2).dayOfWeek)])
        daysOfWeekLabel.add(arrayDaysShort[convDay(todayDateTime.minusDays(1).dayOfWeek)])
        daysOfWeekLabel.add(getString(R.string.today)) // Today

        // Eight labels with a granularity of 1, so each whole-number x gets at most one label.
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.labelCount = 8
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.granularity = 1f
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.valueFormatter =
            object : ValueFormatter() {
                // Looks up the label by the integer part of the x value, so the axis must not ask
                // for values outside 0 to 7.
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    return daysOfWeekLabel[value.toInt()]
                }
            }
    }

    /**
     * Labels a 31-point month axis where x 30 is today and each x is 30 - x days back. Only x 2,
     * 9, 16 and 23 get a day-of-month number, for the dates 28, 21, 14 and 7 days back, and every
     * other position stays blank.
     */
    private fun setMonthXaxis() {
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.labelCount = 31
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.granularity = 1f
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.valueFormatter =
            object : ValueFormatter() {
                val fmt = DateTimeFormat.forPattern("d")
                // Computed from the current time whenever the chart draws a label. For example, on
                // the 31st, x 2 prints the date 28 days earlier as "3", since the "d" pattern does
                // not pad.
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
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

    /**
     * Fills the chart with eight daily points, from seven days ago up to today, and sets
     * energy_average_value. A null list means no data has arrived: the method shows a progress
     * dialog and asks the view model for the daily history. Each value dayEnergyHistoryList emits
     * comes back here through the observer set in onViewCreated.
     */
    private fun setEnergyWeekData(dayEnergyData: RefrigeratorHistoryData.HistoryList?) {
        Timber.d("setEnergyWeekData $dayEnergyData")
        resetChart()
        if (dayEnergyData != null) {
            val energyData = arrayListOf<Entry>()
            var weekSum: Float = 0.0f
            var energy: Float = 0.0f
            setWeekXaxis()
            val sevenDayLabelFmt = DateTimeFormat.forPattern("ddMMyy")
            // Indexes the daily entries by day, month and two-digit year, so the loop finds a day
            // whatever its time of day; two entries for the same day leave only the later one.
            val hashMap = HashMap<String, HistoryEntry>()
            for (d in dayEnergyData.daily.orEmpty()) {
                val d1 = DateTime(d.date)
                hashMap[sevenDayLabelFmt.print(d1)] = d
            }
            val sdf2 = DateTimeFormat.forPattern("MMM dd")
            val fromDate = sdf2.print(DateTime().minusDays(7))
            val toDate = sdf2.print(DateTime())
            // Days with no entry count as 0 both in the sum and as a point, so the line always has
            // eight points.
            for (d in 0..7) {
                val d1 = sevenDayLabelFmt.print(DateTime().minusDays(7 - d))
                val c = hashMap[d1]
                weekSum += c?.value ?: 0.0f
                // Divides the raw value by 1000 and keeps two decimals through an integer: 1234
                // becomes 123.4, rounds to 123 and is drawn as 1.23.
                val min = ((hashMap[d1]?.value ?: 0.0f) / 10).roundToInt()
                energyData.add(Entry(d.toFloat(), (min / 100.0f).toFloat()))
            }

            energy = change((weekSum / 1000.0f).toDouble(), 2)
            // Divides the week's sum by the eight days shown, then cuts it to two decimals with
            // change: a sum of 9000 gives 9000 / 8 / 1000 = 1.125, shown as "1.12 kWh".
            val avgDailyEnergy = change(((weekSum / 8 / 1000.0f)).toDouble(), 2)
            // The text comes from the Float's own toString, so a whole value prints as "1.0 kWh"
            // rather than with two decimals.
            requireView().findViewById<TextView>(R.id.energy_average_value)?.text =
                "$avgDailyEnergy kWh"
            setBarData(energyData, 2)

        } else {
            showProgressDialog("Getting data...")
            viewModel.getEnergyDayData()
        }
    }

    fun change(value: Double, decimalpoint: Int): Float {
        // This truncates toward negative infinity and does not round, starting from the value's
        // float digits. change(1.239, 2) gives 1.23, and change(-1.231, 2) gives -1.24.
        val res = BigDecimal(value.toFloat().toString()).setScale(decimalpoint, RoundingMode.FLOOR).toDouble()
        // Writes each result to standard output, not through Timber.
        println(res)
        return res.toFloat()
    }

    /**
     * Month version of the energy chart: 31 daily points from 30 days ago to today, drawn without
     * value labels, with energy_average_value set to the average per day over those 31 days. It
     * cancels any progress dialog first, and for a null list it calls
     * historyViewModel.getEnergyDayData() and draws nothing.
     */
    private fun setEnergyMonthData(dayEnergyData: RefrigeratorHistoryData.HistoryList?) {
        resetChart()
        cancelProgressDialog()
        if (dayEnergyData != null) {
            setMonthXaxis()
            val format = DateTimeFormat.forPattern("ddMMyy")
            val objectHashmap = HashMap<String, HistoryEntry>()

            // Same day key as the week chart, so a later entry for a day replaces an earlier one.
            dayEnergyData.daily?.forEach { day ->
                val dt = format.print(DateTime(day.date))
                objectHashmap[dt] = day
            }
            val todaysDate = DateTime()
            val minusDate = DateTime().minusDays(30)
            val formatter = DateTimeFormat.forPattern("MMM dd")
            val startDate = formatter.print(minusDate)
            val endDate = formatter.print(todaysDate)

            val data = ArrayList<Entry>()
            var consumption = 0f

            // One entry per day over the last 31 days, oldest first
            for (x in 0 until 31) {
                val minusdate = DateTime().minusDays(30 - x)
                val date = format.print(minusdate)
                consumption += ((objectHashmap[date]?.value ?: 0f)).toDouble().toFloat()
                // Same scaling as the week points: the raw value divided by 1000, rounded to two
                // decimals.
                val d = ((objectHashmap[date]?.value ?: 0f) / 10f).roundToInt() / 100f
                data.add(Entry(x.toFloat(), d))
            }

            val consumption1 = String.format("%.2f" + " kWh", consumption.roundToInt() / 1000.toFloat())

            // Averages over all 31 days, counting missing days as 0, then cuts to two decimals: a
            // total of 46500 gives 46500 / 31 / 1000 = 1.5, shown as "1.5 kWh".
            val dayAverage = consumption / 31 / 1000f
            val weekAverage = change((consumption / 1000f).toDouble(), 2)
            val monthAverage = change(dayAverage.toDouble(), 2)
            // Sets the label only when the layout has energy_average_value.
            if(requireView().findViewById<TextView>(R.id.energy_average_value)!=null){
                requireView().findViewById<TextView>(R.id.energy_average_value).text = monthAverage.toString()+ " kWh"
            }
            // false turns the per-point value labels off, so the month line has no numbers.
            setBarData(data, 2, false)
        }else{
            historyViewModel.getEnergyDayData() }
    }

    /**
     * Draws the points as a smooth line on chart_ref. If the chart already holds a data set, it
     * replaces that set's values; otherwise it builds a new set and data object. Value labels are
     * drawn only when isPredicted is true, which the week chart gets by default and the month
     * chart turns off, and digits sets their decimal places.
     */
    private fun setBarData(data: ArrayList<Entry>, digits: Int, isPredicted: Boolean = true) {
        Timber.d("setting bar data $data")
        if (requireView().findViewById<LineChart>(R.id.chart_ref) != null){
            // Taken only when the chart still holds data, which resetChart removes.
            if (requireView().findViewById<LineChart>(R.id.chart_ref).data != null && requireView().findViewById<LineChart>(R.id.chart_ref).data.dataSetCount > 0) {
                // Assumes the first data set is a LineDataSet, as the other branch creates.
                val set = requireView().findViewById<LineChart>(R.id.chart_ref).data.getDataSetByIndex(0) as LineDataSet

                set.values = data
                set.mode = LineDataSet.Mode.CUBIC_BEZIER
                set.cubicIntensity = 1f
                requireView().findViewById<LineChart>(R.id.chart_ref).invalidate()

                set.setDrawValues(isPredicted)
                set.valueTextColor = color
                // String.format uses the default locale, so the decimal separator follows the
                // device, for example "1,23" in a locale with comma decimals.
                set.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String = String.format("%.${digits}f", value)
                }
                requireView().findViewById<LineChart>(R.id.chart_ref).data?.notifyDataChanged()
                requireView().findViewById<LineChart>(R.id.chart_ref).notifyDataSetChanged()
            } else {
                // The empty label is never seen, since onViewCreated disables the legend.
                val set1 = LineDataSet(data, "")
                set1.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String = String.format("%.${digits}f", value)
                }

                set1.fillDrawable = ContextCompat.getDrawable(requireContext(),R.drawable.bar_graph_blue)
                set1.setDrawIcons(false)
                set1.setDrawValues(isPredicted)
                set1.valueTextColor = color
                set1.valueTextColor = color
                // Cubic Bezier mode smooths the line between points, and the point circles are
                // turned off below.
                set1.mode = LineDataSet.Mode.CUBIC_BEZIER
                set1.setDrawCircles(false)
                val dataSets = ArrayList<ILineDataSet>()
                dataSets.add(set1)

                set1.lineWidth = 2f
                // data.last() needs at least one point; both callers pass 8 or 31 entries.
                requireView().findViewById<LineChart>(R.id.chart_ref).xAxis.mAxisMaximum = data.last().y
                // Moves the viewport to the x equal to the point count, one past the last point's
                // x.
                requireView().findViewById<LineChart>(R.id.chart_ref).moveViewToX(data.size.toFloat())

                // This local LineData shadows the data parameter; from here on, data is the chart
                // object, not the entry list.
                val data = LineData(dataSets)
                data.setValueTextSize(10f)

                requireView().findViewById<LineChart>(R.id.chart_ref).setData(data)
            }
        }
    }

    /**
     * Sets up the page in a fixed order: observers and the first load, then the product, chart
     * style and click handlers, then the model, config and temperature ranges. The control
     * listeners and the first update() come last, because update() and its callees read the
     * lateinit ranges and the model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData delivers to these observers only once the view lifecycle is started, which is
        // after onViewCreated returns, so the update() and chart calls they trigger find the
        // ranges and model already set.
        viewModel.dayEnergyHistoryList.observe(viewLifecycleOwner) {
            setEnergyWeekData(it)
        }

       // Every new current state redraws the whole page through update().
       viewModel.currentState.observe(viewLifecycleOwner) {
            update()
        }
        // Starts the view model's load; the results reach the page through the observers.
        viewModel.loadData()
        // Any value other than true, including null, closes the dialog.
        viewModel.progressBar.observe(viewLifecycleOwner) {
            if (it == true) showProgressDialog("Please wait") else cancelProgressDialog()
        }
        // Throws if productId is null or the stored product is not a RefrigeratorUI.
        refrigerator = ProductCollection.getProduct(productId!!) as RefrigeratorUI
        requireView().findViewById<TextView>(R.id.product_name).text = refrigerator!!.name
        // The chart is for display only: no description, touch off, no legend and no left or right
        // axis, with the x labels along the bottom.
        requireView().findViewById<LineChart>(R.id.chart_ref)?.description?.isEnabled = false
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.position = XAxis.XAxisPosition.BOTTOM
        requireView().findViewById<LineChart>(R.id.chart_ref)?.isTouchEnabled = false
        requireView().findViewById<LineChart>(R.id.chart_ref)?.setDrawGridBackground(false)
        requireView().findViewById<LineChart>(R.id.chart_ref)?.legend?.isEnabled = false
        requireView().findViewById<LineChart>(R.id.chart_ref)?.axisRight?.isEnabled = false
        requireView().findViewById<LineChart>(R.id.chart_ref)?.axisLeft?.isEnabled = false
        // The energy row and ref_usage_history both open HistoryActivity with the same product id
        // and title extras.
        requireView().findViewById<LinearLayout>(R.id.energy_usage_view).setOnClickListener {
            loadRefEnergyActivity()
        }

        view.findViewById<View>(R.id.ref_usage_history).setOnClickListener {
            val intent = Intent(activity, HistoryActivity::class.java)
            intent.putExtra("productId", productId)
            intent.putExtra("title",  getString(R.string.usage_history))
            startActivity(intent)
        }

        // Opens SettingsActivity for this product, the same target as the options menu item.
        view.findViewById<View>(R.id.ref_new_button).setOnClickListener {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra("productId", productId)
            startActivity(intent)
        }
        // Opens the shared drawer mode bottom sheet titled "Refrigerator Mode".
        requireView().findViewById<ImageView>(R.id.ref_more_icon).setOnClickListener {
            openDrawterModeBottomSheet("Refrigerator Mode")
        }
        // These four handlers show or hide a detail panel. The arrow points up while the panel is
        // open and down while it is hidden, and any visibility other than GONE counts as open.
        requireView().findViewById<ImageView>(R.id.ref_accela_chill_more_less).setOnClickListener {
            if (requireView().findViewById<RelativeLayout>(R.id.ref_accela_chill_state).visibility == View.GONE) {
                requireView().findViewById<RelativeLayout>(R.id.ref_accela_chill_state).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ref_accela_chill_more_less).setImageResource(R.drawable.ic_arrow_upward)
            } else {
                requireView().findViewById<RelativeLayout>(R.id.ref_accela_chill_state).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ref_accela_chill_more_less).setImageResource(R.drawable.ic_arrow_downward)
            }

        }
        requireView().findViewById<ImageView>(R.id.freezer_accela_chill_more_less).setOnClickListener {
            if (requireView().findViewById<RelativeLayout>(R.id.fre_accela_chill_state).visibility == View.GONE) {
                requireView().findViewById<RelativeLayout>(R.id.fre_accela_chill_state).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.freezer_accela_chill_more_less).setImageResource(R.drawable.ic_arrow_upward)
            } else {

                requireView().findViewById<RelativeLayout>(R.id.fre_accela_chill_state).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.freezer_accela_chill_more_less).setImageResource(R.drawable.ic_arrow_downward)
            }
        }

        requireView().findViewById<ImageView>(R.id.max_air_filter_more_less).setOnClickListener {
            if (requireView().findViewById<RelativeLayout>(R.id.max_air_filter_state).visibility == View.GONE) {
                requireView().findViewById<RelativeLayout>(R.id.max_air_filter_state).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.max_air_filter_more_less).setImageResource(R.drawable.ic_arrow_upward)
            }else {
                requireView().findViewById<RelativeLayout>(R.id.max_air_filter_state).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.max_air_filter_more_less).setImageResource(R.drawable.ic_arrow_downward)
            }
        }

        requireView().findViewById<ImageView>(R.id.accela_ice_more_less).setOnClickListener {
            if (requireView().findViewById<RelativeLayout>(R.id.accela_ice_state).visibility == View.GONE) {
                requireView().findViewById<RelativeLayout>(R.id.accela_ice_state).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.accela_ice_more_less).setImageResource(R.drawable.ic_arrow_upward)
            }else {
                requireView().findViewById<RelativeLayout>(R.id.accela_ice_state).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.accela_ice_more_less).setImageResource(R.drawable.ic_arrow_downward)
            }
        }
        // First request for the daily energy data that the dayEnergyHistoryList observer draws as
        // the week chart.
        viewModel.getEnergyDayData()
        // Observed with the view lifecycle as owner, so this observer is removed with the fragment
        // view.
        viewModel.setThawResult.observe(viewLifecycleOwner) {
            // Only 0 and 1 change the label; any other value leaves the previous text.
            when (it) {
                0 -> {
                    requireView().findViewById<TextView>(R.id.accela_ice_state).text = "Off"
                }
                1 -> {
                    requireView().findViewById<TextView>(R.id.accela_ice_state).text = "On"
                }
            }
        }
        // Device type string, used below only when the product reports no model number.
        val deviceTypeString = viewModel.getDeviceTypeString()
        // Without a model number from the product, derive one from the device type
        val modelNumberString = viewModel.getProductModelNumber() ?: when (deviceTypeString){
            "Refrigerator-2" -> "795.74113710"
            "Refrigerator-4" -> "111.72692910"
            "Refrigerator-5" -> "111.72795020"
            "Refrigerator-10" -> "795.75055910"
            "Refrigerator-11" -> "795.75075910"
            "Refrigerator-12" -> "795.74035910"
            "Refrigerator-13" -> "795.70355910"
            "Refrigerator-14" -> "795.74142910"
            else -> "795.75042610"
        }
        modelNumber = modelNumberString
        // A model number not in ProductConfiguration leaves model null, and the range lookups
        // below then fall back to empty lists.
        model = ProductConfiguration.getModel(modelNumber)
        config = ProductConfiguration.getConfigFor("Refrigerator")
        // Each range name from the model selects a list in config.tempRanges; a missing config,
        // model or name gives an empty list.
        refFrange = config?.tempRanges?.get(model?.refFRange) ?: ArrayList()
        refCrange = config?.tempRanges?.get(model?.refCRange) ?: ArrayList()
        freFrange = config?.tempRanges?.get(model?.freezerFRange) ?: ArrayList()
        freCrange = config?.tempRanges?.get(model?.freezerCRange) ?: ArrayList()
        // Reads index 1, so a range with fewer than two entries throws here; for a range [33, 34,
        // 35] the stepping is 34 - 33 = 1.
        refFrangeStepping = refFrange[1] - refFrange.first()
        refCrangeStepping = refCrange[1] - refCrange.first()
        freFrangeStepping = freFrange[1] - freFrange.first()
        freCrangeStepping = freCrange[1] - freCrange.first()
        // The settings RecyclerView must already have a LinearLayoutManager from the layout,
        // because the divider takes its orientation and the cast throws otherwise.
        val llm = requireView().findViewById<RecyclerView>(R.id.settings).layoutManager as LinearLayoutManager
        val dividerItemDecoration = DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.settings).context, llm.orientation)
        requireView().findViewById<RecyclerView>(R.id.settings).addItemDecoration(dividerItemDecoration)
        requireView().findViewById<RecyclerView>(R.id.settings).isNestedScrollingEnabled = false
        mBottomSheetDialog = BottomSheetDialog(requireContext())
        // Same properties and fallbacks that update() reads again on every call.
        refMin = viewModel.getPropertyAsInteger("gRefrigeratorMinTemp") ?: 33
        refMax = viewModel.getPropertyAsInteger("gRefrigeratorMaxTemp") ?: 46
        freMin = viewModel.getPropertyAsInteger("gFreezerMinTemp") ?: -6
        freMax = viewModel.getPropertyAsInteger("gFreezerMaxTemp") ?: 8
        // Bundle of product details: the id, deviceType 5, elite true, a title and no tutorial
        // images.
        pInfo.putString("productId", productId)
        pInfo.putInt("deviceType", 5)
        pInfo.putBoolean("elite",true)
        pInfo.putString("title", safeGetString(R.string.refrigerator_info))
        pInfo.putIntegerArrayList("tutorialImages", null)
        // Listeners are wired before the first update(), so the controls respond as soon as they
        // are drawn.
        clickListerners()
        // First draw from whatever state the view model holds now; later draws come from the
        // currentState observer.
        update()
    }

    /**
     * Success and error callbacks for the temperature writes made from the radio buttons. They
     * only log; success uses Timber's wtf level.
     */
    private fun onRefrigeratorTempSet() {
        Timber.wtf("Success Setting Property")
    }

    private fun onRefrigeratorTempError(e: Throwable) {
        Timber.e(e)
    }

    private fun onFreezerTempSet() {
        Timber.wtf("Success Setting Property")
    }

    private fun onFreezerTempError(e: Throwable) {
        Timber.e(e)
    }

    /**
     * Returns false and explains why when gControlLock is true; a false or missing lock property
     * lets the change go ahead.
     */
    private fun changeAttributeValidation(): Boolean {
        if (viewModel.getPropertyAsBoolean("gControlLock") == true) {
            context?.let { it ->
                MaterialDialog(it).show {
                    title(text = "Control Lock is On")
                    message(text = "Temperature cannot be changed when control lock is on")
                    positiveButton(R.string.ok)
                    // Ties the dialog to this fragment's lifecycle, so it is dismissed when the
                    // fragment is destroyed.
                    lifecycleOwner(this@RefrigeratorPDPFragment)

                }
            }

            return false
        }
        return true
    }

    /**
     * Fills ref_temp_rg and fre_temp_rg with one radio button per allowed temperature in the
     * current scale. It appends to whatever the groups hold, so updateSettings empties them first.
     * Button ids are the temperature values, so updateSettings can select a button by passing the
     * value to RadioGroup.check.
     */
    private fun addTag(tempList: List<Int>, tempListFre: List<Int>) {
        for (temp in tempList){

            val isCAlgo = tempChar == 'C'
            // Not attached on inflate; the RadioButton found in it is added to the group below.
            val ref_layout_inflater = layoutInflater.inflate(
            R.layout.temp_ref_item_radio, requireView().findViewById<RadioGroup>(R.id.ref_temp_rg), false)
            val tempRadio = ref_layout_inflater.findViewById<View>(R.id.radio_button_new) as RadioButton
            // Any value except -1 works as an id; -1 equals View.NO_ID, which the freezer loop
            // below handles.
            tempRadio.id =temp
            tempRadio.text = "$temp"+ getString(if (isCAlgo) R.string.degree_c else R.string.degree_f)

            requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).addView(tempRadio)

            // RadioButton toggles itself before the click listener runs, so isChecked is already
            // true for the tapped button. A tap on the button that was already checked therefore
            // sends the same value again.
            tempRadio.setOnClickListener{
                if (changeAttributeValidation())
                {
                    val clickedRadio = it as MaterialRadioButton
                    if (clickedRadio.isChecked){
                        val isCAlgo = tempChar == 'C'
                        val cToFMap = config?.tempMaps?.get(model?.cToFMap)
                        val fToCMap = config?.tempMaps?.get(model?.fToCMap)


                        // In Celsius mode the id is the shown value, and cToFMap gives the value
                        // to send, or 5 when the map or entry is missing. In Fahrenheit mode the
                        // id is sent as is; for example, a tap on the 37 button sends 37.
                        val mappedTemp = if (isCAlgo) {
                            cToFMap?.get(clickedRadio.id.toString())?.toInt() ?: 5
                        }
                        else {
                            clickedRadio.id
                        }
                        pendingTempSetting = mappedTemp
                        Timber.d("refTemp")
                        // The same value is computed again for the write, with ::updateSettings
                        // passed as the callback argument of setProperty.
                        val fff = viewModel.setProperty("sRefrigeratorTemp", if (isCAlgo) {
                          cToFMap?.get(clickedRadio.id.toString())?.toInt() ?: 5
                      }
                      else {
                          clickedRadio.id
                      }, ::updateSettings)

                        fff.subscribe(
                            ::onRefrigeratorTempSet,
                            ::onRefrigeratorTempError
                        )




                    }

                }
                else {
                    // With the control lock on, the redraw rebuilds both groups and checks the
                    // pending or reported value again, which undoes the tap.
                    updateSettings()
                }

            }
            // check() from updateSettings also fires these listeners, but they only log, so
            // redrawing never sends a write; only the click listener does.
            tempRadio.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked){
                    Timber.wtf(buttonView.id.toString())
                }


                else Timber.wtf(buttonView.id.toString())
            }
        }

        // Freezer buttons work like the refrigerator ones, except that the -1 button gets id 20
        // and the value comes from the label text instead of the id.
        for (temp in tempListFre){
            val isCAlgo = tempChar == 'C'
            val ref_layout_inflater = layoutInflater.inflate(
                R.layout.temp_ref_item_radio, requireView().findViewById<RadioGroup>(R.id.fre_temp_rg), false)
            val tempRadio = ref_layout_inflater.findViewById<View>(R.id.radio_button_new) as RadioButton
            // -1 would equal View.NO_ID
            if (temp == -1){
                tempRadio.id = 20
            }else{
                tempRadio.id =temp
            }

            // The label is the number followed by the degree string. The click handler strips the
            // last two characters to get the number back, so each degree string must be exactly
            // two characters long.
            tempRadio.text = "$temp"+ getString(if (isCAlgo) R.string.degree_c else R.string.degree_f)

            requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).addView(tempRadio)

            tempRadio.setOnClickListener{
                if (changeAttributeValidation())
                {
                    val clickedRadio = it as MaterialRadioButton
                    if (clickedRadio.isChecked){

                        val isCAlgo = tempChar == 'C'
                        if (isCAlgo){
                            // Both branches copy the tapped button's label into set_temp_freezer
                            // at once.
                            requireView().findViewById<TextView>(R.id.set_temp_freezer).text = clickedRadio.text
                        }
                        else{
                            requireView().findViewById<TextView>(R.id.set_temp_freezer).text = clickedRadio.text
                        }
                        val cToFMap = config?.tempMaps?.get(model?.cToFMap)
                        val fToCMap = config?.tempMaps?.get(model?.fToCMap)
                        val mappedTemp = if (isCAlgo) {
                            cToFMap?.get(clickedRadio.id.toString())?.toInt() ?: 5
                        }
                        else {
                            // Strips the two-character unit from the label, for example "-4°F" to
                            // "-4", then -4.
                            clickedRadio.text.subSequence(0, clickedRadio.text.length-2).toString().toInt()
                        }
                        pendingFTempSetting = mappedTemp
                        // The value sent is looked up by the label's number, so the -1 button (id
                        // 20) sends the cToFMap entry for "-1"; -18 is sent when the map has no
                        // entry.
                        val fff = viewModel.setProperty("sFreezerTemp", if (isCAlgo) {
                            cToFMap?.get( clickedRadio.text.subSequence(0, clickedRadio.text.length-2).toString())?.toInt() ?: -18
                        }
                        else {
                            clickedRadio.text.subSequence(0, clickedRadio.text.length-2).toString().toInt()
                        }, ::updateSettings)

                        fff.subscribe(
                            ::onFreezerTempSet,
                            ::onFreezerTempError
                        )

                        // After the write, the pending value is set once more, here looked up by
                        // the button id in Celsius mode.
                        pendingFTempSetting  = if (isCAlgo) {
                            cToFMap?.get(clickedRadio.id.toString())?.toInt() ?: -18
                        }
                        else {
                            clickedRadio.text.subSequence(0, clickedRadio.text.length-2).toString().toInt()
                        }



                    }

                }
                else {
                    // Same redraw as for the refrigerator group when the lock blocks the change.
                    updateSettings()
                }

            }
            tempRadio.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked){
                    Timber.wtf(buttonView.id.toString())
                }


            }
        }
    }


    /**
     * Wires the page's fixed controls once per view; addTag wires the radio buttons separately,
     * because updateSettings recreates them.
     */
    private fun clickListerners() {
        requireView().findViewById<RadioGroup>(R.id.ref_temp_rg)
            .setOnCheckedChangeListener { radioGroup, i ->
                Timber.d(radioGroup.checkedRadioButtonId.toString())
                Timber.d(i.toString())
            }

        requireView().findViewById<ImageView>(R.id.ref_back_button)
            .setOnClickListener {
                // Hands the back press to the activity, as the system back button would.
                requireActivity().onBackPressed()
            }

        // Consume touches on the seek bar while the control lock is on
        requireView().findViewById<SeekBar>(R.id.seek_bar_ref).setOnTouchListener { _, _ ->
            viewModel.getPropertyAsBoolean("gControlLock") ?: false
        }

        requireView().findViewById<SeekBar>(R.id.seek_bar_ref).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Shows the raw progress with tempUnitString while dragging, before any
                    // clamping or mapping.
                    requireView().findViewById<TextView>(R.id.set_temp_ref).text =
                        getString(R.string.temp_w_scale, progress, tempUnitString)
                }

                // Shows the lock dialog when dragging starts; the touch listener above also
                // consumes touches while the lock is on.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    if (viewModel.getPropertyAsBoolean("gControlLock") == true)
                        context?.let {
                            MaterialDialog(it).show {
                                title(text = "Control Lock is On")
                                message(text = "Temperature cannot be changed when control lock is on")
                                positiveButton(R.string.ok)
                                lifecycleOwner(this@RefrigeratorPDPFragment)
                            }
                        }
                }

                // On release, clamps the position to the top of the current scale's range, stores
                // the value to send in pendingTempSetting, redraws and sends it as
                // sRefrigeratorTemp. In Celsius mode, the position is looked up in cToFMap, with 5
                // when there is no entry.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    Timber.d("SeekBar Temperature " + seekBar.progress)
                    var fromCToF = tempChar == 'C'
                    // Clamp the progress to the top of the allowed range
                    if (fromCToF) {
                        if (requireView().findViewById<SeekBar>(R.id.seek_bar_ref).progress >= refCrange.last()) {
                            requireView().findViewById<SeekBar>(R.id.seek_bar_ref).progress =
                                refCrange.last()
                            val text = requireContext().resources.getString(
                                R.string.temp_w_scale,
                                seekBar.progress,
                                tempUnitString
                            )
                            requireView().findViewById<TextView>(R.id.set_temp_ref).text =
                                text
                        }
                    } else {
                        if (requireView().findViewById<SeekBar>(R.id.seek_bar_ref).progress >= refFrange.last()) {
                            requireView().findViewById<SeekBar>(R.id.seek_bar_ref).progress =
                                refFrange.last()
                            val text = requireContext().resources.getString(
                                R.string.temp_w_scale,
                                seekBar.progress,
                                tempUnitString
                            )
                            requireView().findViewById<TextView>(R.id.set_temp_ref).text =
                                text
                        }
                    }

                    val cToFMap: Map<String, String>? =
                        config?.tempMaps?.let { it[model?.cToFMap] }
                    val fToCMap: Map<String, String>? =
                        config?.tempMaps?.let { it[model?.fToCMap] }

                    // send temperature event
                    pendingTempSetting =
                        if (fromCToF)
                            // For example, a Celsius release at 3 stores the cToFMap entry under
                            // "3", while a Fahrenheit release at 38 stores 38.
                            cToFMap?.get(seekBar.progress.toString())?.toInt() ?: 5
                        else
                            seekBar.progress
                    // The redraw runs before the write and resets the bar from pendingTempSetting,
                    // so the value sent below is read from the bar after that reset.
                    updateSettings()
                    // The write that follows casts viewModel to ProductViewModel and passes a
                    // lambda that redraws the settings as its callback.
                    Timber.d("refTemp")
                    (viewModel as ProductViewModel).setProperty(
                        "sRefrigeratorTemp",
                        if (fromCToF) cToFMap?.get(seekBar.progress.toString())?.toInt() ?: 5 else seekBar.progress,
                        { updateSettings() }
                    ).subscribe ({}, { err -> })
                }
            })

        // The plus and minus buttons step the temperature by one from the bar's current position.
        requireView().findViewById<ImageView>(R.id.seek_plus_ref)
            .setOnClickListener { onFridgePlusClick(it) }
        requireView().findViewById<ImageView>(R.id.seek_minus_ref)
            .setOnClickListener { onFridgeMinusClick(it) }

        // The freezer bar follows the same release steps as the refrigerator bar, with -18 instead
        // of 5 as the Celsius fallback for the value sent.
        requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    requireView().findViewById<TextView>(R.id.set_temp_freezer).text =
                        getString(R.string.temp_w_scale, progress, tempUnitString)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    val fromCToF = tempChar == 'C'
                    // Clamp the progress to the top of the allowed range
                    if (fromCToF) {
                        if (requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress >= freCrange.last()) {
                            requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress =
                                freCrange.last()
                            val text = requireContext().resources.getString(
                                R.string.temp_w_scale,
                                seekBar?.progress,
                                tempUnitString
                            )
                            requireView().findViewById<TextView>(R.id.set_temp_freezer).text =
                                text
                        }
                    } else {
                        if (requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress >= freFrange.last()) {
                            requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress =
                                freFrange.last()
                            val text = requireContext().resources.getString(
                                R.string.temp_w_scale,
                                seekBar?.progress,
                                tempUnitString
                            )
                            requireView().findViewById<TextView>(R.id.set_temp_freezer).text =
                                text
                        }
                    }

                    val cToFMap: Map<String, String>? =
                        config?.tempMaps?.let { it[model?.cToFMap] }
                    val fToCMap: Map<String, String>? =
                        config?.tempMaps?.let { it[model?.fToCMap] }

                    // Read after the clamp, so the pending value reflects the clamped position.
                    val freezerBar = requireView().findViewById<SeekBar>(R.id.seek_bar_freezer)

                    // send temperature event
                    pendingFTempSetting =
                        if (fromCToF)
                            cToFMap?.get(freezerBar.progress.toString())?.toInt() ?: 5
                        else
                            freezerBar.progress
                    // As with the refrigerator bar, this redraw resets the bar from
                    // pendingFTempSetting before the write reads it.
                    updateSettings()
                    Timber.d("refTemp")
                    (viewModel as ProductViewModel).setProperty(
                        "sFreezerTemp",
                        if (fromCToF)
                            cToFMap?.get(requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress.toString())?.toInt() ?: -18
                        else
                            requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress,
                        { updateSettings() }
                    ).subscribe ({}, { err -> })
                    // Stored again after the write, now with -18 as the Celsius fallback.
                    pendingFTempSetting =
                        if (fromCToF)
                            cToFMap?.get(requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress.toString())?.toInt() ?: -18
                        else
                            requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }
            })

        // The freezer plus and minus buttons follow the same pattern as the refrigerator buttons.
        requireView().findViewById<ImageView>(R.id.seek_plus_freezer)
            .setOnClickListener { onFreezerPlusClick(it) }
        requireView().findViewById<ImageView>(R.id.seek_minus_freezer)
            .setOnClickListener { onFreezerMinusClick(it) }
        // Each switch uses a click listener, not a checked-change listener, so only taps send
        // writes; the isChecked assignments in updateSettings do not.
        requireView().findViewById<Switch>(R.id.on_off_btn_ref_accela_chill)
            .setOnClickListener { onAccelaChillToggle(it) }
        requireView().findViewById<LinearLayout>(R.id.accela_ice_off_view)
            .setOnClickListener { onAccelaIceOffViewClick(it) }
        requireView().findViewById<Switch>(R.id.on_off_btn_accela_ice)
            .setOnClickListener { onAccelaIceToggle(it) }
        requireView().findViewById<Switch>(R.id.on_off_btn_max_air_filter)
            .setOnClickListener { onMaxAirFilterToggle(it) }
        requireView().findViewById<RelativeLayout>(R.id.ref_view_inside)
            .setOnClickListener { onFridgeInsideViewClick(it) }
        requireView().findViewById<Switch>(R.id.on_off_btn_ice_maker)
            .setOnClickListener { onIceMakerToggle(it) }
        requireView().findViewById<Switch>(R.id.on_off_btn_drawer_control_lock)
            .setOnClickListener { onDrawerControlLockToggle(it) }
        requireView().findViewById<Switch>(R.id.on_off_btn_thawing)
            .setOnClickListener { onThawingToggle(it) }
        requireView().findViewById<Switch>(R.id.on_off_btn_freezer_accela_ice)
            .setOnClickListener { onFreezerAccelaChillToggle(it) }
        requireView().findViewById<RelativeLayout>(R.id.wdd_auto_replinish_view)
            .setOnClickListener { onAutoReplenishClick(it) }
        requireView().findViewById<RelativeLayout>(R.id.order_water_filter_view)
            .setOnClickListener { onOrderWaterFilterClick(it) }
        requireView().findViewById<RelativeLayout>(R.id.order_air_filter_view)
            .setOnClickListener { onOrderAirFilterClick(it) }
    }


    // Up/down buttons for the refrigerator and freezer temperatures: each one is blocked while the
    // control lock is on, clamps the slider to its range and sends the new value to the appliance.
    // view!! throws if the listener fires after the fragment's view is gone.
    private fun onFridgePlusClick(button: View) {
        if (viewModel.getPropertyAsBoolean("gControlLock") ?: false) {
            context?.let {
                MaterialDialog(it).show {
                    title(text = "Control Lock is On")
                    message(text = "Temperature cannot be changed when control lock is on")
                    positiveButton(R.string.ok)
                    lifecycleOwner(this@RefrigeratorPDPFragment)
                }
            }
            return
        }
        // Keeps the bar within the top of the current scale's range before the step is computed.
        if(tempChar=='C'){
            if(view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress>=refCrange.last()){
                view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress=refCrange.last()
            }
        }else{
            if(view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress>=refFrange.last()){
                view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress=refFrange.last()
            }
        }

        // Each map is looked up only when config and its tempMaps exist; otherwise the map stays
        // null and Celsius lookups use the fallback.
        var cToFMap : Map<String, String>? = null

        if(config!=null && config?.tempMaps!=null) {
            cToFMap = config?.tempMaps?.get(model?.cToFMap)
        }

        var fToCMap : Map<String, String>? = null

        if(config!=null && config?.tempMaps!=null) {
            fToCMap = config?.tempMaps?.get(model?.fToCMap)
        }

        // In Celsius mode the bar position plus one is looked up as text in cToFMap, for example
        // position 3 looks up "4", with 5 when there is no entry.
        pendingTempSetting = if (tempChar == 'C') {
            cToFMap?.get((view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress+1)?.toString())?.toInt() ?:5
        }else {
            // In Fahrenheit the seek bar position is the value itself, so the pending value is
            // just one step up.
            view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress+1
        }
        // Redraws with the pending value before the write so the new temperature shows at once;
        // the lambda passed to setProperty also redraws.
        updateSettings()
        Timber.d("refTemp")
        (viewModel as ProductViewModel).setProperty("sRefrigeratorTemp",
            pendingTempSetting ?: 5,
            { updateSettings() }).subscribe({
        }, { e ->
            Timber.e(e)
        })
    }

    private fun onFridgeMinusClick(button: View) {
        if (viewModel.getPropertyAsBoolean("gControlLock") ?: false) {
            context?.let {
                MaterialDialog(it).show {
                    title(text = "Control Lock is On")
                    message(text = "Temperature cannot be changed when control lock is on")
                    positiveButton(R.string.ok)
                    lifecycleOwner(this@RefrigeratorPDPFragment)
                }
            }
            return
        }
        if(tempChar=='C'){
            // When the bar is below the first allowed value, it is moved up to that value and the
            // method returns without sending anything.
            if(view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress<refCrange.first()){
                view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress=refCrange.first()
                return
            }
        }else{
            if(view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress<refFrange.first()){
                view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress=refFrange.first()
                return
            }
        }

        var cToFMap : Map<String, String>? = null

        if(config!=null && config?.tempMaps!=null) {
            cToFMap = config?.tempMaps?.get(model?.cToFMap)
        }

        var fToCMap : Map<String, String>? = null

        if(config!=null && config?.tempMaps!=null) {
            fToCMap = config?.tempMaps?.get(model?.fToCMap)
        }

        // One step below the bar position: in Fahrenheit mode position 37 sends 36, and in Celsius
        // mode position 3 looks up "2" in cToFMap, with 5 when there is no entry.
        pendingTempSetting = if (tempChar == 'C') {
            cToFMap?.get((view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress-1)?.toString())?.toInt() ?:5
        }else {
            view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress-1
        }

        // Shows the pending value first, then sends it as sRefrigeratorTemp, or 5 if it were null.
        updateSettings()
        Timber.d("refTemp")
        (viewModel as ProductViewModel).setProperty("sRefrigeratorTemp",
            pendingTempSetting ?: 5,
            { updateSettings() }).subscribe({
        }, { e ->
            Timber.e(e)
        })
    }

    private fun onFreezerPlusClick(button: View) {
        if (viewModel.getPropertyAsBoolean("gControlLock") ?: false) {
            context?.let {
                MaterialDialog(it).show {
                    title(text = "Control Lock is On")
                    message(text = "Temperature cannot be changed when control lock is on")
                    positiveButton(R.string.ok)
                    lifecycleOwner(this@RefrigeratorPDPFragment)
                }
            }
            return
        }
        // The freezer plus check moves the bar back only when it is strictly above the last
        // allowed value.
        if(tempChar=='C'){
            if(view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress>freCrange.last()){
                view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress=freCrange.last()
            }
        }else{
            if(view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress>freFrange.last()){
                view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress=freFrange.last()
            }
        }

        var cToFMap : Map<String, String>? = null

        if(config!=null && config?.tempMaps!=null) {
            cToFMap = config?.tempMaps?.get(model?.cToFMap)
        }
        var fToCMap : Map<String, String>? = null

        if(config!=null && config?.tempMaps!=null) {
            fToCMap = config?.tempMaps?.get(model?.fToCMap)
        }

        pendingFTempSetting = if (tempChar == 'C') {
            // Fallback is -18 here, the same as the value sent below.
            cToFMap?.get((view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress+1)?.toString())?.toInt() ?: -18
        }else {
            // In Fahrenheit mode the bar position is the value itself, so position 5 gives 6.
            view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress+1
        }

        // The freezer write sends the pending value, with a fallback of -18.
        updateSettings()
        (viewModel as ProductViewModel).setProperty("sFreezerTemp",
            pendingFTempSetting ?: -18,
            { updateSettings() }).subscribe({
        }, { e ->
            Timber.e(e)
        })
    }

    private fun onFreezerMinusClick(button: View) {
        if (viewModel.getPropertyAsBoolean("gControlLock") ?: false) {
            context?.let {
                MaterialDialog(it).show {
                    title(text = "Control Lock is On")
                    message(text = "Temperature cannot be changed when control lock is on")
                    positiveButton(R.string.ok)
                    lifecycleOwner(this@RefrigeratorPDPFragment)
                }
            }
            return
        }
        // Here the bar is moved up to the first allowed value and the method goes on to compute
        // and send the step.
        if(tempChar=='C'){
            if(view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress<freCrange.first()){
                view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress=freCrange.first()
            }
        }else{
            if(view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress<freFrange.first()){
                view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress=freFrange.first()
            }
        }

        var cToFMap : Map<String, String>? = null

        if(config!=null && config?.tempMaps!=null) {
            cToFMap = config?.tempMaps?.get(model?.cToFMap)
        }
        var fToCMap : Map<String, String>? = null

        if(config!=null && config?.tempMaps!=null) {
            fToCMap = config?.tempMaps?.get(model?.fToCMap)
        }

        // Pending freezer value one step below the current position; Celsius lookups missing
        // from the map fall back to -18.
        pendingFTempSetting = if (tempChar == 'C') {
            cToFMap?.get((view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress-1)?.toString())?.toInt() ?: -18
        }else {
            // Fahrenheit example: position 5 gives 4.
            view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress-1
        }

        updateSettings()
        (viewModel as ProductViewModel).setProperty("sFreezerTemp",
            pendingFTempSetting ?: -18,
            { updateSettings() }).subscribe({
        }, { e ->
            Timber.e(e)
        })
    }
    /**
     * Sends the refrigerator chill switch's new state as sAccelaChillRefrigerator with an
     * AccelaChillTimeoutAction, then records it in pendingRefAccelaSetting.
     */
    private fun onAccelaChillToggle(view: View) {
        // With the control lock on, this handler only warns and flips the switch back.
        val isControlLockOn = viewModel.getPropertyAsBoolean("gControlLock")
        if (isControlLockOn == true) {
            // Without a context the method returns here, before the switch is restored.
            MaterialDialog(context ?: return).show {
                title(text = "Control Lock is On")
                message(text = "Accela Chill Setting cannot be changed when control lock is on")
                positiveButton(R.string.ok)
                lifecycleOwner(owner = this@RefrigeratorPDPFragment)
            }
            val switch: Switch = requireView().findViewById(
                R.id.on_off_btn_ref_accela_chill
            )
            // CompoundButton toggles before the click listener runs, so inverting isChecked
            // restores the state from before the tap; the background drawable is then matched to
            // it, and update() redraws from the reported state.
            switch.isChecked = !switch.isChecked
            if (switch.isChecked) {
                switch.setBackgroundResource(R.drawable.switch_on_ap)
            } else {
                switch.setBackgroundResource(R.drawable.switch_off_ap)
            }
            update()
        } else {
            val switch: Switch = requireView().findViewById(
                R.id.on_off_btn_ref_accela_chill
            )

            // Sends the state the tap produced; the timeout action receives this fragment.
            viewModel.setProperty(
                "sAccelaChillRefrigerator",
                switch.isChecked,
                AccelaChillTimeoutAction(this)
            )
                .subscribe(
                    { onAccelaChillSent() },
                    { onAccelaChillFailed(it) }
                )
            // Set after the write is subscribed; from the next redraw on, updateSettings shows
            // this value in place of gAccelaChillRefrigerator.
            pendingRefAccelaSetting = switch.isChecked

        }
    }

    /**
     * Tapping the placeholder shown in place of the on_off_btn_accela_ice switch explains that the
     * ice maker must be on first, and sends nothing. The dialog appears only when the model
     * requires the ice maker and gIceMakerOn is false, not when the property is missing.
     */
    private fun onAccelaIceOffViewClick(view: View) {
        val model = this.model
        val mod = model ?: return
        val req = mod.accelaIceReqiuresIceMakerOn
        if (req == true) {
            val isControlLockOn = viewModel.getPropertyAsBoolean("gIceMakerOn")
            if (isControlLockOn == false) {
                MaterialDialog(context ?: return).show {
                    title(text = "Ice Maker is off")
                    message(text = "The Ice Maker must be turned on before Accela Ice can be turned on")
                    positiveButton(R.string.ok)
                    lifecycleOwner(owner = this@RefrigeratorPDPFragment)
                }
            }
        }
    }

    /**
     * Same pattern as the refrigerator chill switch, writing sUltraIceOn with an
     * AccelaIceTimeoutAction and recording pendingAccelaSetting.
     */
    private fun onAccelaIceToggle(view: View) {
        val isControlLockOn = viewModel.getPropertyAsBoolean("gControlLock")
        if (isControlLockOn == true) {
            MaterialDialog(context ?: return).show {
                title(text = "Control Lock is On")
                message(text = "Accela Ice Setting cannot be changed when control lock is on")
                positiveButton(R.string.ok)
                lifecycleOwner(owner = this@RefrigeratorPDPFragment)
            }
            val switch: Switch = requireView().findViewById(
                R.id.on_off_btn_accela_ice
            )
            switch.isChecked = !switch.isChecked
            if (switch.isChecked) {
                switch.setBackgroundResource(R.drawable.switch_on_ap)
            } else {
                switch.setBackgroundResource(R.drawable.switch_off_ap)
            }
            update()
        } else {
            val switch: Switch = requireView().findViewById(
                R.id.on_off_btn_accela_ice
            )

            viewModel.setProperty(
                "sUltraIceOn",
                switch.isChecked,
                AccelaIceTimeoutAction(this)
            )
                .subscribe(
                    { onAccelaIceSent() },
                    { onAccelaIceFailed(it) }
                )
            pendingAccelaSetting = switch.isChecked

        }
    }

    /**
     * Same pattern for the air filter, except that the switch state is sent as a string.
     */
    private fun onMaxAirFilterToggle(view: View) {
        val isControlLockOn = viewModel.getPropertyAsBoolean("gControlLock")
        if (isControlLockOn == true) {
            MaterialDialog(context ?: return).show {
                title(text = "Control Lock is On")
                message(text = "Air Filter Setting cannot be changed when control lock is on")
                positiveButton(R.string.ok)
                lifecycleOwner(owner = this@RefrigeratorPDPFragment)
            }
            val switch: Switch = requireView().findViewById(
                R.id.on_off_btn_max_air_filter
            )
            switch.isChecked = !switch.isChecked
            if (switch.isChecked) {
                switch.setBackgroundResource(R.drawable.switch_on_ap)
            } else {
                switch.setBackgroundResource(R.drawable.switch_off_ap)
            }
            update()
        } else {
            val switch: Switch = requireView().findViewById(
                R.id.on_off_btn_max_air_filter
            )
            // Checked sends "MAX_FLOW" and unchecked "NORMAL_FLOW", the same strings kept in
            // pendingAirSetting.
            val value = if (switch.isChecked) "MAX_FLOW" else "NORMAL_FLOW"
            viewModel.setProperty(
                "sAirFilterState",
                value,
                AirFilterTimeoutAction(this@RefrigeratorPDPFragment)
            )
                .subscribe(
                    { onMaxAirFilterSent() },
                    { onMaxAirFilterFailed(it) }
                )
            pendingAirSetting = if (switch.isChecked) "MAX_FLOW" else "NORMAL_FLOW"

        }
    }

    /**
     * Opens ShowImageActivity for this product; updateSettings shows this row only for models with
     * a camera.
     */
    private fun onFridgeInsideViewClick(view: View) {
        val intent = Intent(activity, ShowImageActivity::class.java)
        intent.putExtra("productId", productId)
        startActivity(intent)
    }

    /**
     * Three outcomes. A model with a mechanical ice maker switch only gets a dialog, since the
     * setting is changed on the appliance. With the control lock on, the switch is restored and a
     * warning shown. Otherwise the state is sent as sIceMakerOn and the page redraws with the
     * pending value.
     */
    private fun onIceMakerToggle(view: View) {
        val isControlLockOn = viewModel.getPropertyAsBoolean("gControlLock") == true
        // Looked up here from the product's model number, or a fixed fallback number, not from the
        // model field.
        val model = ProductConfiguration.getModel(viewModel.getProductModelNumber() ?: "795.72590.000")
        // In this branch the switch is left as the tap set it; updateSettings hides that switch
        // for such models.
        if (model != null && model.hasMechanicalIceMakerSwitch == true) {
            MaterialDialog(context ?: return).show {
                title(text = "Ice Maker Setting")
                message(text = "This setting can only be changed directly on the appliance")
                positiveButton(R.string.ok)
                lifecycleOwner(owner = this@RefrigeratorPDPFragment)
            }
        } else if (isControlLockOn) {
            MaterialDialog(context ?: return).show {
                title(text = "Control Lock is On")
                message(text = "Ice Maker Setting cannot be changed when control lock is on")
                positiveButton(R.string.ok)
                lifecycleOwner(owner = this@RefrigeratorPDPFragment)
            }
            val switch: Switch = requireView().findViewById(
                R.id.on_off_btn_ice_maker
            )
            switch.isChecked = !switch.isChecked
            if (switch.isChecked) {
                switch.setBackgroundResource(R.drawable.switch_on_ap)
            } else {
                switch.setBackgroundResource(R.drawable.switch_off_ap)
            }
            update()
        } else {
            val switch: Switch = requireView().findViewById(
                R.id.on_off_btn_ice_maker
            )
            viewModel.setProperty(
                "sIceMakerOn",
                switch.isChecked,
                IceMakerTimeoutAction(this@RefrigeratorPDPFragment)
            )
                .subscribe(
                    { onIceMakerSent() },
                    { onIceMakerFailed(it) }
                )
            pendingIceSetting = switch.isChecked
            // Redraws at once, so the switch and settings row show pendingIceSetting.
            update()
        }
    }

    /**
     * Sends the drawer lock switch's new state as sPantryControlLock, with no control lock check
     * of its own, and colours the switch to match.
     */
    private fun onDrawerControlLockToggle(view: View) {
        val switch: Switch = requireView().findViewById(
            R.id.on_off_btn_drawer_control_lock
        )
        viewModel.setProperty(
            "sPantryControlLock",
            switch.isChecked,
            DrawerLockTimeoutAction(this@RefrigeratorPDPFragment)
        )
            .subscribe(
                { onDrawerControlLockSent() },
                { onDrawerControlLockFailed(it) }
            )
        pendingDrawerLock = switch.isChecked
        if (switch.isChecked) {
            switch.setBackgroundResource(R.drawable.switch_on_ap)
        } else {
            switch.setBackgroundResource(R.drawable.switch_off_ap)
        }
    }

    /**
     * The thaw switch only opens SetThawingActivity and sends nothing itself. With the drawer
     * control lock on it only warns; otherwise it inverts isChecked, which restores the state from
     * before the tap, and leaves the change to that screen.
     */
    private fun onThawingToggle(view: View) {
        val isPantryControlLockOn =
            viewModel.getPropertyAsBoolean("gPantryControlLock") == true
        if (isPantryControlLockOn) {
            MaterialDialog(context ?: return).show {
                title(text = "Drawer Control Lock is On")
                message(text = "Thaw cannot be changed when control lock is on")
                positiveButton(R.string.ok)
                lifecycleOwner(owner = this@RefrigeratorPDPFragment)
            }
        } else {
            val switch: Switch = requireView().findViewById(
                R.id.on_off_btn_thawing
            )
            switch.isChecked = !switch.isChecked
            if (switch.isChecked) {
                switch.setBackgroundResource(R.drawable.switch_on_ap)
            } else {
                switch.setBackgroundResource(R.drawable.switch_off_ap)
            }
            val intent = Intent(activity, SetThawingActivity::class.java)
            intent.putExtra("productId", productId)
            startActivity(intent)
        }
    }

    /**
     * Same pattern as the refrigerator chill switch, writing sAccelaChillFreezer and recording
     * pendingFrezAccelaSetting.
     */
    private fun onFreezerAccelaChillToggle(view: View) {
        val isControlLockOn = viewModel.getPropertyAsBoolean("gControlLock")
        if (isControlLockOn == true) {
            MaterialDialog(context ?: return).show {
                title(text = "Control Lock is On")
                message(text = "Accela Chill Setting cannot be changed when control lock is on")
                positiveButton(R.string.ok)
                lifecycleOwner(owner = this@RefrigeratorPDPFragment)
            }
            val switch: Switch = requireView().findViewById(
                R.id.on_off_btn_freezer_accela_ice
            )
            switch.isChecked = !switch.isChecked
            if (switch.isChecked) {
                switch.setBackgroundResource(R.drawable.switch_on_ap)
            } else {
                switch.setBackgroundResource(R.drawable.switch_off_ap)
            }
            update()
        } else {
            val switch: Switch = requireView().findViewById(
                R.id.on_off_btn_freezer_accela_ice
            )

            viewModel.setProperty(
                "sAccelaChillFreezer",
                switch.isChecked,
                FreezerAccelaChillTimeoutAction(this)
            )
                .subscribe(
                    { onFreezerAccelaChillSent() },
                    { onFreezerAccelaChillFailed(it) }
                )
            pendingFrezAccelaSetting = switch.isChecked

        }
    }

    /**
     * Goes to the replenishment sign-up or management screen, chosen by drs.registered.
     */
    private fun onAutoReplenishClick(view: View) {
        showReplenish()
    }

    /**
     * Opens the model's water filter order URL with an ACTION_VIEW intent; updateSettings shows
     * this row when that URL is non-empty, and a null URL is passed on as an empty string.
     */
    private fun onOrderWaterFilterClick(view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        val model = this.model
        val url = model?.waterFilter?.searsURL ?: ""
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * Same as the water filter row, using the air filter URL.
     */
    private fun onOrderAirFilterClick(view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        val model = this.model
        val url = model?.airFilter?.searsURL ?: ""
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * Callbacks for the switch writes; each only logs the outcome.
     */
    private fun onAccelaChillSent() {
        Timber.d("Success Setting Property")
    }

    private fun onAccelaChillFailed(e: Throwable) {
        Timber.e(e)
    }

    private fun onAccelaIceSent() {
        Timber.d("Success Setting Property")
    }

    private fun onAccelaIceFailed(e: Throwable) {
        Timber.e(e)
    }

    private fun onMaxAirFilterSent() {
        Timber.d("Success Setting Property")
    }

    private fun onMaxAirFilterFailed(e: Throwable) {
        Timber.e(e)
    }

    private fun onIceMakerSent() {
        Timber.d("Success Setting Property")
    }

    private fun onIceMakerFailed(e: Throwable) {
        Timber.e(e)
    }

    private fun onDrawerControlLockSent() {
        Timber.d("Success Setting Property")
    }

    private fun onDrawerControlLockFailed(e: Throwable) {
        Timber.e(e)
    }

    private fun onFreezerAccelaChillSent() {
        Timber.d("Success Setting Property")
    }

    private fun onFreezerAccelaChillFailed(e: Throwable) {
        Timber.e(e)
    }

    /**
     * The energy row opens the usage history, whose tabs hold the door, energy and water charts.
     */
    private fun loadRefEnergyActivity() {
        val intent = Intent(activity, HistoryActivity::class.java)
        intent.putExtra("productId", productId)
        intent.putExtra("title",  getString(R.string.usage_history))
        startActivity(intent)
    }

    /**
     * Shows the drawer modes built by updateDrawerData in a bottom sheet under the given title; a
     * tap reaches passDrawerModeDetail as on the page.
     */
    private fun openDrawterModeBottomSheet(title: String) {
        // Inflated with no parent, since setContentView gives it the dialog's container; the sheet
        // gets a new view and layout manager each time it opens.
        val sheetView = layoutInflater.inflate(R.layout.sheet_drawer_modes, null)
        sheetView.findViewById<TextView>(R.id.sheet_title).text = title
        val modeList = sheetView.findViewById<RecyclerView>(R.id.sheet_drawer_mode_list)
        modeList.layoutManager = LinearLayoutManager(context)
        // When no adapter exists yet, the list stays empty.
        if (::drawerModeListAdapter.isInitialized) modeList.adapter = drawerModeListAdapter
        // setContentView replaces the previous sheet view, so repeated opens do not stack views.
        mBottomSheetDialog?.setContentView(sheetView)
        mBottomSheetDialog?.show()
    }

    /**
     * Redraws the status part of the page from the view model's current properties and, when
     * online, the controls through updateSettings. It runs on every currentState change and after
     * the locked switch taps. It rereads the temperature unit each time, so a unit change on the
     * appliance switches the page's scale on the next call.
     */
    @SuppressLint("SetTextI18n")
    fun update() {
        // Refreshed from the product object on each call, so showReplenish and the auto-replenish
        // row use the latest registration and token.
        drs = refrigerator?.drs
        drsTokens = refrigerator?.drsTokens
        val isProductOnline: Boolean = viewModel.getPropertyAsBoolean("online") == true

        //Temp
        tempUnits = viewModel.getPropertyAsString("gTempUnits") ?: "Fahrenheit"
        // For example, "Celsius" gives 'C' and the default "Fahrenheit" gives 'F'.
        tempChar = tempUnits[0]
        refMin = viewModel.getPropertyAsInteger("gRefrigeratorMinTemp") ?: 33
        refMax = viewModel.getPropertyAsInteger("gRefrigeratorMaxTemp") ?: 46
        freMin = viewModel.getPropertyAsInteger("gFreezerMinTemp") ?: -6
        freMax = viewModel.getPropertyAsInteger("gFreezerMaxTemp") ?: 8

        // Thaw mode is on only when gPantryRoomTempSetting is exactly "Thaw".
        val rm: String? = viewModel.getPropertyAsString("gPantryRoomTempSetting")
        val isThawModeOn = rm == "Thaw"


        // Remaining thaw minutes split for an h:mm display: 135 gives 2 hours and 15 minutes,
        // shown as "2:15".
        val tt = viewModel.getPropertyAsInteger("gThawRemainingTime")
        val tHours = tt?.div(60)
        val tMinutes = tt?.rem(60)

        // Online shows the online layout and fills it; offline swaps to offline_old and changes
        // nothing else.
        if (isProductOnline) {
            requireView().findViewById<View?>(R.id.offline_old)?.visibility = View.GONE
            requireView().findViewById<LinearLayout?>(R.id.online)?.visibility = View.VISIBLE
            refMin = viewModel.getPropertyAsInteger("gRefrigeratorMinTemp") ?: 33
            refMax = viewModel.getPropertyAsInteger("gRefrigeratorMaxTemp") ?: 46
            freMin = viewModel.getPropertyAsInteger("gFreezerMinTemp") ?: -6
            freMax = viewModel.getPropertyAsInteger("gFreezerMaxTemp") ?: 8

            // Both statuses default to -1 when missing.
            val wfs = viewModel.getPropertyAsInteger("gWaterFilterStatus") ?: -1
            val afs = viewModel.getPropertyAsInteger("gAirFilterStatus") ?: -1


            // The air filter status is halved before the remaining time is worked out
            val wfm = 24 - wfs
            // Worked: gWaterFilterStatus 10 gives 24 - 10 = 14, gAirFilterStatus 10 gives 24 - 5 =
            // 19, and a missing air status of -1 halves to 0 in integer division, giving 24.
            val afm = 24 - (afs / 2)

            // Negative remainders, from a water status above 24 or an air status of 50 or more,
            // show as 0.
            val afw = afm.coerceAtLeast(0)
            val wfw = wfm.coerceAtLeast(0)

            // Door open time and last opening appear in every online layout; only their slots
            // change.
            val todaysOpenTime: Int? = viewModel.getPropertyAsInteger("gTodaysDoorOpenTime")
            val lastDoorOpenedTime: DateTime? = viewModel.getPropertyTimestamp("gLastDoorOpened")

            // Default placement of the door texts; the branches below may overwrite these two
            // slots.
            requireView().findViewById<TextView?>(R.id.bottom_left)?.text =
                getString(
                    R.string.open_time,
                    RefrigeratorUtil.convertSecondsToString(todaysOpenTime)
                )
            requireView().findViewById<TextView?>(R.id.bottom_right)?.text =
                getString(
                    R.string.last_open,
                    RefrigeratorUtil.convertDateToString(lastDoorOpenedTime)
                )

            // In thaw mode the large remaining time takes the top, and both filter replacement
            // texts move to the bottom slots, replacing the door texts set above.
            if(isThawModeOn) {
                requireView().findViewById<TextView?>(R.id.title)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.center_large).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.large_title).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.top_container).visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.center_large).text =
                    String.format("%d:%02d", tHours, tMinutes)
                requireView().findViewById<TextView?>(R.id.bottom_left)?.text =
                    getString(
                        R.string.wf_replace,
                        RefrigeratorUtil.convertToMonthsOrWeekString(wfw))
                requireView().findViewById<TextView?>(R.id.bottom_right)?.text =
                    getString(
                        R.string.af_replace,
                        RefrigeratorUtil.convertToMonthsOrWeekString(afw))


            } else {
                // Outside thaw mode the large time view and its container are hidden.
                requireView().findViewById<TextView?>(R.id.title)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.center_large).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.large_title).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.top_container).visibility = View.GONE

                // When both filter statuses are under 20 (the air status after halving), the door
                // texts stay on top and the filters go to the bottom; otherwise the filters go on
                // top. For example, a water status of 22 puts them on top even with an air status
                // of 0.
                if (wfs < 20 && (afs / 2) < 20) {
                    requireView().findViewById<TextView?>(R.id.bottom_left)?.text =
                        getString(
                            R.string.wf_replace,
                            RefrigeratorUtil.convertToMonthsOrWeekString(wfw)
                        )
                    requireView().findViewById<TextView?>(R.id.bottom_right)?.text =
                        getString(
                            R.string.af_replace,
                            RefrigeratorUtil.convertToMonthsOrWeekString(afw)
                        )
                    requireView().findViewById<TextView?>(R.id.title)?.text =
                        getString(
                            R.string.open_time,
                            RefrigeratorUtil.convertSecondsToString(todaysOpenTime)
                        )
                    requireView().findViewById<TextView?>(R.id.description)?.text =
                        getString(
                            R.string.last_open,
                            RefrigeratorUtil.convertDateToString(lastDoorOpenedTime)
                        )
                } else {
                    requireView().findViewById<TextView?>(R.id.title)?.text =
                        getString(
                            R.string.wf_replace,
                            RefrigeratorUtil.convertToMonthsOrWeekString(wfw)
                        )
                    requireView().findViewById<TextView?>(R.id.description)?.text =
                        getString(
                            R.string.af_replace,
                            RefrigeratorUtil.convertToMonthsOrWeekString(afw)
                        )
                    requireView().findViewById<TextView?>(R.id.bottom_left)?.text =
                        getString(
                            R.string.open_time,
                            RefrigeratorUtil.convertSecondsToString(todaysOpenTime)
                        )
                    requireView().findViewById<TextView?>(R.id.bottom_right)?.text =
                        getString(
                            R.string.last_open,
                            RefrigeratorUtil.convertDateToString(lastDoorOpenedTime)
                        )
                }
            }


            // Counts the banner-flagged alerts, plus the Wi-Fi banner further down, to decide
            // whether error_container shows.
            var errorCount = 0

            // Each alert key in the config is also a property name whose current string value
            // picks an entry from that key's alert table.
            val alertStateList = config?.alerts?.keys ?: emptySet()
            val errorProperties = HashMap<String, String?>()
            for (key in alertStateList) {
                val currentState = viewModel.getPropertyAsString(key)
                // Only entries flagged showInBanner count; a state with no entry adds no banner.
                val isError = config?.alerts?.get(key)?.get(currentState)?.showInBanner == true
                if (isError) {
                    errorProperties[key] = currentState
                    errorCount++
                }
            }

            // There are only three banner slots. Each banner-flagged alert takes the next slot in
            // HashMap iteration order, so the order is not fixed, and any alert beyond the third
            // is not shown.
            val errorLayout = arrayOf(
                requireView().findViewById<RelativeLayout?>(R.id.error1),
                requireView().findViewById<RelativeLayout?>(R.id.error2),
                requireView().findViewById<RelativeLayout?>(R.id.error3),
            )

            val errorTextView = arrayOf(
                requireView().findViewById<TextView?>(R.id.errorText1),
                requireView().findViewById<TextView?>(R.id.errorText2),
                requireView().findViewById<TextView?>(R.id.errorText3)
            )

            var errorIdx = 0
            errorLayout.forEach { it?.visibility = View.GONE }
            if(errorCount > 0) {
                for (errors in errorProperties) {
                    // Stops at the third slot even if more alerts were found.
                    if (errorIdx >= errorLayout.size) break
                    val alert = config?.alerts?.get(errors.key)?.get(errors.value)
                    errorLayout[errorIdx]!!.visibility = View.VISIBLE

                    // With an alert code, the text is the error line with the refrigerator name in
                    // lower case and the code; without one, it is the alert's title.
                    if (alert?.code != null) {
                        errorTextView[errorIdx]!!.text =
                            getString(R.string.error_line, getString(R.string.refrigerator).lowercase(Locale.getDefault()), alert.code)
                    } else {
                        errorTextView[errorIdx]!!.text = alert?.title
                    }

                    // Each listener captures its own alert and passes it to ShowAlertActivity
                    // under "alert".
                    errorLayout[errorIdx]!!.setOnClickListener {
                        val showAlert = Intent(
                            activity,
                            ShowAlertActivity::class.java
                        )
                        showAlert.putExtra("product_name", "Refrigerator")
                        showAlert.putExtra("alert", alert)
                        startActivity(showAlert)
                    }
                    errorIdx++
                }
            }

            // Shown only when isWiFiConfigured returns false, not null, and a slot is left after
            // the alerts.
            if(viewModel.isWiFiConfigured() == false && errorIdx < errorLayout.size) {
                errorLayout[errorIdx]!!.visibility = View.VISIBLE
                errorTextView[errorIdx]!!.text =
                    getString(R.string.no_wifi)

                errorLayout[errorIdx]!!.setOnClickListener {
                   (activity as ShowPDPActivity).connectWiFi(productId)
                }
                errorCount++
            }
            // Banners from an earlier update are hidden before the slots are filled; here the
            // container as a whole is toggled.
            requireView().findViewById<LinearLayout>(R.id.error_container).visibility = if (errorCount > 0) View.VISIBLE else View.GONE
            // The controls are rebuilt only while online.
            updateSettings()
        } else {
            requireView().findViewById<View>(R.id.offline_old).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.online).visibility = View.GONE
        }
    }

    /**
     * Taps on settings list rows arrive here and are only logged.
     */
    override fun onItemClick(position: Int, value: Boolean) {
        Timber.d("View tag pressed: $position")
    }


    /**
     * Rebuilds every control from the current properties, using pending values first, and replaces
     * the settings list adapter. Offline it skips all of that and sets an adapter with no rows. It
     * is called from update, from the temperature handlers before their writes, and as the
     * callback those handlers pass to setProperty.
     */
    private fun updateSettings() {
        val settingsData = ArrayList<SettingRow>()
        if (viewModel.getPropertyAsBoolean("online")==true) {
            val pantryInUse = viewModel.getPropertyAsString("gPantryRoomTempSetting")
            fridgeTemo = viewModel.getPropertyAsInteger("gRefrigeratorTemp") ?: 0
            freezerTemp = viewModel.getPropertyAsInteger("gFreezerTemp") ?: 0
            val ultraIceOn = viewModel.getPropertyAsBoolean("gUltraIceOn") ?: false
            val iceMakerOn = viewModel.getPropertyAsBoolean("gIceMakerOn")
            val iceMaker2On = viewModel.getPropertyAsBoolean("gIceMakerOn2") ?: false
            viewModel.getPropertyAsBoolean("gControlLock")
            val airFilterState = viewModel.getPropertyAsString("gAirFilterState") ?: ""
            val refrigeratorAccelaChill =
                viewModel.getPropertyAsBoolean("gAccelaChillRefrigerator") ?: false
            val freezerAccelaChill =
                viewModel.getPropertyAsBoolean("gAccelaChillFreezer") ?: false
            val drawerControlLock =
                viewModel.getPropertyAsBoolean("gPantryControlLock") ?: false
            // fToCMap turns a reported or pending value into the shown Celsius value; both maps
            // are keyed by the value's text, for example "37".
            val fToCMap = config?.tempMaps?.get(model?.fToCMap)
            val cToFMap = config?.tempMaps?.get(model?.cToFMap)
            val hasFridgeAccelaChill = model?.hasRefrigeratorAccelaChill == true
            val hasFreezerAccelaChill = model?.hasFreezerAccelaChill == true
            val hasInternalCamera = model?.hasCamera == true
            val hasThawChill = model?.hasThawMode == true
            // True only when the model has an ice maker in both compartments; it adds a second ice
            // maker row and renames the first.
            val iceToFridge = model?.iceMakerInFreezer == true && model?.iceMakerInRefrigerator == true
            Timber.d("Pantry $pantryInUse")
            // Pending values take priority over reported ones until something clears them.
            val tempRef = pendingTempSetting ?: fridgeTemo
            val tempFreezer = pendingFTempSetting ?: freezerTemp
            // Celsius mode: both groups are emptied and rebuilt from the Celsius ranges, then the
            // buttons whose ids equal the fToCMap values of the current temperatures are checked.
            if (tempChar == 'C') {
                requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).removeAllViews()
                requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).removeAllViews()
                // Rebuilding on every call recreates the buttons and their listeners, and the new
                // buttons start unchecked.
                addTag(refCrange, freCrange)

                for (i in 0..<requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).getChildCount()) {
                    if (fToCMap?.get(tempRef.toString()) != null && requireView().findViewById<RadioGroup>(R.id.ref_temp_rg)
                            .getChildAt(i).id == fToCMap?.get(tempRef.toString())?.toInt()
                    ) {
                        Log.i("celcius", "${requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).getChildAt(i).id}")
                        Log.i("celcius", "${requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).getChildAt(i).id}")
                        requireView().findViewById<RadioGroup>(R.id.ref_temp_rg)
                            .check(requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).getChildAt(i).id)
                    }
                }
                for (i in 0..<requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).getChildCount()) {
                    // A tempFreezer of -1 selects id 20, the id addTag gives the -1 button.
                    if (fToCMap?.get(tempFreezer.toString())!=null
                        && requireView().findViewById<RadioGroup>(R.id.fre_temp_rg)
                            .getChildAt(i).id == fToCMap?.get(tempFreezer.toString())?.toInt()
                    ) {
                        requireView().findViewById<RadioGroup>(R.id.fre_temp_rg)
                            .check(
                                requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).getChildAt(i).id
                            )
                    } else if (requireView().findViewById<RadioGroup>(R.id.fre_temp_rg)
                            .getChildAt(i).id == 20 && tempFreezer == -1
                    ) {
                        requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).check(20)
                    }
                }
                // The bar's maximum is the top of the Celsius range; incrementProgressBy moves the
                // current position, which is assigned again further down.
                requireView().findViewById<SeekBar>(R.id.seek_bar_ref).max = refCrange.last()
                requireView().findViewById<SeekBar>(R.id.seek_bar_ref).incrementProgressBy(refCrangeStepping!!)
                requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).max = freCrange.last()
                requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).incrementProgressBy(5)

            } else {

                // Fahrenheit mode: the button ids are the temperatures themselves, so the current
                // values are checked directly.
                requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).removeAllViews()
                requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).removeAllViews()
                requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).clearCheck()
                addTag(refFrange, freFrange)


                for (i in 0..<requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).childCount) {

                    // A temperature with no matching button leaves every new button unchecked.
                    if (requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).getChildAt(i).id == tempRef) {
                        requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).check(
                            requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).getChildAt(i).id
                        )
                    }
                }
                for (i in 0..<requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).childCount) {

                    if (requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).getChildAt(i).id == tempFreezer) {
                        requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).check(
                            requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).getChildAt(i).id
                        )
                    } else if (requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).getChildAt(i).id == 20 && tempFreezer == -1
                    ) {
                        requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).check(20)
                    }
                }
            }

            // Progress takes the value in the display unit, falling back to the Fahrenheit value.
            // The bar's listener labels it in °F, so the label is set after it.
            requireView().findViewById<SeekBar>(R.id.seek_bar_ref).progress =
                (if (tempChar == 'C') fToCMap?.get(tempRef.toString())?.toInt() else null) ?: tempRef
            requireView().findViewById<TextView>(R.id.set_temp_ref).text =
                (if (tempChar == 'C') fToCMap?.get(tempRef.toString()) else tempRef).toString() + "°" + tempChar
            // Repeats the fToCMap-based check for both groups after the bar and label are set.
            for (i in 0..<requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).getChildCount()) {
                if (fToCMap?.get(tempRef.toString()) != null && requireView().findViewById<RadioGroup>(R.id.ref_temp_rg)
                        .getChildAt(i).id == fToCMap?.get(tempRef.toString())?.toInt()
                ) {
                    requireView().findViewById<RadioGroup>(R.id.ref_temp_rg)
                        .check(
                            requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).getChildAt(i).id
                        )
                }
            }
            for (i in 0..<requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).getChildCount()) {  if (
                fToCMap?.get(tempFreezer.toString())!=null
                &&requireView().findViewById<RadioGroup>(R.id.fre_temp_rg)
                        .getChildAt(i).id == fToCMap?.get(tempFreezer.toString())?.toInt()
                ) {
                    requireView().findViewById<RadioGroup>(R.id.fre_temp_rg)
                        .check(
                            requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).getChildAt(i).id
                        )
                } else if (requireView().findViewById<RadioGroup>(R.id.fre_temp_rg)
                        .getChildAt(i).id == 20 && tempFreezer == -1
                ) {
                    requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).check(20)
                }
            }

            // Models with neither chill feature take the first branch, which fills settingsData
            // with rows for most features. Models with either feature take the else branch, which
            // drives the switches on the page and adds list rows only for replenishment.
            if (!hasFridgeAccelaChill && !hasFreezerAccelaChill) {
                // When the model needs the ice maker for sUltraIceOn and gIceMakerOn is false, the
                // switch gives way to accela_ice_off_view, whose tap explains why.
                if (model?.accelaIceReqiuresIceMakerOn == true && iceMakerOn == false) {
                    requireView().findViewById<Switch>(R.id.on_off_btn_accela_ice).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.accela_ice_off_view).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<Switch>(R.id.on_off_btn_accela_ice).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.accela_ice_off_view).visibility =
                        View.GONE
                    requireView().findViewById<Switch>(R.id.on_off_btn_accela_ice).isChecked =
                        ultraIceOn

                    if (requireView().findViewById<Switch>(R.id.on_off_btn_accela_ice).isChecked) {
                        requireView().findViewById<Switch>(R.id.on_off_btn_accela_ice)
                            .setBackgroundResource(R.drawable.switch_on_ap)
                    } else {
                        requireView().findViewById<Switch>(R.id.on_off_btn_accela_ice)
                            .setBackgroundResource(R.drawable.switch_off_ap)
                    }
                }
                // The second SettingRow argument matches the TAG_ constants in the companion
                // object: 2 refrigerator, 3 freezer, 5 ice maker, 6 the sUltraIceOn row, 7 max
                // air, 9 second ice maker, 1 auto-replenish, 12 and 13 filter orders, and 0 for
                // rows with no setting.
                settingsData.add(
                    SettingRow(
                        1,
                        2,
                        getString(R.string.refrigerator),
                        "${if (tempChar == 'C') fToCMap?.get(tempRef.toString()) else tempRef}°$tempChar"
                    )
                )
                requireView().findViewById<TextView>(R.id.set_temp_ref).text =
                    "${if (tempChar == 'C') fToCMap?.get(tempRef.toString()) else tempRef}°$tempChar"
                // Same progress as set above; the radio check that follows compares ids with
                // tempRef itself.
                requireView().findViewById<SeekBar>(R.id.seek_bar_ref).progress =
                    (if (tempChar == 'C') fToCMap?.get(tempRef.toString())?.toInt() else null) ?: tempRef
                for (i in 0..<requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).childCount) {
                    if (requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).getChildAt(i).id == tempRef) {
                        requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).check(tempRef)
                    }
                }
                // True only for a model whose drawerModes list is empty; a null list counts as
                // having drawer modes.
                val isPantryProductNotAvailable =
                    if (model?.drawerModes?.size == 0) true else false
                if (!isPantryProductNotAvailable) {
                    val drawerSetting = pendingDrawerSetting ?: pantryInUse
                    if (model?.showDrawerTemp == true) {
                        if (tempChar == 'C') config?.drawerModes?.get(drawerSetting)?.c_temp else config?.drawerModes?.get(drawerSetting)?.f_temp
                        updateDrawerData()
                    } else {
                        updateDrawerData()
                    }
                }

                settingsData.add(
                    SettingRow(
                        1,
                        3,
                        getString(R.string.freezer),
                        "${if (tempChar == 'C') fToCMap?.get(tempFreezer.toString()) else tempFreezer}°$tempChar"
                    )
                )
                requireView().findViewById<TextView>(R.id.set_temp_freezer).text =
                    "${if (tempChar == 'C') fToCMap?.get(tempFreezer.toString()) else tempFreezer}°$tempChar"
                requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress =
                    tempFreezer

                for (i in 0..<requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).childCount) {
                    if (requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).getChildAt(i).id == tempFreezer) {

                        requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).check(tempFreezer)

                    } else if (requireView().findViewById<RadioGroup>(R.id.fre_temp_rg)
                            .getChildAt(i).id == 20 && tempFreezer == -1
                    ) {
                        requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).check(20)
                    }
                }

                requireView().findViewById<LinearLayout>(R.id.ref_accela_chill_view).visibility =
                    View.GONE
                // The first argument is 1 for a mechanical switch model and 3 otherwise; the value
                // text follows pendingIceSetting, then gIceMakerOn.
                settingsData.add(
                    SettingRow(
                        if (model?.hasMechanicalIceMakerSwitch == true) 1 else 3,
                        5,
                        getString(if (iceToFridge) R.string.refrigerator_ice_maker else R.string.ice_maker),
                        if (pendingIceSetting
                            ?: (iceMakerOn == true)
                        ) "On" else "Off"
                    )
                )

                if (iceToFridge) {
                    requireView().findViewById<TextView>(R.id.ice_maker_text).text =
                        resources.getString(R.string.refrigerator_ice_maker)
                } else {

                    requireView().findViewById<TextView>(R.id.ice_maker_text).text =
                        resources.getString(R.string.ice_maker)
                }


                // For a mechanical switch model the switch is hidden and a plain On or Off text
                // with a description shows instead, since onIceMakerToggle sends nothing for such
                // models.
                if (model?.hasMechanicalIceMakerSwitch == true) {
                    requireView().findViewById<Switch>(R.id.on_off_btn_ice_maker).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ice_maker_value_view).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.ice_maker_mech_desc).visibility =
                        View.VISIBLE
                    if (pendingIceSetting ?: (iceMakerOn == true)) {
                        requireView().findViewById<TextView>(R.id.ice_maker_value_text).text =
                            "On"
                    } else {
                        requireView().findViewById<TextView>(R.id.ice_maker_value_text).text =
                            "Off"
                    }
                } else {
                    requireView().findViewById<Switch>(R.id.on_off_btn_ice_maker).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ice_maker_value_view).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.ice_maker_mech_desc).visibility =
                        View.GONE
                    requireView().findViewById<Switch>(R.id.on_off_btn_ice_maker).isChecked =
                        pendingIceSetting ?: (iceMakerOn == true)


                    if (requireView().findViewById<Switch>(R.id.on_off_btn_ice_maker).isChecked) {
                        requireView().findViewById<Switch>(R.id.on_off_btn_ice_maker)
                            .setBackgroundResource(R.drawable.switch_on_ap)
                    } else {
                        requireView().findViewById<Switch>(R.id.on_off_btn_ice_maker)
                            .setBackgroundResource(R.drawable.switch_off_ap)
                    }
                }


                if (iceToFridge) {
                    settingsData.add(
                        SettingRow(
                            if (model?.hasMechanicalIceMakerSwitch == true) 1 else 3,
                            9,
                            getString(R.string.freezer_ice_maker),
                            if (pendingIce2Setting
                                ?: iceMaker2On
                            ) "On" else "Off"
                        )
                    )
                }
                // Without the ice maker this row is fixed at "Off" with first argument 1;
                // otherwise it shows the pending or reported state with 3.
                if (model?.accelaIceReqiuresIceMakerOn == true && iceMakerOn == false
                ) {
                    settingsData.add(
                        SettingRow(
                            1,
                            6,
                            getString(R.string.accela_ice),
                            "Off",
                            description = getString(R.string.accela_ice_description),
                            isOptional = true
                        )
                    )
                } else {
                    settingsData.add(
                        SettingRow(
                            3,
                            6,
                            getString(R.string.accela_ice),
                            if (pendingAccelaSetting
                                    ?: ultraIceOn
                            ) "On" else "Off",
                            description = getString(R.string.accela_ice_description),
                            isOptional = true
                        )
                    )
                }


                // Max air filter: the switch is on when the pending, or else the reported, state
                // is "MAX_FLOW", and a default SettingRow comes before its row.
                if (model?.hasMaxAir == true) {
                    requireView().findViewById<LinearLayout>(R.id.ref_max_air_filter_view).visibility =
                        View.VISIBLE

                    requireView().findViewById<Switch>(R.id.on_off_btn_max_air_filter).isChecked =
                        (pendingAirSetting ?: airFilterState) == "MAX_FLOW"

                    if (requireView().findViewById<Switch>(R.id.on_off_btn_max_air_filter).isChecked) {
                        requireView().findViewById<Switch>(R.id.on_off_btn_max_air_filter)
                            .setBackgroundResource(R.drawable.switch_on_ap)
                    } else {
                        requireView().findViewById<Switch>(R.id.on_off_btn_max_air_filter)
                            .setBackgroundResource(R.drawable.switch_off_ap)
                    }
                    settingsData.add(SettingRow())
                    settingsData.add(
                        SettingRow(
                            3,
                            7,
                            getString(R.string.max_air_filter),
                            if ((pendingAirSetting ?: airFilterState) == "MAX_FLOW") "On" else "Off",
                            description = getString(R.string.air_filter_description),
                            isOptional = true
                        )
                    )
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ref_max_air_filter_view).visibility =
                        View.GONE
                }

                // A mechanical switch model gets a header row with tag 0; otherwise a default row
                // is added when auto-replenish or either filter URL follows.
                if (model?.hasMechanicalIceMakerSwitch == true) {
                    settingsData.add(
                        SettingRow(
                            5,
                            0,
                            getString(R.string.icemaker_mech_switch)
                        )
                    )
                } else {
                    if ((model?.drsEnabled != true && (model?.waterFilter?.searsURL
                            .isNullOrEmpty() && model?.airFilter?.searsURL.isNullOrEmpty()))
                    ) {} else {
                        settingsData.add(SettingRow())
                    }
                }

                // Auto-replenish shows On or Off from the drs copied at the last update.
                if (model?.drsEnabled == true) {
                    requireView().findViewById<RelativeLayout>(R.id.wdd_auto_replinish_view).visibility =
                        View.VISIBLE
                    settingsData.add(
                        SettingRow(
                            1, 1, getString(R.string.auto_replinish),
                            getString(if (drs?.registered == true) R.string.on else R.string.off)
                        )
                    )

                }
                // The filter order row and view appear only for a non-empty URL, the URL the click
                // handlers open.
                if (!(model?.waterFilter?.searsURL.isNullOrEmpty())) {
                    requireView().findViewById<RelativeLayout>(R.id.order_water_filter_view).visibility =
                        View.VISIBLE
                    settingsData.add(SettingRow(2, 13, getString(R.string.order_water_filter_sears)))
                }

                if (!(model?.airFilter?.searsURL.isNullOrEmpty())) {
                    requireView().findViewById<RelativeLayout>(R.id.order_air_filter_view).visibility =
                        View.VISIBLE
                    settingsData.add(SettingRow(2, 12, getString(R.string.order_air_filter_sears)))

                }
            } else {
                // Else branch: the inside camera row, both chill switches, the drawer modes, the
                // drawer lock, thaw and the ice switches are all set on the page itself.
                if (hasInternalCamera) {
                    requireView().findViewById<RelativeLayout>(R.id.ref_view_inside).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.ref_view_inside).visibility =
                        View.GONE
                }

                // Pending state first, then gAccelaChillRefrigerator; the background drawable is
                // then matched to the result.
                requireView().findViewById<Switch>(R.id.on_off_btn_ref_accela_chill).isChecked =
                    pendingRefAccelaSetting ?: refrigeratorAccelaChill


                if (requireView().findViewById<Switch>(R.id.on_off_btn_ref_accela_chill).isChecked) {
                    requireView().findViewById<Switch>(R.id.on_off_btn_ref_accela_chill)
                        .setBackgroundResource(R.drawable.switch_on_ap)
                } else {
                    requireView().findViewById<Switch>(R.id.on_off_btn_ref_accela_chill)
                        .setBackgroundResource(R.drawable.switch_off_ap)
                }

                requireView().findViewById<LinearLayout>(R.id.ref_accela_chill_view).visibility =
                    View.VISIBLE

                if (hasFreezerAccelaChill) {
                    requireView().findViewById<LinearLayout>(R.id.freezer_accela_ice_view).visibility =
                        View.VISIBLE

                    requireView().findViewById<Switch>(R.id.on_off_btn_freezer_accela_ice).isChecked =
                        pendingFrezAccelaSetting ?: freezerAccelaChill

                    if (requireView().findViewById<Switch>(R.id.on_off_btn_freezer_accela_ice).isChecked) {
                        requireView().findViewById<Switch>(R.id.on_off_btn_freezer_accela_ice)
                            .setBackgroundResource(R.drawable.switch_on_ap)
                    } else {
                        requireView().findViewById<Switch>(R.id.on_off_btn_freezer_accela_ice)
                            .setBackgroundResource(R.drawable.switch_off_ap)
                    }
                } else {
                    requireView().findViewById<LinearLayout>(R.id.freezer_accela_ice_view).visibility =
                        View.GONE
                }
                // Same availability test as in the first branch: only an empty list hides the
                // drawer section.
                val isPantryProductNotAvailable =
                    if (model?.drawerModes?.size == 0) true else false
                if (isPantryProductNotAvailable) {
                    requireView().findViewById<LinearLayout>(R.id.drawer_view).visibility = View.GONE
                } else {
                    // Reached only with a null or non-empty list, and both show the drawer and
                    // build its list.
                    if (model?.drawerModes?.size != 0) {
                        requireView().findViewById<LinearLayout>(R.id.drawer_view).visibility = View.VISIBLE
                        updateDrawerData()
                    }

                    // The drawer lock switch shows the reported gPantryControlLock and its
                    // matching background.
                    if (model?.hasDrawerLock == true) {
                        requireView().findViewById<RelativeLayout>(R.id.drawer_control_lock).visibility =
                            View.VISIBLE
                        requireView().findViewById<Switch>(R.id.on_off_btn_drawer_control_lock).isChecked =
                            drawerControlLock
                        if (requireView().findViewById<Switch>(R.id.on_off_btn_drawer_control_lock).isChecked) {
                            requireView().findViewById<Switch>(R.id.on_off_btn_drawer_control_lock)
                                .setBackgroundResource(R.drawable.switch_on_ap)
                        } else {
                            requireView().findViewById<Switch>(R.id.on_off_btn_drawer_control_lock)
                                .setBackgroundResource(R.drawable.switch_off_ap)
                        }
                    }

                    val dm = pendingDrawerSetting ?: pantryInUse

                    val isPantryInUseThaw = pantryInUse == "Thaw"
                    Timber.d("pendingDrawerSetting is $dm")
                    Timber.d("drawerMode is ${config}?.drawerModes?.get(dm)?")
                    // The thaw switch is checked only when the reported drawer setting is "Thaw".
                    if (hasThawChill) {

                        requireView().findViewById<RelativeLayout>(R.id.thawingMode).visibility = View.VISIBLE
                        requireView().findViewById<Switch>(R.id.on_off_btn_thawing).isChecked = isPantryInUseThaw
                        if (requireView().findViewById<Switch>(R.id.on_off_btn_thawing).isChecked) {
                            requireView().findViewById<Switch>(R.id.on_off_btn_thawing)
                                .setBackgroundResource(R.drawable.switch_on_ap)
                        } else {
                            requireView().findViewById<Switch>(R.id.on_off_btn_thawing)
                                .setBackgroundResource(R.drawable.switch_off_ap)
                        }


                    }else {
                        requireView().findViewById<RelativeLayout>(R.id.thawingMode).visibility = View.GONE
                    }
                }
                // In this branch the freezer label and bar are set here, the label through fToCMap
                // in Celsius mode.
                requireView().findViewById<TextView>(R.id.set_temp_freezer).text =
                    "${if (tempChar == 'C') fToCMap?.get(tempFreezer.toString()) else tempFreezer}°$tempChar"
                requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress =
                    tempFreezer


                for (i in 0..<requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).childCount) {
                    if (requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).getChildAt(i).id == tempFreezer) {

                        requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).check(tempFreezer)

                    } else if (requireView().findViewById<RadioGroup>(R.id.fre_temp_rg)
                            .getChildAt(i).id == 20 && tempFreezer == -1
                    ) {
                        requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).check(20)
                    }
                }


                // Same mechanical-switch handling as in the first branch.
                if (model?.hasMechanicalIceMakerSwitch == true) {
                    requireView().findViewById<Switch>(R.id.on_off_btn_ice_maker).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ice_maker_value_view).visibility =
                        View.VISIBLE

                    requireView().findViewById<TextView>(R.id.ice_maker_mech_desc).visibility =
                        View.VISIBLE
                    if (pendingIceSetting ?: (iceMakerOn == true)) {
                        requireView().findViewById<TextView>(R.id.ice_maker_value_text).text =
                            "On"
                    } else {
                        requireView().findViewById<TextView>(R.id.ice_maker_value_text).text =
                            "Off"
                    }

                } else {
                    requireView().findViewById<Switch>(R.id.on_off_btn_ice_maker).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ice_maker_value_view).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.ice_maker_mech_desc).visibility =
                        View.GONE
                    requireView().findViewById<Switch>(R.id.on_off_btn_ice_maker).isChecked =
                        pendingIceSetting ?: (iceMakerOn == true)


                    if (requireView().findViewById<Switch>(R.id.on_off_btn_ice_maker).isChecked) {
                        requireView().findViewById<Switch>(R.id.on_off_btn_ice_maker)
                            .setBackgroundResource(R.drawable.switch_on_ap)
                    } else {
                        requireView().findViewById<Switch>(R.id.on_off_btn_ice_maker)
                            .setBackgroundResource(R.drawable.switch_off_ap)
                    }
                }

                if (iceToFridge) {
                    requireView().findViewById<TextView>(R.id.ice_maker_text).text =
                        getString(R.string.refrigerator_ice_maker)
                } else {

                    requireView().findViewById<TextView>(R.id.ice_maker_text).text =
                        getString(R.string.ice_maker)
                }
                if (model?.hasMechanicalIceMakerSwitch == true) {
                    requireView().findViewById<LinearLayout>(R.id.ice_maker_value_view).visibility =
                        View.VISIBLE
                    requireView().findViewById<Switch>(R.id.on_off_btn_ice_maker).visibility =
                        View.GONE

                } else {
                    requireView().findViewById<LinearLayout>(R.id.ice_maker_value_view).visibility =
                        View.GONE
                    requireView().findViewById<Switch>(R.id.on_off_btn_ice_maker).visibility =
                        View.VISIBLE

                }
                // Second ice maker row for models with ice makers in both compartments.
                if (iceToFridge) {
                    settingsData.add(
                        SettingRow(
                            if (model?.hasMechanicalIceMakerSwitch == true) 1 else 3,
                            9,
                            getString(R.string.freezer_ice_maker),
                            if (pendingIce2Setting
                                ?: iceMaker2On
                            ) "On" else "Off"
                        )
                    )
                }
                // Same ice maker dependency as in the first branch, with the pending state taking
                // priority for the switch.
                if (model?.accelaIceReqiuresIceMakerOn == true && iceMakerOn == false
                ) {
                    requireView().findViewById<Switch>(R.id.on_off_btn_accela_ice).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.accela_ice_off_view).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<Switch>(R.id.on_off_btn_accela_ice).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.accela_ice_off_view).visibility =
                        View.GONE

                    requireView().findViewById<Switch>(R.id.on_off_btn_accela_ice).isChecked =
                        pendingAccelaSetting ?: ultraIceOn

                    if (requireView().findViewById<Switch>(R.id.on_off_btn_accela_ice).isChecked) {
                        requireView().findViewById<Switch>(R.id.on_off_btn_accela_ice)
                            .setBackgroundResource(R.drawable.switch_on_ap)
                    } else {
                        requireView().findViewById<Switch>(R.id.on_off_btn_accela_ice)
                            .setBackgroundResource(R.drawable.switch_off_ap)
                    }
                }
                // True when the model supports auto-replenish or has either filter URL; only then
                // are the replenishment header and its rows added.
                val isPantryServiceSupported =
                    if (model?.drsEnabled != true && (model?.waterFilter?.searsURL
                            .isNullOrEmpty() && model?.airFilter?.searsURL.isNullOrEmpty())
                    ) false else true


                if (isPantryServiceSupported) {
                    settingsData.add(SettingRow(4, 0, getString(R.string.replenishment)))
                    if (model?.drsEnabled == true) {
                        settingsData.add(
                            SettingRow(
                                1, 1, getString(R.string.auto_replinish),
                                getString(if (drs?.registered == true) R.string.on else R.string.off)
                            )
                        )
                    }
                    if (!(model?.waterFilter?.searsURL.isNullOrEmpty())) {
                        requireView().findViewById<RelativeLayout>(R.id.order_water_filter_view).visibility =
                            View.VISIBLE
                        settingsData.add(
                            SettingRow(
                                2,
                                13,
                                getString(R.string.order_water_filter_sears)
                            )
                        )
                    }
                    if (!(model?.airFilter?.searsURL.isNullOrEmpty())) {
                        requireView().findViewById<RelativeLayout>(R.id.order_air_filter_view).visibility =
                            View.VISIBLE
                        settingsData.add(
                            SettingRow(
                                2,
                                12,
                                getString(R.string.order_air_filter_sears)
                            )
                        )
                    }
                }
            }

        }
        // Logs the rows built on this pass.
        Timber.d("Settings $settingsData")
        val settings: RecyclerView = requireView().findViewById(R.id.settings)
        // A new adapter on each call replaces the list's contents; this fragment receives the row
        // taps.
        val adapter = NewSettingListAdapter(context, settingsData, this)
        settings.adapter = adapter
    }
    
    /**
     * Rebuilds the drawer mode grid and its adapter from the model and the current drawer setting.
     * With showDrawerTemp it lists every configured mode with its temperature in the current unit,
     * or a single Thaw entry while thawing; without it, one entry names the current mode. A model
     * with an empty drawerModes list returns at once, leaving any earlier adapter in place.
     */
    private fun updateDrawerData() {
        val hackSupport = model?.showDrawerTemp == true

        val showAlready = model?.drawerModes?.size == 0
        if (showAlready) return

        // A missing property becomes the text "null" through toString().
        val pantryMode = viewModel.getPropertyAsString("gPantryRoomTempSetting").toString()
        // The pending selection takes priority over the reported one for the single-entry display.
        val currentPantryMode = pendingDrawerSetting ?: pantryMode
        val drawerData = arrayListOf<DrawerData>()

        if (hackSupport) {
            val rawDrawerModeList = model?.drawerModes ?: mutableListOf()
            // Keeps only the model's mode keys that exist in config.drawerModes, each paired with
            // its DrawerMode, and sorts them by Fahrenheit temperature so the grid runs from
            // lowest to highest.
            val drawerModesNameTemp = rawDrawerModeList.mapNotNullTo(ArrayList<Pair<String, DrawerMode>>()) { key -> config?.drawerModes?.get(key)?.let { key to it } }
            drawerModesNameTemp.sortBy { it.second.f_temp }

            val celsius = tempChar == 'C'
            val ranges = mutableListOf<String>()
            val selectedName = viewModel.getPropertyAsString("gPantryRoomTempSetting")
            val pantryModeString = pendingDrawerSetting ?: pantryMode
            val hasThawCapability = model?.hasThawMode == true
            val isThawMode = pantryMode == "Thaw"

            if (model?.showDrawerTemp == true) {
                // While thawing, and only for models with thaw support, the grid shows a single
                // selected entry for the current or pending mode, with "Thaw" as its firstMode.
                if (hasThawCapability && isThawMode) {
                    val temperature = if (celsius) {
                        config?.drawerModes?.get(pantryModeString)?.c_temp
                    } else {
                        config?.drawerModes?.get(pantryModeString)?.f_temp
                    }
                    // For example, a mode named X with c_temp 1 reads "X 1°C" in Celsius mode.
                    val modeName = "${config?.drawerModes?.get(pantryModeString)?.name} $temperature°$tempChar"
                    drawerData.add(
                        DrawerData(
                            modeName,
                            true,
                            "Thaw"
                        )
                    )

                } else {
                    for ((mode, modeName) in drawerModesNameTemp) {
                        // Selection is a substring test against the reported setting, so a key
                        // that contains the reported string counts as selected.
                        if (mode.contains(pantryMode)) {
                            drawerData.add(DrawerData("${modeName.name} ${if (celsius) modeName.c_temp else modeName.f_temp}°$tempChar", true, mode))
                        } else {
                            drawerData.add(DrawerData("${modeName.name} ${if (celsius) modeName.c_temp else modeName.f_temp}°$tempChar", false, mode))
                        }
                        ranges.add("${modeName.name} ${if (celsius) modeName.c_temp else modeName.f_temp}°$tempChar")
                        // Logs the position of the reported mode in the sorted list.
                        if (selectedName == mode) {
                            val index = drawerModesNameTemp.indexOf(mode to modeName)
                            Timber.d("PantryMode ${mode to modeName}, index $index")
                        }
                    }
                }
            }

        } else {
            // Without drawer temperatures the thaw row is hidden, whatever hasThawMode says.
            requireView().findViewById<RelativeLayout>(R.id.thawingMode).visibility = View.GONE

            // If the current pantry mode has no entry in config.drawerModes, no drawer entry is
            // added.
            val drawerModeString = config?.drawerModes?.get(currentPantryMode)?.name.let { it?.let {
                DrawerData(it,false,"")
            } }
            // The entry carries the mode's name, no selection and no firstMode text.
            if (drawerModeString != null) drawerData.add(drawerModeString)
            Log.i("tempunknown: ", config?.drawerModes?.get(currentPantryMode)?.name.toString())
        }

        // The new adapter is kept in the field for the bottom sheet, shown in a two-column grid,
        // and given this fragment as its listener, so taps reach passDrawerModeDetail.
        drawerModeListAdapter = DrawerModeListAdapter(drawerData)
        requireView().findViewById<RecyclerView>(R.id.drawer_mode_list).layoutManager = GridLayoutManager(context,2)
        requireView().findViewById<RecyclerView>(R.id.drawer_mode_list).adapter = drawerModeListAdapter
        drawerModeListAdapter.setListener(this)
    }

    /**
     * If not registered, opens DRSTeaserActivity with the product type, the id, the DRS pages and
     * the name of DRSDoneActivity to open on success. If registered, opens DRSManageActivity with
     * the access token, which may be null.
     */
    private fun showReplenish() {
        if (drs?.registered != true) {
            val intent = Intent(context, DRSTeaserActivity::class.java)
            // What kind of product are we?
            val driverPrefix = viewModel.getDeviceTypeString()
            val ree = RefrigeratorUI.drsPages
            intent.putExtra("productType", driverPrefix)
            intent.putExtra("productId", productId)
            // The cast selects the Serializable overload of putExtra for the pages.
            intent.putExtra("drs_pages", ree as Serializable)
            intent.putExtra("success_activity", DRSDoneActivity::class.java.name)
            startActivity(intent)
        } else {
            val intent = Intent(context, DRSManageActivity::class.java)
            intent.putExtra("token", drsTokens?.accessToken)
            startActivity(intent)
        }
    }


    override

    /**
     * Inflates pdp_menu; Android calls this because onCreateView enabled the options menu.
     */
    fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.pdp_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The menu item opens SettingsActivity for this product; other items go to the default
        // handling.
        if (item.itemId == R.id.menu) {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra("productId", productId)
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Handles a tap on a drawer mode. The model must allow remote changes, the drawer control lock
     * must be off, and the drawer must not be thawing. Each blocked case shows a dialog, and the
     * lock and non-remote cases also rebuild the grid. Otherwise the tapped entry is matched to a
     * configured mode key, which is sent as sPantryRoomTempSetting and stored in
     * pendingDrawerSetting.
     */
    override fun passDrawerModeDetail(drawerData: DrawerData) {
        if (model?.canRemoteSetDrawerMode == true) {
            if (viewModel.getPropertyAsBoolean("gPantryControlLock") == true) {
                context?.let {
                    MaterialDialog(it)
                        .title(text = "Drawer Control Lock is On")
                        .message(text = "Drawer Setting cannot be changed when control lock is on")
                        .positiveButton(R.string.ok)
                        .lifecycleOwner(this)
                        .show()
                }
                // Rebuilding from the current state replaces the adapter the tap came from.
                updateDrawerData()
            } else if (viewModel.getPropertyAsString("gPantryRoomTempSetting") == "Thaw") {
                // A reported thaw blocks any change; the grid is not rebuilt in this case.
                context?.let {
                    MaterialDialog(it)
                        .title(text = "Drawer is in Thaw mode")
                        .message(text = "Mode cannot be changed until thaw ends or is tuned off")
                        .positiveButton(R.string.ok)
                        .lifecycleOwner(this)
                        .show()
                }
            } else {
                // Same sorted list of configured modes that updateDrawerData builds, in ascending
                // Fahrenheit order.
                val rawDrawerModeList = model?.drawerModes ?: mutableListOf()
                val drawerModesNameTemp = rawDrawerModeList.mapNotNullTo(ArrayList<Pair<String, DrawerMode>>()) { key -> config?.drawerModes?.get(key)?.let { key to it } }
                drawerModesNameTemp.sortBy { it.second.f_temp }


                val ranges = mutableListOf<String>()
                val celsius = tempChar == 'C'
                var drawerMode = ""

                for ((mode, modeName) in drawerModesNameTemp) {
                    ranges.add("${modeName.name} ${if (celsius) modeName.c_temp else modeName.f_temp}°$tempChar")
                    // Case-insensitive substring match on the tapped entry's firstMode; when
                    // several keys match, the last in sorted order wins.
                    if (drawerData.firstMode.contains(mode, true) ) {
                        drawerMode = mode
                    }
                }

                val roomTempSetting = "sPantryRoomTempSetting"
                viewModel.setProperty(
                    roomTempSetting,
                    drawerMode,
                    {
                        // This callback shows a timeout error and clears pendingDrawerSetting, so
                        // later redraws use the reported setting; with no context it does neither.
                        context?.let {
                            MaterialDialog(it).show {
                                title(text = "Error")
                                message(text = "Timeout setting drawer mode")
                                positiveButton(R.string.ok)
                                lifecycleOwner(this@RefrigeratorPDPFragment)
                            }
                            pendingDrawerSetting = null
                        }
                })
                    .subscribe({}, {})
                // Set after the write is started, so the next redraw shows the chosen mode before
                // the appliance reports it; the empty handlers ignore the write's result.
                pendingDrawerSetting = drawerMode

            }
        } else {
            // Models that cannot set the drawer remotely get an explanation and a rebuilt grid.
            context?.let {
                MaterialDialog(it)
                    .title(text = "Drawer Setting")
                    .message(text = "This setting can only be changed directly on the appliance")
                    .positiveButton(R.string.ok)
                    .lifecycleOwner(this)
                    .show()
            }
            updateDrawerData()
        }
    }

    /**
     * Joda numbers days from 1 for Monday to 7 for Sunday; this maps Sunday to 0 and leaves the
     * others, giving indexes 0 to 6 into days_short.
     */
    private fun convDay(day:Int): Int {
        return when(day) {
            7 -> 0
            else -> day
        }
    }

    /**
     * ARG_PRODUCTID is the argument key that newInstance writes and that onCreate and both view
     * model factories read.
     */
    companion object {
        private val ARG_PRODUCTID = "productId"
        private val ARG_OVEN = "oven"
        /**
         * Builds the fragment with the product id in its arguments, the only place in this class
         * that sets ARG_PRODUCTID.
         */
        @JvmStatic
        fun newInstance(productId: String) =
            RefrigeratorPDPFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PRODUCTID, productId)
                }
            }

        /**
         * An "Off" entry followed by the numbers 1 to 24, held as a list of mixed types.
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
         * Tag numbers for settings rows; updateSettings writes the same numbers as literals in
         * each SettingRow's second argument.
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

package com.sylenia.kscontrol.products.refrigerator

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryEntry
import com.sylenia.kscontrol.apis.smartcloud.obj.Model
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.apis.smartcloud.obj.RefrigeratorHistoryData
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import timber.log.Timber
import kotlin.math.roundToInt

class RefrigeratorPDPFragment : BaseFragment(), NewSettingListAdapter.OnIemListener,DrawerModeListAdapter.PassDrawerModeDetail {

    private var color = 0

    private var productId: String? = null
    private var model: Model? = null
    private var config: ProductConfig? = null
    private lateinit var refFrange: List<Int>
    private lateinit var refCrange: List<Int>
    private lateinit var freFrange: List<Int>
    private lateinit var freCrange: List<Int>
    private lateinit var modelNumber: String
    private var refFrangeStepping: Int? = null
    private var refCrangeStepping: Int? = null
    private var freFrangeStepping: Int? = null
    private var freCrangeStepping: Int? = null
    private var refrigerator: RefrigeratorUI? = null
    private var refMin: Int = 33
    private var refMax: Int = 46
    private var freMin: Int = -6
    private var freMax: Int = 8
    var mBottomSheetDialog: BottomSheetDialog? = null

    private val pInfo = Bundle()
    private fun setEnergyMonthData(dayEnergyData: RefrigeratorHistoryData.HistoryList?) {
        // The chart is reset before the null check, so a null input leaves it empty while the day
        // data is requested again.
        resetChart()
        cancelProgressDialog()
        if (dayEnergyData != null) {
            setMonthXaxis()
            val format = DateTimeFormat.forPattern("ddMMyy")
            val objectHashmap = HashMap<String, HistoryEntry>()

            // Entries that format to the same day overwrite each other, so only the last one per
            // day is kept.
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
                // Day keys are built with the same "ddMMyy" pattern as the map, so a missing day
                // contributes 0 and still gets a point; x runs 0..30, from 30 days ago to today.
                val minusdate = DateTime().minusDays(30 - x)
                val date = format.print(minusdate)
                // Running total in the raw unit across all 31 days, divided by 1000 further down
                // to express kWh.
                consumption += ((objectHashmap[date]?.value ?: 0f)).toDouble().toFloat()
                // Raw values are treated as watt-hours: dividing by 10, rounding, then dividing by
                // 100 gives kWh with two decimals, e.g. 1234 becomes 123 then 1.23.
                val d = ((objectHashmap[date]?.value ?: 0f) / 10f).roundToInt() / 100f
                data.add(Entry(x.toFloat(), d))
            }

            val consumption1 = String.format("%.2f" + " kWh", consumption.roundToInt() / 1000.toFloat())

            // Average over all 31 slots, including days with no entry, so gaps pull the average
            // down; e.g. a total of 31000 gives 1.0 kWh per day.
            val dayAverage = consumption / 31 / 1000f
            val weekAverage = change((consumption / 1000f).toDouble(), 2)
            val monthAverage = change(dayAverage.toDouble(), 2)
            if(requireView().findViewById<TextView>(R.id.energy_average_value)!=null){
                requireView().findViewById<TextView>(R.id.energy_average_value).text = monthAverage.toString()+ " kWh"
            }
            setBarData(data, 2, false)
        }else{
            // With no history yet, a fetch is triggered instead of drawing.
            getHistoryViewModel().getEnergyDayData() }
    }

    /**
     * Reuses the first data set when the chart already has one and only swaps its values;
     * otherwise builds a new single-set LineData. digits sets the decimal places of the value
     * labels, and isPredicted decides whether labels are drawn.
     */
    private fun setBarData(data: ArrayList<Entry>, digits: Int, isPredicted: Boolean = true) {
        Timber.d("setting bar data $data")
        if (requireView().findViewById<LineChart>(R.id.chart_ref) != null){
            if (requireView().findViewById<LineChart>(R.id.chart_ref).data != null && requireView().findViewById<LineChart>(R.id.chart_ref).data.dataSetCount > 0) {
                val set = requireView().findViewById<LineChart>(R.id.chart_ref).data.getDataSetByIndex(0) as LineDataSet

                set.values = data
                set.mode = LineDataSet.Mode.CUBIC_BEZIER
                set.cubicIntensity = 1f
                requireView().findViewById<LineChart>(R.id.chart_ref).invalidate()

                set.setDrawValues(isPredicted)
                set.valueTextColor = color
                set.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String = String.format("%.${digits}f", value)
                }
                requireView().findViewById<LineChart>(R.id.chart_ref).data?.notifyDataChanged()
                requireView().findViewById<LineChart>(R.id.chart_ref).notifyDataSetChanged()
            } else {
                val set1 = LineDataSet(data, "")
                set1.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String = String.format("%.${digits}f", value)
                }

                set1.fillDrawable = ContextCompat.getDrawable(requireContext(),R.drawable.bar_graph_blue)
                set1.setDrawIcons(false)
                set1.setDrawValues(isPredicted)
                set1.valueTextColor = color
                set1.valueTextColor = color
                set1.mode = LineDataSet.Mode.CUBIC_BEZIER
                set1.setDrawCircles(false)
                val dataSets = ArrayList<ILineDataSet>()
                dataSets.add(set1)

                set1.lineWidth = 2f
                // data.last() throws on an empty list, so this branch needs at least one entry;
                // the energy month path always passes 31.
                requireView().findViewById<LineChart>(R.id.chart_ref).xAxis.mAxisMaximum = data.last().y
                requireView().findViewById<LineChart>(R.id.chart_ref).moveViewToX(data.size.toFloat())

                // This local shadows the data parameter; from here on "data" means the LineData.
                val data = LineData(dataSets)
                data.setValueTextSize(10f)

                requireView().findViewById<LineChart>(R.id.chart_ref).setData(data)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewModel().dayEnergyHistoryList.observe(viewLifecycleOwner) {
            setEnergyWeekData(it)
        }

       getViewModel().currentState.observe(viewLifecycleOwner) {
            update()
        }
        getViewModel().loadData()
        getViewModel().progressBar.observe(viewLifecycleOwner) {
            if (it == true) showProgressDialog("Please wait") else cancelProgressDialog()
        }
        // productId must be set before the view is created; a null id or a product that is not a
        // RefrigeratorUI throws here.
        refrigerator = ProductCollection.getProduct(productId!!) as RefrigeratorUI
        requireView().findViewById<TextView>(R.id.product_name).text = refrigerator!!.name
        requireView().findViewById<LineChart>(R.id.chart_ref)?.description?.isEnabled = false
        requireView().findViewById<LineChart>(R.id.chart_ref)?.xAxis?.position = XAxis.XAxisPosition.BOTTOM
        requireView().findViewById<LineChart>(R.id.chart_ref)?.isTouchEnabled = false
        requireView().findViewById<LineChart>(R.id.chart_ref)?.setDrawGridBackground(false)
        requireView().findViewById<LineChart>(R.id.chart_ref)?.legend?.isEnabled = false
        requireView().findViewById<LineChart>(R.id.chart_ref)?.axisRight?.isEnabled = false
        requireView().findViewById<LineChart>(R.id.chart_ref)?.axisLeft?.isEnabled = false
        requireView().findViewById<LinearLayout>(R.id.energy_usage_view).setOnClickListener {
            loadRefEnergyActivity()
        }
        requireView().findViewById<ImageView>(R.id.ref_more_icon).setOnClickListener {
            openDrawterModeBottomSheet("Refrigerator Mode")
        }
        requireView().findViewById<ImageView>(R.id.ref_accela_chill_more_less).setOnClickListener {
            // Each more/less icon toggles its state row between GONE and VISIBLE and flips the
            // arrow to match.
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
        getViewModel().getEnergyDayData()
        // Observed with the activity as owner, so this observer outlives the fragment view and may
        // call requireView() after it is gone.
        getViewModel().setThawResult.observe(requireActivity()) {
            // Only 0 and 1 change the label; any other value leaves the last text in place.
            when (it) {
                0 -> {
                    requireView().findViewById<TextView>(R.id.accela_ice_state).text = "Off"
                }
                1 -> {
                    requireView().findViewById<TextView>(R.id.accela_ice_state).text = "On"
                }
            }
        }
        val deviceTypeString = getViewModel().deviceTypeString
        // Without a model number from the product, derive one from the device type
        val modelNumberString = getViewModel().getProductModelNumber() ?: when (deviceTypeString){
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
        // Model and config are looked up only after modelNumber is assigned, since the range keys
        // come from the model.
        model = ProductConfiguration.getModel(modelNumber)
        config = ProductConfiguration.getConfigFor("Refrigerator")
        // A missing config, model or range key falls back to an empty list rather than null.
        refFrange = config?.tempRanges?.get(model?.refFRange) ?: ArrayList()
        refCrange = config?.tempRanges?.get(model?.refCRange) ?: ArrayList()
        freFrange = config?.tempRanges?.get(model?.freezerFRange) ?: ArrayList()
        freCrange = config?.tempRanges?.get(model?.freezerCRange) ?: ArrayList()
        // The stepping is the gap between the first two range values, so each range must hold at
        // least two entries; the empty-list fallback above would throw here.
        refFrangeStepping = refFrange[1] - refFrange.first()
        refCrangeStepping = refCrange[1] - refCrange.first()
        freFrangeStepping = freFrange[1] - freFrange.first()
        freCrangeStepping = freCrange[1] - freCrange.first()
        val llm = requireView().findViewById<RecyclerView>(R.id.settings).layoutManager as LinearLayoutManager
        val dividerItemDecoration = DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.settings).context, llm.orientation)
        requireView().findViewById<RecyclerView>(R.id.settings).addItemDecoration(dividerItemDecoration)
        requireView().findViewById<RecyclerView>(R.id.settings).isNestedScrollingEnabled = false
        mBottomSheetDialog = BottomSheetDialog(requireContext())
        // Properties the view model cannot supply fall back to the defaults the fields start with.
        refMin = getViewModel().getPropertyAsInteger("gRefrigeratorMinTemp") ?: 33
        refMax = getViewModel().getPropertyAsInteger("gRefrigeratorMaxTemp") ?: 46
        freMin = getViewModel().getPropertyAsInteger("gFreezerMinTemp") ?: -6
        freMax = getViewModel().getPropertyAsInteger("gFreezerMaxTemp") ?: 8
        pInfo.putString("productId", productId)
        pInfo.putInt("deviceType", 5)
        pInfo.putBoolean("elite",true)
        pInfo.putString("title", safeGetString(R.string.refrigerator_info))
        pInfo.putIntegerArrayList("tutorialImages", null)
        // Listeners and the first update() run last, after ranges, limits and pInfo are set, so
        // they see the final values.
        clickListerners()
        update()
    }
}

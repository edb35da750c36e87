/*
 * Shows a yearly maintenance cost total and its breakdown by category, both observed from a view
 * model shared at activity scope. Each breakdown list that arrives is drawn as rows in a
 * container. While the rows are built, the three recognised category totals are cached in nullable
 * fields. Each row then calls setPieChart, which rebuilds a donut chart from whichever cached
 * totals are non-null. convertToDollor formats both the headline total and each row's amount.
 */
package com.sylenia.kscontrol.alerts

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.utils.MPPointF
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.databinding.FragmentAnnualMaintenanceCostBinding
import com.sylenia.kscontrol.onBoarding.AnnualMaintenanceCostViewModel

import java.text.NumberFormat
import java.util.Locale

class AnnualMaintenanceCostFragment : BaseFragment() {
    private var _binding: FragmentAnnualMaintenanceCostBinding? = null
    /**
     * Non-null accessor for the view binding; it throws if used before onCreateView sets _binding.
     */
    private val binding get() = _binding!!
    /**
     * Cached category totals read by setPieChart. Null means the category has not appeared in any
     * breakdown list yet. Values are not cleared between emissions, so a category missing from a
     * later list keeps its earlier total in the chart.
     */
    private var applianceRepair : Float? = null
    private var utilities : Float? = null
    private var professionalService : Float? = null

    private lateinit var model: AnnualMaintenanceCostViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentAnnualMaintenanceCostBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so any other fragment of the same activity that asks for this
        // view model gets the same instance and the same live data.
        model = ViewModelProvider(requireActivity()).get(AnnualMaintenanceCostViewModel::class.java)
        model.annualMaintenanceCost.observe(viewLifecycleOwner) {
            // The safe call on _binding skips the update if the binding is gone when a value
            // arrives.
            _binding?.amcMaintenanceCostTv?.text = convertToDollor(it)
        }
        // Each emission replaces the rows of amc_breakup_view with one row per breakdown, so rows
        // are not repeated when a new list is delivered.
        model.annualMaintenanceBreakdown.observe(viewLifecycleOwner) {list ->
            requireView().findViewById<LinearLayout>(R.id.amc_breakup_view).removeAllViews()
            list.forEach { breakdown ->
                val breakdownView = layoutInflater.inflate(
                    R.layout.breakdown_view,
                    requireView().findViewById(R.id.amc_breakup_view),
                    false
                )
                // Titles are matched case-insensitively against three fixed keys; a match gets a
                // localized label and caches its total. A title that matches none keeps the
                // layout's default text and adds nothing to the chart, though its row is still
                // shown.
                breakdownView.findViewById<TextView>(R.id.breakdown_title).also { view ->
                    if (breakdown.title.equals("ApplianceRepair", ignoreCase = true)) {
                        view.text = getString(R.string.appliance_repair)
                        applianceRepair = breakdown.total.toFloat()
                    }
                    if (breakdown.title.equals("utilities", ignoreCase = true)) {
                        view.text = getString(R.string.utilities)
                        utilities = breakdown.total.toFloat()
                    }
                    if (breakdown.title.equals("professionalservice", ignoreCase = true)) {
                        view.text = getString(R.string.professional_resource)
                        professionalService = breakdown.total.toFloat()
                    }
                    // Runs once per row, so the chart is rebuilt and its animation restarted for
                    // every breakdown. The last call uses all totals cached so far.
                    setPieChart()
                }
                breakdownView.findViewById<TextView>(R.id.breakdown_total).also { view ->
                    view.text = convertToDollor( breakdown.total)
                }
                // The row was inflated with attachToRoot false, so it has to be added to the
                // container here.
                requireView().findViewById<LinearLayout>(R.id.amc_breakup_view).let { view ->
                    view.addView(breakdownView)
                }
            }

        }
    }

    /**
     * Formats with the US English currency pattern, so 1234.5 becomes $1,234.50.
     */
    fun convertToDollor(number: Double): String {
        val currency = NumberFormat.getCurrencyInstance(Locale("en","US"))
        return currency.format(number)
    }

    /**
     * Reconfigures the pie chart and replaces its data from the three cached totals. It calls
     * requireView, so it may only run while the fragment's view exists.
     */
    fun setPieChart(){
        requireView().findViewById<PieChart>(R.id.pieChart).apply {
            description.isEnabled = false
            dragDecelerationFrictionCoef = 0.95f
            isDrawHoleEnabled = true
            setHoleColor(Color.WHITE)
            setTransparentCircleColor(Color.WHITE)
            setTransparentCircleAlpha(110)
            // Both radii are percentages of the chart radius, which leaves a 3 percent translucent
            // ring between the hole at 58 and the circle at 61.
            holeRadius = 58f
            transparentCircleRadius = 61f
            setDrawCenterText(true)
            rotationAngle = 0f
            isRotationEnabled = true
            isHighlightPerTapEnabled = true
            // Animates the slices over 1400 milliseconds each time the chart is set up.
            animateY(1400, Easing.EaseInOutQuad)
            legend.isEnabled = false
            setEntryLabelColor(Color.WHITE)
            setEntryLabelTextSize(12f)
        }

        //input data and fit data into pie chart entry
        val entries = arrayListOf<PieEntry>()
        // Entries carry no labels and are added in a fixed order, with null totals skipped, so
        // slice positions shift when a category is missing.
        applianceRepair?.let {
            entries.add(PieEntry(it))
        }
        utilities?.let {
            entries.add(PieEntry(it))
        }
        professionalService?.let {
            entries.add(PieEntry(it))
        }
        //collecting the entries with label name
        val pieDataSet = PieDataSet(entries,"")
        pieDataSet.apply {
            setDrawIcons(false)
            sliceSpace = 3f
            iconsOffset = MPPointF(0f, 40f)
            selectionShift = 5f
        }
        //providing color list for coloring different entries
        val colors = arrayListOf<Int>()
            // Colors go by entry position, not by category. With appliance repair absent,
            // utilities takes the first color and professional service the second.
            colors.add(Color.parseColor("#F5B67A"))
            colors.add(Color.parseColor("#ADC1FA"))
            colors.add(Color.parseColor("#A7F5EC"))

        //grouping the data set from entry to chart
        val pieData = PieData(pieDataSet)
        pieDataSet.colors = colors
        pieData.setValueFormatter(PercentValueFormatter())
        pieData.setDrawValues(true)
        // With percent values on, each slice's value is its share of the sum before the formatter
        // runs; totals of 300, 100 and 100 give 60, 20 and 20 percent.
        requireView().findViewById<PieChart>(R.id.pieChart).setUsePercentValues(true)
        pieData.setValueTextSize(12f)
        pieData.setValueTypeface(Typeface.DEFAULT_BOLD)
        pieData.setValueTextColor(Color.BLACK)
        requireView().findViewById<PieChart>(R.id.pieChart).data = pieData

        // Forces a redraw so the new data shows at once.
        requireView().findViewById<PieChart>(R.id.pieChart).invalidate()

    }
}

/*
 * Lists the product kinds a user can add and opens the setup screen for the one tapped. rows fixes
 * each kind's title, icon and integer type in display order. The RecyclerView adapter binds one
 * row per entry, and a tap passes that row's type to open. open sends the THERMOMETER type to
 * AddThermometerActivity and any other type to BeforeProceedingActivity as the "type" extra.
 */
package com.sylenia.kscontrol.addproduct

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.databinding.FragmentSelectProductBinding
import com.sylenia.kscontrol.databinding.ProductRowBinding

/**
 * The product types that SelectProductActivity offers. A row opens BeforeProceedingActivity with
 * its type (the types of ProductConfiguration's models), the thermometer row AddThermometerActivity.
 */
class SelectProductFragment : Fragment() {

    /**
     * title and icon are resource ids; type is the value sent as the "type" extra, or THERMOMETER.
     */
    private class Row(val title: Int, val icon: Int, val type: Int)

    /**
     * List order is display order. Two kinds can share an icon (both washers use washer_plp) but
     * each needs its own type, because the type alone decides what opens.
     */
    private val rows = listOf(
        Row(R.string.washer, R.drawable.washer_plp, 3),
        Row(R.string.top_load_washer, R.drawable.washer_plp, 10),
        Row(R.string.dryer, R.drawable.dryer_plp, 4),
        Row(R.string.dishwasher, R.drawable.dishwasher_plp, 8),
        Row(R.string.refrigerator, R.drawable.refrigerator_plp, 5),
        Row(R.string.walloven, R.drawable.single_wall_oven, 12),
        Row(R.string.room_ac, R.drawable.rac_plp, 6),
        Row(R.string.air_purifier, R.drawable.air_purifier_plp, 14),
        Row(R.string.water_heater, R.drawable.waterheater_plp, 1),
        Row(R.string.water_softener, R.drawable.water_softener, 2),
        Row(R.string.grill_thermometer, R.drawable.grill_plp, THERMOMETER)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSelectProductBinding.inflate(inflater, container, false)
        binding.products.layoutManager = LinearLayoutManager(context)
        binding.products.adapter = object : RecyclerView.Adapter<RowHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                RowHolder(ProductRowBinding.inflate(layoutInflater, parent, false))

            override fun getItemCount() = rows.size

            override fun onBindViewHolder(holder: RowHolder, position: Int) {
                val row = rows[position]
                holder.row.title.setText(row.title)
                holder.row.icon.setImageResource(row.icon)
                // The listener captures this row's type, so a reused holder opens the type of the
                // row it now shows.
                holder.row.root.setOnClickListener { open(row.type) }
            }
        }
        return binding.root
    }

    /**
     * Uses requireContext, which throws when the fragment is not attached; taps only arrive while
     * the view exists.
     */
    private fun open(type: Int) {
        if (type == THERMOMETER) {
            startActivity(Intent(requireContext(), AddThermometerActivity::class.java))
        } else {
            val intent = Intent(requireContext(), BeforeProceedingActivity::class.java)
            intent.putExtra("type", type)
            startActivity(intent)
        }
    }

    private class RowHolder(val row: ProductRowBinding) : RecyclerView.ViewHolder(row.root)

    companion object {
        /**
         * Marks the thermometer row; it has to differ from every product type in rows, or that
         * product would open the thermometer screen.
         */
        private const val THERMOMETER = -1
    }
}

/*
 * Shows AmbientData entries in a RecyclerView, each row with a label, a separate radio button and
 * a separator line, and keeps one choice at a time. Binding copies the label and isSelectable flag
 * into each row and hides the separator on the last row. A tap on the radio button clears every
 * flag in the shared list and sets the tapped entry. It then passes that entry to the callback and
 * refreshes all rows so the old choice unchecks.
 */
package com.sylenia.kscontrol.products.grillthermometer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.R
import java.util.ArrayList

class GrillAmbientAdapterList(
    private val slotsList: ArrayList<AmbientData>
) :
    RecyclerView.Adapter<GrillAmbientAdapterList.MyViewHolder>() {

    var callback: PassAmbientModeDetail? = null

    fun setListener(listener: PassAmbientModeDetail) {
        callback = listener
    }

    interface PassAmbientModeDetail {
        fun passAmbientModeDetail(ambientData: AmbientData)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val textViewName: TextView = itemView.findViewById(R.id.grillAOption)
        val checkBoxBtn: RadioButton = itemView.findViewById(R.id.selectionRadioButton)
        /**
         * The separator line under the row; onBindViewHolder switches its visibility.
         */
        val container: View = itemView.findViewById(R.id.container_v)
        val container_ll: LinearLayout = itemView.findViewById(R.id.container_ll)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ambient_goption_detail_view, parent, false)

        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (slotsList.size != 0) {
            // Binding the data with the ViewHolder Views
            holder.textViewName.text = slotsList[position].modes
            if (slotsList[position].isSelectable) {
                holder.checkBoxBtn.isChecked = true
            } else {
                holder.checkBoxBtn.isChecked = false
            }
            // Hide the separator after the last item
            if (slotsList[position] == slotsList[slotsList.size - 1]) {
                holder.container.visibility = View.GONE
            } else {
                holder.container.visibility = View.VISIBLE
            }
            // Only the radio button gets a click listener, so tapping the label text changes
            // nothing.
            holder.checkBoxBtn.setOnClickListener {
                slotsList.forEach {
                    it.isSelectable = false
                }
                slotsList[position].isSelectable = true
                callback?.passAmbientModeDetail(slotsList[position])
                // Redraws every row, because the entry that was selected before may be on any
                // other row.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {

        return slotsList.size

    }

}

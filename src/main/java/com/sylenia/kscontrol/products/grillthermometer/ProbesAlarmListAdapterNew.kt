/*
 * Shows AlarmList entries as single-choice rows. Each row shows the entry's modes text and a radio
 * button checked from isSelectable. Tapping a row's text sets the flag on that entry only, reports
 * the entry through the registered callback and redraws the whole list. The flags are written into
 * the caller's own list objects, so the selection stays with them.
 */
package com.sylenia.kscontrol.products.grillthermometer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.R

class ProbesAlarmListAdapterNew(private val slotsList: ArrayList<AlarmList>) :
    RecyclerView.Adapter<ProbesAlarmListAdapterNew.MyViewHolder>() {

    interface PassAmbientModeDetail {
        fun passAmbientModeDetail(ambientData: AlarmList)
    }

    /**
     * Stays null until setListener is called. Taps before then still move the selection but report
     * nothing.
     */
    var callback: PassAmbientModeDetail? = null

    fun setListener(listener: PassAmbientModeDetail) {

        callback = listener

    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewName: TextView = itemView.findViewById(R.id.grillAOption)
        val checkBoxBtn: RadioButton = itemView.findViewById(R.id.selectionRadioButton)
        val container: View = itemView.findViewById(R.id.container_v)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ambient_goption_detail_view, parent, false)        //Here We pass item file
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return slotsList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        if (slotsList.size != 0) {

            holder.textViewName.text = slotsList[position].modes

            if (slotsList[position].isSelectable) {
                holder.checkBoxBtn.isChecked = true
            } else {
                holder.checkBoxBtn.isChecked = false
            }

            // Finds the last row with equals, not by position. Any entry equal to the last one
            // also has its container hidden.
            if (slotsList[position] == slotsList[slotsList.size - 1]) {

               holder.container.visibility=View.GONE
            } else {
                holder.container.visibility=View.VISIBLE

            }

            // The click handler keeps this binding's position. notifyDataSetChanged rebinds every
            // row, so each row gets a fresh handler after every change.
            holder.textViewName.setOnClickListener {
                for (item in slotsList) {
                    item.isSelectable = false
                }
                slotsList[position].isSelectable = true
                callback?.passAmbientModeDetail(slotsList[position])
                notifyDataSetChanged()
            }


        }
    }


}

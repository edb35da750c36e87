/*
 * Shows drawer modes as radio buttons and keeps only the tapped one selected. A tap clears every
 * entry's isSelectable flag and sets the flag on the tapped entry. It then reports that entry
 * through the PassDrawerModeDetail callback and redraws the list. The adapter changes the
 * DrawerData objects inside the list it was given, so the caller's own list reflects the new
 * selection.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.R

import java.util.ArrayList

class DrawerModeListAdapter(private val slotsList: ArrayList<DrawerData>) :
    RecyclerView.Adapter<DrawerModeListAdapter.MyViewHolder>() {
    var callback: PassDrawerModeDetail? = null
    fun setListener(listener: PassDrawerModeDetail) {
        callback = listener
    }

    interface PassDrawerModeDetail {
        fun passDrawerModeDetail(drawerData: DrawerData)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewName: RadioButton = itemView.findViewById(R.id.drawerModeTxt)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.drawer_modes_view, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (slotsList.size != 0) {
            holder.textViewName.text = slotsList.get(position).modes
            // The checked state comes from isSelectable and must be set on every bind, because
            // holders are recycled between rows.
            holder.textViewName.isChecked = slotsList[position].isSelectable
            holder.textViewName.setOnClickListener {
                for (i in slotsList.indices) {
                    slotsList[i].isSelectable = false
                }

                slotsList[position].isSelectable = true
                // Nothing is reported until setListener has been called.
                callback?.passDrawerModeDetail(slotsList[position])
                notifyDataSetChanged()
            }

        }
    }

    override fun getItemCount(): Int {
        return slotsList.size
    }
}

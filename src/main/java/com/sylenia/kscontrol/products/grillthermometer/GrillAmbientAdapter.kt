/*
 * Shows a list of AmbientData as radio buttons in a RecyclerView and keeps one choice at a time.
 * Each bound row takes its label and checked state from the shared list. A tap clears every
 * entry's flag, sets the tapped one, reports it through the callback and redraws all rows. The
 * list is held by reference, so these flag changes land in the caller's own entries.
 */
package com.sylenia.kscontrol.products.grillthermometer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.R
import java.util.ArrayList

class GrillAmbientAdapter(
    private val slotsList: ArrayList<AmbientData>
) :
    RecyclerView.Adapter<GrillAmbientAdapter.MyViewHolder>() {

    /**
     * Stays null until setListener is called; taps still change the selection then, but nobody is
     * told.
     */
    var callback: PassAmbientModeDetail? = null

    fun setListener(listener: PassAmbientModeDetail) {
        callback = listener
    }

    interface PassAmbientModeDetail {
        fun passAmbientModeDetail(ambientData: AmbientData)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewName: RadioButton = itemView.findViewById(R.id.drawerModeTxt)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ambient_modes_view, parent, false)

        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (slotsList.size != 0) {
            // Binding the data with the ViewHolder Views
            holder.textViewName.text = slotsList[position].modes
            // The checked state always comes from the data, so a recycled row never keeps a stale
            // check mark.
            holder.textViewName.isChecked = slotsList[position].isSelectable
            holder.textViewName.setOnClickListener {
                slotsList.forEach {
                    it.isSelectable = false
                }
                slotsList[position].isSelectable = true
                callback?.passAmbientModeDetail(slotsList[position])
                // A full refresh is needed because the row checked before the tap sits elsewhere
                // and must also be redrawn as unchecked.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {

        return slotsList.size

    }

}

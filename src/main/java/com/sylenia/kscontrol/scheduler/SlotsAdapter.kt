/*
 * Shows time-slot strings in a RecyclerView and tracks one selected row. A click reports the row's
 * text to the listener from setListener, stores the new position, and notifies both the old and
 * new rows. Rebinding then chooses selectedBg or defaultBg by comparing each position with
 * selectedItemPos.
 */
package com.sylenia.kscontrol.scheduler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.R

class SlotsAdapter(private val slotsList: ArrayList<String>) :
    RecyclerView.Adapter<SlotsAdapter.MyViewHolder>() {

    /**
     * Previously highlighted position; -1 until the first click.
     */
    var lastCheckedPosition = -1
    var selectedItemPos = -1
    var isItemClicked = false
    var callback: CallbackInterface? = null


    interface CallbackInterface {
        fun passResultCallback(message: String, isItemClicked: Boolean)
    }

    fun setListener(listener: CallbackInterface) {
        callback = listener
    }


    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewName: TextView = itemView.findViewById<View>(R.id.slots_item_tv) as TextView

        init {
            itemView.setOnClickListener {
                val time = textViewName.text.toString()
                isItemClicked = true
                callback?.passResultCallback(time,isItemClicked)
                // Read at click time, so the stored value follows the row's current place in the
                // adapter.
                selectedItemPos = bindingAdapterPosition
                // A first click has no earlier row to clear; later clicks redraw the old row too,
                // e.g. picking 2 then 5 notifies 2, then 5.
                lastCheckedPosition = if (lastCheckedPosition == -1) {
                    selectedItemPos
                } else {
                    notifyItemChanged(lastCheckedPosition)
                    selectedItemPos
                }
                notifyItemChanged(selectedItemPos)
            }
        }

        fun selectedBg() {
        }

        fun defaultBg() {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.slots_item,
            parent, false
        )
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.textViewName.text = slotsList[position].toString()
        // Both branches run so that a recycled holder drops any earlier highlight.
        if (position == selectedItemPos) {
            holder.selectedBg()
        } else {
            holder.defaultBg()
        }
    }

    override fun getItemCount(): Int = slotsList.size

}

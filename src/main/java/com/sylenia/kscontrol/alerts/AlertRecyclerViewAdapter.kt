/*
 * Shows alert list items in a RecyclerView, inflating fragment_alert rows and filling their icon,
 * date and content from each item. All rows share one click listener. Each bound row stores its
 * item in the view tag, and the listener reads that tag back to pass the item to the optional
 * interaction listener.
 */
package com.sylenia.kscontrol.alerts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.R

/**
 * [RecyclerView.Adapter] that displays [AlertContent.AlertListItem]s.
 */
class AlertRecyclerViewAdapter(
        private val mValues: List<AlertContent.AlertListItem>,
        private val mListener: OnListFragmentInteractionListener?)
    : RecyclerView.Adapter<AlertRecyclerViewAdapter.ViewHolder>() {

    /**
     * This listener recovers the clicked item from the view's tag, so it depends on
     * onBindViewHolder having set that tag first.
     */
    private val mOnClickListener: View.OnClickListener

    init {
        mOnClickListener = View.OnClickListener { v ->
            val item = v.tag as AlertContent.AlertListItem
            // Notify the listener that an item has been selected.
            mListener?.onListFragmentInteraction(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_alert, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.mIconView.setImageResource(item.iconResource)
        holder.mDateView.text = item.date
        holder.mContentView.text = item.content

        with(holder.mView) {
            // The tag is reset on every bind so that a recycled row points at the item it now
            // shows, not the one it showed first.
            tag = item
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int = mValues.size

    /**
     * Child views are looked up once when the holder is created, so binding does not repeat
     * findViewById.
     */
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mIconView: ImageView = mView.findViewById(R.id.icon)
        val mContentView: TextView = mView.findViewById(R.id.content)
        val mDateView: TextView = mView.findViewById(R.id.date)

        override fun toString(): String {
            return "ViewHolder(mView=$mView, mIconView=$mIconView, mContentView=$mContentView, mDateView=$mDateView)"
        }
    }
}

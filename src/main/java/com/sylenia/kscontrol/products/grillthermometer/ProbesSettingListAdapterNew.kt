/*
 * Renders a ProbesData list using one connected-style layout for both row types, which differ only
 * in the views they show. Type 0 rows show the name and the not-set text and react to no clicks.
 * Type 1 rows show either the alarm value or the not-set text, and show an arrow only when a
 * non-empty name is stored under bleconnected in SecSharedPrefs. Both bind paths hide container_v
 * on the entry that equals the list's last element. The item's tag is stored on the row and read
 * back on click as the reported position.
 */
package com.sylenia.kscontrol.products.grillthermometer

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs

import timber.log.Timber

class ProbesSettingListAdapterNew(val context: Context?, var settingList: MutableList<ProbesData>, private val onItemListener: OnProbeIemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Checked only when type 1 rows are inflated. When it is set and night mode is off, the row
     * turns white with a black name and mid-grey alarm text.
     */
    var onLightBackground = false

    interface OnProbeIemListener {
        fun onProbeItemClick(position: Int, value: Boolean = false)
    }

    companion object {

        const val ON = 1
        const val OFF = 0

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        var isDarkModeOn = false

        if (context != null && context.resources != null && context.resources.configuration != null
            && (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        ) {
            isDarkModeOn = true
        }

        Timber.d("onCreateViewHolder $viewType")
        return when (viewType) {
            // Both types inflate grill_probes_connected_new; only type 1 gets the light-background
            // recolouring and a click listener.
            OFF -> ValueViewHolder1(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.grill_probes_connected_new, viewGroup, false)
            )
            ON -> ValueViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.grill_probes_connected_new, viewGroup, false).apply {
                    // context must be non-null whenever this branch runs, because the colours are
                    // read through context!!.
                    if (onLightBackground && !isDarkModeOn) {
                        setBackgroundColor(context!!.resources.getColor(R.color.white))
                        findViewById<TextView>(R.id.grillTv)
                            .setTextColor(context!!.resources.getColor(R.color.black));
                        findViewById<TextView>(R.id.alarmValueSetTv)
                            .setTextColor(context!!.resources.getColor(R.color.mid_grey));
                    }
                },
                onItemListener
            )
            else -> DividerViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.pdp_cell_divider, viewGroup, false)
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return settingList[position].type
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val settingData = settingList[position];
        // Stored on every bind so that recycled rows report the current item; ValueViewHolder
        // casts it to Int when clicked.
        viewHolder.itemView.tag = settingList[position].tag
        when (settingList[position].type) {
            OFF -> {
                (viewHolder as ValueViewHolder1).run {
                    this.name.text = settingList[position].name.toString();
                    // Each visibility is set on every bind because holders move between rows;
                    // leaving one unset would keep a previous row's arrow or value.
                    this.rightArrow.visibility = View.GONE;
                    this.probAlarmValue.visibility = View.GONE;
                    notSetTv.visibility = View.VISIBLE
                    // Compares the item with the last element using equals rather than by
                    // position, so any row equal to the last entry also hides container_v. With an
                    // empty list, getItemCount returns zero and this code is never reached.
                    if(settingData == settingList.get(settingList.size - 1)){
                        container.visibility = View.GONE
                    } else{
                        container.visibility = View.VISIBLE
                    }

                }
            }

            ON -> {
                (viewHolder as ValueViewHolder).run {
                    this.name.text = settingList[position].name.toString()
                    // Read on every bind, so the arrow follows the stored connection name each
                    // time the list is rebound; a null or empty name hides the arrow.
                    var bleName:String? = SecSharedPrefs.getString("bleconnected", "")
                    if(bleName.isNullOrEmpty()){
                        rightArrow.visibility = View.GONE
                    }else{
                        rightArrow.visibility = View.VISIBLE
                    }

                    // The value is shown only if it is non-empty and is not "Not set" in any
                    // letter case. For example, "" or "not set" hides probAlarmValue and shows
                    // notSetTv, while any other text is shown as it is.
                    if(!settingList[position].value.isNullOrEmpty() && !settingList[position].value?.equals("Not set", true)!!) {
                        probAlarmValue.visibility = View.VISIBLE
                        probAlarmValue.text = settingList[position].value;
                        notSetTv.visibility = View.GONE
                    } else {
                        probAlarmValue.visibility = View.GONE
                        notSetTv.visibility = View.VISIBLE
                    }
                    if(settingData == settingList.get(settingList.size - 1)){
                        container.visibility = View.GONE
                    } else{
                        container.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return settingList.size
    }

    class NameViewHolder(v: View, private val onItemListener: OnProbeIemListener?) : RecyclerView.ViewHolder(v) {
        val name: TextView = v.findViewById(R.id.name)

        init {
            v.setOnClickListener {
                // This will be called when the item at  position is clicked
                if (onItemListener != null) {
                    val position = it.tag as Int
                    onItemListener.onProbeItemClick(position)
                }
            }
        }
    }

    class DividerViewHolder(v: View) : RecyclerView.ViewHolder(v)

    class ValueViewHolder(v: View, private val onItemListener: OnProbeIemListener) : RecyclerView.ViewHolder(v) {
        val name: TextView = v.findViewById(R.id.grillTv)
        val rightArrow: ImageView = v.findViewById(R.id.backarrowIv)
        val probAlarmValue: TextView = v.findViewById(R.id.alarmValueSetTv)
        val notSetTv: TextView = v.findViewById(R.id.grillTempTv)
        /**
         * container_v is looked up through itemView, which is the same view as v.
         */
        val container: View = itemView.findViewById(R.id.container_v)

        init {
            v.setOnClickListener {
                // This will be called when the item at  position is clicked
                val position = it.tag as Int
                onItemListener.onProbeItemClick(position)
            }
        }
    }


    /**
     * This holder takes no listener, so type 0 rows have no click handler at all.
     */
    class ValueViewHolder1(v: View) : RecyclerView.ViewHolder(v) {
        val name: TextView = v.findViewById(R.id.grillTv)
        val rightArrow: ImageView = v.findViewById(R.id.backarrowIv)
        val probAlarmValue: TextView = v.findViewById(R.id.alarmValueSetTv)
        val notSetTv: TextView = v.findViewById(R.id.grillTempTv)
        val container: View = itemView.findViewById(R.id.container_v)
    }

}

/*
 * Shows a list of ProbesData rows in a RecyclerView and picks a layout for each row from its type
 * field: 0 gets the plain grill_probes row, 1 gets the connected row with name, temperature and
 * value, and any other value gets a divider. getItemViewType passes the type to
 * onCreateViewHolder, which inflates the row. onBindViewHolder then fills the row and stores the
 * item's tag on its view. When a value row is clicked, its handler reads that tag back as an Int
 * and passes it to the listener, so the tag is the position the caller receives.
 */
package com.sylenia.kscontrol.products.grillthermometer

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.R

import timber.log.Timber

class ProbesSettingListAdapter(val context: Context?, var settingList: MutableList<ProbesData>, private val onItemListener: OnProbeIemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true and the device is not in night mode, connected rows get a white background with
     * black and mid-grey text. It is read only when holders are inflated, so set it before rows
     * are created.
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

        // Night mode comes from the night bits of the context's uiMode; a null context leaves this
        // false.
        var isDarkModeOn = false

        if (context != null && context.resources != null && context.resources.configuration != null
            && (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        ) {
            isDarkModeOn = true
        }

        Timber.d("onCreateViewHolder $viewType")
        return when (viewType) {
            OFF -> ValueViewHolder1(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.grill_probes, viewGroup, false),
                onItemListener
            )
            ON -> ValueViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.grill_probes_connected, viewGroup, false).apply {
                    // For example, with onLightBackground true in day mode the row is recoloured,
                    // while in night mode the layout keeps its own colours. context must be
                    // non-null whenever this branch runs, because the colours are read through
                    // context!!.
                    if (onLightBackground && !isDarkModeOn) {
                        setBackgroundColor(context!!.resources.getColor(R.color.white))
                        findViewById<TextView>(R.id.name)
                            .setTextColor(context!!.resources.getColor(R.color.black));
                        findViewById<TextView>(R.id.value)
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
        // The row is re-tagged on every bind, so a recycled view's click refers to the current
        // item. The click handlers cast this tag to Int, so ProbesData.tag must hold an Int for
        // clickable rows.
        viewHolder.itemView.tag = settingList[position].tag
        // Divider rows, of any type other than 0 or 1, need no binding and fall through.
        when (settingList[position].type) {
            OFF -> {
                (viewHolder as ValueViewHolder1).run {
                    this.name.text = settingList[position].name;

                }
            }

            ON -> {
                (viewHolder as ValueViewHolder).run {
                    // A name such as Grill is shown as "Grill: ".
                    this.name.text = settingList[position].name.toString() + ": "
                    this.probeTemp.text = settingList[position].probeTemp.toString()
                    this.value.text = settingList[position].value;
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return settingList.size
    }

    /**
     * Takes a nullable listener and ignores clicks while it is null.
     */
    class NameViewHolder(v: View, private val onItemListener: OnProbeIemListener?) : RecyclerView.ViewHolder(v) {
        val name: TextView = v.findViewById(R.id.name)

        init {
            v.setOnClickListener {
                // This will be called when the item at  position is clicked
                if (onItemListener != null) {
                    val position = it.tag as Int
                    // The listener receives the tag set in onBindViewHolder, not the adapter
                    // position, and value keeps its default of false.
                    onItemListener.onProbeItemClick(position)
                }
            }
        }
    }

    class DividerViewHolder(v: View) : RecyclerView.ViewHolder(v)

    class ValueViewHolder(v: View, private val onItemListener: OnProbeIemListener) : RecyclerView.ViewHolder(v) {
        val name: TextView = v.findViewById(R.id.name)
        val value: TextView = v.findViewById(R.id.value)
        /**
         * probeTempTV exists only in the connected layout, which is why only this holder binds it.
         */
        val probeTemp: TextView = v.findViewById(R.id.probeTempTV)

        init {
            v.setOnClickListener {
                // This will be called when the item at  position is clicked
                val position = it.tag as Int
                onItemListener.onProbeItemClick(position)
            }
        }
    }

    class ValueViewHolder1(v: View, private val onItemListener: OnProbeIemListener) : RecyclerView.ViewHolder(v) {
        val name: TextView = v.findViewById(R.id.name)
        val value: TextView = v.findViewById(R.id.value)

        init {
            v.setOnClickListener {
                // This will be called when the item at  position is clicked
                val position = it.tag as Int
                onItemListener.onProbeItemClick(position)
            }
        }
    }

}

/*
 * Feeds a RecyclerView from a list of SettingRow items, where each row's integer type picks one of
 * eight cell layouts, with a divider layout for any other type. RecyclerView gets the type from
 * getItemViewType and passes it to onCreateViewHolder, which inflates the matching layout and
 * holder. onBindViewHolder then casts the holder back using the same type and fills in the name,
 * value, check state and optional info dialog. Each bind stores the row's tag on the cell, and the
 * holders' click listeners, set once at creation, read that tag and report it through
 * OnIemListener. The light-background colours are applied only when a cell is created, so
 * onLightBackground must be set before the list is first laid out.
 */
package com.sylenia.kscontrol.products

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.sylenia.kscontrol.R

/**
 * Assigning a new settingList does not refresh the RecyclerView by itself; the adapter's notify
 * methods still have to be called. context is also used to open the info dialogs, which are
 * skipped when it is null.
 */
class NewSettingListAdapter(
    val context: Context?,
    var settingList: List<SettingRow>, private val onItemListener: OnIemListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Read only in onCreateViewHolder, so changing it affects only cells created afterwards;
     * recycled cells keep the colours they were created with. It has no effect while the system is
     * in night mode.
     */
    var onLightBackground = false
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        var layout: View
        // Masks uiMode down to its night bits, so other uiMode flags don't matter; a null context
        // counts as not night mode.
        val isNightMode = context?.resources?.configuration?.let {
            it.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        } ?: false

        // The numbers here must match the branches in onBindViewHolder, because that method casts
        // the holder by the row's type. Any type outside 1 to 8, including 0, gets a divider.
        return when (viewType) {
            1 -> {

                layout = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.pdp_cell_new, viewGroup, false)
                // Light styling needs both the flag set and day mode. For example, with
                // onLightBackground true but night mode on, the layout keeps its own colours. When
                // applied, the cell gets a white background, a black name and a mid-grey value.
                if (onLightBackground && !isNightMode) {
                    layout.setBackgroundColor(
                        context!!.resources.getColor(
                            R.color.white
                        )
                    )
                    val name = layout.findViewById<TextView>(R.id.name)
                    name.setTextColor(context.resources.getColor(R.color.black))
                    val value = layout.findViewById<TextView>(R.id.value)
                    value.setTextColor(context.resources.getColor(R.color.mid_grey))
                }
                ValueViewHolder(
                    layout,
                    onItemListener
                )
            }

            2 -> {
                layout = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.pdp_cell_action, viewGroup, false)
                if (onLightBackground && !isNightMode) {
                    layout.setBackgroundColor(
                        context!!.resources.getColor(
                            R.color.white
                        )
                    )
                    val name = layout.findViewById<TextView>(R.id.name)
                    name.setTextColor(context.resources.getColor(R.color.black))
                }
                ActionViewHolder(
                    layout,
                    onItemListener
                )
            }

            3 -> {
                layout = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.pdp_cell_switch, viewGroup, false)
                if (onLightBackground && !isNightMode) {
                    layout.setBackgroundColor(
                        context!!.resources.getColor(
                            R.color.white
                        )
                    )
                    val name = layout.findViewById<TextView>(R.id.name)
                    name.setTextColor(context.resources.getColor(R.color.black))
                }
                SwitchViewHolder(
                    layout,
                    onItemListener
                )
            }

            // Header and footer cells only get a black name, with no background change. They get a
            // null listener, so tapping them does nothing.
            4 -> {
                layout = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.pdp_cell_header, viewGroup, false)
                if (onLightBackground && !isNightMode) {
                    val name = layout.findViewById<TextView>(R.id.name)
                    name.setTextColor(context!!.resources.getColor(R.color.black))
                }
                NameViewHolder(
                    layout, null
                )
            }

            5 -> {
                layout = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.pdp_cell_footer, viewGroup, false)
                if (onLightBackground && !isNightMode) {
                    val name = layout.findViewById<TextView>(R.id.name)
                    name.setTextColor(context!!.resources.getColor(R.color.black))
                }
                NameViewHolder(
                    layout, null
                )
            }

            6 -> {
                layout = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.pdp_cell_selection, viewGroup, false)
                if (onLightBackground && !isNightMode) {
                    layout.setBackgroundColor(
                        context!!.resources.getColor(
                            R.color.white
                        )
                    )
                    val name = layout.findViewById<TextView>(R.id.name)
                    name.setTextColor(context.resources.getColor(R.color.black))
                }
                SelectionViewHolder(
                    layout,
                    onItemListener
                )
            }

            // Warning cells only get the white background; their name text keeps the layout's
            // colour.
            7 -> {
                layout = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.pdp_cell_warn, viewGroup, false)
                if (onLightBackground && !isNightMode) {
                    layout.setBackgroundColor(
                        context!!.resources.getColor(
                            R.color.white
                        )
                    )
                }
                WarnViewHolder(
                    layout,
                    onItemListener
                )
            }

            8 -> {
                layout = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_pdp_vertical, viewGroup, false)
                if (onLightBackground && !isNightMode) {
                    layout.setBackgroundColor(
                        context!!.resources.getColor(
                            R.color.white
                        )
                    )
                    val name = layout.findViewById<TextView>(R.id.name)
                    name.setTextColor(context.resources.getColor(R.color.black))
                    val value = layout.findViewById<TextView>(R.id.value)
                    value.setTextColor(context.resources.getColor(R.color.mid_grey))
                }
                ACViewHolder(
                    layout,
                    onItemListener
                )
            }

            else -> {
                // Dividers are never recoloured, have no listener, and have no branch in
                // onBindViewHolder, so a bind only sets their tag.
                layout = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.pdp_cell_divider, viewGroup, false)
                DividerViewHolder(layout)
            }
        }
    }

    /**
     * RecyclerView passes this value to onCreateViewHolder as viewType, which ties each row to its
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return settingList[position].type
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = settingList[position]
        // Click listeners are attached once per holder, but holders are reused across rows, so the
        // current row is found by reading this tag at click time. Holders with a listener cast it
        // with `as Int`, so for those rows the tag must be a non-null Int.
        viewHolder.itemView.tag = settingList[position].tag
        when (settingList[position].type) {
            1 -> {
                val itemViewHolder = viewHolder as ValueViewHolder
                itemViewHolder.name.text = settingList[position].name
                itemViewHolder.value.text = settingList[position].value
            }

            2 -> {
                val itemViewHolder = viewHolder as ActionViewHolder
                itemViewHolder.name.text = settingList[position].name

                // The info icon shows only for rows that have a description. Tapping it opens a
                // dialog titled with the row name and showing the description. Because of
                // cancelable(false), only the OK button closes it.
                if (settingList[position].description != null) {
                    itemViewHolder.info.visibility = View.VISIBLE
                    itemViewHolder.info.setOnClickListener {
                        if (context != null) {
                            MaterialDialog(context).show {
                                title(text = settingList[position].name.toString())
                                message(text = settingList[position].description)
                                positiveButton(R.string.ok)
                                cancelable(false)
                            }
                        }

                    }

                } else {
                    // Hiding the icon here matters because of recycling: without it, a cell that
                    // last showed a row with a description would keep a visible icon.
                    itemViewHolder.info.visibility = View.GONE
                }

            }

            3 -> {
                val itemViewHolder = viewHolder as SwitchViewHolder
                itemViewHolder.name.text = settingList[position].name
                if (settingList[position].description != null) {
                    itemViewHolder.info.visibility = View.VISIBLE
                    itemViewHolder.info.setOnClickListener {
                        if (context != null) {
                            MaterialDialog(context).show {
                                title(text = settingList[position].name.toString())
                                message(text = settingList[position].description)
                                positiveButton(R.string.ok)
                                cancelable(false)
                            }
                        }
                    }
                } else {
                    itemViewHolder.info.visibility = View.GONE
                }
                // The switch is checked only when value is exactly "On"; any other value, such as
                // "on", leaves it unchecked.
                itemViewHolder.value.isChecked = settingList[position].value.equals("On")
            }

            4 -> {
                val itemViewHolder = viewHolder as NameViewHolder
                itemViewHolder.name.text = settingList[position].name
            }

            5 -> {
                val itemViewHolder = viewHolder as NameViewHolder
                itemViewHolder.name.text = settingList[position].name
            }

            6 -> {
                val itemViewHolder = viewHolder as SelectionViewHolder
                itemViewHolder.name.text = settingList[position].name
                // The radio button follows the same rule: it is checked only for a value of
                // exactly "On".
                itemViewHolder.select.isChecked = settingList[position].value.equals("On")
                if (settingList[position].description != null) {
                    itemViewHolder.info.visibility = View.VISIBLE
                    itemViewHolder.info.setOnClickListener {
                        if (context != null) {
                            MaterialDialog(context).show {
                                title(text = settingList[position].name.toString())
                                message(text = settingList[position].description)
                                positiveButton(R.string.ok)
                                cancelable(false)
                            }
                        }
                    }
                } else {
                    itemViewHolder.info.visibility = View.GONE
                }
            }

            7 -> {
                val itemViewHolder = viewHolder as WarnViewHolder
                itemViewHolder.name.text = settingList[position].name
            }

            8 -> {
                val itemViewHolder = viewHolder as ACViewHolder
                itemViewHolder.name.text = settingList[position].name
                itemViewHolder.value.text = settingList[position].value
            }
        }
    }

    override fun getItemCount(): Int {
        return settingList.size
    }


    /**
     * Holds no views of its own; the divider layout is shown as inflated.
     */
    class DividerViewHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * A tap anywhere on the cell reports the row's tag, with the switch value left at its default
     * of false.
     */
    class ValueViewHolder(v: View, onItemListener: OnIemListener) : RecyclerView.ViewHolder(v) {
        val value: TextView
        val name: TextView
        private val onItemListener: OnIemListener = onItemListener

        init {
            v.setOnClickListener {
                onItemListener.onItemClick(v.tag as Int)
            }
            name = v.findViewById(R.id.name)
            value = v.findViewById(R.id.value)
        }
    }

    /**
     * Used for type 8; it works the same way as ValueViewHolder but sits on the vertical item
     * layout.
     */
    class ACViewHolder(v: View, onItemListener: OnIemListener) : RecyclerView.ViewHolder(v) {
        val value: TextView
        val name: TextView
        private val onItemListener: OnIemListener = onItemListener

        init {
            v.setOnClickListener {
                onItemListener.onItemClick(v.tag as Int)
            }
            name = v.findViewById(R.id.name)
            value = v.findViewById(R.id.value)
        }
    }

    /**
     * The adapter always passes null here, so the safe call turns clicks into no-ops.
     */
    class NameViewHolder(v: View, onItemListener: OnIemListener?) : RecyclerView.ViewHolder(v) {
        val name: TextView
        private val onItemListener: OnIemListener? = onItemListener

        init {
            name = v.findViewById(R.id.name)
            v.setOnClickListener {
                onItemListener?.onItemClick(v.tag as Int)
            }
        }
    }


    /**
     * The whole cell reports its tag when tapped, while the info icon gets its own listener in
     * onBindViewHolder to show the description dialog.
     */
    class ActionViewHolder(v: View, onItemListener: OnIemListener?) : RecyclerView.ViewHolder(v) {
        val name: TextView
        val info: ImageView
        private val onItemListener: OnIemListener? = onItemListener


        init {
            name = v.findViewById(R.id.name)
            info = v.findViewById(R.id.info)
            v.setOnClickListener {
                onItemListener?.onItemClick(v.tag as Int)
            }
        }
    }

    class SwitchViewHolder(v: View, onItemListener: OnIemListener) : RecyclerView.ViewHolder(v) {
        val value: Switch
        val name: TextView
        val info: ImageView
        private val onItemListener: OnIemListener = onItemListener


        init {
            name = v.findViewById(R.id.name)
            value = v.findViewById(R.id.value)
            info = v.findViewById(R.id.info)
            // The switch is flipped before the listener is called, so the listener receives the
            // new state. For example, a checked switch becomes unchecked and the call is
            // onItemClick(tag, false). A later bind resets the switch from the row's value, so the
            // toggle lasts only if that value is updated too.
            v.setOnClickListener {
                value.isChecked = !value.isChecked
                onItemListener.onItemClick(v.tag as Int, value.isChecked)
            }
        }
    }

    /**
     * A click does not change the radio button here; it only reports the tag. The shown check
     * state comes solely from the row's value on bind.
     */
    class SelectionViewHolder(v: View, onItemListener: OnIemListener) : RecyclerView.ViewHolder(v) {
        val select: RadioButton
        val name: TextView
        val info: ImageView
        private val onItemListener: OnIemListener = onItemListener


        init {
            name = v.findViewById(R.id.name)
            select = v.findViewById(R.id.select)
            info = v.findViewById(R.id.info)
            v.setOnClickListener {
                onItemListener.onItemClick(v.tag as Int)
            }
        }
    }

    /**
     * The adapter always passes a listener, so clicks on warning cells are reported like the
     * others.
     */
    class WarnViewHolder(v: View, onItemListener: OnIemListener?) : RecyclerView.ViewHolder(v) {
        val name: TextView
        private val onItemListener: OnIemListener? = onItemListener


        init {
            name = v.findViewById(R.id.name)
            v.setOnClickListener {
                onItemListener?.onItemClick(v.tag as Int)
            }
        }
    }


    /**
     * The first argument is the tag read from the clicked cell, not its adapter position. Only
     * switch cells pass a value; every other cell gets the default false.
     */
    interface OnIemListener {
        fun onItemClick(position: Int, value: Boolean = false)
    }

}

/*
 * Turns a list of SettingRow objects into ListView rows. Each row type has its own layout, and the
 * row's name, value, tag and on/off state are bound into it. getItemViewType returns the row's own
 * type, so a recycled convertView always comes from a row of the same type, and getView only
 * inflates when there is nothing to reuse. Rows with a description show an info icon that opens a
 * dialog. isEnabled passes through each row's enabled flag.
 */
package com.sylenia.kscontrol.products

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.sylenia.kscontrol.R
import timber.log.Timber

class SettingListAdapter(val context: Context?, val modeList: List<SettingRow>) : BaseAdapter() {

    /**
     * A null context makes this cast throw when the adapter is built, so callers must pass a real
     * context.
     */
    private val layoutInflater: LayoutInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return modeList.size
    }

    override fun getItem(position: Int): Any {
        return modeList[position]
    }

    /**
     * The position is used as the id, so ids do not follow rows when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Must stay above every value getItemViewType can return, or recycling can hand a row the
     * wrong layout. TYPE_WARN (7) and TYPE_AC (8) fall inside this count.
     */
    override fun getViewTypeCount(): Int = 9

    /**
     * Returns the raw row type, which must lie in 0 until getViewTypeCount.
     */
    override fun getItemViewType(position: Int): Int {

        return modeList[position].type
    }

    override fun isEnabled(position: Int): Boolean {
        return modeList[position].enabled
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var view: View? = convertView
        Timber.d("Get pos $position size ${modeList.size}")
        // Types with no layout of their own (divider, warn and ac) all fall through to the divider
        // layout.
        if (view == null) {
            view = when (modeList[position].type) {
                SettingRow.TYPE_VALUE -> layoutInflater.inflate(R.layout.pdp_cell, parent, false)
                SettingRow.TYPE_ACTION -> layoutInflater.inflate(R.layout.pdp_cell_action, parent, false)
                SettingRow.TYPE_SWITCH -> layoutInflater.inflate(R.layout.pdp_cell_switch, parent, false)
                SettingRow.TYPE_HEADER -> layoutInflater.inflate(R.layout.pdp_cell_header, parent, false)
                SettingRow.TYPE_FOOTER -> layoutInflater.inflate(R.layout.pdp_cell_footer, parent, false)
                SettingRow.TYPE_SELECTION -> layoutInflater.inflate(R.layout.pdp_cell_selection, parent, false)
                else -> layoutInflater.inflate(R.layout.pdp_cell_divider, parent, false)
            }
        }

        // Divider, warn and ac rows bind nothing; warn and ac match no branch at all.
        when (modeList[position].type) {
            SettingRow.TYPE_VALUE -> {
                val settingName = view?.findViewById<TextView>(R.id.setting_title)
                val settingValue = view?.findViewById<TextView>(R.id.setting_value)
                settingName?.text = modeList[position].name
                settingValue?.text = modeList[position].value
                // The view's tag carries the row's tag, so whoever handles the row can find out
                // which setting it is.
                view?.tag  = modeList[position].tag
            }
            SettingRow.TYPE_ACTION -> {
                val settingName = view?.findViewById<TextView>(R.id.setting_title)
                val arrow = view?.findViewById<ImageView>(R.id.info)
                settingName?.text = modeList[position].name
                view?.tag  = modeList[position].tag
                // A description makes the info icon visible. Clicking it opens a dialog that
                // cannot be cancelled, showing the row's name and description.
                if (modeList[position].description != null) {
                    arrow?.visibility = View.VISIBLE
                    // The listener is set again on every bind, so a recycled view always shows the
                    // description of its current position.
                    arrow?.setOnClickListener {
                        context?.let { ctx ->
                            MaterialDialog(ctx).show {
                                title(text = modeList[position].name.toString())
                                message(text = modeList[position].description)
                                cancelable(false)
                                positiveButton(R.string.ok)
                            }
                        }
                    }
                } else {
                    // The icon must be hidden explicitly, because a recycled view may still show
                    // it from an earlier row.
                    arrow?.visibility = View.GONE
                }
            }
            SettingRow.TYPE_SWITCH -> {
                val settingName = view?.findViewById<TextView>(R.id.setting_title)
                val onOff = view?.findViewById<Switch>(R.id.setting_value)
                settingName?.text = modeList[position].name
                view?.tag  = modeList[position].tag
                // The switch is on only when value equals ON exactly; any other string, including
                // an empty one, leaves it off.
                onOff?.isChecked = modeList[position].value == SettingRow.ON
            }
            SettingRow.TYPE_HEADER -> {
                val settingName = view?.findViewById<TextView>(R.id.setting_title)
                settingName?.text = modeList[position].name
                view?.tag  = modeList[position].tag
            }
            SettingRow.TYPE_FOOTER -> {
                val tv = view?.findViewById<TextView>(R.id.setting_title)
                tv?.text = modeList[position].name
                view?.tag  = modeList[position].tag
            }
            SettingRow.TYPE_SELECTION -> {
                val settingName = view?.findViewById<TextView>(R.id.setting_title)
                val arrow = view?.findViewById<ImageView>(R.id.info)
                val onOff = view?.findViewById<RadioButton>(2131363002)
                //Color text
                if (!modeList[position].enabled) {
                    settingName?.setTextColor(context!!.resources.getColor(R.color.disable_text))
                } else {
                    settingName?.setTextColor(context!!.resources.getColor(R.color.white))
                }

                settingName?.text = modeList[position].name
                view?.tag  = modeList[position].tag
                // The radio button follows the same exact ON match as the switch rows.
                onOff?.isChecked = modeList[position].value == SettingRow.ON
                if (modeList[position].description != null) {
                    arrow?.visibility = View.VISIBLE
                    arrow?.setOnClickListener {
                        context?.let { ctx ->
                            MaterialDialog(ctx).show {
                                title(text = modeList[position].name.toString())
                                message(text = modeList[position].description)
                                cancelable(false)
                                positiveButton(R.string.ok)
                            }
                        }
                    }
                } else {
                    arrow?.visibility = View.GONE
                }
            }
            SettingRow.TYPE_DIVIDER -> {
            }
        }
        return view
    }
}

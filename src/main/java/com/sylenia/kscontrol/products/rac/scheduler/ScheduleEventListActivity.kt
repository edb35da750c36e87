/*
 * Shows a device's schedule as a list with one row per day, each holding that day's entries with
 * time, mode, fan speed and temperature, and lets the user toggle the offline schedule, add an
 * entry, or edit or delete one. Data comes from RACViewModel: onCreate loads it, and every change
 * to allEntries calls update, which rebuilds ScheduleAdapter from sortedEntries. The switch reads
 * "gOfflineScheduleEnabled" but writes "sOfflineScheduleEnabled". pendingScheduleSwitch holds the
 * value the user picked, so redraws keep showing it until the error callback clears it.
 */
package com.sylenia.kscontrol.products.rac.scheduler

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.Switch
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.activity.viewModels
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.rac.RAC
import com.sylenia.kscontrol.products.rac.RACViewModel
import com.sylenia.kscontrol.products.rac.RACViewModelFactory
import com.sylenia.kscontrol.products.rac.ScheduleEntry
import timber.log.Timber

class ScheduleEventListActivity : BaseActivity() {
    /**
     * Filled from R.array.days in onCreate and indexed by dayOfWeek - 1, so dayOfWeek 1 maps to
     * the first string.
     */
    private lateinit var days: Array<String>
    var eventList: ListView? = null
    var emptyView: TextView? = null
    private lateinit var adapter: ScheduleAdapter
    /**
     * Null means no switch change is outstanding; otherwise it is the value the user toggled to,
     * and update shows it instead of the reported property.
     */
    var pendingScheduleSwitch: Boolean? = null
    /**
     * The factory is keyed by the "productId" intent extra, and the same id is forwarded to
     * EditEntryActivity when adding or editing entries.
     */
    val viewModel: RACViewModel by viewModels {
        RACViewModelFactory(intent?.getStringExtra("productId"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule_event_list)
        setSupportActionBar(findViewById(R.id.main_toolbar))
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        emptyView = findViewById(R.id.schedule_main_empty_text)
        eventList = findViewById(R.id.event_list)
        val switch = findViewById<Switch>(R.id.schedule_switch)
        // A missing or null property shows the switch as off.
        switch.isChecked = viewModel.getPropertyAsBoolean("gOfflineScheduleEnabled") ?: false
        findViewById<Switch>(R.id.schedule_switch).setOnClickListener {
            // The lambda passed after the value shows a network error dialog and drops the pending
            // value, so the next update falls back to the reported property.
            viewModel.setProperty(
                "sOfflineScheduleEnabled",
                findViewById<Switch>(R.id.schedule_switch).isChecked,
                {
                    MaterialDialog(this@ScheduleEventListActivity).show {
                        title(R.string.unable_to_set_schedule)
                        message(R.string.network_error_try_again)
                        positiveButton(R.string.ok)
                        lifecycleOwner(this@ScheduleEventListActivity)
                    }
                    pendingScheduleSwitch = null
                }
            )
                .subscribe({ }, { Timber.e(it) })
            // Records the requested state so redraws triggered by allEntries do not flip the
            // switch back while the write is outstanding.
            pendingScheduleSwitch = findViewById<Switch>(R.id.schedule_switch).isChecked

        }

        days = resources.getStringArray(R.array.days)
        // The observed value itself is ignored; each change just redraws everything from the view
        // model.
        viewModel.allEntries.observe(this) {
            update("")
        }
        viewModel.loadData()
        // Draws whatever the view model already holds without waiting for loadData to deliver.
        update("")
    }

    override fun onPause() {
        super.onPause()
        Timber.d("RAC onPause")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.add, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.add -> {
                val intent = Intent(this, EditEntryActivity::class.java)
                intent.putExtra("productId", viewModel.productId)
                startActivity(intent)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Replaces the adapter with a fresh one over sortedEntries each time rather than mutating the
     * old list. When there are no day groups, the empty text is shown in place of the list.
     */
    private fun update(cState: String) {
        // A switch change still awaiting the device takes precedence over the reported value
        val sw = findViewById<Switch>(R.id.schedule_switch)
        sw.isChecked = pendingScheduleSwitch
            ?: viewModel.getPropertyAsBoolean("gOfflineScheduleEnabled") ?: false

        adapter = ScheduleAdapter(viewModel.sortedEntries)
        eventList?.adapter = adapter
        adapter.notifyDataSetChanged()

        emptyView?.visibility = if (viewModel.sortedEntries.size > 0) View.GONE else View.VISIBLE
    }


    /**
     * Each item is one day's group of entries, so position selects a day and getView builds every
     * entry of that day inside one row.
     */
    internal inner class ScheduleAdapter(internal var list: ArrayList<ArrayList<ScheduleEntry>>) : BaseAdapter() {
        private val inflater: LayoutInflater = LayoutInflater.from(this@ScheduleEventListActivity)

        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Any {
            return list[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var rowView = convertView
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.rac_sched_day_row, parent, false)
            }

            val dayTitle = rowView!!.findViewById<TextView>(R.id.day_title)
            val entriesLayout = rowView.findViewById<TableLayout>(R.id.entries)

            val display = resources.displayMetrics.widthPixels
            // Recycled rows still hold the previous day's entry rows, so the table is emptied
            // before refilling.
            entriesLayout.removeAllViews()

            // Takes the day from the group's first entry, so every group passed in must be
            // non-empty.
            dayTitle.text = days[list[position][0].dayOfWeek - 1]

            Timber.d("Numb entries for %d: %d", position, list[position].size)

            for (entry in list[position]) {
                val row = inflater.inflate(R.layout.rac_sched_entry_row, null, false)
                // Stretches each entry row to the full screen width in pixels.
                row.minimumWidth = display

                row.findViewById<ImageView>(R.id.action)
                    .setOnClickListener {
                        showEventDialog(entry, this@ScheduleEventListActivity)
                    }

                val timeText = row.findViewById<TextView>(R.id.time)
                val modeText = row.findViewById<TextView>(R.id.mode)
                val fanText = row.findViewById<TextView>(R.id.fan_speed)
                val tempText = row.findViewById<TextView>(R.id.temperature)

                // These defaults apply when an entry has no attribute for that setting.
                var temp = 72
                var fan = "MEDIUM"
                var power = false
                var mode = "COOL"
                var hour = entry.hour.toInt()
                var minute = entry.minute

                // Converts the 24-hour hour to 12-hour form: hour 0, minute 5 gives "12:05AM",
                // hour 13, minute 5 gives " 1:05PM" (%2d pads with a space), and hour 12 gives
                // "12:..PM".
                val time =
                    String.format("%2d:%02d%s", if (hour == 0) 12 else if (hour > 12) hour - 12 else hour, minute, if (hour >= 12) "PM" else "AM")

                timeText.text = time

                // Attributes with ids not matched here are ignored. A matched attribute with a
                // null value falls back to the default string shown in its branch.
                for (att in entry.attributes) {
                    when (att.id) {
                        50009 -> {
                            val t = att.value ?: "20"
                            // The stored value goes through RACViewModel.ctof and is then
                            // truncated to an integer; the default "20" is converted the same way.
                            temp = RACViewModel.ctof(t)!!.toInt()
                        }
                        50001 -> {
                            val fanSpeed = att.value ?: "1"
                            fan = RAC.fanSpeedIntToString(fanSpeed.toInt())
                        }
                        // Power is on only for the exact string "true".
                        50000 -> power = att.value == "true"
                        50002 -> {
                            val m = att.value ?: "1"
                            mode = RAC.modeIntToString(m.toInt())
                        }
                        else ->{}
                    }
                }

                // Temperature is clamped to 60..86 before display, so a converted 90 shows as 86.
                // Clamping and mode text apply only when power is on.
                if (power) {
                    if (temp < 60) temp = 60
                    if (temp > 86) temp = 86
                    val m = RAC.modeString(mode)
                    modeText.text = getString(m)

                    // DRY shows temperature but no fan, FAN shows fan but no temperature, and COOL
                    // and ENERGY_SAVER show both. Any other mode leaves those two views as
                    // inflated from the layout.
                    when (mode) {
                        "DRY" -> {
                            tempText.text = getString(R.string.temp_w_scale, temp, "F")
                            fanText.text = ""
                        }
                        "FAN" -> {
                            tempText.text = ""
                            val f = RAC.fanString(fan)
                            fanText.text = getString(f)
                        }
                        "COOL" -> {
                            tempText.text = getString(R.string.temp_w_scale, temp, "F")
                            val f = RAC.fanString(fan)
                            fanText.text = getString(f)
                        }
                        "ENERGY_SAVER" -> {
                            tempText.text = getString(R.string.temp_w_scale, temp, "F")
                            val f = RAC.fanString(fan)
                            fanText.text = getString(f)
                        }
                        else -> {}
                    }
                } else {
                    modeText.text = getString(R.string.off)
                    tempText.text = ""
                    fanText.text = ""
                }


                // Each entry row is wrapped in its own TableRow before it is added to the day's
                // table.
                val item = TableRow(this@ScheduleEventListActivity)
                item.addView(row)
                entriesLayout.addView(item)
            }

            return rowView
        }

        /**
         * Edit opens EditEntryActivity in edit mode with the entry's attId. Delete removes the
         * entry from the view model, writes "00" to the matching set key on the device, and
         * redraws the list at once instead of waiting for the allEntries observer.
         */
        private fun showEventDialog(entry: ScheduleEntry, activity: ScheduleEventListActivity) {
            Timber.d("Event clocked ${entry.attId}")
            val dialog = MaterialDialog(activity)

            dialog.message(text = "Do you want to Edit or Delete this Event?")
            dialog.positiveButton(R.string.edit) {
                val intent = Intent(activity, EditEntryActivity::class.java)
                intent.putExtra("productId", activity.viewModel.productId)
                intent.putExtra("editMode", true)
                intent.putExtra("id", entry.attId)
                activity.startActivity(intent)
            }
            dialog.negativeButton(R.string.delete) {
                activity.viewModel.removeEntry(entry.attId)
                // Clear the hardware item
                activity.viewModel.setProperty(entry.attId.replaceFirst("g", "s"), "00")
                    .subscribe({ }, { Timber.e(it) })
                activity.adapter = activity.ScheduleAdapter(activity.viewModel.sortedEntries)
                // The view updates are posted through runOnUiThread, so the adapter swap and the
                // empty-view change run on the main thread.
                activity.runOnUiThread {
                    activity.eventList?.adapter = activity.adapter
                    activity.adapter.notifyDataSetChanged()
                    activity.emptyView?.visibility = if (activity.viewModel.sortedEntries.size > 0) View.GONE else View.VISIBLE
                }
            }
            dialog.neutralButton(R.string.cancel)
            dialog.lifecycleOwner(activity)
            dialog.show()
        }
    }
}

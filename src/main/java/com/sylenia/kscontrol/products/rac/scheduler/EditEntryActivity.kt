/*
 * Builds the screen for creating or editing one scheduled entry: mode, fan speed, Fahrenheit
 * temperature, time and, for new entries, repeat days. Each choice is stored in an activity field,
 * and updateSettings rebuilds the whole settings list from those fields after every change. In
 * edit mode, onCreate reads the existing entry's attributes into the fields and then strips them
 * from the entry, so a save writes a fresh attribute set. The set menu item runs isSaveReady
 * first. It then calls saveEditedEvent or saveEvents, which register ScheduleEntry objects with
 * the view model and upload their schedule strings before the screen finishes.
 */
package com.sylenia.kscontrol.products.rac.scheduler

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.TimePicker
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.drarino.obj.Attribute
import com.sylenia.kscontrol.apis.smartcloud.obj.Property
import com.sylenia.kscontrol.products.SettingListAdapter
import com.sylenia.kscontrol.products.SettingRow
import com.sylenia.kscontrol.products.rac.RAC
import com.sylenia.kscontrol.products.rac.RACViewModel
import com.sylenia.kscontrol.products.rac.RACViewModelFactory
import com.sylenia.kscontrol.products.rac.ScheduleEntry
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

/**
 * Choices are made in bottom-sheet wheels held by one shared BottomSheetDialog, and in
 * SelectDaysActivity for the repeat days.
 */
class EditEntryActivity : BaseActivity() {

    /**
     * The view model comes from a factory given the "productId" extra, which is null when the
     * intent lacks it.
     */
    private val viewModel: RACViewModel by viewModels { RACViewModelFactory(intent?.getStringExtra("productId")) }

    companion object {
        /**
         * These tags are the second SettingRow argument in updateSettings and are matched against
         * the clicked view's tag in the list click listener.
         */
        private const val TAG_NULL = 0
        private const val TAG_MODE = 1
        private const val TAG_FAN_SPEED = 2
        private const val TAG_TEMP = 3
        private const val TAG_TIME = 4
        private const val TAG_DAYS = 5
        /**
         * These sets decide whether updateSettings shows the temperature row and the fan-speed row
         * for the current mode.
         */
        private val modesWithTemp = setOf(
                "COOL",
                "DRY",
                "ENERGY_SAVER"
        )
        private val modesWithFan = setOf(
                "COOL",
                "ENERGY_SAVER",
                "FAN"
        )
        /**
         * aModeArray holds the keys written to selectedMode. Its index order pairs with the label
         * order of modes built in onCreate: index 0 "EXTRA_OFF" goes with the off label, and index
         * 3 "ENERGY_SAVER" goes with the eco label.
         */
        private val aModeArray = arrayListOf(
            "EXTRA_OFF",
            "COOL",
            "DRY",
            "ENERGY_SAVER",
            "FAN"
        )
        /**
         * fsArray holds the fan-speed keys, in the same order as the fanSpeeds labels.
         */
        private val fsArray = arrayListOf(
            "LOW",
            "MEDIUM",
            "HIGH"
        )
    }

    private lateinit var mBottomSheetDialog: BottomSheetDialog

    private lateinit var dayStringShort: Array<String>
    private lateinit var dayStringLong: Array<String>
    /**
     * This is in Fahrenheit and is shown with an "F" suffix. The temperature wheel limits it to
     * 60..86, and saving converts it with ftoc.
     */
    private var selectedTemp = 72
    /**
     * "INVALID" is a sentinel that makes isSaveReady return false until a real mode is picked or
     * read from an edited entry.
     */
    var selectedMode = "INVALID"
    private var selectedTime: LocalTime? = null
    /**
     * Day numbers run from 1 to 7 and are used as 1-based indexes into dayStringLong and
     * dayStringShort.
     */
    private var days = HashSet<Int>()
    /**
     * This uses the same "INVALID" sentinel. isSaveReady rejects it for the COOL, FAN and
     * ENERGY_SAVER modes.
     */
    var selectedFanSpeed = "INVALID"
    private var editMode = false

    private var entryId: String? = null
    private var editEntry: ScheduleEntry? = null
    /**
     * This is set when a day is full or an upload fails. The close paths read it and then delay
     * finish by 4 s so the alert can be read.
     */
    private var someEntriesNotSaved = false

    /**
     * These are the localized labels shown on the mode and fan wheels.
     */
    private lateinit var modes: Array<String>
    private lateinit var fanSpeeds: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rac_add_schedule)
        mBottomSheetDialog = BottomSheetDialog(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.main_toolbar))
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        modes = arrayOf(
                getString(R.string.off),
                getString(R.string.cool),
                getString(R.string.dry),
                getString(R.string.eco),
                getString(R.string.fan)
        )
        fanSpeeds = arrayOf(
                getString(R.string.low),
                getString(R.string.medium),
                getString(R.string.high)
        )

        // loadData runs before getEntryById and before the later getEntriesForDay counts read
        // entries from the view model.
        viewModel.loadData()
        editMode = intent.getBooleanExtra("editMode", false)
        if (editMode) {
            entryId = intent.getStringExtra("id")
            // A missing entry makes the editEntry!! below throw.
            editEntry = viewModel.getEntryById(entryId)
            Timber.d("ID: %s, Event %s", entryId, editEntry)
            // 50000: power, 50001: fan speed, 50002: mode, 50009: temperature (Celsius)
            editEntry!!.attributes.forEach { attr ->
                when (attr.id) {
                    50000 -> {
                        if (attr.value == "false") {
                            selectedMode = "EXTRA_OFF"
                        }
                    }
                    50002 -> {
                        // A null value falls back to "1". A non-numeric value makes toInt throw.
                        selectedMode = RAC.modeIntToString((attr.value ?: "1").toInt())
                    }
                    50001 -> {
                        selectedFanSpeed = RAC.fanSpeedIntToString((attr.value ?: "1").toInt())
                    }
                    50009 -> {
                        // The stored value is in Celsius and is converted to Fahrenheit for the
                        // wheel. The !! requires ctof to return non-null.
                        selectedTemp = RACViewModel.ctof(attr.value ?: "20")!!.toInt()
                    }
                }
            }
            // This starts from the current time and replaces only the hour and minute. The
            // leftover seconds do not matter, because the display pattern and the save use only
            // the hour and minute.
            selectedTime = LocalTime().withHourOfDay(editEntry!!.hour.toInt()).withMinuteOfHour(editEntry!!.minute.toInt())
            // The old attributes are cleared so that saveEditedEvent can add a complete new set
            // without leftovers from the previous settings.
            editEntry?.removeAllAttribute()
            // This runs before dayStringLong and dayStringShort are assigned. That works because
            // in edit mode updateSettings skips the day rows that read them.
            updateSettings()
        }
        dayStringLong = resources.getStringArray(R.array.days)
        dayStringShort = resources.getStringArray(R.array.days_short)
        val listView = findViewById<ListView>(R.id.settings)!!
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, clickedView, _, _ ->
            Timber.d("View tag pressed: %s", clickedView.tag)
            when (clickedView.tag) {
                TAG_MODE -> {
                    // The wheel index maps to a mode through aModeArray, which must stay in step
                    // with the order of the labels in modes. The starting value is looked up in
                    // aModeArray, since selectedMode holds keys such as "COOL".
                    showNumWheel(0, modes.size-1, aModeArray.indexOf(selectedMode), null, modes) { selectedMode = aModeArray[it]; updateSettings() }
                }
                TAG_FAN_SPEED -> {
                    // The same pairing applies here: the fanSpeeds label order has to match
                    // fsArray. The current value is looked up among the keys in fsArray.
                    showNumWheel(0, fanSpeeds.size-1, fsArray.indexOf(selectedFanSpeed), null, fanSpeeds) { selectedFanSpeed = fsArray[it]; updateSettings() }
                }
                TAG_TEMP -> {
                    // There are no displayed labels here, so the picked wheel value is the
                    // temperature in degrees F.
                    showNumWheel(60, 86, selectedTemp) { selectedTemp = it; updateSettings() }
                }
                TAG_TIME -> {
                    setTimer(LocalTime())
                    findViewById<TimePicker>(R.id.time).isEnabled = true
                    val sheetView : View = LayoutInflater.from(this).inflate(R.layout.sheet_time_picker, findViewById<CoordinatorLayout>(R.id.coordinatorlayout), false)
                    // The sheet's picker starts at the current time, not at selectedTime.
                    sheetView.findViewById<TimePicker>(R.id.time).setCurrentHour(LocalTime().hourOfDay)
                    sheetView.findViewById<TimePicker>(R.id.time).setCurrentMinute(LocalTime().minuteOfHour)
                    mBottomSheetDialog.setContentView(sheetView)
                    mBottomSheetDialog.show()

                    sheetView.findViewById<TextView>(R.id.time_set).setOnClickListener {
                        // selectedTime changes only when the set text is tapped. Dismissing the
                        // sheet another way keeps the old time.
                        selectedTime = LocalTime().withHourOfDay(sheetView.findViewById<TimePicker>(R.id.time).currentHour).withMinuteOfHour(sheetView.findViewById<TimePicker>(R.id.time).currentMinute)
                        updateSettings()
                        mBottomSheetDialog.dismiss()
                    }
                }
                TAG_DAYS -> {
                    // The current set is passed as a Serializable extra so the day picker can
                    // start from it. The result comes back through onActivityResult.
                    val intent = Intent(this, SelectDaysActivity::class.java)
                    intent.putExtra("days", days)
                    startActivityForResult(intent, 1458)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateSettings()
    }

    /**
     * The whole row list and a new adapter are rebuilt on every call. Rows come in a fixed order:
     * mode, temperature if the mode allows it, fan speed if the mode allows it, time, then repeat
     * days for new entries only.
     */
    fun updateSettings() {
        val rows = ArrayList<SettingRow>()
        Timber.d("updateSettings")
        rows.add(SettingRow(TAG_MODE, TAG_MODE, getString(R.string.mode), getString(RAC.modeString(selectedMode))))
        if (modesWithTemp.contains(selectedMode)) {
            rows.add(SettingRow(TAG_MODE, TAG_TEMP, getString(R.string.temperature), getString(R.string.temp_w_scale, selectedTemp, "F")))
        }
        if (modesWithFan.contains(selectedMode)) {
            rows.add(SettingRow(TAG_MODE, TAG_FAN_SPEED, getString(R.string.fan_speed), getString(RAC.fanString(selectedFanSpeed))))
        }
        val localTime = selectedTime
        if (localTime == null) {
            rows.add(SettingRow(TAG_MODE, TAG_TIME, getString(R.string.time), getString(R.string.not_set)))
        } else {
            // For example, 13:05 prints as "01:05 PM". The AM/PM marker follows the locale.
            val fmt = DateTimeFormat.forPattern("hh:mm a")
            val timeString = fmt.print(localTime)
            rows.add(SettingRow(TAG_MODE, TAG_TIME, getString(R.string.time), timeString))
        }
        if (!editMode) {
            // The summary depends on how many days are picked: none, one long name, a list of
            // short names, or the everyday text when all seven are picked.
            when (days.size) {
                0 -> {
                    rows.add(SettingRow(TAG_MODE, TAG_DAYS, getString(R.string.repeat), getString(R.string.not_set)))
                }
                1 -> {
                    // A single day uses its long name. Day 1 reads dayStringLong[0].
                    rows.add(SettingRow(TAG_MODE, TAG_DAYS, getString(R.string.repeat), dayStringLong[days.first()-1]))
                }
                in 2..6 -> {
                    var daySummary = ""
                    // Looping over 1..7 instead of over the HashSet keeps the names in week order.
                    // For example, days {5, 2} gives short[1] + ", " + short[4].
                    for (i in 1..7) {
                        if (days.contains(i)) {
                            // A separator is added only once a name is already present, so the
                            // list has no leading comma.
                            if (daySummary.isNotBlank()) {
                                daySummary += ", "
                            }
                            daySummary += dayStringShort[i-1]
                        }
                    }
                    rows.add(SettingRow(TAG_MODE, TAG_DAYS, getString(R.string.repeat), daySummary))
                }
                7 -> {
                    rows.add(SettingRow(TAG_MODE, TAG_DAYS, getString(R.string.repeat), getString(R.string.everyday)))
                }
            }
        }
        val adapter = SettingListAdapter(this, rows)
        findViewById<ListView>(R.id.settings).adapter = adapter
    }

    /**
     * This sets the hour and minute on the time picker found in the activity's own layout.
     */
    private fun setTimer(setTime: LocalTime) {
        findViewById<TimePicker>(R.id.time).setCurrentHour(setTime.hourOfDay)
        findViewById<TimePicker>(R.id.time).setCurrentMinute(setTime.minuteOfHour)
    }

    /**
     * This shows a NumberPicker sheet limited to minValue..maxValue. When displayedValues is
     * given, the wheel shows those labels for the indexes. On set, it passes the chosen value to
     * callback, dismisses the sheet and refreshes the list.
     */
    private fun showNumWheel(minValue: Int, maxValue: Int, currentValue: Int, scale: String? = null, displayedValues: Array<String>? = null, callback: (Int) -> Unit) {
        val sheetView : View = LayoutInflater.from(this).inflate(R.layout.sheet_gen_number, findViewById<CoordinatorLayout>(R.id.coordinatorlayout), false)
        sheetView.findViewById<NumberPicker>(R.id.number_picker).minValue = minValue
        sheetView.findViewById<NumberPicker>(R.id.number_picker).maxValue = maxValue
        // With wrapping off, the wheel stops at its ends instead of cycling from max back to min.
        sheetView.findViewById<NumberPicker>(R.id.number_picker).setWrapSelectorWheel(false)
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen only by scrolling.
        sheetView.findViewById<NumberPicker>(R.id.number_picker).descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // The labels are set after minValue and maxValue because NumberPicker checks that the
        // array covers the whole range. Five modes fit 0..4.
        if (displayedValues != null) {
            sheetView.findViewById<NumberPicker>(R.id.number_picker).displayedValues = displayedValues
        }
        // The value is set last, once the range and labels are in place.
        sheetView.findViewById<NumberPicker>(R.id.number_picker).value = currentValue
        sheetView.findViewById<TextView>(R.id.number_set).setOnClickListener {
            callback(sheetView.findViewById<NumberPicker>(R.id.number_picker).value)
            Timber.d("Temp")
            mBottomSheetDialog.dismiss()
            updateSettings()
        }
        // The unit label is hidden when scale is null, which is the case for every call in this
        // class.
        if (scale != null) {
            sheetView.findViewById<TextView>(R.id.numScale).text = scale
        } else {
            sheetView.findViewById<TextView>(R.id.numScale).visibility = View.GONE
        }
        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.show()
    }

    /**
     * Whenever any result comes back OK, days is replaced with the whole set returned in the
     * "days" extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            days = data?.getSerializableExtra("days") as HashSet<Int>
            Timber.d("days %s", days)
            updateSettings()
        }
    }

    /**
     * A new entry needs a time and at least one day. An edited entry needs only a time, because
     * its day row is hidden. The COOL, FAN and ENERGY_SAVER modes also need a fan speed. The
     * temperature always has a value, so it is not checked. For example, a new COOL entry with fan
     * LOW and a time but no days returns false.
     */
    private fun isSaveReady(): Boolean {
        Timber.d("Mode %s fanSpeed %s days %d %s", selectedMode, selectedFanSpeed, days.size, selectedTime)
        return if (editMode) {
            when (selectedMode) {
                "EXTRA_OFF", "DRY" -> {
                    selectedTime != null
                }
                "ENERGY_SAVER", "FAN", "COOL" -> {
                    selectedFanSpeed != "INVALID" && selectedTime != null
                }
                else -> {
                    false
                }
            }
        } else {
            when (selectedMode) {
                "EXTRA_OFF", "DRY" -> {
                    days.size > 0 && selectedTime != null
                }
                "ENERGY_SAVER", "FAN", "COOL" -> {
                    selectedFanSpeed != "INVALID" && days.size > 0 && selectedTime != null
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * Uploads the new entries and calls [close] once the cloud has answered, so that a failed
     * upload can still be shown; with nothing to upload it calls [close] at once.
     */
    private fun saveEvents(close: () -> Unit) {
        Timber.d("saveEvents")
        // One timestamp is shared by every attribute of every entry in this save.
        val now = Date().time
        val properties = ArrayList<Property>()
        // Create events here
        for (day in days) {
            Timber.d("Save day %s", day)
            val entries = viewModel.getEntriesForDay(day.toByte())
            // A day that already holds 6 or more entries is skipped with an alert. The other days
            // are still saved.
            if (entries.size < 6) {
                val entry = ScheduleEntry()
                // selectedTime!! is safe to use here because isSaveReady has already required a
                // time.
                entry.setDateTime(day.toByte(), selectedTime!!.hourOfDay.toByte(), selectedTime!!.minuteOfHour.toByte())
                entry.isRepeats = true
                // Each mode gets its own attribute set. EXTRA_OFF writes only power false. COOL
                // and ENERGY_SAVER write power, mode, fan and temperature. DRY leaves out the fan,
                // and FAN leaves out the temperature.
                when (selectedMode) {
                    "EXTRA_OFF" -> {
                        entry.addAttibute(Attribute(50000, "false", now))
                    }
                    "ENERGY_SAVER" -> {
                        entry.addAttibute(Attribute(50000, "true", now))
                        // "%02d" pads the mode number to two digits, so 3 becomes "03".
                        entry.addAttibute(Attribute(50002, String.format("%02d", RAC.modeStringToInt(selectedMode)), now))
                        entry.addAttibute(Attribute(50001, String.format("%02d", RAC.fanSpeedStringToInt(selectedFanSpeed)), now))
                        // The Fahrenheit value is passed as a string, and ftoc's result is stored
                        // as the Celsius attribute value.
                        entry.addAttibute(Attribute(50009, RACViewModel.ftoc("" + selectedTemp), now))
                    }
                    "DRY" -> {
                        entry.addAttibute(Attribute(50000, "true", now))
                        entry.addAttibute(Attribute(50002, String.format("%02d", RAC.modeStringToInt(selectedMode)), now))
                        entry.addAttibute(Attribute(50009, RACViewModel.ftoc("" + selectedTemp), now))
                    }
                    "FAN" -> {
                        entry.addAttibute(Attribute(50000, "true", now))
                        entry.addAttibute(Attribute(50002, String.format("%02d", RAC.modeStringToInt(selectedMode)), now))
                        entry.addAttibute(Attribute(50001, String.format("%02d", RAC.fanSpeedStringToInt(selectedFanSpeed)), now))
                    }
                    "COOL" -> {
                        entry.addAttibute(Attribute(50000, "true", now))
                        entry.addAttibute(Attribute(50002, String.format("%02d", RAC.modeStringToInt(selectedMode)), now))
                        entry.addAttibute(Attribute(50001, String.format("%02d", RAC.fanSpeedStringToInt(selectedFanSpeed)), now))
                        entry.addAttibute(Attribute(50009, RACViewModel.ftoc("" + selectedTemp), now))
                    }
                }
                // The id returned by addEntry names the property: its first "g" is replaced by
                // "s".
                val newId = viewModel.addEntry(entry)
                properties.add(Property(newId!!.replaceFirst("g", "s"), entry.toScheduleString()))
            } else {
                showAlert(getString(R.string.max_rac_events), getString(R.string.max_rac_events_desc))
                Timber.d("No more entries")
                // This flag makes the close from onOptionsItemSelected wait 4 s before finishing,
                // so the alert stays on screen long enough to read.
                someEntriesNotSaved = true
            }
        }

        properties.forEach { Timber.d("Device Request: %s", it) }

        // All entries go out in one setProperties call. Both outcomes run close on the main
        // thread, so close can touch the UI.
        if (properties.size > 0) {
            Timber.d("Saving events")
            viewModel.setProperties(properties)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        close()
                    }) { error ->
                        someEntriesNotSaved = true
                        Timber.e(error)
                        showAlert(getString(R.string.unable_to_set_schedule), getString(R.string.network_error_try_again))
                        close()
                    }
        } else {
            close()
        }
    }

    /**
     * This writes the chosen time and the rebuilt attribute set into editEntry, which had its old
     * attributes cleared in onCreate. It then uploads the entry.
     */
    fun saveEditedEvent() {
        val now = Date().time
        // selectedTime!! relies on isSaveReady having required a time.
        editEntry?.hour = selectedTime!!.hourOfDay.toByte()
        editEntry?.minute = selectedTime!!.minuteOfHour.toByte()

        // These attribute sets per mode are the same as the ones saveEvents builds.
        when (selectedMode) {
            "EXTRA_OFF" -> {
                editEntry?.addAttibute(Attribute(50000, "false", now))
            }
            "ENERGY_SAVER" -> {
                editEntry?.addAttibute(Attribute(50000, "true", now))
                editEntry?.addAttibute(Attribute(50002, String.format("%02d", RAC.modeStringToInt(selectedMode)), now))
                editEntry?.addAttibute(Attribute(50001, String.format("%02d", RAC.fanSpeedStringToInt(selectedFanSpeed)), now))
                editEntry?.addAttibute(Attribute(50009, RACViewModel.ftoc("" + selectedTemp), now))
            }
            "DRY" -> {
                editEntry?.addAttibute(Attribute(50000, "true", now))
                editEntry?.addAttibute(Attribute(50002, String.format("%02d", RAC.modeStringToInt(selectedMode)), now))
                editEntry?.addAttibute(Attribute(50009, RACViewModel.ftoc("" + selectedTemp), now))
            }
            "FAN" -> {
                editEntry?.addAttibute(Attribute(50000, "true", now))
                editEntry?.addAttibute(Attribute(50002, String.format("%02d", RAC.modeStringToInt(selectedMode)), now))
                editEntry?.addAttibute(Attribute(50001, String.format("%02d", RAC.fanSpeedStringToInt(selectedFanSpeed)), now))
            }
            "COOL" -> {
                editEntry?.addAttibute(Attribute(50000, "true", now))
                editEntry?.addAttibute(Attribute(50002, String.format("%02d", RAC.modeStringToInt(selectedMode)), now))
                editEntry?.addAttibute(Attribute(50001, String.format("%02d", RAC.fanSpeedStringToInt(selectedFanSpeed)), now))
                editEntry?.addAttibute(Attribute(50009, RACViewModel.ftoc("" + selectedTemp), now))
            }
        }

        // The edited entry goes back through addEntry, and the id it returns picks the property to
        // write. The activity closes when the upload succeeds, or 4 s after a failed upload's
        // alert so that it can be read.
        val newId = viewModel.addEntry(editEntry)
        // The !! calls throw if there is no editEntry or if addEntry returns a null id.
        viewModel.setProperty(newId!!.replaceFirst("g", "s"), editEntry!!.toScheduleString())
            .subscribe({
                finish()
            }) { error ->
                someEntriesNotSaved = true
                Timber.e(error)
                showAlert(getString(R.string.unable_to_set_schedule), getString(R.string.network_error_try_again))
                Handler().postDelayed({
                    finish()
                }, 4000)
            }
    }

    /**
     * The set item's title is colored blue in night mode and white otherwise. getItem(0) expects
     * the set item to come first in the inflated menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.set, menu)
        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            val color = resources.getColor(R.color.blue)
            val s = SpannableString(getString(R.string.set))
            s.setSpan(ForegroundColorSpan(color), 0, s.length, 0)
            menu.getItem(0).title = s
        } else {
            val s = SpannableString(getString(R.string.set))
            s.setSpan(ForegroundColorSpan(Color.WHITE), 0, s.length, 0)
            menu.getItem(0).title = s
        }
        return true
    }

    /**
     * Only the set item is handled here. It validates the choices, then saves in edit or create
     * mode, or shows an alert asking for all options.
     */
    override fun onOptionsItemSelected(item: MenuItem)  : Boolean {
        return if (item.itemId == R.id.set) {
            if (isSaveReady()) {
                if (editMode) {
                    saveEditedEvent()
                } else {
                    saveEvents {
                        // wait here and close, once the upload has answered
                        if (someEntriesNotSaved) {
                            val handler = Handler()
                            // In this branch the 4 s delay lets the max-events or upload alert be
                            // read before the activity closes.
                            handler.postDelayed({
                                finish()
                            }, 4000)
                        } else {
                            finish()
                        }
                    }
                }
            } else {
                // show alert please set all options
                showAlert(getString(R.string.cannot_save), getString(R.string.please_set_all_options))
            }
            // Returning true marks the set item as consumed whether or not the save went ahead.
            true
        } else super.onOptionsItemSelected(item)
    }

}

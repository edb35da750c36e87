/*
 * Shows and edits a refrigerator's thaw settings: the thaw switch, food type, weight and thawing
 * time. RefrigeratorViewModel is built for the product id from the intent, and its LiveData values
 * drive the screen. Any change to them rebuilds the whole row list and adapter through update(). A
 * tapped row comes back through onItemClick by its tag and opens a bottom-sheet number picker,
 * whose callback writes the chosen value into the view model. The "set" menu item sends the
 * values, and the setThawResult observer then closes the screen or shows progress or an error.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.ThawTable
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.SettingRow

import kotlinx.android.synthetic.main.activity_set_thawing.*
import kotlinx.android.synthetic.main.sheet_gen_number.view.*

import kotlin.math.roundToInt

import timber.log.Timber

/**
 * The activity is its own row listener: update() passes this into each new NewSettingListAdapter,
 * and clicks return to onItemClick.
 */
class SetThawingActivity : BaseActivity(), NewSettingListAdapter.OnIemListener {

    companion object {
        /**
         * These tags go in as the second SettingRow argument, and onItemClick matches the received
         * value against them.
         */
        private const val TAG_THAW = 1
        private const val TAG_TRAY = 2
        private const val TAG_FOOD_TYPE = 3
        private const val TAG_WEIGHT = 4
        private const val TAG_THAWING_TIME = 5

        /**
         * Holds thaw-table keys at index sort_order - 1, and meatString holds the display names at
         * the same indices. Both live in the companion object, so every onCreate overwrites them
         * for all instances.
         */
        private lateinit var meatArray: Array<String>

        private lateinit var meatString: Array<String>
    }

    /**
     * The factory runs lazily on first access (loadData in onCreate), so it reads the productId
     * extra from the intent at that time.
     */
    private val thawViewModel by viewModels<RefrigeratorViewModel> {
        RefrigeratorViewModelFactory(productId = intent?.getStringExtra("productId"))
    }

    private lateinit var adapter: NewSettingListAdapter
    /**
     * Keyed by meat-type key. If the configuration is missing, the map is empty, both picker
     * arrays are empty and no food type shows as selected.
     */
    private val thawTables = ProductConfiguration.getConfigFor("Refrigerator")?.thawTables
        ?: HashMap<String, ThawTable>()
    /**
     * The same list is cleared and refilled on every update() call.
     */
    private val list = ArrayList<SettingRow>()
    /**
     * showNumWheel replaces this with a new dialog on each call; the set button dismisses
     * whichever dialog is current.
     */
    private lateinit var mBottomSheetDialog: BottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_thawing)
        setSupportActionBar(findViewById<Toolbar>(R.id.main_toolbar))

        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val layoutManager = settingList.layoutManager as LinearLayoutManager

        val mDividerItemDecoration = DividerItemDecoration(
            settingList.context,
            layoutManager.orientation
        )
        settingList.addItemDecoration(mDividerItemDecoration)


        thawViewModel.loadData()
        // All four observers call update(), which reads every value fresh, so the order in which
        // they fire does not matter.
        thawViewModel.meatType.observe(this) {
            Timber.d("currentMeatType: ${it}")
            update()
        }
        thawViewModel.meatWeight.observe(this) {
            Timber.d("currentMeatWeight: ${it}")
            update()
        }
        thawViewModel.isThawing.observe(this) {
            Timber.d("isThawing: ${it}")
            update()
        }
        thawViewModel.remainingThawTime.observe(this) {
            Timber.d("currentThawTime: ${it}")
            update()
        }
        // Result codes: 0 closes the screen, 1 hides the progress and shows an error dialog, 2
        // shows progress; any other value is ignored.
        thawViewModel.setThawResult.observe(this) {
            when (it) {
                // success
                0 -> {
                    finish()
                }
                // error
                1 -> {
                    cancelProgressDialog()
                    MaterialDialog(this).show {
                        title(text = "Error setting Thaw")
                        message(text = "An error occurred while setting Thaw mode. Please try again")
                        positiveButton(R.string.ok)
                    }
                }
                // loading
                2 -> {
                    showProgressDialog("Setting Thaw Mode")
                }
            }
        }

        // Placeholder text fills each slot until the loop writes it. The sort_order values must be
        // 1..size, each used once. For example, orders 1 and 2 fill indices 0 and 1; an order
        // outside that range throws, and a repeated order leaves a placeholder behind.
        meatArray = Array(thawTables.size) { "it = $it" }
        meatString = Array(thawTables.size) { "it = $it" }

        thawTables.entries.forEach { entry ->
            Timber.d("${entry.key} : ${entry.value}")
            meatArray[entry.value.sort_order - 1] = entry.key
            meatString[entry.value.sort_order - 1] = entry.value.name
        }
    }


    /**
     * Always shows the thaw switch row and a blank row. The food type, weight, time and disclaimer
     * rows are added only while isThawing is true. A new adapter is set each time rather than
     * notifying the old one.
     */
    private fun update() {
        list.clear()
        list.add(
            SettingRow(
                3, TAG_THAW, getString(R.string.thawing),
                getString(if (thawViewModel.isThawing.value == true) R.string.on else R.string.off)
            )
        )
        list.add(SettingRow())
        if (thawViewModel.isThawing.value == true) {
            // Name of the selected food type, or "not selected" if there is none
            val selectedFoodType = thawViewModel.meatType.value ?: ""
            // An empty or unknown key finds no table, so the row shows "not selected".
            val selectedFoodTypeTable = thawTables.get(selectedFoodType)
            val foodTypeStr = if (selectedFoodTypeTable != null ){selectedFoodTypeTable.name}else{getString(R.string.not_selected)}
            list.add(
                SettingRow(
                    1, TAG_FOOD_TYPE,
                    getString(R.string.food_type),
                    foodTypeStr
                )
            )

            val weightStr = if (thawViewModel.meatWeight.value != null) {
                "${thawViewModel.meatWeight.value} lbs."
            } else {
                getString(R.string.not_selected)
            }
            list.add(SettingRow(1, TAG_WEIGHT, getString(R.string.weight), weightStr))
            list.add(SettingRow())
            // The remaining time is in minutes: 150 becomes "2:30 Hour(s)".
            val time = thawViewModel.remainingThawTime.value
            val timeStr = if (time != null) {
                String.format(
                    "%d:%02d Hour(s)",
                    time / 60,
                    time % 60
                )
            } else {
                getString(R.string.not_selected)
            }
            list.add(
                SettingRow(
                    1, TAG_THAWING_TIME,
                    getString(R.string.thawing_time), timeStr
                )
            )
            list.add(
                SettingRow(
                    5, null,
                    getString(R.string.thaw_disclaimer)
                )
            )
        }
        adapter = NewSettingListAdapter(this, list, this)
        settingList.adapter = adapter
    }

    /**
     * The value argument is used only by the thaw switch; the other tags open a picker.
     */
    override fun onItemClick(position: Int, value: Boolean) {
        Timber.d("OnClick TAG: $position, value: $value")
        when (position) {
            TAG_THAW -> {
                thawViewModel.setThawing(value)
            }
            TAG_FOOD_TYPE -> {
                // The picker runs over indices 0..size-1, and each index maps through meatArray to
                // a key. When the current key is not in meatArray, indexOf returns -1.
                val index = thawTables.size - 1
                val meatType = thawViewModel.meatType.value ?: "STEAK"
                val meatIndex = meatArray.indexOf(meatType)
                showNumWheel(0, index, meatIndex, displayedValues = meatString) { step ->
                    Timber.d("Meat Type: ${meatString[step]}")
                    thawViewModel.setMeatType(meatArray[step])
                }
            }
            TAG_WEIGHT -> {
                // Weight is picked from 1 to 5 lbs, starting at 1 when none is set.
                val meatWeight = thawViewModel.meatWeight.value ?: 1
                showNumWheel(1, 5, meatWeight, "lbs.") { step ->
                    Timber.d("Weight $step")
                    thawViewModel.setMeatWeight(step)
                }
            }
            TAG_THAWING_TIME -> {
                val currentThawMinutes = thawViewModel.remainingThawTime.value ?: 60
                // Converts minutes to whole hours for the picker: 150 minutes gives 2.5, which
                // rounds to 3. Anything under 30 minutes rounds to 0 and starts at 1 hour. The
                // callback sends hours × 60, so picking 4 sets 240 minutes.
                val currentThawHour = (currentThawMinutes / 60.0F).roundToInt()
                showNumWheel(
                    1, 24,
                    if (currentThawHour < 1) 1 else currentThawHour, getString(R.string.hours)
                ) { step ->
                    thawViewModel.setThawTime(step * 60)
                }
            }
        }
    }

    // The picker runs over indices min..min + (max - min) / step; the callback receives
    // the stepped value in the range min to max
    private fun showNumWheel(
        min: Int,
        max: Int,
        current: Int,
        scale: String? = null,
        step: Int = 1,
        displayedValues: Array<String>? = null,
        callback: (Int) -> Unit
    ) {
        // A new sheet is made on every call; the last one made is stored.
        mBottomSheetDialog = BottomSheetDialog(this)
        Timber.d("showNumWheel ")
        // Inflating against the coordinator layout with attach false gives the view layout params
        // without adding it to the activity.
        val sheetView = LayoutInflater.from(this)
            .inflate(
                R.layout.sheet_gen_number,
                findViewById<CoordinatorLayout>(R.id.coordinatorlayout),
                false
            )

        sheetView.number_picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        sheetView.number_picker.minValue = min
        // With min 0, max 10 and step 2, the picker has indices 0..5.
        sheetView.number_picker.maxValue = min + (max - min) / step
        sheetView.number_picker.wrapSelectorWheel = false
        sheetView.number_picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        if (displayedValues != null) {
            sheetView.number_picker.displayedValues = displayedValues
        } else if (step != 1) {
            // The formatter is used only when there are no display strings and the step is not 1.
            // It shows each index as its stepped value, so index 3 displays 6.
            sheetView.number_picker.setFormatter { i -> "" + (min + (i - min) * step) }
        }

        // The picker is set by index, not by the stepped value
        sheetView.number_picker.value = (current - min) / step + min

        // Clear the input filters on the picker's internal text field
        val pickerField = NumberPicker::class.java.getDeclaredField("mInputText")
        // Reflection opens NumberPicker's private mInputText field; getDeclaredField throws if the
        // platform class has no field by that name.
        pickerField.isAccessible = true
        val inputText = pickerField.get(sheetView.number_picker) as EditText
        // Replacing the filters with an empty array removes every input filter from the picker's
        // text field.
        inputText.filters = arrayOfNulls(0)

        // The button maps the index back to a value before calling back, so with min 0 and step 2,
        // index 3 reports 6. The sheet closes only after the callback returns.
        sheetView.number_set.setOnClickListener {
            if (step != 1) {
                callback(min + (sheetView.number_picker.value - min) * step)
            } else {
                callback(sheetView.number_picker.value)
            }
            mBottomSheetDialog.dismiss()
        }
        // Pickers without a unit label, such as food type, hide the label instead of leaving it
        // blank.
        if (scale != null)
            sheetView.numScale.text = scale
        else
            sheetView.numScale.visibility = View.GONE
        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val mi = menuInflater
        mi.inflate(R.menu.set, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val menuItem = menu.findItem(R.id.set)
        // The set item is made visible and enabled every time the menu is prepared.
        menuItem?.let { item ->
            item.isEnabled = true
            item.isVisible = true
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.set -> {
                // Sends the values currently held by the view model; the outcome arrives through
                // the setThawResult observer registered in onCreate.
                thawViewModel.sendThawParams()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}

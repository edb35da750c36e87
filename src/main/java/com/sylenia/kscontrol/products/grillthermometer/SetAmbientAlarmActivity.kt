/*
 * Shows three ambient-temperature alarm presets for a grill thermometer and writes the chosen one
 * to the product. onCreate sets up the toolbar and divider list, asks the view model to load data,
 * then calls update. update reads the stored low and high alarm bounds and builds one row per
 * preset. A tap reaches onItemClick, which sends the preset's range to the product through the
 * view model and also records it in ProductCollection.
 */
package com.sylenia.kscontrol.products.grillthermometer

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.Property
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductViewModel
import com.sylenia.kscontrol.products.ProductViewModelFactory
import com.sylenia.kscontrol.products.SettingListAdapter
import com.sylenia.kscontrol.products.SettingRow
import kotlinx.android.synthetic.main.activity_set_ambient_alarm.*

class SetAmbientAlarmActivity : BaseActivity(),
    NewSettingListAdapter.OnIemListener {
    private var listAdapter: SettingListAdapter? = null
    // Built lazily on first access, so the "productId" extra is read when onCreate first touches
    // viewModel; a missing extra gives the factory a null id.
    val viewModel: ProductViewModel by viewModels {
        ProductViewModelFactory(
            productId = intent?.getStringExtra(
                "productId"
            )
        )
    }
    // Reused across calls to update, which clears it first so rows never pile up.
    private val list: ArrayList<SettingRow> =
        arrayListOf<SettingRow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_ambient_alarm)
        setSupportActionBar(main_toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The cast requires the layout's RecyclerView to already carry a LinearLayoutManager; the
        // divider then follows that manager's orientation.
        val layoutManager = settingList.layoutManager as LinearLayoutManager
        val itemDecoration = DividerItemDecoration(
            settingList.context, layoutManager.orientation
        )
        settingList.addItemDecoration(itemDecoration)
        viewModel.loadData()
        update()
    }

    fun update() {
        viewModel.getPropertyAsString("gAmbientTempAlarmType")
        viewModel.getPropertyAsFloat("gAmbientAlarmPeakTemp")
        // Both bounds are nullable; a missing property never equals a preset value, so every row
        // then shows "Off".
        val alarmLowTemp: Float? = viewModel.getPropertyAsFloat("gAmbientAlarmRangeLoTemp")
        val alarmTemp: Float? = viewModel.getPropertyAsFloat("gAmbientAlarmRangeHiTemp")
        list.clear()
        // A preset is shown as "On" when the stored alarm range matches it exactly
        list.add(
            SettingRow(
                6,
                TAG_SMOKE,
                getString(R.string.grill_low_setting),
                if (alarmLowTemp == 200f && alarmTemp == 250f) "On" else "Off"
            )
        )
        list.add(
            SettingRow(
                6,
                TAG_MEDIUM,
                getString(R.string.grill_medium_setting),
                if (alarmLowTemp == 250f && alarmTemp == 350f) "On" else "Off"
            )
        )
        list.add(
            SettingRow(
                6,
                TAG_HIGH,
                getString(R.string.grill_high_setting),
                if (alarmLowTemp == 350f && alarmTemp == 450f) "On" else "Off"
            )
        )

        // A fresh adapter is built on every update, and passing this as the listener routes row
        // taps to onItemClick.
        val adapter: NewSettingListAdapter = NewSettingListAdapter(this@SetAmbientAlarmActivity, list, this)
        adapter.onLightBackground = true
        settingList.setAdapter(adapter)
    }

    companion object {
        /**
         * onItemClick compares the position it receives against these values, so they must match
         * what the adapter reports for each row.
         */
        private const val TAG_SMOKE = 1
        private const val TAG_MEDIUM = 2
        private const val TAG_HIGH = 3
    }

    // Each preset writes the type "RANGE" and both bounds; the value flag is not read, and any
    // position other than 1 to 3 does nothing.
    override fun onItemClick(position: Int, value: Boolean) {
        val newList = ArrayList<Property>()
        if (position == TAG_SMOKE) {
            // Writes use the "s"-prefixed names, while update reads the matching "g"-prefixed
            // ones.
            newList.add(Property("sAmbientTempAlarmType", "RANGE"))
            newList.add(Property("sAmbientAlarmRangeLoTemp", 200.0))
            newList.add(Property("sAmbientAlarmRangeHiTemp", 250.0))
            // The empty callbacks ignore both the result and any error from the write.
            viewModel.setProperties(newList)
                .subscribe({}, {})
            // The same bounds are passed as floats, e.g. 200f and 250f, which are the exact values
            // update compares against to mark the Low row "On".
            ProductCollection.setAlarmRange(viewModel.productId, 5, 200f, 250f)
        } else if (position == TAG_MEDIUM) {
            newList.add(Property("sAmbientTempAlarmType", "RANGE"))
            newList.add(Property("sAmbientAlarmRangeLoTemp", 250.0))
            newList.add(Property("sAmbientAlarmRangeHiTemp", 350.0))
            viewModel.setProperties(newList)
                .subscribe({}, {})
            ProductCollection.setAlarmRange(viewModel.productId, 5, 250f, 350f)
        } else if (position == TAG_HIGH) {
            newList.add(Property("sAmbientTempAlarmType", "RANGE"))
            newList.add(Property("sAmbientAlarmRangeLoTemp", 350.0))
            newList.add(Property("sAmbientAlarmRangeHiTemp", 450.0))
            viewModel.setProperties(newList)
                .subscribe({}, {})
            ProductCollection.setAlarmRange(viewModel.productId, 5, 350f, 450f)
        }
    }
}

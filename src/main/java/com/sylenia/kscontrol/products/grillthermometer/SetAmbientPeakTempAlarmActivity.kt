/*
 * Shows the ambient peak-temperature alarm choices for one product and writes the chosen one back.
 * onCreate loads the view model's data and then calls update. update reads the current alarm type
 * and peak temperature, rebuilds the row list and installs a new adapter. A tapped row arrives in
 * onItemClick, which sends the matching s properties through the view model, mirrors the value
 * into ProductCollection and closes the screen. The custom row first asks for a number in a
 * dialog.
 */
package com.sylenia.kscontrol.products.grillthermometer

import android.os.Bundle
import android.text.InputType
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.Property
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductViewModel
import com.sylenia.kscontrol.products.ProductViewModelFactory
import com.sylenia.kscontrol.products.SettingRow
import kotlinx.android.synthetic.main.activity_set_ambient_peak_temp_alarm.*

class SetAmbientPeakTempAlarmActivity : BaseActivity(), NewSettingListAdapter.OnIemListener {

    // Built lazily on first access by the factory from the productId intent extra; every click
    // branch reads productId back from this view model.
    val viewModel: ProductViewModel by viewModels {
        ProductViewModelFactory(
            intent?.getStringExtra("productId")
        )
    }

    companion object {
        /**
         * Row tags stored in each SettingRow and matched by the when in onItemClick, so each value
         * must stay distinct.
         */
        private const val TAG_NONE: Int = 1
        private const val TAG_LOW: Int = 2
        private const val TAG_MEDIUM: Int = 3
        private const val TAG_HIGH: Int = 4
        private const val TAG_CUSTOM: Int = 5

    }

    // Backing data for the adapter; update clears and refills it, so rows never pile up across
    // calls.
    private val list = ArrayList<SettingRow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_set_ambient_peak_temp_alarm)
        setSupportActionBar(findViewById(R.id.main_toolbar))
        supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
        }

        // Create a divider between each rows.
        val dividerItemDecoration = DividerItemDecoration(settingList.context,
            (settingList.layoutManager as LinearLayoutManager).orientation)
        settingList.addItemDecoration(dividerItemDecoration)

        // Called before update, which reads its properties straight from the view model.
        viewModel.loadData()

        update()
    }

    fun update() {
        // Read the current ambient alarm setting
        val gAmbientTempAlarmType = viewModel.getPropertyAsString("gAmbientTempAlarmType")
        // Compared below by exact float equality, so only values of exactly 250, 350 or 450 select
        // a preset row.
        val gAmbientAlarmPeakTemp = viewModel.getPropertyAsFloat("gAmbientAlarmPeakTemp")
        list.clear()

        // The state is read from the "g" properties but written through the "s" properties;
        // "NOT_SET" is both written and compared here.
        var valueStr = if (gAmbientTempAlarmType == "NOT_SET") "On" else "Off"
        // Each preset row shows "On" only when it matches the stored state, and the type and
        // temperature tests exclude each other, so at most one of the four rows is On.
        list.add(SettingRow(6, TAG_NONE, getString(R.string.not_set), valueStr))

        // Example: type PEAK with a peak of 350.0 gives Off here, On for the medium row and Off
        // for the high row.
        valueStr = if (gAmbientTempAlarmType == "PEAK" && gAmbientAlarmPeakTemp == 250f) "On" else "Off"
        list.add(SettingRow(6, TAG_LOW, getString(R.string.grill_low_setting), valueStr))

        valueStr = if (gAmbientTempAlarmType == "PEAK" && gAmbientAlarmPeakTemp == 350f) "On" else "Off"
        list.add(SettingRow(6, TAG_MEDIUM, getString(R.string.grill_medium_setting), valueStr))

        valueStr = if (gAmbientTempAlarmType == "PEAK" && gAmbientAlarmPeakTemp == 450f) "On" else "Off"
        list.add(SettingRow(6, TAG_HIGH, getString(R.string.grill_high_setting), valueStr))

        // Empty row placed between the presets and the custom entry.
        list.add(SettingRow())


        // This repeats the preset conditions. When any preset is on, the custom row carries no
        // value. Otherwise, for example PEAK at 300.0, the custom row shows "300.0".
        if ((gAmbientTempAlarmType == "NOT_SET") || (gAmbientTempAlarmType == "PEAK" && (gAmbientAlarmPeakTemp == 250.0f || gAmbientAlarmPeakTemp == 350.0f || gAmbientAlarmPeakTemp == 450.0f))) {
            list.add(SettingRow(2, TAG_CUSTOM, getString(R.string.custom)))
        } else {
            valueStr = gAmbientAlarmPeakTemp.toString()
            list.add(SettingRow(1, TAG_CUSTOM, getString(R.string.custom), valueStr))
        }

        // A new adapter is installed on every call, so the screen always shows the list just
        // built.
        settingList.adapter = NewSettingListAdapter(this, list, this).apply {
            onLightBackground = true
        }

    }

    // The cases match the TAG constants. Preset branches send the type and temperature together in
    // one setProperties call. They then update ProductCollection with index 0 and close the screen
    // without waiting, since the subscribe handlers ignore both result and error.
    override fun onItemClick(position: Int, value: Boolean) {

        // Shared by every branch and captured by the custom dialog's callback.
        val properties = ArrayList<Property>()

        when (position) {
            TAG_NONE -> {
                // NOT_SET needs only the type, so it goes through the single-property setter.
                viewModel.setProperty("sAmbientTempAlarmType", "NOT_SET").subscribe({ }, { })
                ProductCollection.setAlarmNone(viewModel.productId, 0)
                finish()
            }
            TAG_LOW -> {
                properties.add(Property("sAmbientTempAlarmType", "PEAK"))
                // The preset temperature is sent as a Double here but given to ProductCollection
                // as a Float.
                properties.add(Property("sAmbientAlarmPeakTemp", 250.0))
                viewModel.setProperties(properties).subscribe(
                    {
                        // Do nothing here
                    },
                    {
                    }
                )
                ProductCollection.setAlarmPeak(viewModel.productId, 0, 250.0f)
                finish()
            }
            TAG_MEDIUM -> {
                properties.add(Property("sAmbientTempAlarmType", "PEAK"))
                properties.add(Property("sAmbientAlarmPeakTemp", 350.0))
                viewModel.setProperties(properties).subscribe(
                    {
                        // Do nothing here
                    },
                    {
                    }
                )
                ProductCollection.setAlarmPeak(viewModel.productId, 0, 350.0f)
                finish()
            }
            TAG_HIGH -> {
                properties.add(Property("sAmbientTempAlarmType", "PEAK"))
                properties.add(Property("sAmbientAlarmPeakTemp", 450.0))
                viewModel.setProperties(properties).subscribe(
                    {
                        // Do nothing here
                    },
                    {
                    }
                )
                ProductCollection.setAlarmPeak(viewModel.productId, 0, 450.0f)
                finish()
            }
            TAG_CUSTOM -> {

                MaterialDialog(this).apply {
                    title(R.string.temperature)
                    input(
                        hintRes = R.string.temperature,
                        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    ) { _, inputText ->
                        val alarmPeakTemp = inputText.toString().toFloat()
                        // The temperature comes from parsing the dialog text with toFloat, and the
                        // input type asks for a plain number. Unlike the presets, it is sent as a
                        // Float.
                        properties.add(Property("sAmbientTempAlarmType", "PEAK"))
                        properties.add(Property("sAmbientAlarmPeakTemp", alarmPeakTemp))
                        viewModel.setProperties(properties).subscribe(
                            {
                                // Do nothing here
                            },
                            {
                            }
                        )
                        ProductCollection.setAlarmPeak(viewModel.productId, 0, alarmPeakTemp)
                        // Rebuilds the rows just before finish closes the screen.
                        update()
                        finish()
                    }
                    positiveButton(R.string.ok)
                    negativeButton(R.string.cancel)
                    // Ties the dialog to this activity's lifecycle, so it is dismissed when the
                    // activity is destroyed.
                    lifecycleOwner(this@SetAmbientPeakTempAlarmActivity)
                    show()
                }


            }
        }
    }
}

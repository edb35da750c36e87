/*
 * Lets the user view and change the alarm for one grill thermometer probe. The probe is chosen by
 * the probeNum intent extra, and the alarm can be a peak temperature, a meat type with a doneness,
 * or not set. Current values are read from the ProductViewModel as gProbe<N> properties, while the
 * user's picks wait in the pending fields. update() sends those picks back as sProbe<N>
 * properties, passes them to ProductCollection, then rebuilds the SettingRow list with pending
 * values taking precedence over device values. Row taps reach onItemClick, which opens a number
 * wheel or a BottomDialogFragment whose callback stores the pick and calls update() again.
 */
package com.sylenia.kscontrol.products.grillthermometer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.smartcloud.obj.GrillThermometerData
import com.sylenia.kscontrol.apis.smartcloud.obj.MeatType
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.apis.smartcloud.obj.Property
import com.sylenia.kscontrol.products.BottomDialogFragment
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.ProductViewModel
import com.sylenia.kscontrol.products.ProductViewModelFactory
import com.sylenia.kscontrol.products.SettingRow
import kotlinx.android.synthetic.main.activity_set_probe_alarm.*
import kotlinx.android.synthetic.main.sheet_gen_number.view.*
import timber.log.Timber
import kotlin.math.roundToInt

class SetProbeAlarmActivity : BaseActivity(), NewSettingListAdapter.OnIemListener {
    /**
     * Holds AlarmList entries; nothing else in this class reads or fills it.
     */
    val newList = java.util.ArrayList<AlarmList>()
    lateinit var alertNew: AlertDialog.Builder
    lateinit var alertDialogNew: AlertDialog
    private lateinit var mBottomSheetDialog: BottomSheetDialog

    /**
     * The view model is scoped to this activity and bound to the product whose id arrives in the
     * "productId" intent extra.
     */
    val viewModel: ProductViewModel by viewModels {
        ProductViewModelFactory(intent?.getStringExtra("productId"))
    }
    private val list = java.util.ArrayList<SettingRow>()
    private var ambientAdapterList: ProbesAlarmListAdapterNew? = null
    /**
     * Selects which probe's properties are read and written, for example 2 gives gProbe2AlarmType
     * and sProbe2AlarmType; it is 0 when the extra is absent.
     */
    private val probeNum: Int by lazy {
        intent.getIntExtra("probeNum", 0)
    }

    /**
     * The g-prefixed fields mirror the device's current alarm and are re-read at the start of
     * every update().
     */
    private var gAlarmType: String? = null
    private var gAlarmPeakTemp: Float? = null
    private var gAlarmMeatType: String? = null
    private var gAlarmMeatDoneness: String? = null
    private var grillThermometerData: GrillThermometerData? = null

    private var config: ProductConfig? = null

    /**
     * The pending fields hold choices that have not been confirmed yet. Each is cleared only in
     * the success callback of its setProperties call, so after a failed send the choice stays on
     * screen and is sent again on the next update().
     */
    private var pendingAlarmType: String? = null
    private var pendingPeakTemp: Int? = null
    private var pendingMeatType: String? = null
    private var pendingDoneness: String? = null

    /**
     * Last peak temperature shown in the temperature row; it seeds the BottomDialogFragment opened
     * from row 4.
     */
    private var donenessTemp: Int? = null


    /**
     * Temperature handed to ProductCollection.setAlarmMeat, replaced by the fTemp entry whenever a
     * doneness is picked.
     */
    private var pendingTemp: Int? = 126

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_probe_alarm)

        setSupportActionBar(main_toolbar)

        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A single bottom sheet is reused by every number wheel; showNumWheel swaps its content
        // view each time.
        mBottomSheetDialog = BottomSheetDialog(this)

        config = ProductConfiguration.getConfigFor("Thermometer")

        meatMap = config?.meatTypes

        // Turns the config's id-to-MeatType map into MeatTypeA items sorted by sort_order, so the
        // wheel lists meat types in configured order rather than map order.
        meatArray = meatMap?.toList()?.map { MeatTypeA(it.first, it.second.name, it.second.doneness, it.second.dnString, it.second.fTemp, it.second.sort_order) }?.sorted()

        // meatTypeArray (ids) and meatTypeArrayString (display names) are parallel lists, so one
        // wheel index selects both; both are empty when no config is found.
        meatTypeArray = meatArray?.map{it.id} ?: ArrayList()

        meatTypeArrayString = meatArray?.map{it.name} ?: ArrayList()

        Timber.d("MeatMap: " + meatMap)
        Timber.d("MeatMap list: " + meatMap?.toList())
        Timber.d("MeatArray " + meatArray)
        Timber.d("MeatTypeArray " + meatTypeArray)
        Timber.d("MeatTypeArrayString " + meatTypeArrayString)

        val adapter = NewSettingListAdapter(this, list, this)
        adapter.onLightBackground = true
        settingList.adapter = adapter

        viewModel.fetchGrillData()
        // Keeps the latest grill data; row 4 opens its dialog only after this has delivered a
        // value.
        viewModel._grillData.observe(this) {
            grillThermometerData = it
        }

        val manager: LinearLayoutManager = settingList.layoutManager as LinearLayoutManager
        val mDividerItemDecoration = DividerItemDecoration(
            settingList.context,
            manager.orientation
        )
        settingList.addItemDecoration(mDividerItemDecoration)


        viewModel.loadData()

        // Builds the first version of the rows from whatever properties the view model holds at
        // this point.
        update()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    private var meatMap: Map<String, MeatType>? = null

    private var meatArray: List<MeatTypeA>? = null

    private lateinit var meatTypeArray: List<String>

    private lateinit var meatTypeArrayString: List<String>

    /**
     * Parallel to typeArrayString: wheel index 0, 1 and 2 map to NOT_SET, PEAK and
     * MEAT_TYPE_AND_DONENESS and to their labels.
     */
    private val typeArray = listOf("NOT_SET", "PEAK", "MEAT_TYPE_AND_DONENESS")

    private val typeArrayString: Array<String> by lazy {
        arrayOf(
            getString(R.string.not_set),
            getString(R.string.temperature),
            getString(R.string.meat_type)
        )
    }

    /**
     * Flattened copy of a MeatType with its map key. doneness, dnString and fTemp are read by the
     * same index, so entry i of each describes one doneness level.
     */
    data class MeatTypeA (
        val id: String,
        val name: String,
        val doneness: List<String>,
        val dnString: List<String>,
        val fTemp: List<Int>,
        val sort_order: Int
        ): Comparable<MeatTypeA> {
            /**
             * Ordering uses only sort_order, so sorted() places lower sort_order values first.
             */
            override fun compareTo(other: MeatTypeA): Int {
                return this.sort_order.compareTo(other.sort_order)
            }
    }

    /**
     * Appends rows built from device values alone, ignoring pending choices, and does not clear
     * the list first.
     */
    fun showData() {
        gAlarmType = viewModel.getPropertyAsString("gProbe${probeNum}AlarmType")
        gAlarmPeakTemp = viewModel.getPropertyAsFloat("gProbe${probeNum}AlarmPeakTemp")
        gAlarmMeatType = viewModel.getPropertyAsString("gProbe${probeNum}AlarmMeatType")
        gAlarmMeatDoneness = viewModel.getPropertyAsString("gProbe${probeNum}AlarmDoneness")

        val alarmType = gAlarmType

        list.add(
            SettingRow(
                1,
                1,
                getString(R.string.alarm_type),
                when (alarmType) {
                    "PEAK" -> getString(R.string.temperature)
                    "MEAT_TYPE_AND_DONENESS" -> getString(R.string.meat_type)
                    else -> "Not Set"
                }
            )
        )

        if (alarmType == "PEAK") {
            val peakTemp = gAlarmPeakTemp?.roundToInt()

            list.add(
                SettingRow(
                    1,
                    4,
                    getString(R.string.temperature),
                    if (peakTemp != null) "$peakTemp F" else getString(R.string.not_set)
                )
            )

        } else if (alarmType == "MEAT_TYPE_AND_DONENESS") {
            val type = gAlarmMeatType
            val doneness = gAlarmMeatDoneness

            list.add(
                SettingRow(
                    1,
                    2,
                    getString(R.string.meat_type),
                    if (type == null || type == "NOT_SET") getString(R.string.not_set) else {
                        meatTypeArrayString[meatTypeArray.indexOf(type)]
                    }
                )
            )

            // Missing map entries fall back to empty lists, so the lookups below never see null.
            val dnString = meatMap?.get(type)?.dnString?: ArrayList()

            val fTemp = meatMap?.get(type)?.fTemp?:ArrayList()

            val mdoneness = meatMap?.get(type)?.doneness?: ArrayList()

            if (!(doneness == null || doneness == "NOT_SET")) {

                list.add(
                    SettingRow(
                        1,
                        3,
                        getString(R.string.doneness),
                        if (doneness == "NOT_SET") getString(R.string.not_set) else {
                            // The doneness label is a format string filled with its temperature.
                            // For doneness ids [A, B] with fTemp [120, 135], doneness B gives
                            // index 1, so dnString[1] is formatted with 135.
                            String.format(dnString[mdoneness.indexOf(doneness)], fTemp[mdoneness.indexOf(doneness)])
                        }
                    )
                )

            }

        }
    }

    fun update() {


        gAlarmType = viewModel.getPropertyAsString("gProbe${probeNum}AlarmType")
        gAlarmPeakTemp = viewModel.getPropertyAsFloat("gProbe${probeNum}AlarmPeakTemp")
        gAlarmMeatType = viewModel.getPropertyAsString("gProbe${probeNum}AlarmMeatType")
        gAlarmMeatDoneness = viewModel.getPropertyAsString("gProbe${probeNum}AlarmDoneness")


        val pendingProperties: MutableList<Property> = mutableListOf<Property>()

        // A peak alarm is sent only when both a temperature and the PEAK type are pending. For
        // probe 1 with 150 pending, sProbe1AlarmType=PEAK and sProbe1AlarmPeakTemp=150.0 are sent
        // together in one batch.
        val peakTemp = pendingPeakTemp
        if (peakTemp != null) {
            if (pendingAlarmType == "PEAK") {

                pendingProperties.add(Property("sProbe${probeNum}AlarmType", pendingAlarmType))
                pendingProperties.add(
                    Property(
                        "sProbe${probeNum}AlarmPeakTemp",
                        peakTemp.toFloat()
                    )
                )

                Timber.d("setAlarmPeak")

                viewModel.setProperties(pendingProperties)
                    .subscribe({
                        pendingAlarmType = null
                        pendingPeakTemp = null
                    }, {

                    })

                // Called right after subscribing, regardless of whether the device accepts the
                // change.
                ProductCollection.setAlarmPeak(
                    viewModel.productId,
                    probeNum,
                    peakTemp.toFloat()
                )
            }
        }

        // A meat alarm needs both a meat type and a doneness. Picking only a meat type changes the
        // display but sends nothing until a doneness is also chosen.
        if (pendingAlarmType == "MEAT_TYPE_AND_DONENESS" && pendingMeatType != null && pendingDoneness != null) {
            pendingProperties.add(Property("sProbe${probeNum}AlarmType", pendingAlarmType))
            pendingProperties.add(Property("sProbe${probeNum}AlarmMeatType", pendingMeatType))
            pendingProperties.add(Property("sProbe${probeNum}AlarmDoneness", pendingDoneness))

            viewModel.setProperties(pendingProperties).subscribe(
                {
                    pendingAlarmType = null
                    pendingMeatType = null
                    pendingDoneness = null
                },
                {
                })

            val allTemps =  (meatMap?.get(pendingMeatType)?.fTemp) ?: listOf()

            val tempData = if (meatMap != null) {
                if (allTemps != null) {

                } else {
                    listOf<Int>()
                }
            } else {
                listOf<Int>()
            }

            Timber.d("tempDatatempDatatempDatatempData: " + pendingTemp)

            // Passes the temperature stored with the chosen doneness, which was set at the same
            // time as pendingDoneness in onItemClick.
            ProductCollection.setAlarmMeat(
                viewModel.productId,
                probeNum,
                pendingMeatType,
                pendingDoneness,
                pendingTemp
            )

        }

        // Clearing the alarm sends only the type property; the stored peak and meat values are
        // left on the device.
        if (pendingAlarmType == "NOT_SET") {
            viewModel.setProperty("sProbe${probeNum}AlarmType", pendingAlarmType)
                .subscribe({
                pendingMeatType = null
                pendingAlarmType = null
                pendingPeakTemp = null
            }, {

            })

            ProductCollection.setAlarmNone(viewModel.productId, probeNum)
        }

        list.clear()
        // A pending type takes precedence, so the rows show the user's choice before the device
        // confirms it.
        val alarmType = pendingAlarmType ?: gAlarmType
        list.add(
            SettingRow(
                1,
                1,
                getString(R.string.alarm_type),
                when (alarmType) {
                    "PEAK" -> getString(R.string.temperature)
                    "MEAT_TYPE_AND_DONENESS" -> getString(R.string.meat_type)
                    else -> "Not Set"
                }
            )
        )

        if (alarmType == "PEAK") {

            // The pending temperature wins over the device value, which is rounded from Float;
            // 149.6 shows as "150 F".
            donenessTemp = pendingPeakTemp ?: gAlarmPeakTemp?.roundToInt()
            val peakTemp = donenessTemp

            list.add(
                SettingRow(
                    1,
                    4,
                    getString(R.string.temperature),
                    if (peakTemp != null) "$peakTemp F" else getString(R.string.not_set)
                )
            )

        } else if (alarmType == "MEAT_TYPE_AND_DONENESS") {

            val type = pendingMeatType ?: gAlarmMeatType
            // Reuses the device doneness only when the shown meat type is still the device's. For
            // example, with the device set to X at doneness D, picking meat Y makes this null, and
            // the doneness row then reads "not set".
            val doneness = pendingDoneness ?: if (pendingMeatType == null || pendingMeatType == gAlarmMeatType) gAlarmMeatDoneness else null

            list.add(
                SettingRow(
                    1,
                    2,
                    getString(R.string.meat_type),
                    if (type == null || type == "NOT_SET") getString(R.string.not_set) else {
                        // indexOf returns -1 when the device reports a meat type missing from the
                        // config. In that case the row shows "not set".
                        meatTypeArrayString.getOrNull(meatTypeArray.indexOf(type)) ?: getString(R.string.not_set)
                    }
                )
            )

            val dnString = meatMap?.get(type)?.dnString?: ArrayList()

            val fTemp = meatMap?.get(type)?.fTemp?:ArrayList()

            val mdoneness = meatMap?.get(type)?.doneness?: ArrayList()

            // A full doneness row needs a real type and doneness. A real type with no doneness
            // falls to the else branch and shows a "not set" doneness row.
            if (!(type == null || type == "NOT_SET" || doneness == null || doneness == "NOT_SET")) {

                // This guards against a meat type with no doneness entries, or a doneness value
                // that is not in the list, either of which would otherwise make the index lookup
                // fail.
                if (mdoneness.indexOf(doneness) in dnString.indices) {
                    list.add(
                        SettingRow(
                            1,
                            3,
                            getString(R.string.doneness),
                            String.format(dnString[mdoneness.indexOf(doneness)], fTemp[mdoneness.indexOf(doneness)])
                        )
                    )
                }

            } else if (!(type == null || type == "NOT_SET")) {

                list.add(
                    SettingRow(
                        1,
                        3,
                        getString(R.string.doneness),
                        getString(R.string.not_set)
                    )
                )
            }

        }


        // Builds a new adapter over the rebuilt list instead of notifying the old one, so the
        // whole list is redrawn.
        val adapter = NewSettingListAdapter(this, list, this)
        adapter.onLightBackground = true
        settingList.adapter = adapter
    }

    /**
     * Shows a wheel over min..max starting at current and calls callback with the chosen index
     * when the set button is pressed. When displayedValues is given, its length must cover max -
     * min + 1 entries.
     */
    private fun showNumWheel(
        min: Int,
        max: Int,
        current: Int,
        scale: String? = null,
        displayedValues: Array<String>? = null,
        callback: (Int) -> Unit
    ) {
        val v =
            LayoutInflater.from(this).inflate(R.layout.sheet_gen_number, coordinatorlayout, false)
        v.number_picker.minValue = min
        v.number_picker.maxValue = max
        v.number_picker.wrapSelectorWheel = false
        // Blocking descendant focus keeps the picker's text field from taking keyboard input, so
        // values change only by scrolling.
        v.number_picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        if (displayedValues != null) {
            v.number_picker.displayedValues = displayedValues
        }
        // NumberPicker clamps this to min..max when wrapping is off, so a start index of 1 on a
        // one-entry wheel shows entry 0.
        v.number_picker.value = current
        v.number_set.setOnClickListener {
            callback(v.number_picker.value)
            // The callback runs before dismiss, so update() has already rebuilt the list when the
            // sheet closes.
            mBottomSheetDialog.dismiss()
        }

        // The unit label is hidden when no scale is passed, as for every call in this class.
        if (scale != null) {
            v.numScale.text = scale
        } else v.numScale.visibility = View.GONE

        mBottomSheetDialog.setContentView(v)
        mBottomSheetDialog.show()
    }

    private fun showNumWheelOld(
        min: Int,
        max: Int,
        current: Int,
        scale: String? = null,
        displayedValues: Array<String>? = null,
        callback: (Int) -> Unit
    ) {
        val v =
            LayoutInflater.from(this).inflate(R.layout.sheet_gen_number, coordinatorlayout, false)
        v.number_picker.minValue = min
        v.number_picker.maxValue = max
        v.number_picker.wrapSelectorWheel = false
        v.number_picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        if (displayedValues != null) {
            v.number_picker.displayedValues = displayedValues
        }
        v.number_picker.value = current
        v.number_set.setOnClickListener {
            callback(v.number_picker.value)
            mBottomSheetDialog.dismiss()
        }

        if (scale != null) {
            v.numScale.text = scale
        } else v.numScale.visibility = View.GONE

        mBottomSheetDialog.setContentView(v)
        mBottomSheetDialog.show()
    }

    /**
     * Positions 1 to 4 open the type wheel, meat-type wheel, doneness wheel and temperature
     * dialog. Each selection stores pending values and calls update().
     */
    override fun onItemClick(position: Int, value: Boolean) {

        when (position) {
            1 -> {
                showNumWheel(
                    0,
                    typeArray.size - 1,
                    1,
                    displayedValues = typeArrayString
                ) {
                    Timber.d("Type selected " + typeArray[it])
                    // Changing the alarm type drops any meat or doneness pick so that a stale pair
                    // cannot be sent with the new type.
                    pendingAlarmType = typeArray[it]
                    pendingMeatType = null
                    pendingDoneness = null
                    update()
                }
            }
            2 -> {
                showNumWheel(
                    0,
                    meatTypeArray.size - 1,
                    0,
                    displayedValues = meatTypeArrayString.toTypedArray()
                ) {
                    // Picking a meat type also switches the pending type to meat and resets
                    // doneness, because doneness levels belong to one meat type.
                    pendingAlarmType = "MEAT_TYPE_AND_DONENESS"
                    pendingMeatType = meatTypeArray[it]
                    pendingDoneness = null
                    gAlarmMeatDoneness = null
                    update()
                }
            }
            3 -> {
                pendingAlarmType = "MEAT_TYPE_AND_DONENESS"
                // When no meat type was picked in this session, the doneness list comes from the
                // device's current meat type.
                if (pendingMeatType == null) {
                    pendingMeatType = gAlarmMeatType
                }
                val displayedValues = (meatMap?.get(pendingMeatType)?.dnString ?: ArrayList()).toTypedArray()

                for (i in displayedValues.indices) {
                    // Each label is formatted with its own temperature, matching the text of the
                    // doneness row.
                    displayedValues[i] = String.format(displayedValues[i], meatMap?.get(pendingMeatType)?.fTemp?.get(i))
                }

                showNumWheel(
                    0,
                    displayedValues.size - 1,
                    1,
                    displayedValues = displayedValues
                ) {
                    // Maps the wheel index back to the doneness id and its temperature. Both are
                    // taken from the same index, so they stay paired.
                    pendingDoneness = meatMap?.get(pendingMeatType)?.doneness?.get(it)
                    pendingTemp = meatMap?.get(pendingMeatType)?.fTemp?.get(it)
                    pendingAlarmType = "MEAT_TYPE_AND_DONENESS"
                    update()
                }
            }
            4 -> {
                if (grillThermometerData != null) {
                    BottomDialogFragment.newInstance(grillThermometerData, donenessTemp, object: BottomDialogFragment.FragmentCallback {
                        override fun onClickButton(donenessTemp: Int, reminderTemp: Int) {
                            // A donenessTemp of 0 leaves the peak alarm unchanged, but the
                            // reminder below is still stored.
                            if (donenessTemp != 0) {
                                pendingPeakTemp = donenessTemp;
                                pendingAlarmType = "PEAK";
                                update();
                            }

                            // store the reminder temperature and probe number per probe
                            when (probeNum) {
                                1 -> {
                                    SecSharedPrefs.putInt("Reminder1", reminderTemp)
                                    SecSharedPrefs.putInt("probID1", probeNum)
                                }
                                2 -> {
                                    SecSharedPrefs.putInt("Reminder2", reminderTemp)
                                    SecSharedPrefs.putInt("probID2", probeNum)
                                }
                                3 -> {
                                    SecSharedPrefs.putInt("Reminder3", reminderTemp)
                                    SecSharedPrefs.putInt("probID3", probeNum)
                                }
                                4 -> {
                                    SecSharedPrefs.putInt("Reminder4", reminderTemp)
                                    SecSharedPrefs.putInt("probID4", probeNum)
                                }
                            }
                        }
                    }).show(supportFragmentManager, "")
                }
            }
        }
        Timber.d("Alarm Type: " + pendingAlarmType + " Temp: " + pendingPeakTemp)
    }

    /**
     * These values match the second argument passed to SettingRow for the type, meat type,
     * doneness and temperature rows.
     */
    companion object {
        private const val TAG_TYPE = 1
        private const val TAG_MEAT_TYPE = 2
        private const val TAG_DONENESS = 3
        private const val TAG_TEMP = 4
    }
}

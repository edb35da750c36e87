/*
 * Drives the product page for a grill thermometer: it shows live probe and ambient temperatures,
 * device and tank batteries, propane level and a summary of each probe alarm, and it lets the user
 * choose an ambient grill alarm. Each emission of the view model's currentState runs update(),
 * which reads device properties by string key and switches between the online and offline layouts.
 * When online, update() calls updateSettings() to rebuild the probe rows in the shared lists.
 * Ambient alarm choices come from a dialog whose adapter calls passAmbientModeDetail, which writes
 * sAmbient* properties through the view model and mirrors the alarm into ProductCollection. The
 * cached ambientList is reused until a selection clears it or the "grillTemp" preference equals 1.
 */
package com.sylenia.kscontrol.products.grillthermometer

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.Utils
import com.sylenia.kscontrol.apis.smartcloud.obj.GrillThermometerData
import com.sylenia.kscontrol.apis.smartcloud.obj.MeatType
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.apis.smartcloud.obj.Property
import com.sylenia.kscontrol.databinding.FragmentGrillThermometerPdpNewNewBinding
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.ProductViewModel
import com.sylenia.kscontrol.products.ProductViewModelFactory
import com.sylenia.kscontrol.products.SettingRow

import java.util.LinkedList

import kotlin.math.roundToInt

import timber.log.Timber

/**
 * Implements the three adapter listener interfaces so that row taps come back here: onItemClick
 * for NewSettingListAdapter, onProbeItemClick for ProbesSettingListAdapterNew and
 * passAmbientModeDetail for GrillAmbientAdapterList.
 */
class GrillThermometerPDPFragment : BaseFragment(),NewSettingListAdapter.OnIemListener, ProbesSettingListAdapterNew.OnProbeIemListener, GrillAmbientAdapterList.PassAmbientModeDetail {

    /**
     * Built lazily by the factory from the productId argument. newInstance must have set the
     * arguments before the view model is first touched, otherwise the factory receives null.
     */
    private val viewModel: ProductViewModel by viewModels {
        ProductViewModelFactory(arguments?.getString(ARG_PRODUCTID))
    }

    /**
     * Set to tankBatteryLevel.toString() the first time a non-zero tank weight is read. That text
     * is "null" when the level property is missing. Nothing shown here sets it back to null.
     */
    var tankBatteryTemp: String? = null
    /**
     * Copied from the arguments in onCreate and forwarded to SettingsActivity by both the more
     * icon and the menu item.
     */
    private var productId : String?= null
    /**
     * Set to null on every currentState emission and then recreated in updateSettings() over the
     * shared list. Only newadapternew is attached to a RecyclerView.
     */
    var adapter: NewSettingListAdapter? = null
    private var newadapter: ProbesSettingListAdapter? = null
    private var newadapternew: ProbesSettingListAdapterNew? = null
    private var ambientAdapterList: GrillAmbientAdapterList? = null
    private var ambientAdapter: GrillAmbientAdapter? = null
    var tankWeightTemp: String? = null
    var tankLevelTemp: String? = null
    /**
     * The connection flags are refreshed at the start of each update(). updateSettings() reads
     * them to choose between a live row and an "OFF" row, and the click handlers read them to
     * decide whether a probe row opens its alarm screen.
     */
    private var gProbe1Connected = false
    private var gProbe2Connected = false
    private var gProbe3Connected = false
    private var gProbe4Connected = false
    private var gAmbientProbeConnected = false
    private var tankConnected = false


    /**
     * Filled by updateData(probe) from the gProbe{n}Alarm* properties. A pending value chosen by
     * the user takes precedence over these when the rows are rebuilt.
     */
    private var gAlarmType: String ?= null
    private var gAlarmPeakTemp: Float? = null
    private var gAlarmMeatType: String? = null
    private var gAlarmMeatDoneness: String? = null

    /**
     * Assigned in onCreateView. The binding getter below throws if it is read before that point.
     */
    private var _binding: FragmentGrillThermometerPdpNewNewBinding? = null

    private val binding get() = _binding!!

    /**
     * Holds the "Thermometer" configuration, loaded in onCreate. meatMap is keyed by meat id and
     * supplies the names, doneness codes, format strings and temperature lists.
     */
    private var config: ProductConfig? = null
    private var meatMap:Map<String, MeatType>? = null
    /**
     * meatTypeArray (ids) and meatTypeArrayString (names) are built from the same sorted
     * meatArray, so an id and its name share an index. updateData() relies on that to turn a meat
     * id into a display name.
     */
    private var meatArray: List<SetProbeAlarmActivity.MeatTypeA>? = null
    private var meatTypeArray: List<String>? = null
    private var meatTypeArrayString: List<String>? = null
    private var grillThermometerData: GrillThermometerData?= null
    /**
     * Both are created by updateAmbientprobeData1(). passAmbientModeDetail dismisses
     * alertDialogNew, so that dialog must have been built before the adapter callback fires, or
     * the lateinit access throws.
     */
    lateinit var alertNew: AlertDialog.Builder
    lateinit var alertDialogNew: AlertDialog

    /**
     * Holds the last alarm type read for each probe. Each starts empty, so a NOT_SET reading on
     * the first refresh yields "", and that falls through to "Not Set".
     */
    private var probeSettingStringLastValueP1: String = ""
    private var probeSettingStringLastValueP2: String = ""
    private var probeSettingStringLastValueP3: String = ""
    private var probeSettingStringLastValueP4: String = ""
    private var ambientSettingStringLastValue: String = ""
    /**
     * Caches the last formatted peak temperature per probe, such as "225 F". It is shown again
     * when the PEAK alarm type is present but the peak property reads null.
     */
    private var peak1: String = "Not Set"
    private var peak2: String = "Not Set"
    private var peak3: String = "Not Set"
    private var peak4: String = "Not Set"
    private var peakAmbient: String = "Not Set"

    /**
     * Reads the product id and loads the meat table before any view exists, so getMeatTypeString
     * and getDonenessString can resolve names once rows are built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productId = it.getString(ARG_PRODUCTID)
        }
        config = ProductConfiguration.getConfigFor("Thermometer")
        meatMap = config?.meatTypes

    }

    /**
     * Turns meatMap entries into MeatTypeA objects and sorts them by their natural ordering. The
     * id and name lists are then projected from that one sorted list, keeping them index-aligned.
     * After that it asks the view model to fetch grill data and stores each emitted value, using
     * the fragment itself as lifecycle owner.
     */
    private fun setProbeAlarmData() {
        meatMap = config?.meatTypes
        meatArray = meatMap?.toList()?.map {
            SetProbeAlarmActivity.MeatTypeA(it.first, it.second.name, it.second.doneness, it.second.dnString, it.second.fTemp,
                it.second.sort_order)
        }?.sorted()
        // Falls back to an empty list when meatMap is null, so the non-null assertions in the
        // logging below cannot fail.
        meatTypeArray = meatArray?.map { it.id } ?: arrayListOf()
        meatTypeArrayString = meatArray?.map { it.name } ?: arrayListOf()
        Timber.d("MeatMap: " + meatMap)
        Timber.d("MeatMap list: " + meatMap?.toList())
        Timber.d("MeatArray " + meatArray)
        Timber.d("MeatTypeArray " + meatTypeArray!!)
        Timber.d("MeatTypeArrayString " + meatTypeArrayString!!)

        viewModel.fetchGrillData()
        viewModel._grillData.observe(this) {
            grillThermometerData = it
        }
    }
    /**
     * Holds alarm choices waiting to be sent by updateData(). pendingTemp starts at 126 and is
     * what updateData() hands to ProductCollection.setAlarmMeat. donenessTemp records the peak
     * temperature last shown for a PEAK alarm.
     */
    private var pendingAlarmType : String? = null
    private var pendingMeatType : String? = null
    private var pendingPeakTemp : Int? = null
    private var pendingTemp : Int? = 126
    private var pendingDoneness : String? = null
    private var donenessTemp:Int ?= null



    /**
     * Reads probe n's current alarm from the g-prefixed properties and sends any pending choice as
     * s-prefixed properties. Each sent choice is also mirrored into ProductCollection right away,
     * without waiting for the result. It then refills list with an alarm type row followed by
     * either a temperature row or meat and doneness rows. For example, probe 2 with
     * pendingAlarmType PEAK and pendingPeakTemp 225 sends sProbe2AlarmType=PEAK and
     * sProbe2AlarmPeakTemp=225.0 and produces a "225 F" row.
     */
    private fun updateData(probe: Int) {
        gAlarmType = viewModel.getPropertyAsString("gProbe${probe}AlarmType")
        gAlarmPeakTemp = viewModel.getPropertyAsFloat("gProbe${probe}AlarmPeakTemp")
        gAlarmMeatType =viewModel.getPropertyAsString("gProbe${probe}AlarmMeatType")
        gAlarmMeatDoneness =  viewModel.getPropertyAsString("gProbe${probe}AlarmDoneness")

        val pl = mutableListOf<Property>()

        // A PEAK choice is sent only when a pending peak temperature exists. The pending fields
        // are cleared only in the success callback, so the row building below still sees them
        // unless that callback has already run.
        if(pendingPeakTemp != null) {
            val n = pendingPeakTemp!!
            if(pendingAlarmType == "PEAK"){
                pl.add(Property("sProbe${probe}AlarmType", pendingAlarmType))
                val newTempVal = n.toFloat()
                pl.add(Property("sProbe${probe}AlarmPeakTemp", newTempVal))
                Timber.d("setAlarmPeak")
                viewModel.setProperties(pl).subscribe({
                    pendingAlarmType = null
                    pendingPeakTemp = null
                },
                    {
                    })
                ProductCollection.setAlarmPeak(viewModel.productId, probe, newTempVal)
            }

        }
        // The meat alarm is sent only when both a meat id and a doneness code are pending. A meat
        // without a doneness sends nothing.
        if(pendingAlarmType == "MEAT_TYPE_AND_DONENESS"){
            if(pendingMeatType != null && pendingDoneness !=null){
                pl.add(Property("sProbe${probe}AlarmType", pendingAlarmType))
                pl.add(Property("sProbe${probe}AlarmMeatType", pendingMeatType))
                pl.add(Property("sProbe${probe}AlarmDoneness", pendingDoneness))
                viewModel.setProperties(pl).subscribe({
                    pendingAlarmType = null
                    pendingMeatType = null
                    pendingDoneness = null
                },
                    {
                    })
                val tempData =  meatMap?.get(pendingMeatType)?.fTemp ?: arrayListOf<Int>()
                Timber.d("tempDatatempDatatempDatatempData: "+ pendingTemp)
                ProductCollection.setAlarmMeat(viewModel.productId, probe, pendingMeatType, pendingDoneness, pendingTemp)
            }
        }

        // Sends only the type key. On success it clears the pending meat, type and peak values,
        // but pendingDoneness keeps its value.
        if(pendingAlarmType == "NOT_SET") {
            val key = "sProbe${probe}AlarmType"
            viewModel.setProperty(key, pendingAlarmType).subscribe({
                pendingMeatType = null
                pendingAlarmType = null
                pendingPeakTemp = null
            }, {
            })
            ProductCollection.setAlarmNone(viewModel.productId, probe)
        }
        // list is shared with updateSettings(). Clearing it here replaces any probe rows with this
        // probe's alarm detail rows.
        list.clear()
        // A pending choice overrides the device value. With neither set, or with any other type
        // string, the label is "Not Set".
        val selectedAlarmType = pendingAlarmType ?: gAlarmType
        val alarmTypeString = if(selectedAlarmType == "PEAK") {
            getString(R.string.temperature)
        } else if (selectedAlarmType == "MEAT_TYPE_AND_DONENESS"){
            getString(R.string.meat_type)
        } else {
            "Not Set"
        }
        // The second SettingRow argument identifies the row: 1 alarm type, 2 meat, 3 doneness, 4
        // temperature. These are the same values as TAG_TYPE through TAG_TEMP.
        list.add(SettingRow(1, 1, getString(R.string.alarm_type), alarmTypeString))

        if(selectedAlarmType == "PEAK") {
            // A pending whole-degree value wins over the device float, which is rounded. For
            // example, 224.6 becomes 225 and is shown as "225 F".
            val temp = pendingPeakTemp ?: gAlarmPeakTemp?.roundToInt()
            donenessTemp = temp
            val gTemp = if(temp != null ) {
                "$temp F"
            } else {
                getString(R.string.not_set)
            }
            list.add(SettingRow(1, 4, getString(R.string.temperature), gTemp))
        } else if (selectedAlarmType == "MEAT_TYPE_AND_DONENESS"){
            val meat = pendingMeatType ?: gAlarmMeatType
            val wellnessCode = pendingDoneness ?: gAlarmMeatDoneness
            // Requires meatTypeArray to have been built by setProbeAlarmData() and the meat id to
            // be in it. The name is taken from the same index in meatTypeArrayString.
            val gMeat = if(meat != null && meat != "NOT_SET") {
                meatTypeArrayString!![meatTypeArray!!.indexOf(meat)]
            } else {
                getString(R.string.not_set)
            }
            list.add(SettingRow(1, 2, getString(R.string.meat_type), gMeat))


            // The three lists are parallel by doneness position. A missing meat gives empty lists,
            // and the doneness row is then skipped by the check below.
            val dnStringArray = meatMap?.get(meat)?.dnString ?: listOf<String>()
            val fArray = meatMap?.get(meat)?.fTemp ?: listOf<Int>()
            val dnArray = meatMap?.get(meat)?.doneness ?: listOf<String>()

            if(meat != null && meat != "NOT_SET") {
                val wellnessToString = if(wellnessCode != null && wellnessCode != "NOT_SET") {
                    // Finds the doneness code's position and formats that position's string with
                    // the matching temperature. For example, with doneness [RARE, MEDIUM],
                    // dnString ["Rare %d F", "Medium %d F"] and fTemp [125, 145], the code MEDIUM
                    // picks index 1 and produces "Medium 145 F".
                    String.format(dnStringArray[dnArray.indexOf(wellnessCode)], fArray[dnArray.indexOf(wellnessCode)])
                } else {
                    getString(R.string.not_set)
                }
                list.add(SettingRow(1, 3, getString(R.string.doneness), wellnessToString))
            }
        }
    }

    /**
     * Enables the options menu so onCreateOptionsMenu is invoked, then inflates the view binding
     * that the rest of the fragment reads through binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        _binding = FragmentGrillThermometerPdpNewNewBinding.inflate(inflater, container, false)
            return binding.root

    }

    /**
     * Starts the data load and wires the observers to viewLifecycleOwner, so they stop when the
     * view is destroyed. Every currentState emission drops the old adapters and redraws the whole
     * screen through update().
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.loadData()
        binding.productName.text = viewModel.name
        viewModel.currentState.observe(viewLifecycleOwner) {
            adapter = null
            newadapter = null
            newadapternew = null
            update()
        }

        // Shows or cancels the shared progress dialog from BaseFragment according to the view
        // model's loading flag.
        viewModel.progressBar.observe(viewLifecycleOwner) {
            if ( it) {
                showProgressDialog("Loading...")
            } else {
                cancelProgressDialog()
            }
        }

        requireView().findViewById<ImageView>(R.id.grill_back_button).setOnClickListener {
            requireActivity().onBackPressed()
        }
        // Opens SettingsActivity with the same productId extra that the options menu item uses.
        requireView().findViewById<ImageView>(R.id.grill_more_icon).setOnClickListener {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra("productId", productId)
            startActivity(intent)
        }
    }

    /**
     * Hides the host activity's support action bar while this page is in front, and onStop shows
     * it again. The host must be an AppCompatActivity with an action bar, or the cast or the
     * non-null assertion throws.
     */
    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar!!.hide()

    }

    /**
     * Any non-empty "bleconnected" preference counts as connected and shows the enabled Bluetooth
     * icon. An empty or missing value shows the disabled icon together with the connection
     * message. onStop hides both again.
     */
    override fun onStart() {
        super.onStart()
        val gTempBoolean = SecSharedPrefs.getString("bleconnected", "")
        if (!gTempBoolean.isNullOrEmpty() && gTempBoolean.isNotEmpty()) {
            requireView().findViewById<ImageView>(R.id.bleIV).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.bleIV).setBackgroundResource(R.drawable.bluetooth)
        } else {
            requireView().findViewById<TextView>(R.id.bleConnectionMsg).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.bleIV).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.bleIV).setBackgroundResource(R.drawable.bluetooth_disabled)
        }

    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<ImageView>(R.id.bleIV).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.bleConnectionMsg).visibility = View.GONE
        (activity as AppCompatActivity).supportActionBar!!.show()

    }


    /**
     * Reads every displayed property, stores the connection flags and then draws either the
     * offline layout or the online layout. When online, it rebuilds the probe rows first and then
     * fills the header: a two-probe layout for device type "Thermometer-1", and for other devices
     * the ambient row, the tank gauge and the battery icons.
     */
    private fun update() {

        val isOnline = viewModel.getPropertyAsBoolean("online") ?: false
        Timber.d("CurrentState P: " + isOnline)
        val gAmbientTemp = viewModel.getPropertyAsFloat("gAmbientTemp")
        val gProbe1Temp= viewModel.getPropertyAsFloat("gProbe1Temp")
        val gProbe2Temp= viewModel.getPropertyAsFloat("gProbe2Temp")
        val gProbe3Temp= viewModel.getPropertyAsFloat("gProbe3Temp")
        val gProbe4Temp= viewModel.getPropertyAsFloat("gProbe4Temp")
        val tankWeight = viewModel.getPropertyAsInteger("tankWeight")
        val tankBatteryLevel = viewModel.getPropertyAsInteger("tankBatteryLevel")

        gAmbientProbeConnected = viewModel.getPropertyAsBoolean("gAmbientProbeConnected") ?: false
        gProbe1Connected = viewModel.getPropertyAsBoolean("gProbe1Connected") ?: false
        gProbe2Connected = viewModel.getPropertyAsBoolean("gProbe2Connected") ?: false
        gProbe3Connected = viewModel.getPropertyAsBoolean("gProbe3Connected") ?: false
        gProbe4Connected = viewModel.getPropertyAsBoolean("gProbe4Connected") ?: false
        tankConnected = viewModel.getPropertyAsBoolean("gProbe1Connected") ?: false
        // alarmType and alarmProbe are only logged here. A missing gAlarmType is logged as
        // NO_ALARM.
        val alarmType = viewModel.getPropertyAsString("gAlarmType") ?: "NO_ALARM"
        val alarmProbe = viewModel.getPropertyAsInteger("gAlarmProbe")
        Timber.d("Got gAlarmType: " + alarmType + " " +alarmProbe)

        requireView().findViewById<TextView>(R.id.showingTitle).text =getString(R.string.grill_temp)
        if(isOnline) {

            requireView().findViewById<View>(R.id.offline).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.online).visibility = View.VISIBLE

            // Runs before the header values are filled, because updateSettings() reads the
            // connection flags set just above and writes the probe temperature texts.
            updateSettings()

            val isProductFB1 = viewModel.getDeviceTypeString() == "Thermometer-1"
            if(isProductFB1) {
                // The ambient and probe floats pass through Utils.ctof before rounding. For
                // example, a result of 225.4 shows as "225". A null property shows "--".
                val t = gAmbientTemp?.let { String.format("%d", Utils.ctof(it).roundToInt()) } ?: "--"
                val strProbe1TempF = gProbe1Temp?.let { String.format("%d F", Utils.ctof(it).roundToInt()) } ?: "--"
                val strProbe2TempF =  gProbe2Temp?.let { String.format("%d F", Utils.ctof(it).roundToInt()) } ?: "--"
                requireView().findViewById<TextView>(R.id.mainTemp).text = t
                requireView().findViewById<TextView>(R.id.scale).text = getString(R.string.degree_f)
                requireView().findViewById<TextView>(R.id.bottomLeft).text = "Probe1 ${strProbe1TempF}"
                requireView().findViewById<TextView>(R.id.bottomRight).text = "Probe2 ${strProbe2TempF}"
            } else {
                // On other devices the raw probe floats are rounded without conversion, for
                // example 163.7 becomes "164". A probe shows "--" unless it is connected and its
                // reading is non-null.
                val battery = viewModel.getPropertyAsInteger("gBatteryLevel")
                val strProbe1TempF = if (gProbe1Connected && gProbe1Temp != null ) {
                    String.format("%d", gProbe1Temp.roundToInt())
                } else {
                    "--"
                }
                val strProbe2TempF = if (gProbe2Connected && gProbe2Temp != null ) {
                    String.format("%d", gProbe2Temp.roundToInt())
                } else {
                    "--"
                }
                val strProbe3TempF = if (gProbe3Connected && gProbe3Temp != null ) {
                    String.format("%d", gProbe3Temp.roundToInt())
                } else {
                    "--"
                }
                val strProbe4TempF = if (gProbe4Connected && gProbe4Temp != null ) {
                    String.format("%d", gProbe4Temp.roundToInt())
                } else {
                    "--"
                }
                val strAmbientProbeTempF = if (gAmbientProbeConnected) {
                    // Shows the raw float with the ℉ sign and no rounding, so a reading of 231.5
                    // appears as "231.5℉".
                    binding.ambientTempTv?.setText("${gAmbientTemp.toString()}"+"\u2109")
                    val gTempBoolean = SecSharedPrefs.getString("bleconnected", "")
                    // Without a Bluetooth preference the ambient row is disabled and its arrow is
                    // hidden. A disabled view does not deliver clicks, so the listener set below
                    // has no effect until the row is enabled.
                    if (gTempBoolean.isNullOrEmpty() || gTempBoolean.isEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.grillAmbientView).isEnabled = false
                        requireView().findViewById<ImageView>(R.id.backarrowIv).visibility = View.GONE

                    } else {
                        requireView().findViewById<LinearLayout>(R.id.grillAmbientView).visibility =
                            View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.grillAmbientView).isEnabled = true
                        requireView().findViewById<ImageView>(R.id.backarrowIv).visibility =
                            View.VISIBLE
                    }
                    // Refreshes the ambient alarm summary text before the click handler is wired.
                    updateAmbientGrillData()

                    requireView().findViewById<LinearLayout>(R.id.grillAmbientView).setOnClickListener {
                        updateAmbientprobeData1()
                    }

                } else {
                    // With the ambient probe disconnected, the row is disabled and still gets a
                    // listener. The branch's value is "--".
                    requireView().findViewById<LinearLayout>(R.id.grillAmbientView).isEnabled = false
                    requireView().findViewById<ImageView>(R.id.backarrowIv).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.grillAmbientView).setOnClickListener {
                        updateAmbientprobeData1()
                    }
                    "--"
                }

                // A null or zero weight leaves the gauge and tankLevelTemp unchanged. Otherwise
                // the bands are checked from the top down. For example, 13000 exceeds 12750 and
                // shows "3/4" at progress 75, 9000 falls in the 8200 to 10475 band and shows "1/4"
                // at 25, and 8200 or less shows "Empty" at 10.
                if(tankWeight != null) {
                   if(tankWeight != 0){
                       tankWeightTemp = tankWeight.toString()
                this.tankBatteryTemp = tankBatteryLevel.toString()
                // This preset is always overwritten by one of the branches below.
                requireView().findViewById<ProgressBar>(R.id.propane_progress_bar).progress = 25
                if(tankWeight > 15025) {
                    tankLevelTemp = "Full"
                    requireView().findViewById<ProgressBar>(R.id.propane_progress_bar).progress = 99
                } else if(tankWeight > 12750) {
                    tankLevelTemp = "3/4"
                    requireView().findViewById<ProgressBar>(R.id.propane_progress_bar).progress = 75
                } else if(tankWeight > 10475) {
                    requireView().findViewById<ProgressBar>(R.id.propane_progress_bar).progress = 50
                    tankLevelTemp = "1/2"
                } else if(tankWeight > 8200 && tankWeight <= 10475) {
                    tankLevelTemp = "1/4"
                    requireView().findViewById<ProgressBar>(R.id.propane_progress_bar).progress = 25
                } else {
                    requireView().findViewById<ProgressBar>(R.id.propane_progress_bar).progress = 10
                    tankLevelTemp = "Empty"
                }}}
                // Shows the last computed level. Before any non-zero weight has been read,
                // tankLevelTemp is null and the text is "null".
                requireView().findViewById<TextView>(R.id.propane_level_value).text = tankLevelTemp.toString()

                // tankBatteryTemp is only set once a non-zero weight is seen, so the propane view
                // stays hidden until then; the tank icon uses tankBatteryLevel.
                if(tankBatteryTemp !=null){
                    // The battery sets are tested in order lowBat, bat1bar, bat2bar. A level in
                    // none of them, or a null level, shows the full icon battery_3.
                    requireView().findViewById<ImageView>(R.id.tank_battery).setImageResource(if (tankBatteryLevel != null && GrillThermometer.lowBat.contains(tankBatteryLevel)) {
                        R.drawable.battery_0
                    } else if (tankBatteryLevel != null && GrillThermometer.bat1bar.contains(tankBatteryLevel)) {
                        R.drawable.battery_1
                    } else if (tankBatteryLevel != null && GrillThermometer.bat2bar.contains(tankBatteryLevel)) {
                        R.drawable.battery_2
                    } else {
                        R.drawable.battery_3
                    })
                    requireView().findViewById<ConstraintLayout>(R.id.propane_view).visibility = View.VISIBLE
                }else{
                    requireView().findViewById<ConstraintLayout>(R.id.propane_view).visibility = View.GONE
                }



                // The device battery icon uses the same order of sets. It is hidden entirely when
                // gBatteryLevel is null.
                if (battery!=null){
                    requireView().findViewById<ImageView>(R.id.battery)
                        .setImageResource(if (battery!= null && GrillThermometer.lowBat.contains(battery)) {
                            R.drawable.battery_0
                        } else if (battery!= null && GrillThermometer.bat1bar.contains(battery)) {
                            R.drawable.battery_1
                        } else if (battery!= null && GrillThermometer.bat2bar.contains(battery)) {
                            R.drawable.battery_2
                        } else {
                            R.drawable.battery_3
                        })
                    requireView().findViewById<ImageView>(R.id.battery).visibility = View.VISIBLE
                }else{
                    requireView().findViewById<ImageView>(R.id.battery).visibility = View.GONE

                }

            }
        } else {
            // Offline shows only the offline layout. The rows and header keep whatever they held
            // from the last online redraw.
            requireView().findViewById<View>(R.id.offline).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.online).visibility = View.GONE
        }
    }

    /**
     * Sets the ambient alarm summary. NOT_SET shows the placeholder view. PEAK at exactly 450, 350
     * or 250 shows the high, medium or low label. Any other case, including a null type or a peak
     * such as 300.0, shows "Custom ~ 300.0 ℉". The comparisons are exact float equality, so 249.9
     * counts as custom.
     */
    private fun updateAmbientGrillData() {
        val gAmbientTempAlarmType = viewModel.getPropertyAsString("gAmbientTempAlarmType")
        val gAmbientAlarmPeakTemp = viewModel.getPropertyAsFloat("gAmbientAlarmPeakTemp")
        if (gAmbientTempAlarmType == "NOT_SET") {
            requireView().findViewById<TextView>(R.id.grillTempValueTv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.grillTempTv).visibility = View.VISIBLE

        } else if (gAmbientTempAlarmType == "PEAK" && gAmbientAlarmPeakTemp == 450.0f) {
            requireView().findViewById<TextView>(R.id.grillTempTv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.grillTempValueTv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.grillTempValueTv).text = resources.getString(R.string.grill_high_setting)

        } else if (gAmbientTempAlarmType == "PEAK" && gAmbientAlarmPeakTemp == 350.0f) {
            requireView().findViewById<TextView>(R.id.grillTempTv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.grillTempValueTv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.grillTempValueTv).text = resources.getString(R.string.grill_medium_setting)

        } else if (gAmbientTempAlarmType == "PEAK" && gAmbientAlarmPeakTemp ==250.0f) {
            requireView().findViewById<TextView>(R.id.grillTempTv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.grillTempValueTv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.grillTempValueTv).text = resources.getString(R.string.grill_low_setting)

        } else {
            requireView().findViewById<TextView>(R.id.grillTempTv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.grillTempValueTv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.grillTempValueTv).text = "Custom ~ $gAmbientAlarmPeakTemp \u2109"
        }

    }

    /**
     * list feeds NewSettingListAdapter and newList feeds ProbesSettingListAdapterNew. Both are
     * cleared and refilled on each updateSettings(). ambientList persists between dialog openings
     * until it is cleared.
     */
    val list = LinkedList<SettingRow>()
    val newList = LinkedList<ProbesData>()
    val ambientList =  ArrayList<AmbientData>()


    /**
     * Fills ambientList only when it is empty, then shows it in a modal dialog and registers this
     * fragment as the selection listener. The five entries have types 0 to 4 (not set, low,
     * medium, high, custom). The entry matching the current ambient alarm gets true as its third
     * argument. Because the list is cached, a reopened dialog keeps the earlier marking unless the
     * list was cleared.
     */
    private fun updateAmbientprobeData1() {

        // A stored "grillTemp" value of 1 forces the list to be rebuilt from the current
        // properties. passAmbientModeDetail resets that value to 0.
        if(SecSharedPrefs.getInt("grillTemp", 0)== 1){
            ambientList.clear()
        }

        val gAmbientTempAlarmType = viewModel.getPropertyAsString("gAmbientTempAlarmType")
        val gAmbientAlarmPeakTemp = viewModel.getPropertyAsFloat("gAmbientAlarmPeakTemp")

        requireView().findViewById<LinearLayout>(R.id.grillAmbientTemp).visibility = View.VISIBLE

        if (gAmbientTempAlarmType == "NOT_SET" && ambientList.isEmpty()) {
            ambientList.add(AmbientData(0, getString(R.string.not_set), true))
            ambientList.add(
                AmbientData(
                    1,
                    getString(R.string.grill_low_setting)
                )
            )
            ambientList.add(
                AmbientData(
                    2,
                    getString(R.string.grill_medium_setting)
                )
            )
            ambientList.add(
                AmbientData(
                    3,
                    getString(R.string.grill_high_setting)
                )
            )
            ambientList.add(AmbientData(4, getString(R.string.custom)))

        } else if (gAmbientTempAlarmType == "PEAK" && gAmbientAlarmPeakTemp== 250.0F && ambientList.isEmpty()) {
            ambientList.add(AmbientData(0, getString(R.string.not_set)))
            ambientList.add(
                AmbientData(
                    1,
                    getString(R.string.grill_low_setting),
                    true
                )
            )
            ambientList.add(
                AmbientData(
                    2,
                    getString(R.string.grill_medium_setting)
                )
            )
            ambientList.add(
                AmbientData(
                    3,
                    getString(R.string.grill_high_setting)
                )
            )
            ambientList.add(AmbientData(4, getString(R.string.custom)))


        } else if (gAmbientTempAlarmType == "PEAK" && gAmbientAlarmPeakTemp ==350.0F
            && ambientList.isEmpty()) {
            ambientList.add(AmbientData(0, getString(R.string.not_set)))
            ambientList.add(
                AmbientData(
                    1,
                    getString(R.string.grill_low_setting)
                )
            )
            ambientList.add(
                AmbientData(
                    2,
                    getString(R.string.grill_medium_setting),
                    true
                )
            )
            ambientList.add(
                AmbientData(
                    3,
                    getString(R.string.grill_high_setting)
                )
            )
            ambientList.add(AmbientData(4, getString(R.string.custom)))

        } else if (gAmbientTempAlarmType == "PEAK" && gAmbientAlarmPeakTemp == 450.0f &&
            ambientList.isEmpty()) {
            ambientList.add(AmbientData(0, getString(R.string.not_set)))
            ambientList.add(
                AmbientData(
                    1,
                    getString(R.string.grill_low_setting)
                )
            )
            ambientList.add(
                AmbientData(
                    2,
                    getString(R.string.grill_medium_setting)
                )
            )
            ambientList.add(
                AmbientData(
                    3,
                    getString(R.string.grill_high_setting),
                    true
                )
            )
            ambientList.add(AmbientData(4, getString(R.string.custom)))

        }  else if (ambientList.isEmpty()) {
            ambientList.add(AmbientData(0, getString(R.string.not_set)))
            ambientList.add(AmbientData(1, getString(R.string.grill_low_setting)))
            ambientList.add(AmbientData(2, getString(R.string.grill_medium_setting)))
            ambientList.add(AmbientData(3, getString(R.string.grill_high_setting)))
            val temp = "Custom ~ $gAmbientAlarmPeakTemp \u2109"
            ambientList.add(AmbientData(4, temp, true))
        }

        // A new builder and dialog are created on every tap. Storing them in the fields lets
        // passAmbientModeDetail dismiss the dialog shown here.
        alertNew = AlertDialog.Builder(requireActivity())

        val layoutInflaterAndroid = layoutInflater
        val dialogView = layoutInflaterAndroid.inflate(R.layout.ambient_grill_dialog, null)
        val ambientListDialogue =  dialogView.findViewById<RecyclerView>(R.id.ambientGTList)
        val closeButton = dialogView.findViewById<ImageView>(R.id.grillDlgCloseBtn)
        ambientAdapterList = GrillAmbientAdapterList(ambientList)
        ambientListDialogue.layoutManager = LinearLayoutManager(context)
        ambientListDialogue.adapter = ambientAdapterList
        ambientAdapterList?.setListener(this)
        alertNew.setView(dialogView)
        alertDialogNew = alertNew.create()
        alertDialogNew.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This call replaces the transparent background set just before it with the rounded
        // rectangle drawable.
        alertDialogNew.window?.setBackgroundDrawableResource(R.drawable.grill_rounded_rect)
        // The dialog cannot be cancelled by tapping outside it. It closes only through the close
        // button or a selection in passAmbientModeDetail.
        alertDialogNew.setCanceledOnTouchOutside(false)

        closeButton.setOnClickListener{
            alertDialogNew.dismiss()
        }
        alertDialogNew.show()

    }
    /**
     * Builds the same cached five-entry ambientList with the same marking rules, but shows it
     * inline in the ambientModeList grid through GrillAmbientAdapter, with no listener attached.
     */
    private fun updateAmbientprobeData() {

        if(SecSharedPrefs.getInt("grillTemp", 0)== 1){
            ambientList.clear()
        }

        val gAmbientTempAlarmType = viewModel.getPropertyAsString("gAmbientTempAlarmType")
        val gAmbientAlarmPeakTemp = viewModel.getPropertyAsFloat("gAmbientAlarmPeakTemp")

        requireView().findViewById<LinearLayout>(R.id.grillAmbientTemp).visibility = View.VISIBLE

        if (gAmbientTempAlarmType == "NOT_SET" && ambientList.isEmpty()) {
            ambientList.add(AmbientData(0, getString(R.string.not_set), true))
            ambientList.add(
                AmbientData(
                    1,
                    getString(R.string.grill_low_setting)
                )
            )
            ambientList.add(
                AmbientData(
                    2,
                    getString(R.string.grill_medium_setting)
                )
            )
            ambientList.add(
                AmbientData(
                    3,
                    getString(R.string.grill_high_setting)
                )
            )
            ambientList.add(AmbientData(4, getString(R.string.custom)))

        } else if (gAmbientTempAlarmType == "PEAK" && gAmbientAlarmPeakTemp== 250.0F && ambientList.isEmpty()) {
            ambientList.add(AmbientData(0, getString(R.string.not_set)))
            ambientList.add(
                AmbientData(
                    1,
                    getString(R.string.grill_low_setting),
                    true
                )
            )
            ambientList.add(
                AmbientData(
                    2,
                    getString(R.string.grill_medium_setting)
                )
            )
            ambientList.add(
                AmbientData(
                    3,
                    getString(R.string.grill_high_setting)
                )
            )
            ambientList.add(AmbientData(4, getString(R.string.custom)))


        } else if (gAmbientTempAlarmType == "PEAK" && gAmbientAlarmPeakTemp ==350.0F
            && ambientList.isEmpty()) {
            ambientList.add(AmbientData(0, getString(R.string.not_set)))
            ambientList.add(
                AmbientData(
                    1,
                    getString(R.string.grill_low_setting)
                )
            )
            ambientList.add(
                AmbientData(
                    2,
                    getString(R.string.grill_medium_setting),
                    true
                )
            )
            ambientList.add(
                AmbientData(
                    3,
                    getString(R.string.grill_high_setting)
                )
            )
            ambientList.add(AmbientData(4, getString(R.string.custom)))

        } else if (gAmbientTempAlarmType == "PEAK" && gAmbientAlarmPeakTemp == 450.0f &&
            ambientList.isEmpty()) {
            ambientList.add(AmbientData(0, getString(R.string.not_set)))
            ambientList.add(
                AmbientData(
                    1,
                    getString(R.string.grill_low_setting)
                )
            )
            ambientList.add(
                AmbientData(
                    2,
                    getString(R.string.grill_medium_setting)
                )
            )
            ambientList.add(
                AmbientData(
                    3,
                    getString(R.string.grill_high_setting),
                    true
                )
            )
            ambientList.add(AmbientData(4, getString(R.string.custom)))

        }  else if (ambientList.isEmpty()) {
            ambientList.add(AmbientData(0, getString(R.string.not_set)))
            ambientList.add(AmbientData(1, getString(R.string.grill_low_setting)))
            ambientList.add(AmbientData(2, getString(R.string.grill_medium_setting)))
            ambientList.add(AmbientData(3, getString(R.string.grill_high_setting)))
            val temp = "Custom ~ $gAmbientAlarmPeakTemp \u2109"
            ambientList.add(AmbientData(4, temp, true))
        }
        ambientAdapter = GrillAmbientAdapter(ambientList)
        val dialogueListView = requireView().findViewById<RecyclerView>(R.id.ambientModeList)
        // three-column grid of ambient modes
        dialogueListView.layoutManager = GridLayoutManager(context, 3)
        // This looks up the same ambientModeList RecyclerView that received the layout manager
        // above.
        val ambientValue =requireView().findViewById<RecyclerView>(R.id.ambientModeList)
        ambientValue.adapter = ambientAdapter
    }

    /**
     * Rebuilds list and newList with one row per probe, in the fixed order probe 1 to 4 at
     * positions 2 to 5. It creates both adapters over those lists and writes each probe's
     * temperature text into the binding. Only the ProbesSettingListAdapterNew adapter is attached
     * to probesList, once all four rows exist.
     */
    @SuppressLint("CheckResult")
    private fun updateSettings() {
        if(list.isNotEmpty()) {
            list.clear()
        }
        if(newList.isNotEmpty()) {
            newList.clear()
        }

        adapter = NewSettingListAdapter(context, list, this)
        newadapternew = ProbesSettingListAdapterNew(context, newList, this)

        val ambientAlarmListView = requireView().findViewById<RecyclerView>(R.id.probesList)
        ambientAlarmListView.layoutManager = LinearLayoutManager(context)

        val gAmbientTempAlarmType = viewModel.getPropertyAsString("gAmbientTempAlarmType")
        val gAmbientAlarmPeakTemp = viewModel.getPropertyAsFloat("gAmbientAlarmPeakTemp")
        val gAmbientAlarmRangeLoTemp = viewModel.getPropertyAsFloat("gAmbientAlarmRangeLoTemp")
        val gAmbientAlarmRangeHiTemp = viewModel.getPropertyAsFloat("gAmbientAlarmRangeHiTemp")


        // For a connected probe, the row summary depends on the alarm type: PEAK gives "225 F",
        // MEAT_TYPE_AND_DONENESS gives the meat name followed by the doneness string, and anything
        // else gives "Not Set". A disconnected probe gets "OFF" and an empty temperature.
        if (gProbe1Connected ) {
            val gProbe1Temp = viewModel.getPropertyAsFloat("gProbe1Temp")
            val strProbe1Temp =   gProbe1Temp?.let { String.format("%d", it.roundToInt()) }
            // a NOT_SET reading keeps showing the previously stored alarm type once
            val strProbe1AlarmType =
                if (viewModel.getPropertyAsString("gProbe1AlarmType").equals("NOT_SET", true)) {
                    // This branch runs only when the property reads NOT_SET, ignoring case, so the
                    // cast receives a non-null string. Over successive refreshes that read PEAK,
                    // NOT_SET, NOT_SET, the displayed type is PEAK, PEAK and then NOT_SET, which
                    // shows as "Not Set".
                    val temp = probeSettingStringLastValueP1
                    probeSettingStringLastValueP1 =
                        viewModel.getPropertyAsString("gProbe1AlarmType") as String
                    temp
                } else {
                    val temp = viewModel.getPropertyAsString("gProbe1AlarmType") ?: ""
                    probeSettingStringLastValueP1 = temp
                    temp
                }
            val strProbe1Peak = if (strProbe1AlarmType == "PEAK") {
                val getpeak = viewModel.getPropertyAsFloat("gProbe1AlarmPeakTemp")
                // A null peak property keeps the previous peak1 text, which is "Not Set" before
                // any peak has been read. Otherwise the float is rounded, so 224.6 becomes "225
                // F", and cached.
                if (getpeak == null) {
                    peak1
                } else {
                    peak1 = String.format("%d F", viewModel.getPropertyAsFloat("gProbe1AlarmPeakTemp")?.roundToInt())
                    peak1 }
            } else if (strProbe1AlarmType == "MEAT_TYPE_AND_DONENESS") {
                (getMeatTypeString(viewModel.getPropertyAsString("gProbe1AlarmMeatType")) + " " + getDonenessString
                    (viewModel.getPropertyAsString("gProbe1AlarmMeatType"),
                    viewModel.getPropertyAsString("gProbe1AlarmDoneness")))
            } else {
                "Not Set"
            }

            list.add(
                SettingRow(
                    1,
                    2,
                    getString(R.string.probe_1),
                    strProbe1Peak
                )
            )

            // The first ProbesData argument is 1 for a connected probe and 0 for a disconnected
            // one. The last argument appends F to the rounded reading, for example "164F".
            newList.add(
                ProbesData(
                    1,
                    2,
                    getString(R.string.probe_1),
                    strProbe1Peak,
                    strProbe1Temp+'F'
                )
            )
            // The header shows the rounded reading with the ℉ sign, for example "164℉".
            // Disconnected probes show "__℉".
            binding!!.probeTemp1?.setText("$strProbe1Temp"+"\u2109")
        } else {
            list.add(
                SettingRow(
                    1,
                    2,
                    getString(R.string.probe_1),
                    "OFF"
                )
            )
            newList.add(
                ProbesData(
                    0,
                    2,
                    getString(R.string.probe_1),
                    "OFF",
                    ""
                )
            )
            binding!!.probeTemp1?.setText("__\u2109")
        }

        // Probe 2 follows probe 1's pattern using position 3, peak2 and
        // probeSettingStringLastValueP2.
        if (gProbe2Connected) {

            val gProbe2Temp = viewModel.getPropertyAsFloat("gProbe2Temp")
            val strProbe2Temp =  gProbe2Temp?.let { String.format("%d", it.roundToInt()) }
            val strProbe2AlarmType =
                if (viewModel.getPropertyAsString("gProbe2AlarmType").equals("NOT_SET", true)) {
                    val temp = probeSettingStringLastValueP2
                    probeSettingStringLastValueP2 =
                        viewModel.getPropertyAsString("gProbe2AlarmType") as String
                    temp
                } else {
                    val temp = viewModel.getPropertyAsString("gProbe2AlarmType") ?: ""
                    probeSettingStringLastValueP2 = temp
                    temp
                }
            val strProbe2Peak = if(strProbe2AlarmType ==  "PEAK") {
                val getpeak = viewModel.getPropertyAsFloat("gProbe2AlarmPeakTemp")
                if (getpeak == null) {
                    peak2
                } else {
                    peak2 = String.format("%d F", viewModel.getPropertyAsFloat("gProbe2AlarmPeakTemp")?.roundToInt())
                    peak2 }
            } else if(strProbe2AlarmType == "MEAT_TYPE_AND_DONENESS") {
                "${getMeatTypeString(viewModel.getPropertyAsString("gProbe2AlarmMeatType"))} " +
                        getDonenessString(viewModel.getPropertyAsString("gProbe2AlarmMeatType"), viewModel.getPropertyAsString("gProbe2AlarmDoneness"))
            } else {
                "Not Set"
            }
            list.add(SettingRow(1, 3, getString(R.string.probe_2), strProbe2Peak))
            newList.add(ProbesData(1, 3, getString(R.string.probe_2), strProbe2Peak, strProbe2Temp+'F'))
            binding!!.probeTemp2?.setText("$strProbe2Temp"+"\u2109")
        } else {
            newList.add(ProbesData(0, 3, getString(R.string.probe_2), "OFF", ""))
            list.add(SettingRow(1, 3, getString(R.string.probe_2), "OFF"))
            binding!!.probeTemp2?.setText("__\u2109")
        }

        // Probe 3 uses position 4, peak3 and its own last-value field. The two list.add and
        // newList.add calls appear in the opposite order here, but each list still receives its
        // rows in probe order.
        if (gProbe3Connected) {
            val gProbe3Temp = viewModel.getPropertyAsFloat("gProbe3Temp")
            val strProbe3Temp = gProbe3Temp?.let { String.format("%d", it.roundToInt()) }
            val strProbe3AlarmType =
                if (viewModel.getPropertyAsString("gProbe3AlarmType").equals("NOT_SET", true)) {
                    val temp = probeSettingStringLastValueP3
                    probeSettingStringLastValueP3 =
                        viewModel.getPropertyAsString("gProbe3AlarmType") as String
                    temp
                } else {
                    val temp = viewModel.getPropertyAsString("gProbe3AlarmType") ?: ""
                    probeSettingStringLastValueP3 = temp
                    temp
                }
            val strProbe3Peak = if(strProbe3AlarmType ==  "PEAK") {
                val getpeak = viewModel.getPropertyAsFloat("gProbe3AlarmPeakTemp")
                if (getpeak == null) {
                    peak3
                } else {
                    peak3 = String.format("%d F", viewModel.getPropertyAsFloat("gProbe3AlarmPeakTemp")?.roundToInt())
                    peak3 }
            } else if(strProbe3AlarmType == "MEAT_TYPE_AND_DONENESS") {
                "${getMeatTypeString(viewModel.getPropertyAsString("gProbe3AlarmMeatType"))} " +
                        getDonenessString(viewModel.getPropertyAsString("gProbe3AlarmMeatType"), viewModel.getPropertyAsString("gProbe3AlarmDoneness"))
            } else {
                "Not Set"
            }
            newList.add(ProbesData(1, 4, getString(R.string.probe_3), strProbe3Peak, strProbe3Temp+'F'))
            list.add(SettingRow(1, 4, getString(R.string.probe_3), strProbe3Peak))
            binding!!.probeTemp3?.setText("$strProbe3Temp"+"\u2109")
        } else {
            newList.add(ProbesData(0, 4, getString(R.string.probe_3), "OFF", ""))
            list.add(SettingRow(1, 4, getString(R.string.probe_3), "OFF"))
            binding!!.probeTemp3?.setText("__\u2109")
        }

        // Probe 4 uses position 5, peak4 and probeSettingStringLastValueP4, matching the
        // TAG_PROBE_ALARM_4 value.
        if (gProbe4Connected ) {
            val gProbe4Temp = viewModel.getPropertyAsFloat("gProbe4Temp")
            val strProbe4Temp =
                gProbe4Temp?.let { String.format("%d",(it).roundToInt()) }
            val strProbe4AlarmType =
                if (viewModel.getPropertyAsString("gProbe4AlarmType").equals("NOT_SET", true)) {
                    val temp = probeSettingStringLastValueP4
                    probeSettingStringLastValueP4 =
                        viewModel.getPropertyAsString("gProbe4AlarmType") as String
                    temp
                } else {
                    val temp = viewModel.getPropertyAsString("gProbe4AlarmType") ?: ""
                    probeSettingStringLastValueP4 = temp
                    temp
                }
            val strProbe4Peak =  if(strProbe4AlarmType ==  "PEAK") {
                val getpeak = viewModel.getPropertyAsFloat("gProbe4AlarmPeakTemp")
                if (getpeak == null) {
                    peak4
                } else {
                    peak4 = String.format("%d F", viewModel.getPropertyAsFloat("gProbe4AlarmPeakTemp")?.roundToInt())
                    peak4 }
            } else if(strProbe4AlarmType == "MEAT_TYPE_AND_DONENESS") {
                "${getMeatTypeString(viewModel.getPropertyAsString("gProbe4AlarmMeatType"))} " +
                        getDonenessString(viewModel.getPropertyAsString("gProbe4AlarmMeatType"), viewModel.getPropertyAsString("gProbe4AlarmDoneness"))
            } else {
                "Not Set"
            }
            newList.add(ProbesData(1, 5,getString(R.string.probe_4), strProbe4Peak, strProbe4Temp+'F'))
            list.add(SettingRow(1, 5, getString(R.string.probe_4), strProbe4Peak))
            binding!!.probeTemp4?.setText("$strProbe4Temp"+"\u2109")
        } else {
            newList.add(ProbesData(0, 5, getString(R.string.probe_4), "OFF", ""))
            list.add(SettingRow(1, 5, getString(R.string.probe_4), "OFF"))
            binding!!.probeTemp4?.setText("__\u2109")
        }
        ambientAlarmListView.adapter = newadapternew
    }

    /**
     * Returns the configured display name for a meat id. It falls back to "Unknown Meat" when the
     * table, the id or its entry is missing.
     */
    fun getMeatTypeString(type: String?): String {
        Timber.d("Alarm meat: " + type)
        return meatMap?.get(type)?.name ?: "Unknown Meat"
    }

    /**
     * Formats the doneness label by using the code's position in the meat's doneness list to pick
     * both the format string and the temperature. For example, if doneness is [RARE, MEDIUM],
     * dnString is ["Rare (%d F)", "Medium (%d F)"] and fTemp is [125, 145], then MEDIUM at
     * position 1 gives "Medium (145 F)".
     */
    fun getDonenessString(type: String?, dn: String?): String {
        Timber.d("Alarm doneness: " + dn)
        // When meatMap or the meat id is missing, pos falls back to 0, but a doneness code absent
        // from the list gives -1 from indexOf, and getOrNull then yields null for dnString and fTemp.
        val pos =  meatMap?.get(type)?.doneness?.indexOf(dn)?: 0
        val dnFormat =  meatMap?.get(type)?.dnString?.getOrNull(pos) ?: "%d"

        // f can be null when the meat or doneness has no entry while dnFormat is "%d"; formatting
        // null with %d prints "null" rather than throwing.
        val f =  meatMap?.get(type)?.fTemp?.getOrNull(pos)
        return String.format(dnFormat, f)
    }

    /**
     * Invoked only because onCreateView enables the options menu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.pdp_menu, menu)
    }


    /**
     * The menu item opens SettingsActivity exactly as the more icon does and returns true to
     * consume the tap. Any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.menu -> {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra("productId", productId)
            startActivity(intent)
            true
        }
        else -> {
            // If we got here, the user's action was not recognized.
            // Invoke the superclass to handle it.
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Handles taps from NewSettingListAdapter. Value 1 opens the ambient peak alarm screen. Values
     * 2 to 5 open SetProbeAlarmActivity for probes 1 to 4, and only when that probe is connected,
     * so taps on an OFF row do nothing. These values equal the second argument given to each probe
     * row in updateSettings().
     */
    override fun onItemClick(position: Int, isChecked: Boolean) {
        when (position) {
            1 -> {
                val intent = Intent(activity, SetAmbientPeakTempAlarmActivity::class.java)
                intent.putExtra("productId", viewModel.productId)
                startActivity(intent)
            }

            2 -> {
                if (gProbe1Connected) {
                    val intent = Intent(activity, SetProbeAlarmActivity::class.java)
                    intent.putExtra("productId", viewModel.productId)
                    intent.putExtra("probeNum", 1)
                    startActivity(intent)
                }
            }

            3 -> {
                if (gProbe2Connected) {
                    val intent = Intent(activity, SetProbeAlarmActivity::class.java)
                    intent.putExtra("productId", viewModel.productId)
                    intent.putExtra("probeNum", 2)
                    startActivity(intent)
                }
            }

            4 -> {
                if (gProbe3Connected) {
                    val intent = Intent(activity, SetProbeAlarmActivity::class.java)
                    intent.putExtra("productId", viewModel.productId)
                    intent.putExtra("probeNum", 3)
                    startActivity(intent)
                }
            }

            5 -> {
                if (gProbe4Connected) {
                    val intent = Intent(activity, SetProbeAlarmActivity::class.java)
                    intent.putExtra("productId", viewModel.productId)
                    intent.putExtra("probeNum", 4)
                    startActivity(intent)
                }
            }

        }
    }

    /**
     * Applies the same value-to-screen mapping to taps from the ProbesSettingListAdapterNew rows,
     * which are the rows actually shown in probesList.
     */
    override fun onProbeItemClick(position: Int, isChecked: Boolean) {
        when (position) {
            1 -> {
                val intent = Intent(activity, SetAmbientPeakTempAlarmActivity::class.java)
                intent.putExtra("productId", viewModel.productId)
                startActivity(intent)
            }

            2 -> {
                if (gProbe1Connected) {
                    val intent = Intent(activity, SetProbeAlarmActivity::class.java)
                    intent.putExtra("productId", viewModel.productId)
                    intent.putExtra("probeNum", 1)
                    startActivity(intent)
                }
            }

            3 -> {
                if (gProbe2Connected) {
                    val intent = Intent(activity, SetProbeAlarmActivity::class.java)
                    intent.putExtra("productId", viewModel.productId)
                    intent.putExtra("probeNum", 2)
                    startActivity(intent)
                }
            }

            4 -> {
                if (gProbe3Connected) {
                    val intent = Intent(activity, SetProbeAlarmActivity::class.java)
                    intent.putExtra("productId", viewModel.productId)
                    intent.putExtra("probeNum", 3)
                    startActivity(intent)
                }
            }

            5 -> {
                if (gProbe4Connected) {
                    val intent = Intent(activity, SetProbeAlarmActivity::class.java)
                    intent.putExtra("productId", viewModel.productId)
                    intent.putExtra("probeNum", 4)
                    startActivity(intent)
                }
            }

        }
    }

    /**
     * Closes the choice dialog before anything else, so a tap on an entry that is not selectable
     * just closes it. A selectable entry writes the matching ambient alarm through the view model
     * and mirrors it into ProductCollection, where probe index 0 stands for the ambient sensor.
     * After that it clears ambientList and resets "grillTemp" so the next opening rebuilds the
     * choices.
     */
    override fun passAmbientModeDetail(ambientData: AmbientData) {
        alertDialogNew.dismiss()

        if (ambientData.isSelectable){
            val pl = arrayListOf<Property>()
            when (ambientData.type){
                0 ->{
                    // The result is subscribed, as in the other branches.
                    viewModel.setProperty("sAmbientTempAlarmType", "NOT_SET").subscribe(
                        {
                        },
                        {
                        }
                    )
                    ProductCollection.setAlarmNone(viewModel.productId, 0)
                }

                1 ->{
                    pl.add(Property("sAmbientTempAlarmType", "PEAK"))
                    // The preset peaks are sent as Double values, while ProductCollection receives
                    // the same number as a Float.
                    pl.add(Property("sAmbientAlarmPeakTemp", 250.0))
                    viewModel.setProperties(pl).subscribe(
                        {
                        },
                        {
                        }
                    )
                    ProductCollection.setAlarmPeak(viewModel.productId, 0, 250f)
                }

                2 ->{
                    pl.add(Property("sAmbientTempAlarmType", "PEAK"))
                    pl.add(Property("sAmbientAlarmPeakTemp", 350.0))
                    viewModel.setProperties(pl).subscribe(
                        {
                        },
                        {
                        }
                    )
                    ProductCollection.setAlarmPeak(viewModel.productId, 0, 350f)

                }

                3 ->{
                    pl.add(Property("sAmbientTempAlarmType", "PEAK"))
                    pl.add(Property("sAmbientAlarmPeakTemp", 450.0))
                    viewModel.setProperties(pl).subscribe(
                        {
                        },
                        {
                        }
                    )
                    ProductCollection.setAlarmPeak(viewModel.productId, 0, 450f)
                }

                4 ->{
                    // The custom entry hands the still-empty property list to the temperature
                    // dialog. Nothing is written until that dialog's OK button succeeds.
                    btn_showMessage(pl)
                }
            }
            ambientList.clear()
            SecSharedPrefs.putInt("grillTemp", 0)
        }


    }
    /**
     * Shows the custom ambient temperature dialog and appends the PEAK properties to the given
     * list when the user confirms. The OK button starts disabled with a grey tint and becomes
     * enabled once the temperature field is non-empty. A reminder is optional. When one is given
     * it must be lower than the temperature, for example 250 with 300. In that case the alarm is
     * sent and Reminder0=250 and probID0=0 are stored. A reminder of 350 with 300 sends nothing,
     * but the dialog still closes.
     */
    fun btn_showMessage(list: ArrayList<Property>) {

        // Toggles between 0 and 1 on each tap of the reminder end icon and drives that icon's
        // activated state.
        var reminderIconState = 0

        val alert = AlertDialog.Builder(requireActivity())

        val layoutInflaterAndroid = layoutInflater
        val dialogView = layoutInflaterAndroid.inflate(R.layout.grill_custom_dialog, null)
        val textInputLayout = dialogView.findViewById<TextInputLayout>(R.id.input_layout_grill_temp)
        val reminderTemTextInputLayout = dialogView.findViewById<TextInputLayout>(R.id.input_layout_reminder)
        val closeButton = dialogView.findViewById<ImageView>(R.id.grillDlgCloseBtn)
        val okButton = dialogView.findViewById<MaterialButton>(R.id.btn_okay)
        // These are updated by the text watchers and read when OK is pressed, so they always hold
        // the fields' latest text.
        var grillTemp = ""
        var reminderStr = ""

        reminderTemTextInputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM)

        textInputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                grillTemp = s?.toString() ?: ""
                textInputLayout.error = null
                okButton.isEnabled = grillTemp.isNotEmpty()
            }
        })
        reminderTemTextInputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                reminderStr = s?.toString() ?: ""
                reminderTemTextInputLayout.error = null
            }
        })
        alert.setView(dialogView)
        val alertDialog = alert.create()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.grill_rounded_rect)
        alertDialog.setCanceledOnTouchOutside(false)
        okButton.isEnabled = false
        okButton.backgroundTintList = ColorStateList.valueOf(
            okButton.resources.getColor(
                R.color.grey_bg_new
            )
        )
        okButton.setTextColor(okButton.resources.getColor(R.color.white))

        // the reminder end icon toggles its activated state
        reminderTemTextInputLayout.setEndIconOnClickListener {
            reminderIconState = if (reminderIconState == 0) 1 else 0
            reminderTemTextInputLayout.setEndIconActivated(reminderIconState == 1)
        }

        okButton.setOnClickListener {
            if (grillTemp.isNotEmpty()) {
                if (reminderStr.isNotEmpty()) {
                    // Both texts are parsed with toInt(), so this comparison expects whole numbers
                    // in both fields.
                    if (reminderStr.toInt() < grillTemp.toInt()) {
                        val n = grillTemp.toFloat()
                        list.add(Property("sAmbientTempAlarmType", "PEAK"))
                        list.add(Property("sAmbientAlarmPeakTemp", n))
                        viewModel.setProperties(list).subscribe(
                            {
                            },
                            {
                            })
                        ProductCollection.setAlarmPeak(viewModel.productId, 0, n)

                        // Clearing the cached choices and calling update() redraws the page right
                        // away. The ambient summary may still show the old alarm until the device
                        // reports the new peak.
                        ambientList.clear()
                        update()
                        SecSharedPrefs.putInt("Reminder0", reminderStr.toInt())
                        SecSharedPrefs.putInt("probID0", 0)
                    }
                } else {
                    val n = grillTemp.toFloat()
                    list.add(Property("sAmbientTempAlarmType", "PEAK"))
                    list.add(Property("sAmbientAlarmPeakTemp", n))
                    viewModel.setProperties(list).subscribe(
                        {
                        },
                        {
                        }
                    )
                    ProductCollection.setAlarmPeak(viewModel.productId, 0, n)
                    ambientList.clear()
                    update()
                }
                // Runs for any non-empty temperature, including the case where the reminder was
                // not lower and nothing was sent.
                alertDialog.dismiss()
            } else {
                // Reached only when OK is pressed with an empty temperature field.
                Toast.makeText(
                    requireActivity(),
                    "Please set Ambient Temp",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        closeButton.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()


    }


    companion object {

        private const val ARG_PRODUCTID = "productId"

        /**
         * TAG_NONE to TAG_CUSTOM have the same values as the AmbientData types 0 to 4 handled in
         * passAmbientModeDetail.
         */
        private const val TAG_NONE = 0
        private const val TAG_LOW = 1
        private const val TAG_MEDIUM = 2
        private const val TAG_HIGH = 3
        private const val TAG_CUSTOM = 4
        /**
         * TAG_AMBIENT_ALARM and TAG_PROBE_ALARM_1 to TAG_PROBE_ALARM_4 have the same values as the
         * tap values 1 to 5 handled by onItemClick and onProbeItemClick.
         */
        private const val TAG_AMBIENT_ALARM = 1
        private const val TAG_PROBE_ALARM_1 = 2
        private const val TAG_PROBE_ALARM_2 = 3
        private const val TAG_PROBE_ALARM_3 = 4
        private const val TAG_PROBE_ALARM_4 = 5
        /**
         * TAG_TYPE to TAG_TEMP have the same values as the row identifiers 1 to 4 that
         * updateData() gives its detail rows.
         */
        private const val TAG_TYPE = 1
        private const val TAG_MEAT_TYPE = 2
        private const val TAG_DONENESS = 3
        private const val TAG_TEMP = 4
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided Product ID.
         *
         * @return A new instance of GrillThermometerPDPFragment
         */
        @JvmStatic
        fun newInstance(productId: String) = GrillThermometerPDPFragment().apply {
            // Stores the id under the key that both onCreate and the view model factory read. A
            // fragment created without these arguments ends up with a null productId.
            arguments = Bundle().apply {
                putString(ARG_PRODUCTID, productId)
            }
        }
    }
}

/*
 * Shows one product's live state, chosen by the productId argument, and turns taps on its controls
 * into property writes through the view model. onViewCreated wires the controls and observes
 * currentState, so every state change runs update(). update() copies the g-prefixed properties
 * into the current* fields, fills the error banner rows and then calls updateSettings(), which
 * redraws the radio groups, seek bar and setting rows. Each control stores the requested value in
 * a pending* field before it calls setProperty, and the callback passed to setProperty clears that
 * field again. While a pending value is set and differs from the reported one, updateSettings()
 * shows the pending value. The shouldExecuteListener flag stays false while updateSettings()
 * checks radio buttons, so those programmatic changes are not sent back as commands.
 */
package com.sylenia.kscontrol.products.rac

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.apis.smartcloud.obj.Scenario
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.AuthDevice
import com.sylenia.kscontrol.databinding.FragmentRacPdpNewBinding
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.SettingRow
import com.sylenia.kscontrol.products.ShowPDPActivity
import com.sylenia.kscontrol.products.rac.scheduler.ScheduleEventListActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * A simple [Fragment] subclass.
 * Use the [RACPDPFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class RACPDPFragment : BaseFragment(), NewSettingListAdapter.OnIemListener {
    /**
     * Read from the fragment arguments in onCreate; onViewCreated dereferences it with !!, so the
     * fragment must be built through newInstance or otherwise given this argument.
     */
    private var productId: String? = null
    /**
     * Mirrors gPowerON after each update() and is flipped locally when a power request succeeds;
     * every control checks it first and shows the "AC is off" dialog instead of sending while it
     * is false.
     */
    var powerOn = false
    /**
     * Alert definitions looked up under "RAC"; update() reads its alerts map to decide which
     * property values produce banner rows.
     */
    private var config: ProductConfig? = null
    private lateinit var mBottomSheetDialog: BottomSheetDialog
    /**
     * False while updateSettings() checks radio buttons programmatically, so the radio group
     * listeners ignore those changes; it is also false from onViewCreated until the first
     * updateSettings() finishes.
     */
    private var shouldExecuteListener = true
    /**
     * Each pending/current pair follows the same rule: current holds the last reported value,
     * pending holds a value sent but not yet confirmed, and updateSettings() shows pending only
     * while it is non-null and differs from current.
     */
    private var pendingMode: String? = null
    private var currentMode: String? = null
    private var pendingFanSpeed: String? = null
    private var currentFanSpeed: String? = null
    private var pendingTemp: Int? = null
    /**
     * Reported desired temperature; null until gDesiredTemperature is present, in which case the
     * temperature wheel starts at 72 unless a pending value exists.
     */
    private var currentTemp: Int? = null
    private var isOnline = false
    /**
     * Built lazily by the factory from the argument itself rather than the productId field, so it
     * works even if first touched before onCreate has copied the field.
     */
    private val viewModel: RACViewModel by viewModels {
        RACViewModelFactory(arguments?.getString(ARG_PRODUCTID))
    }
    private lateinit var rac:RAC
    private val pInfo = Bundle()
    var binding: FragmentRacPdpNewBinding? = null
    /**
     * Unit suffix for the seek bar label, main temperature and temperature wheel; nothing in this
     * class changes it from "F".
     */
    private var tempUnitString = "F"

    companion object {
        private const val ARG_PRODUCTID = "productId"

        /**
         * These tags are the position values onItemClick receives from the setting rows;
         * updateSettings() only creates rows tagged TAG_TIMER and TAG_SCHEDULE.
         */
        private const val TAG_NULL = 0
        private const val TAG_MODE = 1
        private const val TAG_FAN_SPEED = 2
        private const val TAG_TEMP = 3
        private const val TAG_TIMER = 4
        private const val TAG_SCHEDULE = 5
        private const val TAG_CREATE_SCENARIO = 6
        private const val TAG_RUN_SCENARIO = 7

        private const val TEST_SCENARIO = false

        // RAC dependent values
        private val aModeArray = arrayListOf(
            "COOL", "DRY", "ENERGY_SAVER", "FAN"
        )
        /**
         * Order matters in both lists: the wheels in onItemClick show labels in the same order and
         * map the picked index straight back into these lists, so an entry can only be reordered
         * together with its displayed label.
         */
        private val fsArray = arrayListOf(
            "LOW", "MEDIUM", "HIGH"
        )

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment RACPDPFragment.
         */
        fun newInstance(productId: String) =
            RACPDPFragment().apply {
                // Only the product id is stored; the view model factory and onCreate both read it
                // back under ARG_PRODUCTID.
                arguments = Bundle().apply {
                    putString(ARG_PRODUCTID, productId)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Leaves productId null when there are no arguments, which later fails the !! in
        // onViewCreated.
        arguments?.let {
            productId = it.getString(ARG_PRODUCTID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is nullable so the many binding?. calls below just skip work when it is
        // absent.
        binding = FragmentRacPdpNewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps the radio group listeners silent until updateSettings() sets the flag back to true
        // after its first programmatic checks.
        shouldExecuteListener = false

        mBottomSheetDialog = BottomSheetDialog(requireContext())

        config = ProductConfiguration.getConfigFor("RAC")

        // Throws if the id is missing or the stored product is not a RAC.
        rac = ProductCollection.getProduct(productId!!) as RAC

        // Falls back to the product title when the user-given name is null or empty.
        if (rac.name.isNullOrEmpty()) {
            binding?.productName?.text = rac.title
        } else {
            binding?.productName?.text = rac.name
        }

        binding?.apply {
            settings.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }

        // Hidden here and again after each weather response in update(), so the icon never shows.
        binding?.todayIcon?.visibility=View.GONE

        pInfo.putString("productId", productId)
        pInfo.putInt("deviceType", 6)
        pInfo.putString("title", safeGetString(R.string.air_conditioner))

        binding?.racBackButton?.setOnClickListener {
            activity?.onBackPressed()
        }

        binding?.racMoreIcon?.setOnClickListener {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra("productId", productId)
            startActivity(intent)
        }

        // onProgressChanged also fires for the progress that updateSettings() sets, which keeps
        // the label in step; a command is only sent when the user lifts the thumb.
        binding?.seekBarAc?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding?.setTempAc?.text =
                    getString(R.string.temp_w_scale, progress, tempUnitString)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Dragging while the unit is off still moves the bar; the dialog appears on release
            // and nothing is sent, and the bar moves back on the next updateSettings().
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (!powerOn) {
                    context?.let { MaterialDialog(it).show {
                        title(R.string.ac_is_off)
                        message(R.string.turn_on_ac_to_change)
                        positiveButton(R.string.ok)
                        lifecycleOwner(this@RACPDPFragment)
                    } }
                } else {
                    binding?.setTempAc?.text =
                        getString(
                            R.string.temp_w_scale,
                            seekBar?.progress,
                            tempUnitString
                        )

                    // pendingTemp is set before updateSettings() so the redraw keeps the dragged
                    // value instead of snapping back to currentTemp; the setProperty callback
                    // clears it again.
                    pendingTemp = seekBar?.progress
                    updateSettings()
                    // Errors are only logged; the UI keeps showing the value until a state update
                    // or the callback clears pendingTemp.
                    viewModel.setProperty("sDesiredTemperature", seekBar?.progress, { pendingTemp = null }).subscribe({}, { Timber.e(it) })
                }
            }
        })

        // The plus button steps the desired temperature by one inside the range 60 to 86 that the
        // temperature wheel also uses.
        binding?.seekPlus?.setOnClickListener {
            if (!powerOn) {
                context?.let {
                    MaterialDialog(it).show {
                        title(R.string.ac_is_off)
                        message(R.string.turn_on_ac_to_change)
                        positiveButton(R.string.ok)
                        lifecycleOwner(this@RACPDPFragment)
                    }
                }
            } else {
                val currentProgress = binding?.seekBarAc?.progress

                // A bar above 86 is only moved back to 86 and nothing is sent; at exactly 86 the
                // tap is ignored. Example: progress 72 gives pendingTemp 73, which
                // updateSettings() then shows and sends.
                if (currentProgress!! > 86) {
                    binding?.seekBarAc?.progress = 86
                    return@setOnClickListener
                }
                if(binding?.seekBarAc?.progress ?: 0 == 86){
                    return@setOnClickListener
                }
                pendingTemp = binding?.seekBarAc?.progress!! + 1
                updateSettings()
                viewModel.setProperty("sDesiredTemperature", pendingTemp, { pendingTemp = null }).subscribe({}, { Timber.e(it) })
            }
        }

        // Mirror of the plus button with 60 as the lower limit.
        binding?.seekMinus?.setOnClickListener {
            if (!powerOn) {
                context?.let {
                    MaterialDialog(it).show {
                        title(R.string.ac_is_off)
                        message(R.string.turn_on_ac_to_change)
                        positiveButton(R.string.ok)
                        lifecycleOwner(this@RACPDPFragment)
                    }
                }
            } else {
                val currentProgress = binding?.seekBarAc?.progress

                // A bar below 60 is only moved up to 60 without a request; at exactly 60 the tap
                // is ignored. Example: progress 72 sends 71.
                if (currentProgress!! < 60) {
                    binding?.seekBarAc?.progress = 60
                    return@setOnClickListener
                }

                if(binding?.seekBarAc?.progress ?: 0 == 60){
                    return@setOnClickListener
                }

                pendingTemp = binding?.seekBarAc?.progress!! - 1
                updateSettings()
                viewModel.setProperty("sDesiredTemperature", pendingTemp, { pendingTemp = null }).subscribe({}, { Timber.e(it) })
            }
        }

        // Sends the opposite of the stored powerOn; the callback dismisses the progress dialog,
        // and powerOn plus the switch state change only in the success handler, so a failed
        // request leaves both as they were.
        binding?.onOffBtn?.setOnClickListener {
            if (Timber.treeCount > 0) Timber.d("power")
            if(powerOn) {
                showProgressDialog("Turning Off")
            }else{
                showProgressDialog("Turning On")
            }
            viewModel.setProperty("sPowerON", !powerOn, { cancelProgressDialog() })
                .subscribe({
                    powerOn = !powerOn
                    binding?.onOffBtn?.isChecked = powerOn
                }, { Timber.e(it) })
        }

        // Runs for user taps only while shouldExecuteListener is true; programmatic checks from
        // updateSettings() happen while it is false.
        binding?.radioGroupMode?.setOnCheckedChangeListener { radioGroup, i ->
            if (shouldExecuteListener) {
                if (!powerOn) {
                    context?.let {
                        MaterialDialog(it).show {
                            title(R.string.ac_is_off)
                            message(R.string.turn_on_ac_to_change)
                            positiveButton(R.string.ok)
                            lifecycleOwner(this@RACPDPFragment)
                        }
                    }
                    return@setOnCheckedChangeListener
                }

                showProgressDialog("Changing Mode")

                if (!powerOn) {
                    cancelProgressDialog()
                    context?.let {
                        MaterialDialog(it).show {
                            title(R.string.ac_is_off)
                            message(R.string.turn_on_ac_to_change)
                            positiveButton(R.string.ok)
                            lifecycleOwner(this@RACPDPFragment)
                        }
                    }
                } else {
                    showProgressDialog("Changing Mode")

                    // Any radio id other than the first three is treated as FAN.
                    pendingMode = when (i) {
                        R.id.mode_cool -> "COOL"
                        R.id.mode_dry -> "DRY"
                        R.id.mode_energy_saver -> "ENERGY_SAVER"
                        else -> "FAN"
                    }

                    // Redraws first so the new mode takes effect at once, for example disabling
                    // the temperature controls for FAN or hiding fan speed for DRY.
                    updateSettings()

                    viewModel.setProperty(
                        "sMode",
                        pendingMode!!,
                        { pendingMode = null }
                    )
                        .subscribe({
                        }, {
                            Timber.e(it)
                        })

                    // The progress dialog is dismissed as soon as the request is subscribed, not
                    // when the device answers.
                    cancelProgressDialog()
                }
            }
        }

        // Same flow as the mode group but without a progress dialog.
        binding?.radioGroupFan?.setOnCheckedChangeListener { _, i ->
            if (shouldExecuteListener) {
                if (!powerOn) {
                    context?.let {
                        MaterialDialog(it).show {
                            title(R.string.ac_is_off)
                            message(R.string.turn_on_ac_to_change)
                            positiveButton(R.string.ok)
                            lifecycleOwner(this@RACPDPFragment)
                        }
                    }
                    return@setOnCheckedChangeListener
                }

                // An unrecognised radio id yields "INVALID", which is logged and sent like the
                // other values.
                pendingFanSpeed = when (i) {
                    R.id.fan_low -> "LOW"
                    R.id.fan_medium -> "MEDIUM"
                    R.id.fan_high -> "HIGH"
                    else -> "INVALID"
                }

                if (Timber.treeCount > 0) Timber.d(pendingFanSpeed!!)

                updateSettings()

                viewModel.setProperty(
                    "sFanSpeed",
                    pendingFanSpeed!!,
                    { pendingFanSpeed = null }
                ).subscribe({
                }, {
                    Timber.e(it)
                })
            }
        }

        // Every emission of currentState redraws the whole screen through update(); it is tied to
        // the view lifecycle so it stops when the view is destroyed.
        viewModel.currentState.observe(viewLifecycleOwner, {
            update()
        })

        // Loading starts only after the observer is registered, so the first state it delivers is
        // already observed.
        viewModel.loadData()

        // The view model's loading flag drives the shared progress dialog, which the power and
        // mode handlers also open and close.
        viewModel.progressBar.observe(viewLifecycleOwner, {
            if(it) {
                showProgressDialog("Loading...")
            } else {
                cancelProgressDialog()
            }
        })
    }

    /**
     * position is the tag carried by the tapped SettingRow, not its index in the list.
     */
    override fun onItemClick(position: Int, value: Boolean) {
        if (Timber.treeCount > 0) Timber.d("View tag pressed: $position")
        when (position) {
            TAG_NULL -> {

            }
            TAG_MODE -> {
                if (!powerOn) {
                    context?.let {
                        MaterialDialog(it).show {
                            title(R.string.ac_is_off)
                            message(R.string.turn_on_ac_to_change)
                            positiveButton(R.string.ok)
                            lifecycleOwner(this@RACPDPFragment)
                        }
                    }
                    return
                }
                // indexOf returns -1 when currentMode is null or not one of the four modes; the
                // picked index maps back into aModeArray.
                showNumWheel(
                    0,
                    aModeArray.size - 1,
                    aModeArray.indexOf(currentMode),
                    displayedValues = arrayOf(
                        getString(R.string.cool),
                        getString(R.string.dry),
                        getString(R.string.eco),
                        getString(R.string.fan)
                    )
                ) {
                    pendingMode = aModeArray[it]
                    // No updateSettings() here because showNumWheel() calls it right after this
                    // callback runs.
                    viewModel.setProperty("sMode", pendingMode!!, { pendingMode = null })
                        .subscribe({
                        }, {
                            Timber.e(it)
                        })
                }
            }
            TAG_FAN_SPEED -> {
                if (!powerOn) {
                    context?.let {
                        MaterialDialog(it).show {
                            title(R.string.ac_is_off)
                            message(R.string.turn_on_ac_to_change)
                            positiveButton(R.string.ok)
                            lifecycleOwner(this@RACPDPFragment)
                        }
                    }
                    return
                }
                // Same pattern as the mode wheel with the three fan speeds.
                showNumWheel(
                    0,
                    fsArray.size - 1,
                    fsArray.indexOf(currentFanSpeed),
                    displayedValues = arrayOf(
                        getString(R.string.low),
                        getString(R.string.medium),
                        getString(R.string.high)
                    )
                ) {
                    pendingFanSpeed = fsArray[it]
                    viewModel.setProperty("sFanSpeed", pendingFanSpeed!!, { pendingFanSpeed = null })
                        .subscribe({
                        }, {
                            Timber.e(it)
                        })
                }
            }
            TAG_TEMP -> {
                if (!powerOn) {
                    context?.let {
                        MaterialDialog(it).show {
                            title(R.string.ac_is_off)
                            message(R.string.turn_on_ac_to_change)
                            positiveButton(R.string.ok)
                            lifecycleOwner(this@RACPDPFragment)
                        }
                    }
                    return
                }
                // The wheel starts at the pending value, then the reported one, then 72, and is
                // limited to 60 to 86 like the plus and minus buttons.
                showNumWheel(60, 86, pendingTemp ?: currentTemp ?: 72, tempUnitString + "°") {
                    pendingTemp = it
                    updateSettings()
                    viewModel.setProperty("sDesiredTemperature", pendingTemp!!, { pendingTemp = null })
                        .subscribe({
                        }, {
                            Timber.e(it)
                        })
                }
            }
            TAG_TIMER -> {
                // The timer and schedule screens are given only the product id and load the rest
                // themselves.
                val intent = Intent(activity, SetTimerActivity::class.java)
                intent.putExtra("productId", productId)
                startActivity(intent)
            }
            TAG_SCHEDULE -> {
                val intent = Intent(activity, ScheduleEventListActivity::class.java)
                intent.putExtra("productId", productId)
                startActivity(intent)
            }
            TAG_CREATE_SCENARIO -> {
                // Saves a scenario with a fixed name that sets sFanSpeed to LOW for this product;
                // both subscribe handlers are empty, so the outcome is not shown.
                val scenario = Scenario.createScenario(
                    "TestScenario1",
                    productId ?: "",
                    "sFanSpeed",
                    "LOW"
                )
                smartApi.scenarioSave(scenario)
                    .subscribe({

                    }, {

                    })
            }
            TAG_RUN_SCENARIO -> {
                // Runs the scenario saved under the same fixed name; again the result is not
                // reported.
                val rs = Scenario.runScenario("TestScenario1")
                smartApi.scenarioRun(rs)
                    .subscribe({

                    }, {

                    })
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        // The host must be an AppCompatActivity with a support action bar, otherwise the cast or
        // the !! throws; it is hidden while this screen is resumed.
        super.onResume()
        (activity as AppCompatActivity).supportActionBar!!.hide()
    }

    override fun onStop() {
        // Shows the action bar again once the fragment stops.
        super.onStop()
        (activity as AppCompatActivity).supportActionBar!!.show()
    }

    /**
     * Rebuilds the screen from the view model's latest properties: the online or offline panel,
     * the weather strip, power state, current values and error rows, then the controls through
     * updateSettings().
     */
    @SuppressLint("SetTextI18n")
    fun update() {
        if (Timber.treeCount > 0) Timber.d("Update")

        // A missing online property counts as offline.
        isOnline = viewModel.getPropertyAsBoolean("online") ?: false

        if (isOnline) {
            binding?.offlineOld?.view?.visibility = View.GONE
            binding?.online?.visibility = View.VISIBLE

            if (Timber.treeCount > 0) Timber.d("isOnline")

            binding?.settings?.visibility = View.VISIBLE

            // A weather request is sent on every state update while online; results are moved to
            // the main thread before touching views.
            smartApi.getWeatherAir(AuthDevice(SecSharedPrefs.getString("scToken", ""), productId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // isAdded guards against a response arriving after the fragment is detached,
                    // when Glide.with(this) and getString would fail.
                    if (isAdded) {
                        if (it.iconLink.isNullOrEmpty() || it.iconLink!!.contains("http")) {

                        } else {
                            Glide.with(this)
                                .load("http://" + it.iconLink)
                                .override(50, 50)
                                .centerCrop()
                                .into(binding?.todayIcon!!)
                        }
                        binding?.todayIcon?.visibility=View.GONE
                        // The weather temperature always uses its tempF field with an "F" suffix,
                        // independent of tempUnitString.
                        binding?.todayTemp?.text = getString(R.string.temp_w_scale, it.tempF, "F")
                        binding?.city?.text = it.city
                    }
                }, {
                    Timber.e(it)
                })

            binding?.today?.text = getString(R.string.today)
            // Shows "--" when gCurrentTemperature is missing.
            val currTemp = StringBuilder().append(viewModel.getPropertyAsInteger("gCurrentTemperature") ?: "--").toString()
            binding?.mainTemp?.text = getString(R.string.current_room_temp)+ currTemp+ "°" + tempUnitString
            // Only the current* fields are refreshed here; pending* fields stay as they are until
            // their setProperty callbacks clear them.
            powerOn = viewModel.getPropertyAsBoolean("gPowerON") ?: false
            currentMode = viewModel.getPropertyAsString("gMode")
            currentFanSpeed = viewModel.getPropertyAsString("gFanSpeed")
            currentTemp = viewModel.getPropertyAsInteger("gDesiredTemperature")

            binding?.onOffBtn?.isChecked = powerOn

            // alerts maps a property name to a map from that property's value to an alert code; a
            // property becomes a banner error only if its current value maps to a code with
            // showInBanner set.
            val errorProperties = config?.alerts?.keys ?: setOf()

            val errors = hashMapOf<String, String?>()

            for (errorProperty in errorProperties) {
                val p = viewModel.getPropertyAsString(errorProperty)
                val code = config?.alerts?.get(errorProperty)?.get(p)
                if (code != null && code.showInBanner == true) {
                    errors[errorProperty] = p
                }
            }

            // ec starts as the number of banner errors and then serves as the index of the next
            // free row for the WiFi row. Example: two banner errors fill rows 1 and 2, so the WiFi
            // row goes into row 3 and ec becomes 3.
            var ec = errors.size
            val errorLayouts = arrayOf<RelativeLayout?>(
                view?.findViewById(R.id.error1),
                view?.findViewById(R.id.error2),
                view?.findViewById(R.id.error3)
            )
            val errorTexts = arrayOf<TextView?>(
                view?.findViewById(R.id.errorText1),
                view?.findViewById(R.id.errorText2),
                view?.findViewById(R.id.errorText3)
            )

            if (ec > 0) {
                var i = 0
                // Each banner error fills the next of three fixed rows, in HashMap iteration
                // order; errors beyond the third row are not shown.
                for (entry in errors.entries) {
                    if (i >= errorLayouts.size) break
                    val code = config?.alerts?.get(entry.key)?.get(entry.value)

                    // Rows are only ever made visible here; none of them is set back to GONE in
                    // this method.
                    errorLayouts[i]!!.visibility = View.VISIBLE
                    // With a code number the row reads as an error line for the air conditioner;
                    // without one it falls back to the alert title.
                    if (code?.code != null) {
                        errorTexts[i]?.text = getString(
                            R.string.error_line,
                            getString(R.string.air_conditioner).toLowerCase(),
                            code.code
                        )
                    } else {
                        errorTexts[i]?.text = code?.title
                    }
                    // The click handler captures this row's code, so each row opens its own alert.
                    errorLayouts[i]?.setOnClickListener {
                        val intent = Intent(activity, ShowAlertActivity::class.java)
                        intent.putExtra("product_name", safeGetString(R.string.air_conditioner))
                        intent.putExtra("alert", code)
                        startActivity(intent)
                    }
                    i++
                }
            }

            //This is a special case because it's not in the config
            if (!viewModel.isWiFiConfigured() && ec < errorLayouts.size) {
                // The WiFi row takes the slot after the banner errors and is shown only while
                // one of the three rows is still free.
                errorLayouts[ec]!!.visibility = View.VISIBLE
                errorTexts[ec]?.text = getString(R.string.no_wifi)
                errorLayouts[ec]?.setOnClickListener {
                    (activity as ShowPDPActivity).connectWiFi(productId)
                }
                ec++
            }

            // The container shows when at least one row, banner or WiFi, was used.
            binding?.errorContainer?.visibility = if (ec > 0) View.VISIBLE else View.GONE

            updateSettings()

        } else {
            // Offline shows only the offline panel; the current* fields and controls keep their
            // last values.
            binding?.offlineOld?.view?.visibility = View.VISIBLE
            binding?.online?.visibility = View.GONE

        }
    }

    /**
     * Redraws every control from the current and pending values and rebuilds the setting list; it
     * runs after each state update, after each local change and after each wheel choice.
     */
    private fun updateSettings(){
        val list = ArrayList<SettingRow>()

        if (Timber.treeCount > 0) Timber.d("updateSettings")

        // Radio checks below would otherwise fire the listeners and send the same values back to
        // the device.
        shouldExecuteListener = false

        // A pending mode wins only while it differs from the reported one. Example: current COOL,
        // pending DRY shows DRY; once the device reports DRY the two match and current is used.
        val mode = if (pendingMode != null && currentMode != pendingMode) {
            pendingMode
        } else {
            currentMode
        }
        if (Timber.treeCount > 0) Timber.d("Mode is $mode")
        // A null or unknown mode leaves the radio group as it was.
        if (mode.equals("COOL")) {
            binding?.radioGroupMode?.check(R.id.mode_cool)
        } else if (mode.equals("DRY")) {
            binding?.radioGroupMode?.check(R.id.mode_dry)
        } else if (mode.equals("ENERGY_SAVER")) {
            binding?.radioGroupMode?.check(R.id.mode_energy_saver)
        } else if (mode.equals("FAN")) {
            binding?.radioGroupMode?.check(R.id.mode_fan_only)
        }
        setOnCheckedChangeListener()

        // FAN mode has no set point: the label shows the na string and the seek bar and both step
        // buttons stop responding.
        if (mode == "FAN") {
            binding?.setTempAc?.text = getString(R.string.na)
            binding?.seekBarAc?.isEnabled = false
            binding?.seekMinus?.isClickable = false
            binding?.seekPlus?.isClickable = false
        } else {
            binding?.seekBarAc?.isEnabled = true
            binding?.seekMinus?.isClickable = true
            binding?.seekPlus?.isClickable = true
            // Uses the same pending-over-current rule as the mode above.
            binding?.setTempAc?.text = getString(
                R.string.temp_w_scale,
                if (pendingTemp != null && currentTemp != pendingTemp) pendingTemp else currentTemp,
                tempUnitString
            )
            // The seek bar keeps its position when gDesiredTemperature has not been reported yet
            // and no pending temperature is set.
            (if (pendingTemp != null && currentTemp != pendingTemp) pendingTemp else currentTemp)?.let { binding?.seekBarAc?.progress = it }

        }
        // DRY mode hides the fan speed controls entirely and skips updating their radio group.
        if (mode == "DRY") {
            binding?.viewFanSpeed?.visibility = View.GONE
        } else {
            binding?.viewFanSpeed?.visibility = View.VISIBLE

            // Pending wins while it differs from current; a null or unknown speed leaves the fan
            // radio group unchanged.
            val fanSpeed =
                if (pendingFanSpeed != null && pendingFanSpeed != currentFanSpeed) pendingFanSpeed else currentFanSpeed

            if (fanSpeed.equals("LOW")) {
                binding?.radioGroupFan?.check(R.id.fan_low)
            } else if (fanSpeed.equals("MEDIUM")) {
                binding?.radioGroupFan?.check(R.id.fan_medium)
            } else if (fanSpeed.equals("HIGH")) {
                binding?.radioGroupFan?.check(R.id.fan_high)
            }

            setOnCheckedChangeListenerFan()
        }
        // Missing timer values count as 0, which shows as "not set".
        val offTimer = viewModel.getPropertyAsInteger("gPowerOffTimer") ?: 0
        val onTimer = viewModel.getPropertyAsInteger("gPowerOnTimer") ?: 0
        val offlineEnabled = viewModel.getPropertyAsBoolean("gOfflineScheduleEnabled") ?: false

        val settingsAdapter = NewSettingListAdapter(context, list, this)

        // While on the row shows the off timer, while off the on timer. Example: offTimer 3 shows
        // "3" followed by the hours string.
        if (powerOn) {
            list.add(SettingRow(
                1,
                TAG_TIMER,
                getString(R.string.time_to_stop),
                "${if (offTimer > 0) "$offTimer ${getString(R.string.hours)}" else getString(R.string.not_set)}"))
        } else {
            list.add(SettingRow(
                1,
                TAG_TIMER,
                getString(R.string.time_to_start),
                "${if (onTimer > 0) "$onTimer ${getString(R.string.hours)}" else getString(R.string.not_set)}"))
        }

        // The schedule row shows on or off from gOfflineScheduleEnabled, defaulting to off.
        list.add(SettingRow(
            1,
            TAG_SCHEDULE,
            getString(R.string.schedule),
            getString(if (offlineEnabled) R.string.on else R.string.off)))

        binding?.settings?.adapter = settingsAdapter

        // Only now do user taps on the radio groups send commands again.
        shouldExecuteListener = true
    }

    //Utility Method to Show Wheel
    private fun showNumWheel(min: Int, max: Int, current: Int, scale: String? = null, displayedValues: Array<String>? = null, callback: ((index: Int) -> Unit)) {
        // Each call inflates a fresh sheet and puts it into the single shared BottomSheetDialog,
        // replacing any earlier content.
        val view: View = LayoutInflater.from(activity).inflate(R.layout.sheet_gen_number, binding?.coordinatorlayout, false)
        view.findViewById<NumberPicker>(R.id.number_picker).minValue = min
        view.findViewById<NumberPicker>(R.id.number_picker).maxValue = max
        // No wrapping, so scrolling stops at min and max.
        view.findViewById<NumberPicker>(R.id.number_picker).wrapSelectorWheel = false
        // Blocks the picker's text field so values can only be chosen by scrolling.
        view.findViewById<NumberPicker>(R.id.number_picker).descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        if (displayedValues != null) {
            // The labels must cover the whole range, at least max - min + 1 entries, and are set
            // before the value.
            view.findViewById<NumberPicker>(R.id.number_picker).displayedValues = displayedValues
        }
        view.findViewById<NumberPicker>(R.id.number_picker).value = current
        // On confirm the callback gets the picked value, the sheet closes and updateSettings()
        // redraws, which is the redraw the mode and fan speed callbacks depend on.
        view.findViewById<TextView?>(R.id.number_set).setOnClickListener {
            callback.invoke(view.findViewById<NumberPicker>(R.id.number_picker).value)
            Timber.d("Temp")
            mBottomSheetDialog.dismiss()
            updateSettings()
        }
        // The scale label is hidden for the mode and fan wheels, which pass no scale.
        if (scale != null)
            view.findViewById<TextView?>(R.id.numScale).text = scale
        else
            view.findViewById<TextView?>(R.id.numScale).visibility = View.GONE
        mBottomSheetDialog.setContentView(view)
        mBottomSheetDialog.show()
    }

    /**
     * Adds the product menu; its menu item opens the same settings screen as the more icon.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.pdp_menu, menu)
    }

    /**
     * Returns true for the handled item and defers every other item to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu -> {
                val intent = Intent(activity, SettingsActivity::class.java)
                intent.putExtra("productId", productId)
                startActivity(intent)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    private fun setOnCheckedChangeListener() {
    }

    private fun setOnCheckedChangeListenerFan() {
    }
}

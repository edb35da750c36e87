/*
 * Shows one oven cavity's live state and lets the user set up, start or cancel a cook on it. Each
 * new currentState from WallOvenViewModel runs update, which reads the cavity's properties and
 * shows one of three panels: offline, idle with a settings list, or running with figures for the
 * current state. It then fills up to three alert banners. The settings list shows choices held in
 * this fragment's own fields; picker screens and the number wheel change those fields and call
 * update again. The start/stop button acts on the appState that update last read.
 */
package com.sylenia.kscontrol.products.walloven

import android.app.Activity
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
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.databinding.FragmentWoPdpBinding
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.SettingRow
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.CM_SELF_CLEAN
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.CM_WARM_AND_HOLD
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.MEAT_PROBE_NOT_USED
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.MEAT_PROBE_WARM_AND_HOLD
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.WO_APP_STATE_COMPLETE
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.WO_APP_STATE_COOKING
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.WO_APP_STATE_COOLING
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.WO_APP_STATE_DELAY_START
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.WO_APP_STATE_IDLE
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.WO_APP_STATE_PREHEATING
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.WO_APP_STATE_READY
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.WO_APP_STATE_WARM_AND_HOLD
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.WO_TEMP_UNIT_CELCIUS
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

/**
 * The page of one oven cavity. "Single" shows the top cavity; DoubleWallOvenPDPFragment hosts one
 * for "Top" and one for "Bottom". The cavity name is the suffix of every attribute read and set.
 */
class WallOvenPDPFragment : BaseFragment(), NewSettingListAdapter.OnIemListener {
    /**
     * Read from the arguments in onCreate and passed on to the cook-mode picker and the settings
     * screen.
     */
    private var productId: String? = null
    /**
     * Appended to each property name, so "gCookMode" becomes "gCookModeTop" for the top cavity;
     * stays null when the fragment has no arguments.
     */
    var oven: String? = null
    val viewModel: WallOvenViewModel by viewModels {
        WallOvenViewModelFactory(arguments?.getString(ARG_PRODUCTID))
    }
    /**
     * Set only between onCreateView and onDestroyView; update returns at once while it is null.
     */
    private var binding: FragmentWoPdpBinding? = null
    /**
     * Its alerts map, from property name to property value to alert, drives the banner in update.
     */
    private val config: ProductConfig? = ProductConfiguration.getConfigFor("WallOven")
    /**
     * Created in onViewCreated and reused by every showNumWheel call, each of which replaces its
     * content view.
     */
    private lateinit var mBottomSheetDialog: BottomSheetDialog

    // The cook chosen on this page; the start button sends it
    private var cookMode: String? = null
    /**
     * Held in the unit setCookOptions sends; convertTemp turns it into the display unit. Null
     * until a mode with a temperature range is chosen.
     */
    private var cookTemp: Int? = null
    /**
     * Sent with a cook only while a probe is inserted.
     */
    private var probeAction: String = MEAT_PROBE_WARM_AND_HOLD
    private var warmAndHold = false
    /**
     * Refreshed by each update; it decides whether the probe-finish row is listed and whether
     * probeAction is sent.
     */
    private var probeInserted = false
    /**
     * The cavity state that update last read; startOrCancel uses it to choose between starting and
     * cancelling.
     */
    private var appState: String? = null

    companion object {
        private const val ARG_PRODUCTID = "productId"
        private const val ARG_OVEN = "oven"

        private const val TAG_COOK_MODE = 1
        private const val TAG_TEMP = 2
        private const val TAG_PROBE_FINISH = 3
        private const val TAG_WARM_AND_HOLD = 4

        private const val REQ_COOK_MODE = 1
        private const val REQ_PROBE_FINISH = 2
        private const val REQ_WARM_AND_HOLD = 3

        /**
         * Puts both values in the arguments bundle, which the system keeps when it re-creates the
         * fragment.
         */
        fun newInstance(productId: String, oven: String) =
            WallOvenPDPFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PRODUCTID, productId)
                    putString(ARG_OVEN, oven)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productId = it.getString(ARG_PRODUCTID)
            // A single oven is shown as the top one
            oven = if (it.getString(ARG_OVEN) == "Single") "Top" else it.getString(ARG_OVEN)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        binding = FragmentWoPdpBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBottomSheetDialog = BottomSheetDialog(requireContext())
        binding?.settings?.layoutManager = LinearLayoutManager(requireContext())
        binding?.startStopBtn?.setOnClickListener { startOrCancel() }

        // Every new state rebuilds the whole page, settings list included; the observer is tied to
        // the view's lifecycle, so it stops when the view is destroyed.
        viewModel.currentState.observe(viewLifecycleOwner, {
            update()
        })
        viewModel.loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun update() {
        val b = binding ?: return
        // A missing "online" value counts as offline, and nothing else on the page is updated.
        if (viewModel.getPropertyAsBoolean("online") != true) {
            b.offlineOld.root.visibility = View.VISIBLE
            b.online.visibility = View.GONE
            return
        }
        b.offlineOld.root.visibility = View.GONE
        b.online.visibility = View.VISIBLE

        // Any unit value other than the Celsius constant, null included, shows Fahrenheit.
        val scale = if (viewModel.getPropertyAsString("gTempUnits") == WO_TEMP_UNIT_CELCIUS) "C" else "F"
        appState = viewModel.getPropertyAsString("gApplianceState$oven")
        val mode = viewModel.getPropertyAsString("gCookMode$oven") ?: ""
        val temp = viewModel.getPropertyAsInteger("gCookTemperature$oven")
        val timeRemaining = viewModel.getPropertyAsInteger("gCookTimeRemaining$oven") ?: 0
        val probeOption = viewModel.getPropertyAsString("gMeatProbeOption$oven")
        // Only the exact value 1 counts as inserted; null or any other value does not.
        probeInserted = viewModel.getPropertyAsInteger("gMeatProbeInsertionState$oven") == 1
        // Null counts as remote start off, which hides the start button and the settings list.
        val remoteStart = viewModel.getPropertyAsBoolean("gRemoteStart") ?: false
        Timber.d("Oven $oven $appState $mode")

        if (appState == WO_APP_STATE_IDLE || appState == WO_APP_STATE_READY) {
            b.idleContainer.visibility = View.VISIBLE
            b.runningContainer.visibility = View.GONE
            // Without remote start enabled on the oven a cook can't be started from here
            b.notRemote.visibility = if (remoteStart) View.GONE else View.VISIBLE
            b.notRemote.text = getString(R.string.wo_not_remote)
            b.startStopBtn.visibility = if (remoteStart) View.VISIBLE else View.GONE
            b.startStopBtn.setImageResource(R.drawable.start)
            b.settings.visibility = if (remoteStart) View.VISIBLE else View.GONE
            // Rows come from the fields chosen on this page, not from the oven's current cook.
            updateSettings(scale)
        } else {
            b.idleContainer.visibility = View.GONE
            b.runningContainer.visibility = View.VISIBLE
            b.settings.visibility = View.GONE
            b.startStopBtn.visibility = View.VISIBLE
            b.startStopBtn.setImageResource(R.drawable.wo_stop)
            // Self clean shows just the mode name; other modes fill wo_mode_line with the mode
            // name, the converted temperature and the scale letter.
            b.title.text = if (mode == CM_SELF_CLEAN) viewModel.modeString(mode)
                else getString(R.string.wo_mode_line, viewModel.modeString(mode), viewModel.convertTemp(temp), scale)
            // Scale and description are reset here because only some states below set them;
            // otherwise a previous state's values would stay on screen.
            b.scale.visibility = View.GONE
            b.description.text = ""
            // A state not listed here leaves showingTitle and time as the last update set them.
            when (appState) {
                WO_APP_STATE_PREHEATING -> {
                    b.showingTitle.text = getString(R.string.oven_temperature)
                    b.time.text = viewModel.convertTemp(viewModel.getPropertyAsInteger("gCookCurrentTemperature$oven")).toString()
                    b.scale.text = "°$scale"
                    b.scale.visibility = View.VISIBLE
                    b.description.text = getString(R.string.pre_heating, viewModel.convertTemp(temp), scale)
                }
                WO_APP_STATE_COOKING -> {
                    // The probe reading replaces the countdown only when a probe is inserted and
                    // its option is not the not-used value.
                    if (probeInserted && probeOption != MEAT_PROBE_NOT_USED) {
                        b.showingTitle.text = getString(R.string.wo_probe_temperature)
                        b.time.text = viewModel.convertTemp(viewModel.getPropertyAsInteger("gMeatProbeCurrentTemperature$oven")).toString()
                        b.scale.text = "°$scale"
                        b.scale.visibility = View.VISIBLE
                        b.description.text = getString(R.string.wo_to_temp,
                            viewModel.convertTemp(viewModel.getPropertyAsInteger("gMeatProbeTemperatureSetting$oven")), scale)
                    } else {
                        b.showingTitle.text = getString(if (mode == CM_SELF_CLEAN) R.string.time_remaining else R.string.cook_time_remaining)
                        // Splits the remaining count into whole sixties and the rest, padded to
                        // two digits: 125 shows as "2:05", and 0 as "0:00".
                        b.time.text = String.format("%d:%02d", timeRemaining / 60, timeRemaining % 60)
                    }
                }
                WO_APP_STATE_DELAY_START -> {
                    // The start time is now plus gDelayTime minutes, with a missing value taken as
                    // 0: at 6:10 PM a delay of 45 shows 06:55 PM.
                    val startTime = DateTime.now().plusMinutes(viewModel.getPropertyAsInteger("gDelayTime$oven") ?: 0)
                    b.showingTitle.text = ""
                    b.time.text = getString(R.string.starts_at_time, DateTimeFormat.forPattern("hh:mm a").print(startTime))
                }
                WO_APP_STATE_WARM_AND_HOLD -> {
                    // Overrides the title set above, so this state shows the warm-and-hold mode
                    // whatever gCookMode holds.
                    b.title.text = viewModel.modeString(CM_WARM_AND_HOLD)
                    b.showingTitle.text = getString(R.string.wh_time_remaining)
                    b.time.text = String.format("%d:%02d", timeRemaining / 60, timeRemaining % 60)
                }
                WO_APP_STATE_COOLING -> {
                    b.showingTitle.text = ""
                    b.time.text = getString(R.string.hot)
                    b.description.text = getString(R.string.wait_to_cool)
                    b.startStopBtn.visibility = View.GONE
                }
                WO_APP_STATE_COMPLETE -> {
                    b.showingTitle.text = ""
                    b.time.text = getString(R.string.cook_complete)
                }
            }
        }

        // Alerts of the configuration whose current value is shown in the banner
        val errors = hashMapOf<String, String?>()
        // For each configured alert key, the current property value is looked up in that key's
        // map, and only values whose alert has showInBanner set are kept. With no configuration
        // the loop does nothing and the banner is hidden.
        for (key in config?.alerts?.keys ?: setOf<String>()) {
            val v = viewModel.getPropertyAsString(key)
            if (config?.alerts?.get(key)?.get(v)?.showInBanner == true) errors[key] = v
        }
        val errorLayouts = arrayOf<RelativeLayout?>(
            b.errorContainer.findViewById(R.id.error1),
            b.errorContainer.findViewById(R.id.error2),
            b.errorContainer.findViewById(R.id.error3)
        )
        val errorTexts = arrayOf<TextView?>(
            b.errorContainer.findViewById(R.id.errorText1),
            b.errorContainer.findViewById(R.id.errorText2),
            b.errorContainer.findViewById(R.id.errorText3)
        )
        var i = 0
        // All three slots are hidden first, so alerts cleared since the last update disappear.
        errorLayouts.forEach { it?.visibility = View.GONE }
        // Slots fill in the HashMap's iteration order, and entries past the third are not shown.
        for (entry in errors.entries) {
            if (i >= errorLayouts.size) break
            val alert = config?.alerts?.get(entry.key)?.get(entry.value)
            errorLayouts[i]?.visibility = View.VISIBLE
            // An alert with a code shows error_line built from the lowercased product name and the
            // code; an alert without a code shows its title.
            errorTexts[i]?.text = alert?.code?.let {
                getString(R.string.error_line, getString(R.string.walloven).lowercase(Locale.getDefault()), it)
            } ?: alert?.title
            errorLayouts[i]?.setOnClickListener {
                val intent = Intent(activity, ShowAlertActivity::class.java)
                intent.putExtra("product_name", "WallOven")
                intent.putExtra("alert", alert)
                startActivity(intent)
            }
            i++
        }
        b.errorContainer.visibility = if (errors.size > 0) View.VISIBLE else View.GONE
    }

    private fun updateSettings(scale: String) {
        // Lists two to four rows. Cook mode and warm-and-hold are always listed, temperature only
        // when both a mode and a temperature are set, and probe finish only while a probe is
        // inserted. With no mode and no probe, the list shows cook mode with an empty value and
        // warm-and-hold "Off".
        val rows = ArrayList<SettingRow>()
        rows.add(SettingRow(1, TAG_COOK_MODE, getString(R.string.wo_cook_mode), cookMode?.let { viewModel.modeString(it) } ?: ""))
        if (cookMode != null && cookTemp != null) {
            rows.add(SettingRow(1, TAG_TEMP, getString(R.string.wo_temperature),
                getString(R.string.wo_temp_value, viewModel.convertTemp(cookTemp), scale)))
        }
        if (probeInserted) {
            rows.add(SettingRow(1, TAG_PROBE_FINISH, getString(R.string.wo_probe_finish),
                getString(if (probeAction == MEAT_PROBE_WARM_AND_HOLD) R.string.warm_and_hold else R.string.continue_cooking)))
        }
        rows.add(SettingRow(1, TAG_WARM_AND_HOLD, getString(R.string.warm_and_hold), if (warmAndHold) "On" else "Off"))
        binding?.settings?.adapter = NewSettingListAdapter(context, rows, this)
    }

    /**
     * position carries the tag of the clicked row, not its index, since rows can be absent; value
     * is not read.
     */
    override fun onItemClick(position: Int, value: Boolean) {
        Timber.d("View tag pressed: $position")
        when (position) {
            TAG_COOK_MODE -> {
                val intent = Intent(activity, SelectCookModeActivity::class.java)
                intent.putExtra("productId", productId)
                intent.putExtra("mode", cookMode)
                intent.putExtra("meatProbeInserted", probeInserted)
                startActivityForResult(intent, REQ_COOK_MODE)
            }
            // The wheel's bounds and start value are the mode's range and the current temperature
            // in the display unit; any missing one becomes 0.
            TAG_TEMP -> {
                // The wheel shows the display unit; the oven is sent Fahrenheit
                showNumWheel(viewModel.convertTemp(viewModel.minTemp(cookMode)) ?: 0,
                    viewModel.convertTemp(viewModel.maxTemp(cookMode)) ?: 0,
                    viewModel.convertTemp(cookTemp) ?: 0) {
                    // The picked value goes back through convertTempForSetting, and update then
                    // redraws the list with it.
                    cookTemp = viewModel.convertTempForSetting(it)
                    update()
                }
            }
            TAG_PROBE_FINISH -> {
                val intent = Intent(activity, SelectProbeFinishActivity::class.java)
                intent.putExtra("mode", probeAction)
                startActivityForResult(intent, REQ_PROBE_FINISH)
            }
            TAG_WARM_AND_HOLD -> {
                val intent = Intent(activity, SelectWarmAndHoldActivity::class.java)
                intent.putExtra("warmAndHold", warmAndHold)
                startActivityForResult(intent, REQ_WARM_AND_HOLD)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or one returning no data, leaves every choice as it was and skips
        // the redraw.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQ_COOK_MODE -> {
                cookMode = data.getStringExtra("mode")
                // A new mode starts at its lowest temperature unless the chosen one fits it
                val min = viewModel.minTemp(cookMode)
                val max = viewModel.maxTemp(cookMode)
                // A mode without a range clears the temperature. Otherwise a temperature outside
                // the new range is reset to its minimum: with a range of 170 to 300, a previous
                // 400 becomes 170 while 250 stays.
                if (min == null || max == null) cookTemp = null
                else if (cookTemp == null || cookTemp!! < min || cookTemp!! > max) cookTemp = min
            }
            // A result without the "mode" extra keeps the previous action.
            REQ_PROBE_FINISH -> probeAction = data.getStringExtra("mode") ?: probeAction
            REQ_WARM_AND_HOLD -> warmAndHold = data.getBooleanExtra("warmAndHold", false)
        }
        update()
    }

    private fun startOrCancel() {
        if (appState == WO_APP_STATE_IDLE || appState == WO_APP_STATE_READY) {
            // With no mode chosen, the button opens the cook-mode picker instead of starting.
            if (cookMode == null) {
                onItemClick(TAG_COOK_MODE)
                return
            }
            // Sends the page's choices. A missing temperature or probe target goes as 0, and the
            // probe action goes only while a probe is inserted, otherwise null.
            viewModel.setCookOptions(oven!!, cookMode!!, cookTemp ?: 0,
                viewModel.getPropertyAsInteger("gMeatProbeTemperatureSetting$oven") ?: 0, 0, 0,
                warmAndHold, if (probeInserted) probeAction else null)
        } else {
            // Any other state asks for confirmation before cancelling; without a context nothing
            // happens.
            context?.let {
                MaterialDialog(it).show {
                    title(R.string.wo_cancel_cook)
                    message(R.string.wo_cancel_cook_desc)
                    positiveButton(R.string.ok, click = WallOvenCancelDialogAction(this@WallOvenPDPFragment))
                    negativeButton(R.string.cancel)
                    lifecycleOwner(this@WallOvenPDPFragment)
                }
            }
        }
    }

    private fun showNumWheel(min: Int, max: Int, value: Int, onSetClicked: (value: Int) -> Unit) {
        val view = LayoutInflater.from(activity).inflate(R.layout.sheet_gen_number, binding?.coordinatorlayout, false)
        val picker = view.findViewById<NumberPicker>(R.id.number_picker)
        picker.minValue = min
        picker.maxValue = max
        // Stops the wheel from rolling past the maximum back to the minimum.
        picker.wrapSelectorWheel = false
        // Set after the bounds because NumberPicker clamps the value into its current range.
        picker.value = value
        view.findViewById<TextView>(R.id.number_set).setOnClickListener {
            onSetClicked(picker.value)
            // onSetClicked runs only from this button, so closing the sheet any other way changes
            // nothing.
            mBottomSheetDialog.dismiss()
        }
        view.findViewById<TextView>(R.id.numScale).visibility = View.GONE
        mBottomSheetDialog.setContentView(view)
        mBottomSheetDialog.show()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.pdp_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu) {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra("productId", productId)
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

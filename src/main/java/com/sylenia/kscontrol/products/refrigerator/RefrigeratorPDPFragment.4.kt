package com.sylenia.kscontrol.products.refrigerator

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.Model
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductViewModel
import timber.log.Timber

/**
 * Product detail screen for a refrigerator, with seek bars and switches for the fridge and freezer
 * compartments. It also reacts to setting-list and drawer-mode callbacks.
 */
class RefrigeratorPDPFragment : BaseFragment(),
    NewSettingListAdapter.OnIemListener,
    DrawerModeListAdapter.PassDrawerModeDetail {

    private var config: ProductConfig? = null
    private var model: Model? = null

    /**
     * Last fridge temperature sent from the seek bar. When the display is in Celsius it holds the
     * value converted through cToFMap, not the raw progress.
     */
    var pendingTempSetting: Int? = null
    /**
     * Freezer counterpart of pendingTempSetting, with the same conversion rule.
     */
    var pendingFTempSetting: Int? = null

    /**
     * Display unit, 'F' or 'C'. It decides whether seek bar progress is sent as is or converted
     * through cToFMap first.
     */
    private var tempChar: Char = 'F'
    private var tempUnitString: String? = null
    /**
     * Allowed seek bar values per compartment and unit. Only last() is read here, as the top
     * clamp, so each must be set and non-empty before a drag ends, or last() throws.
     */
    private lateinit var refCrange: List<Int>
    private lateinit var freCrange: List<Int>
    private lateinit var refFrange: List<Int>
    private lateinit var freFrange: List<Int>

    private fun clickListerners() {
        requireView().findViewById<RadioGroup>(R.id.ref_temp_rg)
            .setOnCheckedChangeListener { radioGroup, i ->
                Timber.d(radioGroup.checkedRadioButtonId.toString())
                Timber.d(i.toString())
            }

        requireView().findViewById<ImageView>(R.id.ref_back_button)
            .setOnClickListener {
                // The header back arrow behaves like the system back button.
                requireActivity().onBackPressed()
            }

        // Consume touches on the seek bar while the control lock is on
        requireView().findViewById<SeekBar>(R.id.seek_bar_ref).setOnTouchListener { _, _ ->
            viewModel.getPropertyAsBoolean("gControlLock") ?: false
        }

        // Progress is read as a temperature in the current display unit.
        requireView().findViewById<SeekBar>(R.id.seek_bar_ref).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Runs for programmatic changes too, so the clamps below also refresh this
                    // label.
                    requireView().findViewById<TextView>(R.id.set_temp_ref).text =
                        getString(R.string.temp_w_scale, progress, tempUnitString)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Only informs the user. The touch listener above returns true while the lock
                    // is on, which consumes the touch so the bar does not move.
                    if (viewModel.getPropertyAsBoolean("gControlLock") == true)
                        context?.let {
                            MaterialDialog(it).show {
                                title(text = "Control Lock is On")
                                message(text = "Temperature cannot be changed when control lock is on")
                                positiveButton(R.string.ok)
                                // Ties the dialog to this fragment so it is dismissed when the
                                // fragment's lifecycle ends, instead of outliving the view.
                                lifecycleOwner(this@RefrigeratorPDPFragment)
                            }
                        }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    Timber.d("SeekBar Temperature " + seekBar.progress)
                    // True when the display is in Celsius, meaning the progress must be converted
                    // before sending.
                    var fromCToF = tempChar == 'C'
                    // Clamp the progress to the top of the allowed range
                    if (fromCToF) {
                        // Only the upper bound is enforced. For example, if refCrange ends at 7
                        // and the drag stops at 9, the bar snaps back to 7.
                        if (requireView().findViewById<SeekBar>(R.id.seek_bar_ref).progress >= refCrange.last()) {
                            requireView().findViewById<SeekBar>(R.id.seek_bar_ref).progress =
                                refCrange.last()
                            val text = requireContext().resources.getString(
                                R.string.temp_w_scale,
                                seekBar.progress,
                                tempUnitString
                            )
                            requireView().findViewById<TextView>(R.id.set_temp_ref).text =
                                text
                        }
                    } else {
                        if (requireView().findViewById<SeekBar>(R.id.seek_bar_ref).progress >= refFrange.last()) {
                            requireView().findViewById<SeekBar>(R.id.seek_bar_ref).progress =
                                refFrange.last()
                            val text = requireContext().resources.getString(
                                R.string.temp_w_scale,
                                seekBar.progress,
                                tempUnitString
                            )
                            requireView().findViewById<TextView>(R.id.set_temp_ref).text =
                                text
                        }
                    }

                    // Conversion tables are picked from the config by the names the model gives.
                    // The result is null if the config, the model or the entry is absent.
                    val cToFMap: Map<String, String>? =
                        config?.tempMaps?.let { it[model?.cToFMap] }
                    val fToCMap: Map<String, String>? =
                        config?.tempMaps?.let { it[model?.fToCMap] }

                    // send temperature event
                    pendingTempSetting =
                        if (fromCToF)
                            // The map is keyed by the progress as a string. If the map or the key
                            // is missing, 5 is used.
                            cToFMap?.get(seekBar.progress.toString())?.toInt() ?: 5
                        else
                            seekBar.progress
                    // Refreshes the UI with the pending value before the request. The callback
                    // passed to setProperty refreshes it again.
                    updateSettings()
                    Timber.d("refTemp")
                    (viewModel as ProductViewModel).setProperty(
                        "sRefrigeratorTemp",
                        if (fromCToF) cToFMap?.get(seekBar.progress.toString())?.toInt() ?: 5 else seekBar.progress,
                        { updateSettings() }
                    ).subscribe ({}, { err -> })
                }
            })

        requireView().findViewById<ImageView>(R.id.seek_plus_ref)
            .setOnClickListener { clickListernersLambda35(this, it) }
        requireView().findViewById<ImageView>(R.id.seek_minus_ref)
            .setOnClickListener { clickListernersLambda40(this, it) }

        requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    requireView().findViewById<TextView>(R.id.set_temp_freezer).text =
                        getString(R.string.temp_w_scale, progress, tempUnitString)
                }

                // seekBar is nullable here, so the label text is built from seekBar?.progress.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    val fromCToF = tempChar == 'C'
                    // Clamp the progress to the top of the allowed range
                    if (fromCToF) {
                        if (requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress >= freCrange.last()) {
                            requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress =
                                freCrange.last()
                            val text = requireContext().resources.getString(
                                R.string.temp_w_scale,
                                seekBar?.progress,
                                tempUnitString
                            )
                            requireView().findViewById<TextView>(R.id.set_temp_freezer).text =
                                text
                        }
                    } else {
                        if (requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress >= freFrange.last()) {
                            requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress =
                                freFrange.last()
                            val text = requireContext().resources.getString(
                                R.string.temp_w_scale,
                                seekBar?.progress,
                                tempUnitString
                            )
                            requireView().findViewById<TextView>(R.id.set_temp_freezer).text =
                                text
                        }
                    }

                    val cToFMap: Map<String, String>? =
                        config?.tempMaps?.let { it[model?.cToFMap] }
                    val fToCMap: Map<String, String>? =
                        config?.tempMaps?.let { it[model?.fToCMap] }

                    // The freezer value is read from the view rather than the callback argument,
                    // because that argument may be null.
                    val freezerBar = requireView().findViewById<SeekBar>(R.id.seek_bar_freezer)

                    // send temperature event
                    pendingFTempSetting =
                        if (fromCToF)
                            // Provisional value with a fallback of 5. It is overwritten after the
                            // request below.
                            cToFMap?.get(freezerBar.progress.toString())?.toInt() ?: 5
                        else
                            freezerBar.progress
                    updateSettings()
                    Timber.d("refTemp")
                    (viewModel as ProductViewModel).setProperty(
                        "sFreezerTemp",
                        if (fromCToF)
                            cToFMap?.get(requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress.toString())?.toInt() ?: -18
                        else
                            requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress,
                        { updateSettings() }
                    ).subscribe ({}, { err -> })
                    // This assignment wins. In Celsius, an unmapped progress leaves -18 as the
                    // pending freezer value, matching what was sent.
                    pendingFTempSetting =
                        if (fromCToF)
                            cToFMap?.get(requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress.toString())?.toInt() ?: -18
                        else
                            requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress
                }

                // No lock dialog for the freezer bar. It has no touch listener either, so it stays
                // draggable while the control lock is on.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }
            })

        requireView().findViewById<ImageView>(R.id.seek_plus_freezer)
            .setOnClickListener { clickListernersLambda45(this, it) }
        requireView().findViewById<ImageView>(R.id.seek_minus_freezer)
            .setOnClickListener { clickListernersLambda50(this, it) }
        requireView().findViewById<Switch>(R.id.onOffBtn_ref_accela_chill)
            .setOnClickListener { clickListernersLambda55(this, it) }
        requireView().findViewById<LinearLayout>(R.id.accela_ice_off_view)
            .setOnClickListener { clickListernersLambda58(this, it) }
        requireView().findViewById<Switch>(R.id.onOffBtn_accela_ice)
            .setOnClickListener { clickListernersLambda63(this, it) }
        requireView().findViewById<Switch>(R.id.onOffBtn_max_air_filter)
            .setOnClickListener { clickListernersLambda68(this, it) }
        requireView().findViewById<RelativeLayout>(R.id.ref_view_inside)
            .setOnClickListener { clickListernersLambda69(this, it) }
        requireView().findViewById<Switch>(R.id.onOffBtn_ice_maker)
            .setOnClickListener { clickListernersLambda76(this, it) }
        requireView().findViewById<Switch>(R.id.onOffBtn_drawer_control_lock)
            .setOnClickListener { clickListernersLambda79(this, it) }
        requireView().findViewById<Switch>(R.id.onOffBtn_thawing)
            .setOnClickListener { clickListernersLambda82(this, it) }
        requireView().findViewById<Switch>(R.id.onOffBtn_freezer_accela_ice)
            .setOnClickListener { clickListernersLambda87(this, it) }
        requireView().findViewById<RelativeLayout>(R.id.wdd_auto_replinish_view)
            .setOnClickListener { clickListernersLambda88(this, it) }
        requireView().findViewById<RelativeLayout>(R.id.order_water_filter_view)
            .setOnClickListener { clickListernersLambda89(this, it) }
        requireView().findViewById<RelativeLayout>(R.id.order_air_filter_view)
            .setOnClickListener { clickListernersLambda90(this, it) }
    }

}

package com.sylenia.kscontrol.products.refrigerator

import android.view.View
import android.widget.SeekBar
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
 * Refrigerator product screen; temperature up/down arrows and their seek bars are wired here, and
 * drawer-mode and setting-list callbacks arrive through the two listener interfaces.
 */
class RefrigeratorPDPFragment : BaseFragment(), NewSettingListAdapter.OnIemListener,
    DrawerModeListAdapter.PassDrawerModeDetail {

    /**
     * Allowed seek bar positions for the refrigerator, in Fahrenheit (F) and Celsius (C); first()
     * is the lower clamp and last() the upper. Must be set before any arrow is tapped, or the
     * lateinit access throws.
     */
    private lateinit var refFrange : List<Int>
    private lateinit var refCrange : List<Int>

    /**
     * Freezer counterparts of the refrigerator ranges, used the same way.
     */
    private lateinit var freFrange : List<Int>
    private lateinit var freCrange : List<Int>

    private var model: Model? = null
    private var config: ProductConfig? = null
    /**
     * 'C' selects the Celsius path in every handler; any other value, including the initial blank,
     * is treated as Fahrenheit.
     */
    private var tempChar: Char = ' '
    /**
     * Value shown while the refrigerator write is in flight; updateSettings() runs before and
     * after setProperty so the UI reflects it immediately and again once the call completes.
     */
    var pendingTempSetting: Int? = null
    var pendingFTempSetting: Int? = null

    // Up/down buttons for the refrigerator and freezer temperatures: each one is blocked while the
    // control lock is on, clamps the slider to its range and sends the new value to the appliance.
    private fun clickListerners() {
        // view!! throws if the listener fires after the fragment's view is gone.
        view!!.findViewById<View>(R.id.image_view_increase_ref_temp_arc).setOnClickListener {
            // A missing gControlLock reading counts as unlocked.
            if (viewModel.getPropertyAsBoolean("gControlLock") ?: false) {
                context?.let {
                    MaterialDialog(it).show {
                        title(text = "Control Lock is On")
                        message(text = "Temperature cannot be changed when control lock is on")
                        positiveButton(R.string.ok)
                        // Ties the dialog to this fragment so it is dismissed with it rather than
                        // outliving the screen.
                        lifecycleOwner(this@RefrigeratorPDPFragment)
                    }
                }
                return@setOnClickListener
            }
            if(tempChar=='C'){
                // Upper clamp uses >= here, while the freezer increase uses >; at exactly last()
                // this branch resets progress to last() but does not stop the step below.
                if(view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress>=refCrange.last()){
                    view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress=refCrange.last()
                }
            }else{
                if(view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress>=refFrange.last()){
                    view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress=refFrange.last()
                }
            }

            var cToFMap : Map<String, String>? = null

            // Both lookup tables come from config.tempMaps keyed by the model's map names; with no
            // config, model or matching entry they stay null and the fallbacks below apply.
            if(config!=null && config?.tempMaps!=null) {
                cToFMap = config?.tempMaps?.get(model?.cToFMap)
            }

            var fToCMap : Map<String, String>? = null

            if(config!=null && config?.tempMaps!=null) {
                fToCMap = config?.tempMaps?.get(model?.fToCMap)
            }

            pendingTempSetting = if (tempChar == 'C') {
                // In Celsius the pending value is the map entry for progress + 1, so the key is
                // the next Celsius step as a string, e.g. progress 3 looks up "4". A missing entry
                // or null map gives 5.
                cToFMap?.get((view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress+1)?.toString())?.toInt() ?:5
            }else {
                // In Fahrenheit the seek bar position is sent directly, so the pending value is
                // just one step up.
                view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress+1
            }
            updateSettings()
            Timber.d("refTemp")
            (viewModel as ProductViewModel).setProperty("sRefrigeratorTemp",
                if (tempChar == 'C') cToFMap?.get(pendingTempSetting.toString())?.toInt() ?:5
                else view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress,
                { updateSettings() }).subscribe({
            }, { e ->
                Timber.e(e)
            })
        }

        view!!.findViewById<View>(R.id.image_view_decrease_ref_temp_arc).setOnClickListener {
            if (viewModel.getPropertyAsBoolean("gControlLock") ?: false) {
                context?.let {
                    MaterialDialog(it).show {
                        title(text = "Control Lock is On")
                        message(text = "Temperature cannot be changed when control lock is on")
                        positiveButton(R.string.ok)
                        lifecycleOwner(this@RefrigeratorPDPFragment)
                    }
                }
                return@setOnClickListener
            }
            if(tempChar=='C'){
                // Below the lower bound the bar is snapped to first() and nothing is sent; only
                // the refrigerator decrease returns here, the freezer decrease carries on to send.
                if(view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress<refCrange.first()){
                    view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress=refCrange.first()
                    return@setOnClickListener
                }
            }else{
                if(view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress<refFrange.first()){
                    view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress=refFrange.first()
                    return@setOnClickListener
                }
            }

            var cToFMap : Map<String, String>? = null

            if(config!=null && config?.tempMaps!=null) {
                cToFMap = config?.tempMaps?.get(model?.cToFMap)
            }

            var fToCMap : Map<String, String>? = null

            if(config!=null && config?.tempMaps!=null) {
                fToCMap = config?.tempMaps?.get(model?.fToCMap)
            }

            pendingTempSetting = if (tempChar == 'C') {
                // Same lookup as the increase, one step down: progress 4 looks up "3", falling
                // back to 5.
                cToFMap?.get((view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress-1)?.toString())?.toInt() ?:5
            }else {
                view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress-1
            }

            updateSettings()
            Timber.d("refTemp")
            (viewModel as ProductViewModel).setProperty("sRefrigeratorTemp",
                if (tempChar == 'C') cToFMap?.get(pendingTempSetting.toString())?.toInt() ?:5
                else view!!.findViewById<SeekBar>(R.id.seek_bar_ref).progress,
                { updateSettings() }).subscribe({
            }, { e ->
                Timber.e(e)
            })
        }

        view!!.findViewById<View>(R.id.image_view_increase_free_temp_arc).setOnClickListener {
            if (viewModel.getPropertyAsBoolean("gControlLock") ?: false) {
                context?.let {
                    MaterialDialog(it).show {
                        title(text = "Control Lock is On")
                        message(text = "Temperature cannot be changed when control lock is on")
                        positiveButton(R.string.ok)
                        lifecycleOwner(this@RefrigeratorPDPFragment)
                    }
                }
                return@setOnClickListener
            }
            if(tempChar=='C'){
                if(view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress>freCrange.last()){
                    view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress=freCrange.last()
                }
            }else{
                if(view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress>freFrange.last()){
                    view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress=freFrange.last()
                }
            }

            var cToFMap : Map<String, String>? = null

            if(config!=null && config?.tempMaps!=null) {
                cToFMap = config?.tempMaps?.get(model?.cToFMap)
            }
            var fToCMap : Map<String, String>? = null

            if(config!=null && config?.tempMaps!=null) {
                fToCMap = config?.tempMaps?.get(model?.fToCMap)
            }

            // Freezer mirror of the refrigerator increase, storing into pendingFTempSetting
            // instead.
            pendingFTempSetting = if (tempChar == 'C') {
                // Fallback is 5 here as in the refrigerator handlers, while the value actually
                // sent below falls back to -18.
                cToFMap?.get((view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress+1)?.toString())?.toInt() ?:5
            }else {
                view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress+1
            }

            // Unlike the refrigerator path, the freezer write in Celsius looks up the current
            // progress rather than the pending value, and its fallback is -18.
            updateSettings()
            (viewModel as ProductViewModel).setProperty("sFreezerTemp",
                if (tempChar == 'C') cToFMap?.get(view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress.toString())?.toInt() ?: -18
                else view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress,
                { updateSettings() }).subscribe({
            }, { e ->
                Timber.e(e)
            })
        }

        view!!.findViewById<View>(R.id.image_view_decrease_free_temp_arc).setOnClickListener {
            if (viewModel.getPropertyAsBoolean("gControlLock") ?: false) {
                context?.let {
                    MaterialDialog(it).show {
                        title(text = "Control Lock is On")
                        message(text = "Temperature cannot be changed when control lock is on")
                        positiveButton(R.string.ok)
                        lifecycleOwner(this@RefrigeratorPDPFragment)
                    }
                }
                return@setOnClickListener
            }
            if(tempChar=='C'){
                // Snapping to first() does not return, so the snapped value is still written to
                // the appliance.
                if(view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress<freCrange.first()){
                    view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress=freCrange.first()
                }
            }else{
                if(view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress<freFrange.first()){
                    view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress=freFrange.first()
                }
            }

            var cToFMap : Map<String, String>? = null

            if(config!=null && config?.tempMaps!=null) {
                cToFMap = config?.tempMaps?.get(model?.cToFMap)
            }
            var fToCMap : Map<String, String>? = null

            if(config!=null && config?.tempMaps!=null) {
                fToCMap = config?.tempMaps?.get(model?.fToCMap)
            }

            // Pending freezer value one step below the current position; Celsius lookups missing
            // from the map fall back to 5.
            pendingFTempSetting = if (tempChar == 'C') {
                cToFMap?.get((view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress-1)?.toString())?.toInt() ?:5
            }else {
                view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress-1
            }

            updateSettings()
            (viewModel as ProductViewModel).setProperty("sFreezerTemp",
                if (tempChar == 'C') cToFMap?.get(view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress.toString())?.toInt() ?: -18
                else view!!.findViewById<SeekBar>(R.id.seek_bar_freezer).progress,
                { updateSettings() }).subscribe({
            }, { e ->
                Timber.e(e)
            })
        }
    }
}

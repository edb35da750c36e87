package com.sylenia.kscontrol.products.refrigerator

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.Model
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.Drs
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.SettingRow
import timber.log.Timber

/**
 * Settings screen for one refrigerator: mirrors the appliance's reported properties into radio
 * groups, seek bars and switches, and builds the row list for NewSettingListAdapter.
 */
class RefrigeratorPDPFragment : BaseFragment(),
    NewSettingListAdapter.OnIemListener,
    DrawerModeListAdapter.PassDrawerModeDetail {

    /**
     * Ranges of selectable temperatures; addTag builds one radio button per entry, and the button
     * ids are compared directly with Fahrenheit values or with values from fToCMap. These must be
     * assigned before updateSettings runs or the lateinit access throws.
     */
    private lateinit var refFrange:List<Int>
  private lateinit var refCrange:List<Int>
    /**
     * Used with !! when the display unit is 'C', so it must be set before updateSettings runs in
     * Celsius mode.
     */
    private var refCrangeStepping: Int? = null
   private lateinit var freFrange:List<Int>
   private lateinit var freCrange:List<Int>
   /**
    * Display unit, 'F' or 'C'; it selects both the ranges used for the radio buttons and whether
    * shown values go through fToCMap.
    */
   private var tempChar='F'
    private var model: Model? = null
    private var config: ProductConfig? = null
    private var fridgeTemo = 0
    private var freezerTemp = 0
    /**
     * Pending* fields hold a value the user picked but the appliance has not yet reported back;
     * wherever they are read they take precedence over the reported property, so the UI keeps
     * showing the new choice until the next state update arrives.
     */
    private var pendingTempSetting: Int? = null
    private var pendingFTempSetting: Int? = null
    private var pendingIceSetting: Boolean? = null
    private var pendingIce2Setting: Boolean? = null
    private var pendingAccelaSetting: Boolean? = null
    private var pendingAirSetting: String? = null
    private var pendingDrawerSetting: String? = null
    private var pendingRefAccelaSetting: Boolean? = null
    private var pendingFrezAccelaSetting: Boolean? = null
    private var drs: Drs? = null

    /**
     * Rebuilds every control and the settings list from the current properties. When the appliance
     * is not reported online, settingsData stays empty and the list is still replaced, so offline
     * always shows an empty list rather than stale rows.
     */
    private fun updateSettings() {
        val settingsData = ArrayList<SettingRow>()
        if (viewModel.getPropertyAsBoolean("online")==true) {
            val pantryInUse = viewModel.getPropertyAsString("gPantryRoomTempSetting")
            // Missing temperatures fall back to 0, so an absent reading shows as 0 rather than
            // leaving the previous value in place.
            fridgeTemo = viewModel.getPropertyAsInteger("gRefrigeratorTemp") ?: 0
            freezerTemp = viewModel.getPropertyAsInteger("gFreezerTemp") ?: 0
            val ultraIceOn = viewModel.getPropertyAsBoolean("gUltraIceOn") ?: false
            // Left nullable on purpose: the checks below use "iceMakerOn == false", so an unknown
            // state is treated differently from a reported off.
            val iceMakerOn = viewModel.getPropertyAsBoolean("gIceMakerOn")
            val iceMaker2On = viewModel.getPropertyAsBoolean("gIceMakerOn2") ?: false
            viewModel.getPropertyAsBoolean("gControlLock")
            val airFilterState = viewModel.getPropertyAsString("gAirFilterState") ?: ""
            val refrigeratorAccelaChill =
                viewModel.getPropertyAsBoolean("gAccelaChillRefrigerator") ?: false
            val freezerAccelaChill =
                viewModel.getPropertyAsBoolean("gAccelaChillFreezer") ?: false
            val drawerControlLock =
                viewModel.getPropertyAsBoolean("gPantryControlLock") ?: false
            // Temperatures are stored in Fahrenheit; this map is keyed by the Fahrenheit value as
            // a string and gives the Celsius value to show. If the model or config has no map,
            // Celsius labels read "null".
            val fToCMap = config?.tempMaps?.get(model?.fToCMap)
            val cToFMap = config?.tempMaps?.get(model?.cToFMap)
            val hasFridgeAccelaChill = model?.hasRefrigeratorAccelaChill == true
            val hasFreezerAccelaChill = model?.hasFreezerAccelaChill == true
            val hasInternalCamera = model?.hasCamera == true
            val hasThawChill = model?.hasThawMode == true
            // True only when the model has ice makers in both compartments; the labels then name
            // the fridge ice maker and a second row is added for the freezer one.
            val iceToFridge = model?.iceMakerInFreezer == true && model?.iceMakerInRefrigerator == true
            Timber.d("Pantry $pantryInUse")
            // A pending user choice wins over the reported temperature.
            val tempRef = pendingTempSetting ?: fridgeTemo
            val tempFreezer = pendingFTempSetting ?: freezerTemp
            // Both groups are emptied before addTag refills them, otherwise buttons from the
            // previous unit or the previous refresh would accumulate.
            if (tempChar == 'C') {
                requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).removeAllViews()
                requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).removeAllViews()
                addTag(refCrange, freCrange)

                // In Celsius mode button ids are Celsius values, so the Fahrenheit setting is
                // converted through fToCMap before matching; with no mapping for the value nothing
                // is checked.
                for (i in 0..<requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).getChildCount()) {
                    if (fToCMap?.get(tempRef.toString()) != null && requireView().findViewById<RadioGroup>(R.id.ref_temp_rg)
                            .getChildAt(i).id == fToCMap?.get(tempRef.toString())?.toInt()
                    ) {
                        Log.i("celcius", "${requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).getChildAt(i).id}")
                        Log.i("celcius", "${requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).getChildAt(i).id}")
                        requireView().findViewById<RadioGroup>(R.id.ref_temp_rg)
                            .check(requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).getChildAt(i).id)
                    }
                }
                for (i in 0..<requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).getChildCount()) {
                    if (fToCMap?.get(tempFreezer.toString())!=null
                        && requireView().findViewById<RadioGroup>(R.id.fre_temp_rg)
                            .getChildAt(i).id == fToCMap?.get(tempFreezer.toString())?.toInt()
                    ) {
                        requireView().findViewById<RadioGroup>(R.id.fre_temp_rg)
                            .check(
                                requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).getChildAt(i).id
                            )
                    } else if (requireView().findViewById<RadioGroup>(R.id.fre_temp_rg)
                            .getChildAt(i).id == 20 && tempFreezer == -1
                    ) {
                        requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).check(20)
                    }
                }
                // The seek bar max is the last list entry, so each range is expected to be sorted
                // ascending.
                requireView().findViewById<SeekBar>(R.id.seek_bar_ref).max = refCrange.last()
                requireView().findViewById<SeekBar>(R.id.seek_bar_ref).incrementProgressBy(refCrangeStepping!!)
                requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).max = freCrange.last()
                requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).incrementProgressBy(5)

            } else {

                requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).removeAllViews()
                requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).removeAllViews()
                // clearCheck is needed only here: RadioGroup keeps its checked id after
                // removeAllViews, and Fahrenheit ids could otherwise stay checked on a button that
                // no longer exists.
                requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).clearCheck()
                addTag(refFrange, freFrange)


                for (i in 0..<requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).childCount) {

                    // In Fahrenheit mode button ids equal the temperature, so the raw value is
                    // matched directly. Example: a setting of 37 checks the button whose id is 37.
                    if (requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).getChildAt(i).id == tempRef) {
                        requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).check(
                            requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).getChildAt(i).id
                        )
                    }
                }
                for (i in 0..<requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).childCount) {

                    if (requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).getChildAt(i).id == tempFreezer) {
                        requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).check(
                            requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).getChildAt(i).id
                        )
                    } else if (requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).getChildAt(i).id == 20 && tempFreezer == -1
                    ) {
                        requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).check(20)
                    }
                }
            }

            // Example: with 'C' and a map entry "37" -> "3" the label reads 3°C; with 'F' it reads
            // 37°F.
            requireView().findViewById<TextView>(R.id.set_temp_ref).text =
                (if (tempChar == 'C') fToCMap?.get(tempRef.toString()) else tempRef).toString() + "°" + tempChar
            // Progress always takes the Fahrenheit value, even when the display unit is 'C'.
            requireView().findViewById<SeekBar>(R.id.seek_bar_ref).progress = tempRef
            // This repeats the Celsius matching for both units. In Fahrenheit mode a mapped
            // Celsius value can coincide with another button's id, so the last check made wins.
            for (i in 0..<requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).getChildCount()) {
                if (fToCMap?.get(tempRef.toString()) != null && requireView().findViewById<RadioGroup>(R.id.ref_temp_rg)
                        .getChildAt(i).id == fToCMap?.get(tempRef.toString())?.toInt()
                ) {
                    requireView().findViewById<RadioGroup>(R.id.ref_temp_rg)
                        .check(
                            requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).getChildAt(i).id
                        )
                }
            }
            for (i in 0..<requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).getChildCount()) {  if (
                fToCMap?.get(tempFreezer.toString())!=null
                &&requireView().findViewById<RadioGroup>(R.id.fre_temp_rg)
                        .getChildAt(i).id == fToCMap?.get(tempFreezer.toString())?.toInt()
                ) {
                    requireView().findViewById<RadioGroup>(R.id.fre_temp_rg)
                        .check(
                            requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).getChildAt(i).id
                        )
                } else if (requireView().findViewById<RadioGroup>(R.id.fre_temp_rg)
                        .getChildAt(i).id == 20 && tempFreezer == -1
                ) {
                    requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).check(20)
                }
            }

            // Models without either Accela Chill feature use the layout with a single Accela Ice
            // switch and a fuller settings list; models with one use the per-compartment chill
            // controls in the else branch.
            if (!hasFridgeAccelaChill && !hasFreezerAccelaChill) {
                // When the model says Accela Ice needs the ice maker and the ice maker reports
                // off, the switch is replaced by an "off" explanation view instead of being
                // enabled.
                if (model?.accelaIceReqiuresIceMakerOn == true && iceMakerOn == false) {
                    requireView().findViewById<Switch>(R.id.onOffBtn_accela_ice).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.accela_ice_off_view).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<Switch>(R.id.onOffBtn_accela_ice).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.accela_ice_off_view).visibility =
                        View.GONE
                    requireView().findViewById<Switch>(R.id.onOffBtn_accela_ice).isChecked =
                        ultraIceOn

                    // The background drawable is set from isChecked after assignment, so the
                    // switch look always follows the state that was just applied.
                    if (requireView().findViewById<Switch>(R.id.onOffBtn_accela_ice).isChecked) {
                        requireView().findViewById<Switch>(R.id.onOffBtn_accela_ice)
                            .setBackgroundResource(R.drawable.switch_on_ap)
                    } else {
                        requireView().findViewById<Switch>(R.id.onOffBtn_accela_ice)
                            .setBackgroundResource(R.drawable.switch_off_ap)
                    }
                }
                settingsData.add(
                    SettingRow(
                        1,
                        2,
                        getString(R.string.refrigerator),
                        "${if (tempChar == 'C') fToCMap?.get(tempRef.toString()) else tempRef}°$tempChar"
                    )
                )
                requireView().findViewById<TextView>(R.id.set_temp_ref).text =
                    "${if (tempChar == 'C') fToCMap?.get(tempRef.toString()) else tempRef}°$tempChar"
                requireView().findViewById<SeekBar>(R.id.seek_bar_ref).progress = tempRef
                for (i in 0..<requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).childCount) {
                    if (requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).getChildAt(i).id == tempRef) {
                        // check is called with tempRef itself; this is the same as the child id
                        // only because the comparison above matched.
                        requireView().findViewById<RadioGroup>(R.id.ref_temp_rg).check(tempRef)
                    }
                }
                // An absent drawerModes list gives size null, which is not 0, so such models are
                // treated as having a pantry drawer.
                val isPantryProductNotAvailable =
                    if (model?.drawerModes?.size == 0) true else false
                if (!isPantryProductNotAvailable) {
                    val drawerSetting = pendingDrawerSetting ?: pantryInUse
                    if (model?.showDrawerTemp == true) {
                        // The result of this expression is not used; both branches end up calling
                        // updateDrawerData.
                        if (tempChar == 'C') config?.drawerModes?.get(drawerSetting)?.c_temp else config?.drawerModes?.get(drawerSetting)?.f_temp
                        updateDrawerData()
                    } else {
                        updateDrawerData()
                    }
                }

                settingsData.add(
                    SettingRow(
                        1,
                        3,
                        getString(R.string.freezer),
                        "${if (tempChar == 'C') fToCMap?.get(tempFreezer.toString()) else tempFreezer}°$tempChar"
                    )
                )
                requireView().findViewById<TextView>(R.id.set_temp_freezer).text =
                    "${if (tempChar == 'C') fToCMap?.get(tempFreezer.toString()) else tempFreezer}°$tempChar"
                requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress =
                    tempFreezer

                for (i in 0..<requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).childCount) {
                    if (requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).getChildAt(i).id == tempFreezer) {

                        requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).check(tempFreezer)

                    } else if (requireView().findViewById<RadioGroup>(R.id.fre_temp_rg)
                            .getChildAt(i).id == 20 && tempFreezer == -1
                    ) {
                        requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).check(20)
                    }
                }

                requireView().findViewById<LinearLayout>(R.id.ref_accela_chill_view).visibility =
                    View.GONE
                // The first SettingRow argument switches between 1 and 3 when the ice maker has a
                // mechanical switch; the adapter's row types decide how this is rendered.
                settingsData.add(
                    SettingRow(
                        if (model?.hasMechanicalIceMakerSwitch == true) 1 else 3,
                        5,
                        getString(if (iceToFridge) R.string.refrigerator_ice_maker else R.string.ice_maker),
                        if (pendingIceSetting
                            ?: (iceMakerOn == true)
                        ) "On" else "Off"
                    )
                )

                if (iceToFridge) {
                    requireView().findViewById<TextView>(R.id.ice_maker_text).text =
                        resources.getString(R.string.refrigerator_ice_maker)
                } else {

                    requireView().findViewById<TextView>(R.id.ice_maker_text).text =
                        resources.getString(R.string.ice_maker)
                }


                // With a mechanical switch the app cannot change the ice maker, so the toggle is
                // hidden and a read-only On/Off text with an explanation is shown.
                if (model?.hasMechanicalIceMakerSwitch == true) {
                    requireView().findViewById<Switch>(R.id.onOffBtn_ice_maker).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ice_maker_value_view).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.ice_maker_mech_desc).visibility =
                        View.VISIBLE
                    if (pendingIceSetting ?: (iceMakerOn == true)) {
                        requireView().findViewById<TextView>(R.id.ice_maker_value_text).text =
                            "On"
                    } else {
                        requireView().findViewById<TextView>(R.id.ice_maker_value_text).text =
                            "Off"
                    }
                } else {
                    requireView().findViewById<Switch>(R.id.onOffBtn_ice_maker).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ice_maker_value_view).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.ice_maker_mech_desc).visibility =
                        View.GONE
                    requireView().findViewById<Switch>(R.id.onOffBtn_ice_maker).isChecked =
                        pendingIceSetting ?: (iceMakerOn == true)


                    if (requireView().findViewById<Switch>(R.id.onOffBtn_ice_maker).isChecked) {
                        requireView().findViewById<Switch>(R.id.onOffBtn_ice_maker)
                            .setBackgroundResource(R.drawable.switch_on_ap)
                    } else {
                        requireView().findViewById<Switch>(R.id.onOffBtn_ice_maker)
                            .setBackgroundResource(R.drawable.switch_off_ap)
                    }
                }


                if (iceToFridge) {
                    settingsData.add(
                        SettingRow(
                            if (model?.hasMechanicalIceMakerSwitch == true) 1 else 3,
                            9,
                            getString(R.string.freezer_ice_maker),
                            if (pendingIce2Setting
                                ?: iceMaker2On
                            ) "On" else "Off"
                        )
                    )
                }
                // While Accela Ice is blocked by an ice maker that reports off, the row is fixed
                // to "Off" with a different first argument, regardless of any pending choice.
                if (model?.accelaIceReqiuresIceMakerOn == true && iceMakerOn == false
                ) {
                    settingsData.add(
                        SettingRow(
                            1,
                            6,
                            getString(R.string.accela_ice),
                            "Off",
                            description = getString(R.string.accela_ice_description),
                            isOptional = true
                        )
                    )
                } else {
                    settingsData.add(
                        SettingRow(
                            3,
                            6,
                            getString(R.string.accela_ice),
                            if (pendingAccelaSetting
                                    ?: ultraIceOn
                            ) "On" else "Off",
                            description = getString(R.string.accela_ice_description),
                            isOptional = true
                        )
                    )
                }


                if (model?.hasMaxAir == true) {
                    requireView().findViewById<LinearLayout>(R.id.ref_max_air_filter_view).visibility =
                        View.VISIBLE

                    // Max Air counts as on only when the filter state is exactly "MAX_FLOW"; any
                    // other or empty state shows as off.
                    requireView().findViewById<Switch>(R.id.onOffBtn_max_air_filter).isChecked =
                        (pendingAirSetting ?: airFilterState) == "MAX_FLOW"

                    if (requireView().findViewById<Switch>(R.id.onOffBtn_max_air_filter).isChecked) {
                        requireView().findViewById<Switch>(R.id.onOffBtn_max_air_filter)
                            .setBackgroundResource(R.drawable.switch_on_ap)
                    } else {
                        requireView().findViewById<Switch>(R.id.onOffBtn_max_air_filter)
                            .setBackgroundResource(R.drawable.switch_off_ap)
                    }
                    // SettingRow() with no arguments is placed before the Max Air row, apparently
                    // as a separator entry in the list.
                    settingsData.add(SettingRow())
                    settingsData.add(
                        SettingRow(
                            3,
                            7,
                            getString(R.string.max_air_filter),
                            if ((pendingAirSetting ?: airFilterState) == "MAX_FLOW") "On" else "Off",
                            description = getString(R.string.air_filter_description),
                            isOptional = true
                        )
                    )
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ref_max_air_filter_view).visibility =
                        View.GONE
                }

                if (model?.hasMechanicalIceMakerSwitch == true) {
                    settingsData.add(
                        SettingRow(
                            5,
                            0,
                            getString(R.string.icemaker_mech_switch)
                        )
                    )
                } else {
                    // An empty spacer row is added only when at least one replenishment entry
                    // (auto-replenish, water filter or air filter link) will follow.
                    if ((model?.drsEnabled != true && (model?.waterFilter?.searsURL
                            .isNullOrEmpty() && model?.airFilter?.searsURL.isNullOrEmpty()))
                    ) {} else {
                        settingsData.add(SettingRow())
                    }
                }

                if (model?.drsEnabled == true) {
                    requireView().findViewById<RelativeLayout>(R.id.wdd_auto_replinish_view).visibility =
                        View.VISIBLE
                    settingsData.add(
                        SettingRow(
                            1, 1, getString(R.string.auto_replinish),
                            getString(if (drs?.registered == true) R.string.on else R.string.off)
                        )
                    )

                }
                // The order rows appear only for a non-empty URL; null and "" are both treated as
                // unavailable.
                if (!(model?.waterFilter?.searsURL.isNullOrEmpty())) {
                    requireView().findViewById<RelativeLayout>(R.id.order_water_filter_view).visibility =
                        View.VISIBLE
                    settingsData.add(SettingRow(2, 13, getString(R.string.order_water_filter_sears)))
                }

                if (!(model?.airFilter?.searsURL.isNullOrEmpty())) {
                    requireView().findViewById<RelativeLayout>(R.id.order_air_filter_view).visibility =
                        View.VISIBLE
                    settingsData.add(SettingRow(2, 12, getString(R.string.order_air_filter_sears)))

                }
            } else {
                if (hasInternalCamera) {
                    requireView().findViewById<RelativeLayout>(R.id.ref_view_inside).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.ref_view_inside).visibility =
                        View.GONE
                }

                // Accela Chill layout: the fridge chill switch is always shown here, while the
                // freezer chill view depends on hasFreezerAccelaChill.
                requireView().findViewById<Switch>(R.id.onOffBtn_ref_accela_chill).isChecked =
                    pendingRefAccelaSetting ?: refrigeratorAccelaChill


                if (requireView().findViewById<Switch>(R.id.onOffBtn_ref_accela_chill).isChecked) {
                    requireView().findViewById<Switch>(R.id.onOffBtn_ref_accela_chill)
                        .setBackgroundResource(R.drawable.switch_on_ap)
                } else {
                    requireView().findViewById<Switch>(R.id.onOffBtn_ref_accela_chill)
                        .setBackgroundResource(R.drawable.switch_off_ap)
                }

                requireView().findViewById<LinearLayout>(R.id.ref_accela_chill_view).visibility =
                    View.VISIBLE

                if (hasFreezerAccelaChill) {
                    requireView().findViewById<LinearLayout>(R.id.freezer_accela_ice_view).visibility =
                        View.VISIBLE

                    requireView().findViewById<Switch>(R.id.onOffBtn_freezer_accela_ice).isChecked =
                        pendingFrezAccelaSetting ?: freezerAccelaChill

                    if (requireView().findViewById<Switch>(R.id.onOffBtn_freezer_accela_ice).isChecked) {
                        requireView().findViewById<Switch>(R.id.onOffBtn_freezer_accela_ice)
                            .setBackgroundResource(R.drawable.switch_on_ap)
                    } else {
                        requireView().findViewById<Switch>(R.id.onOffBtn_freezer_accela_ice)
                            .setBackgroundResource(R.drawable.switch_off_ap)
                    }
                } else {
                    requireView().findViewById<LinearLayout>(R.id.freezer_accela_ice_view).visibility =
                        View.GONE
                }
                val isPantryProductNotAvailable =
                    if (model?.drawerModes?.size == 0) true else false
                if (isPantryProductNotAvailable) {
                    requireView().findViewById<LinearLayout>(R.id.drawer_view).visibility = View.GONE
                } else {
                    // Inside the else branch this test is always true, so showing the drawer view
                    // and calling updateDrawerData always happen together.
                    if (model?.drawerModes?.size != 0) {
                        requireView().findViewById<LinearLayout>(R.id.drawer_view).visibility = View.VISIBLE
                        updateDrawerData()
                    }

                    if (model?.hasDrawerLock == true) {
                        requireView().findViewById<RelativeLayout>(R.id.drawer_control_lock).visibility =
                            View.VISIBLE
                        requireView().findViewById<Switch>(R.id.onOffBtn_drawer_control_lock).isChecked =
                            drawerControlLock
                        if (requireView().findViewById<Switch>(R.id.onOffBtn_drawer_control_lock).isChecked) {
                            requireView().findViewById<Switch>(R.id.onOffBtn_drawer_control_lock)
                                .setBackgroundResource(R.drawable.switch_on_ap)
                        } else {
                            requireView().findViewById<Switch>(R.id.onOffBtn_drawer_control_lock)
                                .setBackgroundResource(R.drawable.switch_off_ap)
                        }
                    }

                    val dm = pendingDrawerSetting ?: pantryInUse

                    // The thaw switch reflects only the reported pantry mode; a pending drawer
                    // choice is logged but does not affect this switch.
                    val isPantryInUseThaw = pantryInUse == "Thaw"
                    Timber.d("pendingDrawerSetting is $dm")
                    // The template closes after config, so the logged text contains the literal
                    // "?.drawerModes?.get(dm)?" rather than the drawer mode.
                    Timber.d("drawerMode is ${config}?.drawerModes?.get(dm)?")
                    if (hasThawChill) {

                        requireView().findViewById<RelativeLayout>(R.id.thawing_mode).visibility = View.VISIBLE
                        requireView().findViewById<Switch>(R.id.onOffBtn_thawing).isChecked = isPantryInUseThaw
                        if (requireView().findViewById<Switch>(R.id.onOffBtn_thawing).isChecked) {
                            requireView().findViewById<Switch>(R.id.onOffBtn_thawing)
                                .setBackgroundResource(R.drawable.switch_on_ap)
                        } else {
                            requireView().findViewById<Switch>(R.id.onOffBtn_thawing)
                                .setBackgroundResource(R.drawable.switch_off_ap)
                        }


                    }else {
                        requireView().findViewById<RelativeLayout>(R.id.thawing_mode).visibility = View.GONE
                    }
                }
                requireView().findViewById<TextView>(R.id.set_temp_freezer).text =
                    "${if (tempChar == 'C') fToCMap?.get(tempFreezer.toString()) else tempFreezer}°$tempChar"
                requireView().findViewById<SeekBar>(R.id.seek_bar_freezer).progress =
                    tempFreezer


                for (i in 0..<requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).childCount) {
                    if (requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).getChildAt(i).id == tempFreezer) {

                        requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).check(tempFreezer)

                    } else if (requireView().findViewById<RadioGroup>(R.id.fre_temp_rg)
                            .getChildAt(i).id == 20 && tempFreezer == -1
                    ) {
                        requireView().findViewById<RadioGroup>(R.id.fre_temp_rg).check(20)
                    }
                }


                if (model?.hasMechanicalIceMakerSwitch == true) {
                    requireView().findViewById<Switch>(R.id.onOffBtn_ice_maker).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ice_maker_value_view).visibility =
                        View.VISIBLE

                    requireView().findViewById<TextView>(R.id.ice_maker_mech_desc).visibility =
                        View.VISIBLE
                    if (pendingIceSetting ?: (iceMakerOn == true)) {
                        requireView().findViewById<TextView>(R.id.ice_maker_value_text).text =
                            "On"
                    } else {
                        requireView().findViewById<TextView>(R.id.ice_maker_value_text).text =
                            "Off"
                    }

                } else {
                    requireView().findViewById<Switch>(R.id.onOffBtn_ice_maker).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ice_maker_value_view).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.ice_maker_mech_desc).visibility =
                        View.GONE
                    requireView().findViewById<Switch>(R.id.onOffBtn_ice_maker).isChecked =
                        pendingIceSetting ?: (iceMakerOn == true)


                    if (requireView().findViewById<Switch>(R.id.onOffBtn_ice_maker).isChecked) {
                        requireView().findViewById<Switch>(R.id.onOffBtn_ice_maker)
                            .setBackgroundResource(R.drawable.switch_on_ap)
                    } else {
                        requireView().findViewById<Switch>(R.id.onOffBtn_ice_maker)
                            .setBackgroundResource(R.drawable.switch_off_ap)
                    }
                }

                if (iceToFridge) {
                    requireView().findViewById<TextView>(R.id.ice_maker_text).text =
                        getString(R.string.refrigerator_ice_maker)
                } else {

                    requireView().findViewById<TextView>(R.id.ice_maker_text).text =
                        getString(R.string.ice_maker)
                }
                // This repeats the visibility set a few lines above; the result is the same.
                if (model?.hasMechanicalIceMakerSwitch == true) {
                    requireView().findViewById<LinearLayout>(R.id.ice_maker_value_view).visibility =
                        View.VISIBLE
                    requireView().findViewById<Switch>(R.id.onOffBtn_ice_maker).visibility =
                        View.GONE

                } else {
                    requireView().findViewById<LinearLayout>(R.id.ice_maker_value_view).visibility =
                        View.GONE
                    requireView().findViewById<Switch>(R.id.onOffBtn_ice_maker).visibility =
                        View.VISIBLE

                }
                if (iceToFridge) {
                    settingsData.add(
                        SettingRow(
                            if (model?.hasMechanicalIceMakerSwitch == true) 1 else 3,
                            9,
                            getString(R.string.freezer_ice_maker),
                            if (pendingIce2Setting
                                ?: iceMaker2On
                            ) "On" else "Off"
                        )
                    )
                }
                // Same blocking rule as in the first layout: the switch is hidden when Accela Ice
                // needs the ice maker and the ice maker is reported off.
                if (model?.accelaIceReqiuresIceMakerOn == true && iceMakerOn == false
                ) {
                    requireView().findViewById<Switch>(R.id.onOffBtn_accela_ice).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.accela_ice_off_view).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<Switch>(R.id.onOffBtn_accela_ice).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.accela_ice_off_view).visibility =
                        View.GONE

                    requireView().findViewById<Switch>(R.id.onOffBtn_accela_ice).isChecked =
                        pendingAccelaSetting ?: ultraIceOn

                    if (requireView().findViewById<Switch>(R.id.onOffBtn_accela_ice).isChecked) {
                        requireView().findViewById<Switch>(R.id.onOffBtn_accela_ice)
                            .setBackgroundResource(R.drawable.switch_on_ap)
                    } else {
                        requireView().findViewById<Switch>(R.id.onOffBtn_accela_ice)
                            .setBackgroundResource(R.drawable.switch_off_ap)
                    }
                }
                // True when auto-replenish is enabled or either filter order URL is non-empty;
                // only then is the replenishment header added with its rows.
                val isPantryServiceSupported =
                    if (model?.drsEnabled != true && (model?.waterFilter?.searsURL
                            .isNullOrEmpty() && model?.airFilter?.searsURL.isNullOrEmpty())
                    ) false else true


                if (isPantryServiceSupported) {
                    settingsData.add(SettingRow(4, 0, getString(R.string.replenishment)))
                    if (model?.drsEnabled == true) {
                        settingsData.add(
                            SettingRow(
                                1, 1, getString(R.string.auto_replinish),
                                getString(if (drs?.registered == true) R.string.on else R.string.off)
                            )
                        )
                    }
                    if (!(model?.waterFilter?.searsURL.isNullOrEmpty())) {

                        settingsData.add(
                            SettingRow(
                                2,
                                13,
                                getString(R.string.order_water_filter_sears)
                            )
                        )
                    }
                    if (!(model?.airFilter?.searsURL.isNullOrEmpty())) {

                        settingsData.add(
                            SettingRow(
                                2,
                                12,
                                getString(R.string.order_air_filter_sears)
                            )
                        )
                    }
                }
            }

        }
        Timber.d("Settings $settingsData")
        // A new adapter is built on every refresh, so the list always shows exactly this call's
        // rows.
        val settings: RecyclerView = requireView().findViewById(R.id.settings)
        val adapter = NewSettingListAdapter(context, settingsData, this)
        settings.adapter = adapter
    }
}

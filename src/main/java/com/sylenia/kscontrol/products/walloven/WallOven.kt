/*
 * Binds a wall oven's cloud state to a dashboard card and picks its detail screen. WallOven
 * extends Product, reads attributes through the inherited getters, and uses a WallOvenViewModel
 * built for the same productId for mode names, temperature conversion and the single-or-double
 * test. setDBView picks the single or double layout from vm.isDoubleOven(), the same test viewType
 * reports, so the holder the list creates must match or the cast fails. Each bind goes through the
 * appliance state to choose which texts and views show. It then fills up to three alert boxes from
 * the WallOven ProductConfiguration, plus a Wi-Fi prompt when a slot is left.
 */
package com.sylenia.kscontrol.products.walloven

import android.content.Context
import android.content.Intent
import android.view.View.GONE
import android.view.View.VISIBLE
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SmartApplication
import com.sylenia.kscontrol.Utils.Companion.ftoc
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.dashboard.DoubleViewHolder
import com.sylenia.kscontrol.dashboard.SingleViewHolder
import com.sylenia.kscontrol.products.Product
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.CM_SELF_CLEAN
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.CM_WARM_AND_HOLD
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.MEAT_PROBE_NOT_USED
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.WO_APP_STATE_COMPLETE
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.WO_APP_STATE_COOKING
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.WO_APP_STATE_COOLING
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.WO_APP_STATE_DELAY_START
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.WO_APP_STATE_IDLE
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.WO_APP_STATE_PREHEATING
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.WO_APP_STATE_READY
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.WO_APP_STATE_WARM_AND_HOLD
import com.sylenia.kscontrol.products.walloven.WallOvenViewModel.Companion.WO_TEMP_UNIT_FAHRENHEIT
import java.util.Locale
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.format.DateTimeFormat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

/**
 * Wraps one appliance's CurrentState. Every value shown is read fresh from its attributes on each
 * bind, so the class keeps no display state of its own beyond vm.
 */
class WallOven(currentState: CurrentState) : Product(currentState) {
    /**
     * View model bound to this product's id. It supplies isDoubleOven, modeString and convertTemp,
     * so all three answers depend on the same productId.
     */
    private val vm  = WallOvenViewModelFactory(productId).create(WallOvenViewModel::class.java)

    /**
     * Returns 2 for a double oven and 1 otherwise. The adapter must create a DoubleViewHolder or a
     * SingleViewHolder to match, because setDBView casts on the same test.
     */
    override val viewType: Int get() {
        return if (vm.isDoubleOven()) 2 else 1
    }

    /**
     * Reads from the application context with !!, so it throws if appContext has not been set yet.
     */
    override val title: String get() {
        return SmartApplication.appContext!!.getString(R.string.oven)
    }

    /**
     * Lets Product set up its shared parts (handles, touch helper) first, then fills the
     * oven-specific parts. A holder of the wrong type for vm.isDoubleOven() ends in a
     * ClassCastException.
     */
    override fun setDBView(c: Context?, viewHolder: RecyclerView.ViewHolder, touchHelper: ItemTouchHelper, hideHandles: Boolean) {
        super.setDBView(c, viewHolder, touchHelper, hideHandles)
        if(vm.isDoubleOven()) setDoubleDBView(viewHolder as DoubleViewHolder) else setSignleDBView(viewHolder as SingleViewHolder)
    }

    /**
     * Maps the tapped sub-item to a detail screen. 1 opens the single-oven fragment, while 2 and 3
     * open the double-oven fragment for the top or bottom cavity. Any other id is logged and gives
     * null.
     */
    override fun getPDPFragment(subId: Int): BaseFragment? {
        return when(subId) {
            1 -> WallOvenPDPFragment.newInstance(productId, "Single")
            2 -> DoubleWallOvenPDPFragment.newInstance(productId, "Top")
            3 -> DoubleWallOvenPDPFragment.newInstance(productId, "Bottom")
            else -> {
                Timber.wtf("Unknown Oven $subId")
                null
            }
        }
    }

    /**
     * Fills a SingleViewHolder in two passes. First the centre and side texts come from the
     * top-cavity attributes, chosen by gApplianceStateTop; then the alert strip is built. An
     * offline oven skips the first pass and shows only the offline text, but its alerts are still
     * evaluated.
     */
    fun setSignleDBView(svh: SingleViewHolder) {
        val context = svh.itemView.context
        // A missing online attribute counts as offline.
        val online = getAttributeValueAsBoolean("online") ?: false
        val tempUnit = getAttributeValueAsString("gTempUnits")
        // tf is an hour count, not only a format flag. It is compared with the target duration
        // below, so 12-hour users switch to elapsed time at 12 hours and 24-hour users at 24.
        val tf = if(getAttributeValueAsString("gTimeFormat") == "TWENTYFOUR_HR") 24 else 12
        // Any unit other than the Fahrenheit constant, including null, gets the C letter here and
        // goes through ftoc in every conversion below.
        val tempString = if(tempUnit == WO_TEMP_UNIT_FAHRENHEIT) "F" else "C"
        // May be null; then the alert loop sees an empty key set and only the Wi-Fi prompt can
        // show.
        val config = ProductConfiguration.getConfigFor("WallOven")

        if(online) {
            // A single oven is read through the Top attributes, so this card uses the same keys as
            // the upper cavity of a double oven.
            var cTemp = getAttributeValueAsInteger("gCookCurrentTemperatureTop")
            var temp = getAttributeValueAsInteger("gCookTemperatureTop")
            var mode = getAttributeValueAsString("gCookModeTop")
            val appState = getAttributeValueAsString("gApplianceStateTop")
            val timeRemaining = getAttributeValueAsInteger("gCookTimeRemainingTop")
            val totalTime = getAttributeValueAsInteger("gTargetDurationTop")
            val meatProbeOption = getAttributeValueAsString("gMeatProbeOptionTop")
            // Only the value 1 counts as inserted; null or any other number means no probe.
            var meatProbeInsertionState = getAttributeValueAsInteger("gMeatProbeInsertionStateTop") == 1
            var meatProbeTouTemp = getAttributeValueAsInteger("gMeatProbeTemperatureSettingTop")
            var meatProbeCurrentTemp = getAttributeValueAsInteger("gMeatProbeCurrentTemperatureTop")

            if (Timber.treeCount > 0) Timber.d("CookModeTop $mode")
            // Gives modeString and the self-clean test below an empty string instead of null.
            if (mode == null) mode = ""

            svh.icon.setImageResource(R.drawable.single_wall_oven)
            svh.bottomView.visibility = VISIBLE

            Timber.d("AppState $appState")
            // Idle and ready share one layout: a short centre label that reads remote start when
            // gRemoteStart is true, with both side lines cleared.
            if(appState == WO_APP_STATE_IDLE || appState == WO_APP_STATE_READY) {
                svh.centerLarge.visibility = GONE
                svh.scale.visibility = GONE
                svh.centerSmall.visibility = VISIBLE
                val remoteStart = getAttributeValueAsBoolean("gRemoteStart") ?: false
                if (Timber.treeCount > 0) Timber.d("gRemoteStart $remoteStart")
                svh.centerSmall.text = context!!.getText(if(remoteStart) R.string.remote_start else R.string.ready)
                svh.bottomView.text = ""
                svh.topView.text = ""
            } else if(appState == WO_APP_STATE_PREHEATING) {
                svh.centerLarge.visibility = VISIBLE
                svh.centerSmall.visibility = GONE
                svh.bottomView.text = context!!.getString(R.string.oven_temperature)
                // When the unit is not Fahrenheit the raw reading goes through ftoc and is
                // rounded, and !! makes a missing reading throw. In Fahrenheit a missing reading
                // is printed as null.
                if(tempUnit != WO_TEMP_UNIT_FAHRENHEIT) cTemp = ftoc(cTemp!!.toDouble()).roundToInt()
                svh.centerLarge.text = cTemp.toString()
                // The target gets the same treatment, then fills the pre_heating string together
                // with the unit letter.
                if(tempUnit != WO_TEMP_UNIT_FAHRENHEIT) temp = ftoc(temp!!.toDouble()).roundToInt()
                svh.topView.text = context.getString(R.string.pre_heating, temp, tempString)
                svh.scale.text = if(tempUnit == WO_TEMP_UNIT_FAHRENHEIT) "°F" else "°C"
                svh.scale.visibility = VISIBLE
            }
            else if (appState == WO_APP_STATE_COOKING) {
                // Cooking shows either probe temperatures or a clock. Which one depends on whether
                // a probe is inserted and whether its option is anything but MEAT_PROBE_NOT_USED.
                svh.centerLarge.visibility = VISIBLE
                svh.centerSmall.visibility = GONE
                svh.scale.visibility = GONE
                // Probe view: the top line is the mode and oven target, the centre is the probe's
                // current temperature with its unit, and the bottom is the probe target. Both
                // probe values go through ftoc when the unit is not Fahrenheit, and !! makes
                // either one throw if it is missing then.
                if(meatProbeInsertionState && meatProbeOption != MEAT_PROBE_NOT_USED) {
                    svh.topView.text = context!!.getString(
                        R.string.wo_mode_line,
                        vm.modeString(mode),
                        vm.convertTemp(temp),
                        tempString
                    )
                    svh.centerLarge.text =
                        if (tempUnit == WO_TEMP_UNIT_FAHRENHEIT) meatProbeCurrentTemp.toString() else ftoc(
                            meatProbeCurrentTemp!!.toDouble()
                        ).roundToInt().toString()
                    svh.scale.text =
                        if (tempUnit == WO_TEMP_UNIT_FAHRENHEIT) "°F" else "°C"
                    svh.scale.visibility = VISIBLE
                    meatProbeTouTemp =
                        if (tempUnit == WO_TEMP_UNIT_FAHRENHEIT) meatProbeTouTemp else ftoc(
                            meatProbeTouTemp!!.toDouble()
                        ).roundToInt()
                    svh.bottomView.text = context.getString(
                        R.string.wo_to_temp,
                        meatProbeTouTemp,
                        tempString
                    )
                } else {
                    // Self clean shows only the mode name on top and a plain time-remaining label.
                    // Other modes show the mode, the converted target and the unit letter.
                    if(mode == CM_SELF_CLEAN) {
                        svh.bottomView.text = context!!.getString(R.string.time_remaining)
                        svh.topView.text = vm.modeString(mode)
                    } else {
                        svh.bottomView.text = context!!.getString(R.string.cook_time_remaining)
                        svh.topView.text = context.getString(R.string.wo_mode_line, vm.modeString(mode), vm.convertTemp(temp), tempString)
                    }
                    // A missing remaining time starts at 1 and is then capped at the target
                    // duration, which is 0 when missing. Example: remaining 125 with target 90
                    // gives ct 90, shown as 1:30; remaining null with target 45 gives 0:01.
                    var ct = timeRemaining ?: 1
                    if(ct > (totalTime ?: 0)) ct = totalTime ?: 0
                    val hrs = ct/60
                    val min = ct%60
                    // Long cooks switch to elapsed time. With a 12-hour format, a 780-minute
                    // target gives 780/60 = 13 ≥ 12, so the clock counts up from the timestamp of
                    // gCookModeTop instead of counting down.
                    if(((totalTime ?: 0)/60) >= tf) {
                        val startTime = getAttributeTimestamp("gCookModeTop")
                        // Joda splits the span into fields, and only its hours and minutes fields
                        // reach the text. The bottom label is replaced to match.
                        val period = Period(startTime, DateTime())
                        svh.bottomView.text = context.getString(R.string.elapsed_cook_time)

                        svh.centerLarge.text = String.format("%d:%02d", period.hours, period.minutes)
                    } else {
                        svh.centerLarge.text = String.format("%d:%02d", hrs, min)
                    }
                }
            }
            else if (appState == WO_APP_STATE_DELAY_START) {
                // A missing delay counts as 0. The start time is the phone's clock now plus the
                // delay, so 90 minutes at 10:00 prints 11:30 AM. The bottom line is hidden.
                val mins = getAttributeValueAsInteger("gDelayTimeTop") ?: 0
                val startTime = DateTime.now().plusMinutes(mins)
                val startTimeText = DateTimeFormat.forPattern("hh:mm a").print(startTime)
                svh.centerLarge.visibility = GONE
                svh.centerSmall.visibility = VISIBLE
                svh.bottomView.visibility = GONE
                svh.scale.visibility = GONE
                svh.centerSmall.text = context!!.getString(R.string.starts_at_time, startTimeText)
                svh.topView.text = context.getString(R.string.wo_mode_line, vm.modeString(mode), vm.convertTemp(temp), tempString)
            }
            else if(appState == WO_APP_STATE_WARM_AND_HOLD) {
                svh.centerSmall.visibility = GONE
                svh.centerLarge.visibility = VISIBLE
                svh.scale.visibility = GONE
                // Warm and hold splits the remaining minutes without capping, so 75 gives 1:15.
                // The top line always names the warm-and-hold mode, whatever gCookModeTop says,
                // and a null remaining time formats as null:null.
                val hrs = timeRemaining?.div(60)
                val min = timeRemaining?.rem(60)
                svh.centerLarge.text = String.format("%d:%02d", hrs, min)
                svh.topView.text = vm.modeString(CM_WARM_AND_HOLD)
                svh.bottomView.text = context!!.getString(R.string.wh_time_remaining)
            }
            else if(appState == WO_APP_STATE_COOLING) {
                // Cooling sets only texts; visibilities stay as the previous bind of this holder
                // left them.
                svh.topView.text = vm.modeString(mode)
                svh.centerLarge.text = context!!.getString(R.string.hot)
                svh.bottomView.text = context.getString(R.string.wait_to_cool)
            }
            else if(appState == WO_APP_STATE_COMPLETE) {
                // Complete clears both side lines and shows only the cook-complete label. An app
                // state that matches none of these branches changes nothing.
                svh.centerSmall.visibility = VISIBLE
                svh.centerLarge.visibility = GONE
                svh.scale.visibility = GONE
                svh.topView.text = ""
                svh.centerSmall.text = context!!.getText(R.string.cook_complete)
                svh.bottomView.text = ""
            }

        }
        else {
            // Offline card: short offline label, with the large number and unit hidden and the
            // side lines emptied.
            svh.centerSmall.visibility = VISIBLE
            svh.centerLarge.visibility = GONE
            svh.scale.visibility = GONE
            svh.centerSmall.text = context!!.getText(R.string.offline)
            svh.topView.text = ""
            svh.bottomView.text = ""
        }

        // Builds the banner alert set. For each alert key in the config, the attribute of that
        // name is read and looked up in that key's value table. Only entries flagged showInBanner
        // are kept, keyed by attribute name with the raw value.
        val list = config?.alerts?.keys ?: setOf<String>()
        val errorMap = hashMapOf<String, String?>()
        for(key in list) {
            val v = getAttributeValueAsString(key)
            Timber.d("ERROR $v")
            val ac = config?.alerts?.get(key)?.get(v)
            Timber.d("ERROR $ac")
            config?.alerts?.get(key)?.get(v)?.let { a ->
                if(a.showInBanner == true) errorMap[key] = v
            }

        }

        // Counts every banner alert, even those past the third box, so the container shows
        // whenever any exist.
        var errorCount = errorMap.size
        Timber.d("ERROR version ${config?.version}")
        Timber.d("ERROR size $errorCount")

        // Three fixed slots. All are hidden first so that a recycled holder does not keep boxes
        // from an earlier bind.
        val errBoxes = arrayOf(svh.error1, svh.error2, svh.error3)
        val errTexts  = arrayOf(svh.errorText1, svh.errorText2, svh.errorText3)
        errBoxes.forEach { it.visibility = GONE }
        var index = 0
        if(errorCount > 0) {
            // Fills slots in HashMap iteration order, not config order, and stops after the third.
            for(it in errorMap) {
                if(index >= errBoxes.size) break
                val alert = config?.alerts?.get(it.key)?.get(it.value)
                errBoxes[index].visibility = VISIBLE
                // With a code, the text is the error_line template filled with the lowercased oven
                // name and the code; without one, it falls back to the alert's title. The outer
                // elvis fires only when code is null, because the assigning lambda yields Unit.
                alert?.code?.let { c ->
                    errTexts[index].text =
                        context?.run {
                            getString(R.string.error_line, getString(R.string.walloven).lowercase(Locale.getDefault()), c)
                        } ?: run {
                            ""
                        }
                } ?: run {
                    errTexts[index].text = alert?.title
                }
                // Tapping opens ShowAlertActivity with the product name and the alert. alert is a
                // fresh val on each pass, so each box opens its own entry.
                errBoxes[index].setOnClickListener {
                    val intent = Intent(context, ShowAlertActivity::class.java).apply {
                        putExtra("product_name", "WallOven")
                        putExtra("alert", alert)
                    }
                    context?.startActivity(intent)
                }
                index++
            }
        }

        // The Wi-Fi prompt needs a free slot after the alerts and an online oven without Wi-Fi set
        // up. It raises errorCount so the container shows even when there are no alerts. Its click
        // casts the view's context to MainActivity.
        if(!isWiFiConfigured && getAttributeValueAsBoolean("online") == true && index < errBoxes.size) {
            errBoxes[index].visibility = VISIBLE
            errTexts[index].text = context?.getString(R.string.no_wifi)
            errBoxes[index].setOnClickListener {
                (context as MainActivity).connectWiFi(productId)
            }
            errorCount++
        }

        // The whole strip's visibility follows errorCount, which can exceed the number of filled
        // boxes.
        svh.errorContainer.visibility = if(errorCount > 0) VISIBLE else GONE
    }


    /**
     * Runs the single-card flow twice: first on the Top attributes into the upper views, then on
     * the Bottom attributes into the *Bottom views, followed by one shared alert strip. Unlike the
     * single card, alerts are evaluated only while online, and the offline branch leaves the error
     * boxes as they were.
     */
    fun setDoubleDBView(vh: DoubleViewHolder) {
        Timber.d("SETDOUBLEVIEW")
        val context = vh.itemView.context
        val online = getAttributeValueAsBoolean("online") ?: false
        val tempUnit = getAttributeValueAsString("gTempUnits")
        // One time-format threshold serves both cavities.
        val tf = if(getAttributeValueAsString("gTimeFormat") == "TWENTYFOUR_HR") 24 else 12
        val tempString = if(tempUnit == WO_TEMP_UNIT_FAHRENHEIT) "F" else "C"
        val config = ProductConfiguration.getConfigFor("WallOven")

        if(online) {
            // Top-cavity reads. These vars are reassigned with Bottom keys further down, so the
            // top values must be used before that point.
            var cTemp = getAttributeValueAsInteger("gCookCurrentTemperatureTop")
            var temp = getAttributeValueAsInteger("gCookTemperatureTop")
            var mode = getAttributeValueAsString("gCookModeTop")
            val appState = getAttributeValueAsString("gApplianceStateTop")
            val timeRemaining = getAttributeValueAsInteger("gCookTimeRemainingTop")
            val totalTime = getAttributeValueAsInteger("gTargetDurationTop")
            val meatProbeOption = getAttributeValueAsString("gMeatProbeOptionTop")
            var meatProbeInsertionState = getAttributeValueAsInteger("gMeatProbeInsertionStateTop") == 1
            var meatProbeTouTemp = getAttributeValueAsInteger("gMeatProbeTemperatureSettingTop")
            var meatProbeCurrentTemp = getAttributeValueAsInteger("gMeatProbeCurrentTemperatureTop")

            if (Timber.treeCount > 0) Timber.d("CookModeTop $mode")
            if (mode == null) mode = ""

            // Upper cavity icon. The lower one is set separately on iconBottom.
            vh.icon.setImageResource(R.drawable.upper_oven)
            vh.bottomView.visibility = VISIBLE

            if (Timber.treeCount > 0) Timber.d("AppState $appState")
            if(appState == WO_APP_STATE_IDLE || appState == WO_APP_STATE_READY) {
                vh.centerLarge.visibility = GONE
                vh.scale.visibility = GONE
                vh.centerSmall.visibility = VISIBLE
                val remoteStart = getAttributeValueAsBoolean("gRemoteStart") ?: false
                if (Timber.treeCount > 0) Timber.d("gRemoteStart $remoteStart")
                vh.centerSmall.text = context!!.getText(if(remoteStart) R.string.remote_start else R.string.ready)
                vh.bottomView.text = ""
                vh.topView.text = ""
            } else if(appState == WO_APP_STATE_PREHEATING) {
                vh.centerLarge.visibility = VISIBLE
                vh.centerSmall.visibility = GONE
                vh.bottomView.text = context!!.getString(R.string.oven_temperature)
                // Unlike the single card, the preheating top line uses wo_mode_line with
                // vm.convertTemp instead of converting temp inline.
                if(tempUnit != WO_TEMP_UNIT_FAHRENHEIT) cTemp = ftoc(cTemp!!.toDouble()).roundToInt()
                vh.centerLarge.text = cTemp.toString()
                vh.topView.text = context.getString(R.string.wo_mode_line, vm.modeString(mode), vm.convertTemp(temp), tempString)
                vh.scale.text = if(tempUnit == WO_TEMP_UNIT_FAHRENHEIT) "°F" else "°C"
                vh.scale.visibility = VISIBLE
            }
            else if (appState == WO_APP_STATE_COOKING) {
                vh.centerLarge.visibility = VISIBLE
                vh.centerSmall.visibility = GONE
                vh.scale.visibility = GONE
                // Same probe rule as the single card, applied to the Top option and insertion
                // flag.
                if(meatProbeInsertionState && meatProbeOption != MEAT_PROBE_NOT_USED) {
                    vh.topView.text = context!!.getString(
                        R.string.wo_mode_line,
                        vm.modeString(mode),
                        vm.convertTemp(temp),
                        tempString
                    )
                    vh.centerLarge.text =
                        if (tempUnit == WO_TEMP_UNIT_FAHRENHEIT) meatProbeCurrentTemp.toString() else ftoc(
                            meatProbeCurrentTemp!!.toDouble()
                        ).roundToInt().toString()
                    vh.scale.text =
                        if (tempUnit == WO_TEMP_UNIT_FAHRENHEIT) "°F" else "°C"
                    vh.scale.visibility = VISIBLE
                    meatProbeTouTemp =
                        if (tempUnit == WO_TEMP_UNIT_FAHRENHEIT) meatProbeTouTemp else ftoc(
                            meatProbeTouTemp!!.toDouble()
                        ).roundToInt()
                    vh.bottomView.text = context.getString(
                        R.string.wo_to_temp,
                        meatProbeTouTemp,
                        tempString
                    )
                } else {
                    if(mode == CM_SELF_CLEAN) {
                        vh.bottomView.text = context!!.getString(R.string.time_remaining)
                        vh.topView.text = vm.modeString(mode)
                    } else {
                        vh.bottomView.text = context!!.getString(R.string.cook_time_remaining)
                        vh.topView.text = context.getString(R.string.wo_mode_line, vm.modeString(mode), vm.convertTemp(temp), tempString)
                    }
                    // Same clamping as the single card: remaining time is capped at the target, so
                    // 200 against 120 shows 2:00.
                    var ct = timeRemaining ?: 1
                    if(ct > (totalTime ?: 0)) ct = totalTime ?: 0
                    val hrs = ct/60
                    val min = ct%60
                    // Elapsed time is measured from the gCookModeTop attribute timestamp.
                    if(((totalTime ?: 0)/60) >= tf) {
                        val startTime = getAttributeTimestamp("gCookModeTop")
                        val period = Period(startTime, DateTime())
                        vh.bottomView.text = context.getString(R.string.elapsed_cook_time)

                        vh.centerLarge.text = String.format("%d:%02d", period.hours, period.minutes)
                    } else {
                        vh.centerLarge.text = String.format("%d:%02d", hrs, min)
                    }
                }
            }
            else if (appState == WO_APP_STATE_DELAY_START) {
                // The upper cavity reads its own delay attribute, gDelayTimeTop.
                val mins = getAttributeValueAsInteger("gDelayTimeTop") ?: 0
                val startTime = DateTime.now().plusMinutes(mins)
                val startTimeText = DateTimeFormat.forPattern("hh:mm a").print(startTime)
                vh.centerLarge.visibility = GONE
                vh.centerSmall.visibility = VISIBLE
                vh.bottomView.visibility = GONE
                vh.scale.visibility = GONE
                vh.centerSmall.text = context!!.getString(R.string.starts_at_time, startTimeText)
                vh.topView.text = context.getString(R.string.wo_mode_line, vm.modeString(mode), vm.convertTemp(temp), tempString)
            }
            else if(appState == WO_APP_STATE_WARM_AND_HOLD) {
                vh.centerSmall.visibility = GONE
                vh.centerLarge.visibility = VISIBLE
                vh.scale.visibility = GONE
                // Uses the Top remaining time, uncapped, the same way as the single card.
                val hrs = timeRemaining?.div(60)
                val min = timeRemaining?.rem(60)
                vh.centerLarge.text = String.format("%d:%02d", hrs, min)
                vh.topView.text = vm.modeString(CM_WARM_AND_HOLD)
                vh.bottomView.text = context!!.getString(R.string.wh_time_remaining)
            }
            else if(appState == WO_APP_STATE_COOLING) {
                // Like the single card, the upper cooling state sets texts only.
                vh.topView.text = vm.modeString(mode)
                vh.centerLarge.text = context!!.getString(R.string.hot)
                vh.bottomView.text = context.getString(R.string.wait_to_cool)
            }
            else if(appState == WO_APP_STATE_COMPLETE) {
                vh.centerSmall.visibility = VISIBLE
                vh.centerLarge.visibility = GONE
                vh.scale.visibility = GONE
                vh.topView.text = ""
                vh.centerSmall.text = context!!.getText(R.string.cook_complete)
                vh.bottomView.text = ""
            }


            // Reuses the Top locals for the lower cavity. cTemp, temp, mode and the probe values
            // now hold Bottom readings, while state, times and probe option get their own
            // Bottom-named vals.
            cTemp = getAttributeValueAsInteger("gCookCurrentTemperatureBottom")
            temp = getAttributeValueAsInteger("gCookTemperatureBottom")
            mode = getAttributeValueAsString("gCookModeBottom")
            val appStateBottom = getAttributeValueAsString("gApplianceStateBottom")
            val timeRemainingBottom = getAttributeValueAsInteger("gCookTimeRemainingBottom")
            val totalTimeBottom = getAttributeValueAsInteger("gTargetDurationBottom")
            val meatProbeOptionBottom = getAttributeValueAsString("gMeatProbeOptionBottom")
            meatProbeInsertionState = getAttributeValueAsInteger("gMeatProbeInsertionStateBottom") == 1
            meatProbeTouTemp = getAttributeValueAsInteger("gMeatProbeTemperatureSettingBottom")
            meatProbeCurrentTemp = getAttributeValueAsInteger("gMeatProbeCurrentTemperatureBottom")

            if (Timber.treeCount > 0) Timber.d("CookModeTop $mode")
            if (mode == null) mode = ""

            // Lower cavity icon and bottom line are made visible before the state branches, which
            // may hide the line again.
            vh.iconBottom.setImageResource(R.drawable.lower_oven)
            vh.bottomViewBottom.visibility = VISIBLE

            if (Timber.treeCount > 0) Timber.d("AppState $appStateBottom")
            if(appStateBottom == WO_APP_STATE_IDLE || appStateBottom == WO_APP_STATE_READY) {
                vh.centerLargeBottom.visibility = GONE
                vh.scaleBottom.visibility = GONE
                vh.centerSmallBottom.visibility = VISIBLE
                // Remote start is one appliance-wide attribute, so both cavities show the same
                // label when idle or ready.
                val remoteStart = getAttributeValueAsBoolean("gRemoteStart") ?: false
                if (Timber.treeCount > 0) Timber.d("gRemoteStart $remoteStart")
                vh.centerSmallBottom.text = context!!.getText(if(remoteStart) R.string.remote_start else R.string.ready)
                vh.bottomViewBottom.text = ""
                vh.topViewBottom.text = ""
            } else if(appStateBottom == WO_APP_STATE_PREHEATING) {
                vh.centerLargeBottom.visibility = VISIBLE
                vh.centerSmallBottom.visibility = GONE
                vh.bottomViewBottom.text = context!!.getString(R.string.oven_temperature)
                // Same ftoc-and-round step as the upper cavity, now applied to the Bottom reading,
                // with the same throw on a missing value.
                if(tempUnit != WO_TEMP_UNIT_FAHRENHEIT) cTemp = ftoc(cTemp!!.toDouble()).roundToInt()
                vh.centerLargeBottom.text = cTemp.toString()
                vh.topViewBottom.text = context.getString(R.string.wo_mode_line, vm.modeString(mode), vm.convertTemp(temp), tempString)
                vh.scaleBottom.text = if(tempUnit == WO_TEMP_UNIT_FAHRENHEIT) "°F" else "°C"
                vh.scaleBottom.visibility = VISIBLE
            }
            else if (appStateBottom == WO_APP_STATE_COOKING) {
                vh.centerLargeBottom.visibility = VISIBLE
                vh.centerSmallBottom.visibility = GONE
                vh.scaleBottom.visibility = GONE
                // The probe test combines the Bottom option with the insertion flag reassigned
                // from the Bottom attribute above.
                if(meatProbeInsertionState && meatProbeOptionBottom != MEAT_PROBE_NOT_USED) {
                    vh.topViewBottom.text = context!!.getString(
                        R.string.wo_mode_line,
                        vm.modeString(mode),
                        vm.convertTemp(temp),
                        tempString
                    )
                    vh.centerLargeBottom.text =
                        if (tempUnit == WO_TEMP_UNIT_FAHRENHEIT) meatProbeCurrentTemp.toString() else ftoc(
                            meatProbeCurrentTemp!!.toDouble()
                        ).roundToInt().toString()
                    vh.scaleBottom.text =
                        if (tempUnit == WO_TEMP_UNIT_FAHRENHEIT) "°F" else "°C"
                    vh.scaleBottom.visibility = VISIBLE
                    meatProbeTouTemp =
                        if (tempUnit == WO_TEMP_UNIT_FAHRENHEIT) meatProbeTouTemp else ftoc(
                            meatProbeTouTemp!!.toDouble()
                        ).roundToInt()
                    vh.bottomViewBottom.text = context.getString(
                        R.string.wo_to_temp,
                        meatProbeTouTemp,
                        tempString
                    )
                } else {
                    if(mode == CM_SELF_CLEAN) {
                        vh.bottomViewBottom.text = context!!.getString(R.string.time_remaining)
                        vh.topViewBottom.text = vm.modeString(mode)
                    } else {
                        vh.bottomViewBottom.text = context!!.getString(R.string.cook_time_remaining)
                        vh.topViewBottom.text = context.getString(R.string.wo_mode_line, vm.modeString(mode), vm.convertTemp(temp), tempString)
                    }
                    // Example: remaining null with target 0 gives ct 1, which is capped to 0 and
                    // shown as 0:00.
                    var ct = timeRemainingBottom ?: 1
                    if(ct > (totalTimeBottom ?: 0)) ct = totalTimeBottom ?: 0
                    val hrs = ct/60
                    val min = ct%60
                    // The elapsed-time switch compares the Bottom target with the same tf and
                    // measures from the gCookModeBottom timestamp.
                    if(((totalTimeBottom ?: 0)/60) >= tf) {
                        val startTime = getAttributeTimestamp("gCookModeBottom")
                        val period = Period(startTime, DateTime())
                        vh.bottomViewBottom.text = context.getString(R.string.elapsed_cook_time)

                        vh.centerLargeBottom.text = String.format("%d:%02d", period.hours, period.minutes)
                    } else {
                        vh.centerLargeBottom.text = String.format("%d:%02d", hrs, min)
                    }
                }
            }
            else if (appStateBottom == WO_APP_STATE_DELAY_START) {
                // The lower cavity reads gDelayTimeBottom; a missing value means the current time
                // is shown.
                val mins = getAttributeValueAsInteger("gDelayTimeBottom") ?: 0
                val startTime = DateTime.now().plusMinutes(mins)
                val startTimeText = DateTimeFormat.forPattern("hh:mm a").print(startTime)
                vh.centerLargeBottom.visibility = GONE
                vh.centerSmallBottom.visibility = VISIBLE
                vh.bottomViewBottom.visibility = GONE
                vh.scaleBottom.visibility = GONE
                vh.centerSmallBottom.text = context!!.getString(R.string.starts_at_time, startTimeText)
                vh.topViewBottom.text = context.getString(R.string.wo_mode_line, vm.modeString(mode), vm.convertTemp(temp), tempString)
            }
            else if(appStateBottom == WO_APP_STATE_WARM_AND_HOLD) {
                vh.centerSmallBottom.visibility = GONE
                vh.centerLargeBottom.visibility = VISIBLE
                vh.scaleBottom.visibility = GONE
                // Bottom warm-and-hold time is split the same way, e.g. 130 minutes gives 2:10.
                val hrs = timeRemainingBottom?.div(60)
                val min = timeRemainingBottom?.rem(60)
                vh.centerLargeBottom.text = String.format("%d:%02d", hrs, min)
                vh.topViewBottom.text = vm.modeString(CM_WARM_AND_HOLD)
                vh.bottomViewBottom.text = context!!.getString(R.string.wh_time_remaining)
            }
            else if(appStateBottom == WO_APP_STATE_COOLING) {
                // Lower cooling sets only the centre and bottom lines; the top line keeps whatever
                // the previous bind wrote.
                vh.centerLargeBottom.text = context!!.getString(R.string.hot)
                vh.bottomViewBottom.text = context.getString(R.string.wait_to_cool)
            }
            else if(appStateBottom == WO_APP_STATE_COMPLETE) {
                // Complete mirrors the upper cavity, clearing the lower side lines.
                vh.centerSmallBottom.visibility = VISIBLE
                vh.centerLargeBottom.visibility = GONE
                vh.scaleBottom.visibility = GONE
                vh.topViewBottom.text = ""
                vh.centerSmallBottom.text = context!!.getText(R.string.cook_complete)
                vh.bottomViewBottom.text = ""
            }

            // The alert pass runs once per card, after both cavities, over the same WallOven
            // config keys, so one strip covers the whole appliance.
            val list = config?.alerts?.keys ?: setOf<String>()
            val errorMap = hashMapOf<String, String?>()
            for(key in list) {
                val v = getAttributeValueAsString(key)
                Timber.d("ERROR $v")
                val ac = config?.alerts?.get(key)?.get(v)
                Timber.d("ERROR $ac")
                config?.alerts?.get(key)?.get(v)?.let { a ->
                    if(a.showInBanner == true) errorMap[key] = v
                }

            }

            var errorCount = errorMap.size
            Timber.d("ERROR version ${config?.version}")
            Timber.d("ERROR size $errorCount")

            // The double holder has the same three slots, hidden before refilling.
            val errBoxes = arrayOf(vh.error1, vh.error2, vh.error3)
            val errTexts  = arrayOf(vh.errorText1, vh.errorText2, vh.errorText3)
            errBoxes.forEach { it.visibility = GONE }
            var index = 0
            if(errorCount > 0) {
                for(it in errorMap) {
                    if(index >= errBoxes.size) break
                    val alert = config?.alerts?.get(it.key)?.get(it.value)
                    errBoxes[index].visibility = VISIBLE
                    alert?.code?.let { c ->
                        errTexts[index].text =
                            context?.run {
                                getString(R.string.error_line, getString(R.string.walloven).lowercase(Locale.getDefault()), c)
                            } ?: run {
                                ""
                            }
                    } ?: run {
                        errTexts[index].text = alert?.title
                    }
                    errBoxes[index].setOnClickListener {
                        val intent = Intent(context, ShowAlertActivity::class.java).apply {
                            putExtra("product_name", "WallOven")
                            putExtra("alert", alert)
                        }
                        context?.startActivity(intent)
                    }
                    index++
                }
            }

            // Same Wi-Fi rule as the single card. The online test always passes here, since this
            // code runs only inside the online branch.
            if(!isWiFiConfigured && getAttributeValueAsBoolean("online") == true && index < errBoxes.size) {
                errBoxes[index].visibility = VISIBLE
                errTexts[index].text = context?.getString(R.string.no_wifi)
                errBoxes[index].setOnClickListener {
                    (context as MainActivity).connectWiFi(productId)
                }
                errorCount++
            }

            // Set only while online; the offline branch below does not change the strip.
            vh.errorContainer.visibility = if(errorCount > 0) VISIBLE else GONE
        }
        else {
            // Offline shows the offline label in both halves and clears their side lines. Icons
            // and the alert strip are not touched here.
            vh.centerSmall.visibility = VISIBLE
            vh.centerLarge.visibility = GONE
            vh.scale.visibility = GONE
            vh.centerSmall.text = context!!.getText(R.string.offline)
            vh.topView.text = ""
            vh.bottomView.text = ""

            vh.centerSmallBottom.visibility = VISIBLE
            vh.centerLargeBottom.visibility = GONE
            vh.scaleBottom.visibility = GONE
            vh.centerSmallBottom.text = context!!.getText(R.string.offline)
            vh.topViewBottom.text = ""
            vh.bottomViewBottom.text = ""
        }
    }

}

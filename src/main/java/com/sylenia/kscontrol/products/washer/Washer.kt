/*
 * Wraps a washer's CurrentState snapshot and turns its raw attributes into typed properties,
 * readable cycle names, a detail-screen fragment and a dashboard card. Every property is a getter
 * that calls Product's attribute lookups again on each read. setDBView lets Product bind the
 * shared views first. It then branches on the "online" attribute and on applianceState to fill the
 * card, fills up to three error rows from configured banner alerts, and uses any row still free
 * for a Wi-Fi prompt. getCycleName turns cycle ids into labels using the "Washer"
 * ProductConfiguration and the matching model's cycle tables.
 */
package com.sylenia.kscontrol.products.washer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SmartApplication
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.dashboard.SingleViewHolder
import com.sylenia.kscontrol.products.DRS.DRSTeaserActivity
import com.sylenia.kscontrol.products.Product
import com.sylenia.kscontrol.products.ProductConfiguration
import java.io.Serializable
import org.apache.commons.lang3.text.WordUtils
import org.joda.time.DateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

/**
 * Holds no state of its own. All data comes from the CurrentState handed to Product, and each
 * getter below reads it again on every access instead of caching it.
 */
class Washer(currentState: CurrentState) : Product(currentState) {

    val isTopLoad: Boolean
        get() = deviceType == 10

    val applianceState: String?
        get() = getAttributeValueAsString("gApplianceState")

    val cycleState: String?
        get() = getAttributeValueAsString("gCycleState")

    val errorCode: String?
        get() = getAttributeValueAsString("gErrorCode")

    /**
     * Stay-fresh and pre-wash use the companion constants CSTATE_STAYFRESH and CSTATE_PREWASH as
     * option keys. These are the same strings that cycleState can report. The other options pass
     * inline literals.
     */
    val stayFresh: Boolean?
        get() = getCycleOption(CSTATE_STAYFRESH)

    val steamTreat: Boolean?
        get() = getCycleOption("STEAM_TREAT")

    val preWash: Boolean?
        get() = getCycleOption(CSTATE_PREWASH)

    val extraRinse: Boolean?
        get() = getCycleOption("EXTRA_RINSE")

    val autoSoak: Boolean?
        get() = getCycleOption("AUTO_SOAK")

    val accelaWash: Boolean?
        get() = getCycleOption("ACCELA_WASH")

    val smartGrid: Boolean?
        get() = getCycleOption("SMART_GRID")

    val saveEnergyPlus: Boolean?
        get() = getCycleOption("SAVE_ENERGY_PLUS")

    /**
     * Runs getCycleName on the inherited cycleNameId on every read, so each access repeats the
     * configuration and model lookups; setDBView reads it in several branches.
     */
    val cycleName: String
        get() = getCycleName(cycleNameId)

    val controlLock: Boolean?
        get() = getAttributeValueAsBoolean("gControlLock")

    /**
     * The !! throws a NullPointerException if SmartApplication.appContext has not been set when
     * this is read.
     */
    override val title: String
        get() = SmartApplication.appContext!!.getString(R.string.washer)

    override val iconResource: Int
        get() = if (isTopLoad) R.drawable.washer_plp else R.drawable.washer_plp

    /**
     * Builds a fresh fragment on each call, and the fragment finds its product through the
     * "productId" argument.
     */
    override fun getPDPFragment(subid: Int): BaseFragment {
        val wpPDPFragment = WasherPDPFragment()
        val args = Bundle()
        args.putString("productId", productId)
        wpPDPFragment.arguments = args
        return wpPDPFragment
    }

    /**
     * Checks run in a fixed order. "INVALID" maps to the no-cycle string. A missing cycle table or
     * missing entry is logged and title-cased with underscores turned into spaces, so "HEAVY_DUTY"
     * becomes "Heavy Duty". An entry whose name contains "No Cycle" shows as Normal. Otherwise the
     * model-specific name is used.
     */
    fun getCycleName(cName: String): String {
        val configuration = ProductConfiguration.getConfigFor("Washer")
        val cycles = configuration?.cycles
        // A null productModelNumber is replaced with a fixed model number, so model-specific names
        // still come from a single configured model.
        val model = ProductConfiguration.getModel(productModelNumber ?: "796.41980.000")
        // The INVALID test runs before any table lookup, so it wins even if the configuration also
        // has an INVALID entry.
        return if (cName == "INVALID") SmartApplication.appContext!!.getString(R.string.no_cycle_run) else if (cycles == null || cycles[cName] == null) {
            Timber.Forest.e("Unknown cycle $cName")
            WordUtils.capitalizeFully(cName.replace('_', ' '))
        } else if (cycles[cName]?.name?.contains("No Cycle") == true) SmartApplication.appContext!!.getString(R.string.normal) else {
            // Model names take priority over the generic configuration name: regular cycles first,
            // then downloadable cycles, then the configured name, and "Unknown" only when that
            // name is null.
            model?.regularCyclesAvailable?.get(cName)?.name
                    ?: (model?.downloadCyclesAvailable?.get(cName)?.name
                            ?: (cycles[cName]?.name ?: "Unknown"))
        }
    }

    /**
     * The cast throws ClassCastException unless the dashboard passes a SingleViewHolder. Holders
     * are reused by RecyclerView, so every view this card touches is set on each bind so that
     * state from an earlier product does not remain.
     */
    override fun setDBView(c: Context?, viewHolder: RecyclerView.ViewHolder, touchHelper: ItemTouchHelper, enableHandles: Boolean) {
        super.setDBView(c, viewHolder, touchHelper, enableHandles)
        val vh = viewHolder as SingleViewHolder
        val cfg = ProductConfiguration.getConfigFor("Washer")
        // Comparing to true treats a missing "online" attribute the same as offline.
        if (getAttributeValueAsBoolean("online") == true) {
            vh.icon.visibility = View.VISIBLE
            vh.name.visibility = View.VISIBLE
            vh.offlineView.visibility = View.GONE
            vh.wddRacOnlineContainer.visibility = View.VISIBLE
            vh.centerSmall.visibility = View.VISIBLE
            vh.container.setBackgroundResource(R.drawable.dash_card_bg_new)
            vh.cardView.setBackgroundResource(R.drawable.dash_card_bg_new)
            vh.centerSmall.gravity = RelativeLayout.CENTER_VERTICAL
            // Texts are cleared before the state branch, so a state that sets none of them leaves
            // blanks rather than stale values.
            vh.centerLarge.text = ""
            vh.scale.visibility = View.GONE
            vh.centerSmall.text = ""
            vh.topView.text = ""
            vh.bottomView.text = ""
            // The timestamp of the lastCycleName attribute, not its text, decides between a date
            // label and a time-of-day label below.
            val lastCycleName = getAttributeValueAsString("lastCycleName")
            val lastCycleNameTime = getAttributeTimestamp("lastCycleName")
            // The getters are copied into locals so that every branch uses one read of each
            // attribute.
            val applianceState = applianceState
            val cycleStateId = cycleState
            val cycleNameId = cycleNameId
            val timeRem = getAttributeValueAsInteger("gEstimatedTimeRemaining")
            val isDelayed = getAttributeValueAsInteger("gDelayStartTime")
            var isRemoteStart = getAttributeValueAsBoolean("gRemoteStart")
            // A missing remote-start flag counts as off, so PROGRAMMING shows Ready.
            if (isRemoteStart == null) isRemoteStart = false
            // A null applianceState, or one that matches none of the constants, leaves the card
            // with the cleared texts and the visibilities set above.
            if (applianceState != null) when (applianceState) {
                STATE_RUNNING -> {
                    vh.topView.visibility = View.VISIBLE
                    vh.bottomLeft.visibility = View.GONE
                    vh.bottomView.visibility = View.VISIBLE
                    vh.centerSmall.visibility = View.GONE
                    vh.timeLeft.visibility = View.VISIBLE
                    if (cycleStateId != CSTATE_LOAD_SENSING) {
                        vh.bottomView.text = cycleName
                        vh.topView.setText(R.string.time_remaining)
                        if (timeRem != null && timeRem >= 0) {
                            // timeRem is read as minutes: 125 gives h = 2 and m = 5, shown as
                            // "2:05". A null or negative value shows "--:--".
                            val h: Int = timeRem / 60
                            val m = timeRem % 60
                            vh.centerLarge.text = String.format("%d:%02d", h, m)
                        } else {
                            vh.centerLarge.text = "--:--"
                        }
                    } else {
                        // While load sensing, the cycle name still appears in bottomView and the
                        // large centre text ends up empty.
                        vh.bottomView.text = cycleName
                        vh.centerLarge.text = c?.getString(R.string.sensing)
                        vh.bottomLeft.text = ""
                        vh.centerLarge.text = ""
                    }
                }
                // When paused, the cycle name moves from bottomView to bottomLeft and the top and
                // bottom lines are hidden.
                STATE_PAUSE -> {
                    vh.timeLeft.visibility = View.GONE
                    vh.centerLarge.visibility = View.VISIBLE
                    vh.topView.visibility = View.GONE
                    vh.bottomView.visibility = View.GONE
                    vh.bottomLeft.visibility = View.VISIBLE
                    vh.centerSmall.visibility = View.VISIBLE
                    vh.centerLarge.text = ""
                    vh.bottomLeft.text = cycleName
                    vh.centerLarge.setText(R.string.paused)
                }
                STATE_PROGRAMMING -> {
                    vh.timeLeft.visibility = View.GONE
                    // The remote-start flag only changes the label: Remote Start when enabled,
                    // Ready otherwise.
                    vh.centerLarge.text = c?.getString(if (isRemoteStart) R.string.remote_start else R.string.ready)
                    vh.topView.visibility = View.GONE
                    vh.bottomLeft.visibility = View.GONE
                    vh.bottomView.visibility = View.VISIBLE
                    // A null or blank last cycle name shows nothing. A timestamp before today's
                    // local midnight shows "Last cycle" with a month-and-day date. Otherwise the
                    // finish time is shown in lower case, for example "3:05 pm".
                    vh.bottomView.text = if (lastCycleName == null || lastCycleName.isBlank()) "" else if (lastCycleNameTime != null && lastCycleNameTime.isBefore(DateTime().withMillisOfDay(0))) {
                        val formatter = DateTimeFormat.forPattern("MMM dd")
                        c?.getString(R.string.last_cycle) + ": " + formatter.print(lastCycleNameTime)
                    } else {
                        val formatter = DateTimeFormat.forPattern("h:mm a")
                        c?.getString(R.string.cycle_finished_at) + ": " + formatter.print(lastCycleNameTime).toLowerCase()
                    }
                }
                // gDelayStartTime is read as minutes from now and added to the local time: 90 at
                // 10:00 gives "11:30 AM". The start-time line appears only for a positive value.
                STATE_DELAY_START -> {
                    vh.timeLeft.visibility = View.GONE
                    vh.centerLarge.text = c?.getString(R.string.delay_start)
                    vh.topView.visibility = View.GONE
                    // "hh" pads the hour to two digits, unlike the "h:mm a" labels in the other
                    // states.
                    val formatter = DateTimeFormat.forPattern("hh:mm a")
                    if ((isDelayed ?: 0) > 0) {
                        vh.bottomLeft.text = c?.getString(R.string.starts_at) + " " + formatter.print(LocalTime().plusMinutes(isDelayed!!))
                        vh.bottomLeft.visibility = View.VISIBLE
                        vh.bottomView.visibility = View.GONE
                    }
                }
                // The same date-or-time choice as PROGRAMMING, but it depends only on the
                // timestamp and keeps the AM/PM case from the formatter.
                STATE_OFF -> {
                    vh.timeLeft.visibility = View.GONE
                    vh.centerLarge.setText(R.string.off)
                    vh.topView.visibility = View.GONE
                    vh.bottomLeft.visibility = View.GONE
                    vh.bottomView.visibility = View.VISIBLE
                    vh.bottomView.text = if (lastCycleNameTime == null) "" else if (lastCycleNameTime.isBefore(DateTime().withMillisOfDay(0))) {
                        val formatter = DateTimeFormat.forPattern("MMM dd")
                        c?.getString(R.string.last_cycle) + ": " + formatter.print(lastCycleNameTime)
                    } else {
                        val formatter = DateTimeFormat.forPattern("h:mm a")
                        c?.getString(R.string.cycle_finished_at) + ": " + formatter.print(lastCycleNameTime)
                    }
                }
                // A STAY_FRESH cycle state replaces the cycle name with the stay-fresh label.
                STATE_COMPLETE -> {
                    vh.timeLeft.visibility = View.GONE
                    vh.centerLarge.text = c?.getString(R.string.cycle_complete)
                    vh.topView.visibility = View.GONE
                    vh.bottomView.visibility = View.GONE
                    vh.bottomLeft.visibility = View.VISIBLE
                    vh.bottomLeft.text = if (cycleStateId == CSTATE_STAYFRESH) c?.getString(R.string.stay_fresh) else cycleName
                }
            }
        } else {
            // The offline card swaps the product icon for the offline image and centres the empty
            // small text.
            vh.offlineView.visibility = View.VISIBLE
            vh.icon.visibility = View.GONE
            vh.offlineViewIcon.setImageResource(R.drawable.washer_off)
            vh.name.visibility = View.GONE
            vh.centerSmall.text = ""
            vh.centerSmall.visibility = View.VISIBLE
            vh.centerLarge.text = ""
            vh.timeLeft.visibility = View.GONE
            vh.scale.visibility = View.GONE
            vh.topView.text = ""
            vh.bottomView.text = ""
            vh.container.setBackgroundResource(R.drawable.rounded_rect_stroke_onboarding_plus_minus)
            vh.cardView.setBackgroundResource(R.drawable.rounded_rect_stroke_onboarding_plus_minus)
            vh.centerSmall.gravity = RelativeLayout.CENTER_IN_PARENT
            vh.wddRacOnlineContainer.visibility = View.GONE
        }
        // Alert attributes whose current value is flagged to show in the banner
        val alertCodes = cfg?.alerts?.keys ?: emptySet()
        // Maps each alert attribute to its current value. The HashMap's iteration order, not the
        // configuration order, decides which alerts get the three rows when there are more than
        // three.
        val alertCodeHash = HashMap<String, String?>()
        for (alertCode in alertCodes) {
            // The value may be null and is still used as the lookup key into that alert's value
            // map.
            val alertCodeValue = getAttributeValueAsString(alertCode)
            if (cfg?.alerts?.get(alertCode)?.get(alertCodeValue)?.showInBanner == true) {
                alertCodeHash[alertCode] = alertCodeValue
            }
        }
        var count = 0
        val errors = arrayOf(vh.error1, vh.error2, vh.error3)
        val errorTxt = arrayOf(vh.errorText1, vh.errorText2, vh.errorText3)
        // The icon and all rows are hidden first, so only rows filled on this bind become visible.
        vh.errorIcon.visibility = View.GONE
        errors.forEach { it.visibility = View.GONE }
        if (alertCodeHash.size > 0) {
            vh.errorIcon.visibility = View.VISIBLE
            for ((alertCode, alertCodeValue) in alertCodeHash) {
                if (count >= errors.size) break
                val alert = cfg?.alerts?.get(alertCode)?.get(alertCodeValue)
                // Only three error rows exist (error1..error3), so count must stay below 3.
                // Alerts beyond the last row, and the Wi-Fi row when no row is left, are not shown.
                errors[count].visibility = View.VISIBLE
                // An alert with a code shows the error_line template with the lower-cased washer
                // name and that code, or an empty string if there is no context. An alert without
                // a code shows its title.
                if (alert?.code != null) errorTxt[count].text = if (c != null) c.getString(R.string.error_line, c.getString(R.string.washer).toLowerCase(), alert.code) else "" else
                    errorTxt[count].text = alert?.title
                // Each listener captures the alert for its own row and opens ShowAlertActivity
                // with the product name and the alert as a Serializable extra.
                errors[count].setOnClickListener {
                    val intent = Intent(c, ShowAlertActivity::class.java)
                    intent.putExtra("product_name", "Washer")
                    intent.putExtra("alert", alert as Serializable?)
                    c?.startActivity(intent)
                }
                count++
            }
        }
        // The Wi-Fi prompt takes the next free row only when the washer is online and Wi-Fi is not
        // configured, so it always comes after any alert rows.
        if (count < errors.size && !isWiFiConfigured && getAttributeValueAsBoolean("online") == true) {
            errors[count].visibility = View.VISIBLE
            errorTxt[count].text = c?.getString(R.string.no_wifi)
            // The listener casts the context to MainActivity, so a tap needs the card to be bound
            // with that activity as c.
            errors[count].setOnClickListener {
                (c as MainActivity).connectWiFi(productId)
            }
            count++
        }
        // The whole error area is hidden when no alert or Wi-Fi row was filled. Rows not filled
        // on this bind were hidden above.
        vh.errorContainer.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * String values compared against attribute text or sent as commands.
     */
    companion object {
        /**
         * Cycle ids as found in cycleNameId and used as keys of the configuration's cycle maps;
         * "INVALID" is the value getCycleName checks for.
         */
        const val CYCLE_NAME_NORMAL = "NORMAL"
        const val CYCLE_NAME_BULKY = "BULKY"
        const val CYCLE_NAME_BULKY_BEDDING = "BULKY_BEDDING"
        const val CYCLE_NAME_DELICATES = "DELICATES"
        const val CYCLE_NAME_WHITES = "WHITES"
        const val CYCLE_NAME_RUGGED = "RUGGED"
        const val CYCLE_NAME_SMALL = "SMALL_LOAD"
        const val CYCLE_NAME_TUBCLEAN = "TUB_CLEAN"
        const val CYCLE_NAME_SANITIZE = "SANITIZE"
        const val CYCLE_NAME_DOWNLOAD = "DOWNLOAD_CYCLE"
        const val CYCLE_NAME_DOWNLOAD1 = "MY_CYCLE"
        const val CYCLE_NAME_STEAM_REFRESH = "STEAM_REFRESH"
        const val CYCLE_NAME_EXPRESS = "EXPRESS_WASH"
        const val CYCLE_NAME_COLDCLEAN = "COLD_CLEAN"
        const val CYCLE_NAME_NORMAL_CASUAL = "NORMAL_CASUAL"
        const val CYCLE_NAME_HEAVYDUTY = "HEAVY_DUTY"
        const val CYCLE_NAME_WHITEST_WHITES = "WHITEST_WHITES"
        const val CYCLE_NAME_WORKOUTWEAR = "WORKOUT_WEAR"
        const val CYCLE_NAME_TOWELS = "TOWELS"
        const val CYCLE_NAME_COMFORTER = "COMFORTER"
        const val CYCLE_NAME_KIDSWEARS = "KIDS_WEAR"
        const val CYCLE_NAME_DRAINSPIN = "DRAIN_AND_SPIN"
        const val CYCLE_NAME_RINSESPIN = "RINSE_AND_SPIN"
        const val CYCLE_NAME_INVALID = "INVALID"
        const val CYCLE_NAME_NOCYCLE = "NO_CYCLE"

        /**
         * Command strings. CMD_OFF has the same value as STATE_OFF.
         */
        const val CMD_PAUSE = "PAUSE"
        const val CMD_START = "START"

        const val CMD_CANCEL_DELAY = "CANCEL_DELAY_START"
        const val CMD_OFF = "OFF"
        /**
         * Cycle-state values returned by cycleState. setDBView tests LOAD_SENSING and STAY_FRESH,
         * and PRE_WASH and STAY_FRESH also serve as option keys.
         */
        const val CSTATE_LOAD_SENSING = "LOAD_SENSING"
        const val CSTATE_WASH = "WASH"
        const val CSTATE_SOAK = "SOAK"
        const val CSTATE_PREWASH = "PRE_WASH"
        const val CSTATE_RINSE = "RINSE"
        const val CSTATE_SPIN = "SPIN"
        const val CSTATE_DELAYED = "DELAYED"
        const val CSTATE_COMPLETE = "COMPLETE"
        const val CSTATE_STAYFRESH = "STAY_FRESH"
        /**
         * Appliance-state values matched by the when in setDBView. STATE_COMPLETE has the same
         * value as CSTATE_COMPLETE.
         */
        const val STATE_OFF = "OFF"
        const val STATE_RUNNING = "RUNNING"
        const val STATE_PAUSE = "PAUSED"
        const val STATE_PROGRAMMING = "PROGRAMMING"
        const val STATE_DELAY_START = "DELAY_START"
        const val STATE_COMPLETE = "COMPLETE"
        /**
         * Error-code string constants.
         */
        const val EC_NA = "ERROR_UNAVAILABLE"
        const val EC_THERMISTOR = "THERMISTOR_ERROR"
        const val EC_PRESSURE_SENSOR = "PRESSURE_SENSOR_ERROR"
        const val EC_DOOR_SWITCH_FAULT = "DOOR_SWITCH_FAULT"
        const val EC_POWER_FAIL = "POWER_FAIL"
        const val EC_NO_ERROR = "NO_ERROR"
        const val EC_DOOR_OPEN = "DOOR_OPEN"
        const val EC_UNBALANCED = "LOAD_UNBALANCE"
        const val EC_OVERFLOWED_WATER = "WATER_OVERFLOW"
        const val EC_MOTOR_NOT_WORKING = "MOTOR_NOT_WORKING"
        const val EC_INLET_VALVE = "INLET_VALVE"
        const val EC_OUTLET_VALVE = "OUTLET_VALVE"
        const val EC_EXCESSIVE_SUD = "EXCESSIVE_SUD"


        /**
         * Builds a new list of three teaser pages on every access: graph, cart, then truck, all
         * with the washer tagline.
         */
        val drsPages: ArrayList<DRSTeaserActivity.DrsValues>
            get() {
                val pages = ArrayList<DRSTeaserActivity.DrsValues>()
                pages.add(DRSTeaserActivity.DrsValues(R.string.washer_drs_tagline, R.string.drs_washer_main_1, R.string.drs_washer_sub_1, R.drawable.drs_teaser_graph))
                pages.add(DRSTeaserActivity.DrsValues(R.string.washer_drs_tagline, R.string.drs_washer_main_2, R.string.drs_washer_sub_2, R.drawable.drs_teaser_cart))
                pages.add(DRSTeaserActivity.DrsValues(R.string.washer_drs_tagline, R.string.drs_washer_main_3, R.string.drs_washer_sub_3, R.drawable.drs_teaser_truck))
                return pages
            }
    }

}

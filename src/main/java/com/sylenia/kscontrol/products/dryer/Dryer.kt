/*
 * Wraps a dryer's cloud CurrentState as a Product. Its properties read appliance state, cycle
 * state, error and cycle-option attributes, and getCycleName turns a cycle id into a display name
 * using the product configuration and the appliance model. setDBView fills a dashboard card in
 * three stages: it branches first on the online attribute, then on the appliance state, and then
 * lists banner alerts and a possible no-WiFi row in up to three error rows. The companion object
 * holds the string values that attributes and cycle ids are compared against, and builds the pages
 * for the dryer teaser screen.
 */
package com.sylenia.kscontrol.products.dryer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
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
import java.util.Locale
import org.apache.commons.lang3.text.WordUtils
import org.joda.time.DateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

class Dryer(currentState: CurrentState) : Product(currentState) {
    val applianceState: String?
        get() = getAttributeValueAsString("gApplianceState")
    val cycleState: String?
        get() = getAttributeValueAsString("gCycleState")
    /**
     * Resolved on each access through getCycleName, so it follows that method's configuration and
     * model lookup order.
     */
    val cycleName: String
        get() = getCycleName(cycleNameId)
    val errorCode: String?
        get() = getAttributeValueAsString("gErrorCode")
    val downloadCycleString: String?
        get() = getAttributeValueAsString("gDownloadCycleString")
    /**
     * Constant false, so a dryer is never reported as top-load.
     */
    val isTopLoad: Boolean
        get() = false
    /**
     * Each cycle option flag is looked up by its option key through getCycleOption.
     */
    val wrinkleGuard: Boolean
        get() = getCycleOption("WRINKLE_GUARD")
    val staticShield: Boolean
        get() = getCycleOption("STATIC_SHIELD")
    val accelaSteam: Boolean
        get() = getCycleOption("ACCELA_STEAM")
    val smartGrid: Boolean
        get() = getCycleOption("SMART_GRID")
    val controlLock: Boolean?
        get() = getAttributeValueAsBoolean("gControlLock")

    override val iconResource: Int get() {
        return R.drawable.dryer_plp
    }

    override val title: String get() {
        return SmartApplication.appContext!!.getString(R.string.dryer)
    }

    /**
     * subid is not used; the fragment is given only the productId string in its arguments.
     */
    override fun getPDPFragment(subid: Int): BaseFragment? {
        return DryerPDPFragment().apply {
            arguments = Bundle().apply {
                putString("productId", productId)
            }
        }
    }

    /**
     * Picks a display name for a cycle id in this order: INVALID gives the no-cycle-run string, an
     * id unknown to the dryer config is prettified, a configured cycle named like No Cycle gives
     * Normal, and any other cycle takes the model's regular or download cycle name, then the
     * config name, then Unknown.
     */
    fun getCycleName(cName: String): String {
        val possibleName: String
        val cycles = ProductConfiguration.getConfigFor("Dryer")?.cycles
        // When the product has no model number, a fixed default model number is used so the model
        // lookup is still attempted.
        val mModel = ProductConfiguration.getModel(productModelNumber ?: "796.81980.000")
        if (cName == CYCLE_NAME_INVALID) {
            possibleName = SmartApplication.appContext!!.getString(R.string.no_cycle_run)
        } else if (cycles?.get(cName) == null) {
            // Unknown ids have underscores turned into spaces and each word capitalised, so
            // KHAKI_JEANS becomes Khaki Jeans.
            possibleName = WordUtils.capitalizeFully(cName.replace('_', ' '))
        } else {
            val cycle = cycles?.get(cName)
            // A configured cycle whose name contains No Cycle is shown with the localized Normal
            // label.
            if (cycle?.name?.contains("No Cycle") == true) {
                possibleName = SmartApplication.appContext!!.getString(R.string.normal)
            } else {
                // model's regular cycles first, then its download cycles, then the product config
                possibleName = mModel?.regularCyclesAvailable?.get(cName)?.name
                    ?: mModel?.downloadCyclesAvailable?.get(cName)?.name
                    ?: cycles?.get(cName)?.name
                    ?: "Unknown"
            }
        }
        return possibleName
    }

    /**
     * The base setup runs first, then this overwrites the card for the dryer; the holder must be a
     * SingleViewHolder or the cast throws.
     */
    override fun setDBView(c: Context?, viewHolder: RecyclerView.ViewHolder, touchHelper: ItemTouchHelper, hideHandles: Boolean) {
        super.setDBView(c, viewHolder, touchHelper, hideHandles)
        val vh = viewHolder as SingleViewHolder
        val config = ProductConfiguration.getConfigFor("Dryer")
        // Only an online attribute of exactly true counts as online; false or missing takes the
        // offline branch.
        if (getAttributeValueAsBoolean("online") == true) {
            vh.icon.visibility = View.VISIBLE
            vh.name.visibility = View.VISIBLE
            vh.offlineView.visibility = View.GONE
            vh.wddRacOnlineContainer.visibility = View.VISIBLE
            vh.centerSmall.visibility = View.VISIBLE
            vh.container.setBackgroundResource(R.drawable.dash_card_bg_new)
            vh.cardView.setBackgroundResource(R.drawable.dash_card_bg_new)
            vh.centerSmall.gravity = 15
            vh.centerSmall.gravity = 20
            // Texts are cleared before the state branch so values from a previously bound card
            // don't linger; an appliance state not matched below leaves these blanks.
            vh.centerLarge.text = ""
            vh.scale.visibility = View.GONE
            vh.centerSmall.text = ""
            vh.topView.text = ""
            vh.bottomView.text = ""
            val lastCycleName = getAttributeValueAsString("lastCycleName")
            // The timestamp is the one recorded for the lastCycleName attribute and is used as the
            // finish time of the last cycle.
            val lastCycleTimestamp = getAttributeTimestamp("lastCycleName")
            val applianceState = applianceState
            val timeRemaining = getAttributeValueAsInteger("gEstimatedTimeRemaining")
            val delayStartTime = getAttributeValueAsInteger("gDelayStartTime")
            // A missing remote start flag is treated as false, which shows Ready rather than
            // Remote Start when programming.
            var remoteStart = getAttributeValueAsBoolean("gRemoteStart") ?: false
            if (applianceState != null) {
                when (applianceState) {
                    STATE_RUNNING -> {
                        vh.centerSmall.visibility = View.GONE
                        vh.timeLeft.visibility = View.VISIBLE
                        vh.bottomLeft.text = cycleName
                        vh.topView.visibility = View.VISIBLE
                        vh.bottomView.visibility = View.GONE
                        vh.bottomLeft.visibility = View.VISIBLE
                        vh.topView.setText(R.string.time_remaining)
                        // Time remaining is read as minutes: 95 gives 95 / 60 = 1 hour and 95 % 60
                        // = 35, shown as 1:35; a missing or negative value shows --:--.
                        if (timeRemaining != null && timeRemaining >= 0) {
                            val hours = timeRemaining / 60
                            val minutes = timeRemaining % 60
                            vh.centerLarge.text = String.format("%d:%02d", hours, minutes)
                        } else {
                            vh.centerLarge.text = "--:--"
                        }
                    }
                    STATE_PAUSE -> {
                        vh.timeLeft.visibility = View.GONE
                        vh.centerLarge.visibility = View.VISIBLE
                        vh.topView.visibility = View.GONE
                        vh.centerSmall.text = ""
                        vh.bottomLeft.text = cycleName
                        vh.bottomView.visibility = View.GONE
                        vh.bottomLeft.visibility = View.VISIBLE
                        vh.centerLarge.setText(R.string.paused)
                    }
                    STATE_PROGRAMMING -> {
                        vh.timeLeft.visibility = View.GONE
                        vh.centerLarge.text = c?.getString(if (remoteStart) R.string.remote_start else R.string.ready)
                        vh.topView.visibility = View.GONE
                        vh.bottomLeft.visibility = View.GONE
                        vh.bottomView.visibility = View.VISIBLE
                        // With no recorded last cycle name the bottom line stays empty.
                        if (lastCycleName.isNullOrBlank()) {
                            vh.bottomView.text = ""
                        } else {
                            // Midnight today in the device zone is the cut-off: a finish before it
                            // shows month and day, otherwise the time of day in lower case, such
                            // as 3:05 pm.
                            if (lastCycleTimestamp != null && lastCycleTimestamp.isBefore(DateTime().withMillisOfDay(0))) {
                                //old, just show date
                                val fmt = DateTimeFormat.forPattern("MMM dd")
                                vh.bottomView.text = c?.getString(R.string.last_cycle) + ": " + fmt.print(lastCycleTimestamp)
                            } else {
                                //for today, show the time
                                val fmt = DateTimeFormat.forPattern("h:mm a")
                                vh.bottomView.text = c?.getString(R.string.cycle_finished_at) + ": " + fmt.print(lastCycleTimestamp).lowercase(Locale.getDefault())
                            }
                        }
                    }
                    STATE_DELAY_START -> {
                        vh.timeLeft.visibility = View.GONE
                        vh.centerLarge.text = c?.getString(R.string.delay_start)
                        vh.topView.visibility = View.GONE
                        // bottom left shows the time the cycle is estimated to start
                        val minuteFormat = DateTimeFormat.forPattern("hh:mm a")
                        // The delay in minutes is added to the current local time; 90 minutes at
                        // 2:15 PM gives 03:45 pm with the two-digit hour pattern. A zero or
                        // missing delay leaves the bottom rows as they were.
                        if ((delayStartTime ?: 0) > 0) {
                            vh.bottomLeft.visibility = View.VISIBLE
                            vh.bottomView.visibility = View.GONE
                            vh.bottomLeft.text = c?.getString(R.string.starts_at) + ' ' + minuteFormat.print(LocalTime().plusMinutes(delayStartTime!!)).lowercase(Locale.getDefault())
                        }
                    }
                    STATE_OFF -> {
                        vh.centerLarge.setText(R.string.off)
                        vh.timeLeft.visibility = View.GONE
                        vh.topView.visibility = View.GONE
                        vh.bottomLeft.visibility = View.GONE
                        vh.bottomView.visibility = View.VISIBLE
                        // Same date-or-time choice as in programming, but the time keeps its case
                        // and the line is only filled when a timestamp exists.
                        if (lastCycleTimestamp != null) {
                            if (lastCycleTimestamp.isBefore(DateTime().withMillisOfDay(0))) {
                                //old, just show date
                                val fmt = DateTimeFormat.forPattern("MMM dd")
                                vh.bottomView.text = c?.getString(R.string.last_cycle) + ": " + fmt.print(lastCycleTimestamp)
                            } else {
                                //has timestamp, and for today
                                val fmt = DateTimeFormat.forPattern("h:mm a")
                                vh.bottomView.text = c?.getString(R.string.cycle_finished_at) + ": " + fmt.print(lastCycleTimestamp)
                            }
                        } else {
                            vh.bottomView.text = ""
                        }
                    }
                    STATE_COMPLETE -> {
                        vh.timeLeft.visibility = View.GONE
                        vh.centerLarge.text = c?.getString(R.string.cycle_complete)
                        vh.topView.visibility = View.GONE
                        vh.bottomView.visibility = View.GONE
                        vh.bottomLeft.visibility = View.VISIBLE
                        // While the cycle state is wrinkle guard, that label replaces the cycle
                        // name.
                        if (cycleState == CSTATE_WRINKLE_GUARD) {
                            vh.bottomLeft.text = c?.getString(R.string.wrinkle_guard)
                        } else {
                            vh.bottomLeft.text = cycleName
                        }
                    }
                }
            }
        } else {
            // Offline cards hide the name and icon and show the offline view with the dryer-off
            // image and a different card background.
            vh.offlineView.visibility = View.VISIBLE
            vh.icon.visibility = View.GONE
            vh.name.visibility = View.GONE
            vh.centerSmall.text = ""
            vh.offlineViewIcon.setImageResource(R.drawable.dryer_off)
            vh.centerSmall.visibility = View.VISIBLE
            vh.centerLarge.text = ""
            vh.timeLeft.visibility = View.GONE
            vh.scale.visibility = View.GONE
            vh.topView.text = ""
            vh.bottomView.text = ""
            vh.container.setBackgroundResource(R.drawable.rounded_rect_stroke_onboarding_plus_minus)
            vh.cardView.setBackgroundResource(R.drawable.rounded_rect_stroke_onboarding_plus_minus)
            vh.centerSmall.gravity = 13
            vh.wddRacOnlineContainer.visibility = View.GONE
        }
        // Collects banner alerts: for each alert key in the dryer config, the attribute of that
        // name is read and its value looked up in that key's alert table. Only alerts flagged
        // showInBanner are kept, at most one per key.
        val currentCodes: MutableMap<String, String?> = HashMap()
        val keys: Set<String> = config?.alerts?.keys ?: emptySet()
        for (key in keys) {
            val value = getAttributeValueAsString(key)
            val alert = config?.alerts?.get(key)?.get(value)
            if (alert?.showInBanner == true) {
                currentCodes[key] = value
            }
        }
        // errorCount starts as the banner alert count and grows by one if the no-WiFi row is
        // added; errorIndex stays 0, so errorIndex + errorCount is the first row after the alerts.
        var errorCount = currentCodes.size
        val errorIndex = 0
        val rowArray = arrayOf(vh.error1, vh.error2, vh.error3)
        val rowTextArray = arrayOf(vh.errorText1, vh.errorText2, vh.errorText3)
        vh.errorIcon.visibility = View.GONE
        // The error icon is hidden first and shown again only when at least one banner alert
        // exists.
        if (currentCodes.size > 0) {
            vh.errorIcon.visibility = View.VISIBLE
            val iterator: Iterator<Map.Entry<String, String?>> = currentCodes.entries.iterator()
            var index = 0
            // Only three rows exist, so extra alerts get no row; HashMap iteration order decides
            // which ones appear.
            while (iterator.hasNext() && index < rowArray.size) {
                val (key, value) = iterator.next()
                val code = config?.alerts?.get(key)?.get(value)
                rowArray[index].visibility = View.VISIBLE
                // An alert with a code is shown through the error_line format with the lower-cased
                // dryer name and the code; otherwise its title is shown.
                if (code?.code != null) {
                    rowTextArray[index].text = if (c != null) {
                        c.getString(R.string.error_line, c.getString(R.string.dryer).lowercase(Locale.getDefault()), code.code) ?: ""
                    } else {
                        ""
                    }
                } else {
                    rowTextArray[index].text = code?.title
                }
                // Tapping a row opens ShowAlertActivity with the product name and the matched
                // alert object as extras.
                rowArray[index].setOnClickListener {
                    val i = Intent(c, ShowAlertActivity::class.java)
                    i.putExtra("product_name", "Dryer")
                    i.putExtra("alert", code as Serializable?)
                    c?.startActivity(i)
                }
                index++
            }
        }
        // The no-WiFi row is added only for an online dryer without WiFi configured and only while
        // a row is free: with two alerts it takes the third row, with three it is left out.
        if (!isWiFiConfigured && getAttributeValueAsBoolean("online") == true && errorIndex + errorCount < rowArray.size) {
            rowArray[errorIndex + errorCount].visibility = View.VISIBLE
            rowTextArray[errorIndex + errorCount].text = c?.getString(R.string.no_wifi)
            rowArray[errorIndex + errorCount].setOnClickListener {
                (c as MainActivity).connectWiFi(
                    productId
                )
            }
            errorCount++
        }
        // The error area shows whenever any alert was counted, even if some of them did not fit in
        // a row.
        vh.errorContainer.visibility = if (errorCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * String values that the state attributes, commands, error codes and cycle ids are compared
     * against.
     */
    companion object {
        // Cycle State
        private val cStateArray = arrayOf(CSTATE_COMPLETE, CSTATE_DRYING, CSTATE_COOLING, CSTATE_WRINKLE_GUARD)
        const val CSTATE_COMPLETE = "COMPLETE"
        const val CSTATE_DRYING = "DRYING"
        const val CSTATE_COOLING = "COOLING"
        const val CSTATE_WRINKLE_GUARD = "WRINKLE_GUARD"

        // Appliance State
        private val aStateArray = arrayOf(STATE_OFF, STATE_PROGRAMMING, STATE_RUNNING, STATE_PAUSE, STATE_COMPLETE, STATE_DELAY_START)
        const val STATE_OFF = "OFF"
        const val STATE_PROGRAMMING = "PROGRAMMING"
        const val STATE_RUNNING = "RUNNING"
        const val STATE_PAUSE = "PAUSED"
        const val STATE_COMPLETE = "COMPLETE"
        const val STATE_DELAY_START = "DELAY_START"

        // Command
        const val CMD_OFF = "OFF"
        const val CMD_START = "START"
        const val CMD_PAUSE = "PAUSE"

        // Error Codes
        const val EC_NO_ERROR = "NO_ERROR"
        const val EC_THERMISTOR_OPEN_SHORT = "THERMISTOR_ERROR_1"
        const val EC_THERMISTOR_SUDDENRISE = "THERMISTOR_ERROR_2"
        const val EC_EPROM = "EPROM"
        const val EC_DOOR_OPEN = "DOOR_OPEN"

        //Steam related error codes
        const val EC_STREAM_THERMISTOR_OPEN_SHORT = "THERMISTOR_ERROR_4"
        const val EC_STEAM_HEATING = "STEAM_HEATING"
        const val EC_STEAM_PUMP = "STEAM_PUMP"
        const val EC_STEAM_WATER_SUPPLY = "STEAM_WATER_SUPPLY"
        const val EC_OVER_VOLTAGE = "OVER_VOLTAGE"
        const val EC_OVERHEATED_WATER = "OVERHEATED_WATER"

        // Cycle Names
        const val CYCLE_NAME_NOCYCLE = "NO_CYCLE"
        const val CYCLE_NAME_NORMAL = "NORMAL"
        const val CYCLE_NAME_INVALID = "INVALID"
        const val CYCLE_NAME_DOWNLOAD = "DOWNLOAD_CYCLE"
        const val CYCLE_NAME_DOWNLOAD1 = "DOWNLOAD_CYLCE"
        const val CYCLE_NAME_CASUAL = "CASUAL"
        const val CYCLE_NAME_DELICATES = "DELICATES"
        const val CYCLE_NAME_EXPRESS = "EXPRESS_DRY"
        const val CYCLE_NAME_JEANS = "KHAKI_JEANS"
        const val CYCLE_NAME_HEAVYDUTY = "HEAVY_DUTY"
        const val CYCLE_NAME_WORKOUTWEAR = "WORKOUT_WEAR"
        const val CYCLE_NAME_TIME_DRY = "TIME_DRY"
        const val CYCLE_NAME_RACK_DRY = "RACK_DRY"
        const val CYCLE_NAME_TOWELS = "TOWELS"
        const val CYCLE_NAME_BULKY_COMFORTER = "COMFORTER"
        const val CYCLE_NAME_BULKY = "BULKY_COMFORTER"
        const val CYCLE_NAME_BULKY_BEDDING = "BULKY_BEDDING"
        const val CYCLE_NAME_SANITIZE = "SANITIZE"
        const val CYCLE_NAME_AIR_DRY = "AIR_DRY"
        const val CYCLE_NAME_TOUCH_UP = "TOUCH_UP"
        const val CYCLE_NAME_STEAM_REFRESH = "STEAM_REFRESH"
        const val CYCLE_NAME_STEAM_SANITARY = "STEAM_SANITIZE"
        const val CYCLE_NAME_SMALL = "SMALL_LOAD"
        /**
         * Builds a new list of three teaser pages on each access, each with the shared dryer
         * tagline, its own main and sub text and its own image.
         */
        val drsPages: ArrayList<DRSTeaserActivity.DrsValues>
            get() {
                val values = ArrayList<DRSTeaserActivity.DrsValues>()
                values.add(DRSTeaserActivity.DrsValues(R.string.dryer_drs_tagline, R.string.drs_dryer_main_1, R.string.drs_dryer_sub_1, R.drawable.drs_teaser_graph))
                values.add(DRSTeaserActivity.DrsValues(R.string.dryer_drs_tagline, R.string.drs_dryer_main_2, R.string.drs_dryer_sub_2, R.drawable.drs_teaser_cart))
                values.add(DRSTeaserActivity.DrsValues(R.string.dryer_drs_tagline, R.string.drs_dryer_main_3, R.string.drs_dryer_sub_3, R.drawable.drs_teaser_truck))
                return values
            }
    }
}

/*
 * Models a dishwasher from its CurrentState attributes, binds its dashboard card, and turns cycle
 * ids into display names. setDBView reads the appliance state, time fields and last-cycle
 * timestamp through the inherited Product getters, then chooses the texts and visibility for the
 * SingleViewHolder card. It then scans the "Dishwasher" ProductConfiguration for alert values
 * flagged for the banner and fills up to three error rows. A Wi-Fi row is added after them if a
 * slot is free. getCycleName resolves a cycle id against the product config and the model's cycle
 * lists, in that order of checks.
 */
package com.sylenia.kscontrol.products.dishwasher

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

class Dishwasher(currentState: CurrentState) : Product(currentState) {

    /**
     * Falls back to STATE_OFF when the attribute is absent, so a card with no state data takes the
     * OFF branch in setDBView.
     */
    val applianceState: String
        get() = getAttributeValueAsString("gApplianceState") ?: STATE_OFF

    /**
     * Falls back to STATE_COMPLETE when the attribute is absent.
     */
    val cycleState: String get() = getAttributeValueAsString("gCycleState") ?: STATE_COMPLETE

    val errorCode get() = getAttributeValueAsString("gErrorCode")

    val downloadCycleString get() = getAttributeValueAsString("gDownloadCycleString")

    /**
     * Each option flag is read through getCycleOption, using the option key written here.
     */
    val nightDry get() = getCycleOption("NIGHT_DRY")
    val ecoWash get() = getCycleOption("ECO_WASH")
    val extraDry get() = getCycleOption("EXTRA_DRY")
    val highTempWash get() = getCycleOption("HIGH_TEMP_WASH")
    val mixedLoad get() = getCycleOption("MIXED_LOAD")
    val halfRackLower get() = getCycleOption("HALF_RACK_LOWER")
    val halfRackUpper get() = getCycleOption("HALF_RACK_UPPER")

    override val viewType = 1

    override fun setDBView(
        c: Context?,
        viewHolder: RecyclerView.ViewHolder,
        touchHelper: ItemTouchHelper,
        hideHandles: Boolean
    ) {
        // The base binding runs first, so the Dishwasher-specific visibility and text settings
        // below override it.
        super.setDBView(c, viewHolder, touchHelper, hideHandles)
        // The cast throws ClassCastException if the adapter hands over any other holder type.
        val h = viewHolder as SingleViewHolder
        // May be null, and then the alert scan below sees an empty key set.
        val config = ProductConfiguration.getConfigFor("Dishwasher")

        // Only an explicit true counts as online; a null or false value shows the offline card.
        if (getAttributeValueAsBoolean("online") == true) {
            h.icon.visibility = View.VISIBLE
            h.name.visibility = View.VISIBLE
            h.offlineView.visibility = View.GONE
            h.wddRacOnlineContainer.visibility = View.VISIBLE
            h.centerSmall.visibility = View.VISIBLE
            h.container.setBackgroundResource(R.drawable.dash_card_bg_new)
            h.cardView.setBackgroundResource(R.drawable.dash_card_bg_new)
            // Texts are blanked before the state branch because the holder may still carry text
            // from an earlier bind.
            h.centerLarge.text = ""
            h.scale.visibility = View.GONE
            h.centerSmall.text = ""
            h.topView.text = ""
            h.bottomView.text = ""
            val lastCycleName = getAttributeValueAsString("lastCycleName")
            val lastCycleNameTimestamp = getAttributeTimestamp("lastCycleName")
            val cState = cycleState
            val cName = cycleNameId
            val timeRemaining = getAttributeValueAsInteger("gEstimatedTimeRemaining");
            val delayStartTime = getAttributeValueAsInteger("gDelayStartTime");
            // A missing remote-start value is read as false, which shows the "ready" text in
            // PROGRAMMING.
            val remoteStart = getAttributeValueAsBoolean("gRemoteStart") ?: false
            // A state outside the six constants matches no branch, so the card keeps only the
            // blanked texts set above.
            when (applianceState) {
                STATE_RUNNING -> {
                    h.centerSmall.visibility = View.GONE
                    h.topView.visibility = View.VISIBLE
                    h.bottomLeft.visibility = View.VISIBLE
                    h.bottomView.visibility = View.GONE
                    h.centerSmall.visibility = View.GONE
                    h.bottomLeft.text = cycleName
                    h.topView.setText(R.string.time_remaining)
                    // Minutes are split into hours and zero-padded minutes. For example, 135 shows
                    // "2:15" and 5 shows "0:05". A null or negative value shows "--:--".
                    if (timeRemaining != null && timeRemaining >= 0) {
                        val h1 = timeRemaining / 60
                        val m1 = timeRemaining % 60
                        h.centerLarge.text = String.format("%d:%02d", h1, m1)
                    } else
                        h.centerLarge.text = "--:--"
                }

                STATE_PAUSE -> {
                    h.centerLarge.visibility = View.VISIBLE
                    h.topView.visibility = View.GONE
                    h.bottomView.visibility = View.GONE
                    h.bottomLeft.visibility = View.VISIBLE
                    h.centerSmall.visibility = View.VISIBLE
                    h.centerLarge.text = ""
                    h.bottomLeft.text = cycleName
                    h.centerLarge.setText(R.string.paused)
                }

                STATE_PROGRAMMING -> {
                    // With a null context the large text becomes null.
                    h.centerLarge.text = c?.getString(if (remoteStart) R.string.remote_start else R.string.ready)

                    h.topView.visibility = View.GONE
                    h.bottomLeft.visibility = View.GONE
                    h.bottomView.visibility = View.VISIBLE
                    // The bottom line stays empty when no last cycle name is recorded, even if a
                    // timestamp exists.
                    if (lastCycleName == null || lastCycleName.isBlank())
                        h.bottomView.text = ""
                    else {
                        // DateTime().withMillisOfDay(0) is local midnight today. A timestamp
                        // before it shows a date such as "Mar 04". A timestamp from today shows a
                        // lower-cased time such as "3:07 pm".
                        if (lastCycleNameTimestamp != null && lastCycleNameTimestamp.isBefore(DateTime().withMillisOfDay(0))) {
                            val f = DateTimeFormat.forPattern("MMM dd")
                            h.bottomView.text = "${c?.getString(R.string.last_cycle)}: ${f.print(lastCycleNameTimestamp)}"
                        } else {
                            val f = DateTimeFormat.forPattern("h:mm a")
                            h.bottomView.text = "${c?.getString(R.string.cycle_finished_at)}: ${f.print(lastCycleNameTimestamp).toLowerCase()}"
                        }
                    }
                }

                STATE_DELAY_START -> {
                    h.topView.visibility = View.GONE
                    h.centerLarge.text = c?.getString(R.string.delay_start)
                    // "hh" zero-pads the hour, unlike the "h:mm a" patterns used for the last
                    // cycle.
                    val f = DateTimeFormat.forPattern("hh:mm a")

                    // Elvis binds tighter than ">", so a null delay counts as 0 and hides the
                    // start time. The "!!" below holds because the check passes only for a
                    // non-null value. The start time is the current local time plus the delay in
                    // minutes: at 14:10 with 90 minutes it shows "03:40 PM".
                    if (delayStartTime?:0 > 0) {
                        h.bottomLeft.visibility = View.VISIBLE
                        h.bottomView.visibility = View.GONE
                        h.bottomLeft.text = "${c?.getString(R.string.starts_at)} " + f.print(LocalTime().plusMinutes(delayStartTime!!))
                    }
                }

                STATE_OFF -> {
                    h.centerLarge.setText(R.string.off)
                    h.topView.visibility = View.GONE
                    h.bottomLeft.visibility = View.GONE
                    h.bottomView.visibility = View.VISIBLE
                    // OFF keys the last-cycle line on the timestamp alone, whatever lastCycleName
                    // holds.
                    if (lastCycleNameTimestamp != null) {
                        if (lastCycleNameTimestamp.isBefore(DateTime().withMillisOfDay(0))) {
                            val f = DateTimeFormat.forPattern("MMM dd")
                            h.bottomView.text = "${c?.getString(R.string.last_cycle)}: ${f.print(lastCycleNameTimestamp)}"
                        } else {
                            val f = DateTimeFormat.forPattern("h:mm a")
                            h.bottomView.text = "${c?.getString(R.string.cycle_finished_at)}: ${f.print(lastCycleNameTimestamp).toLowerCase()}"
                        }
                    } else
                        h.bottomView.text = ""
                }

                STATE_COMPLETE -> {
                    h.centerLarge.text = c?.getString(R.string.cycle_complete)
                    h.topView.visibility = View.GONE
                    h.bottomView.visibility = View.GONE
                    h.bottomLeft.visibility = View.VISIBLE
                    // COMPLETE writes the last-cycle line into bottomLeft, whereas OFF and
                    // PROGRAMMING use bottomView.
                    if (lastCycleNameTimestamp != null) {
                        if (lastCycleNameTimestamp.isBefore(DateTime().withMillisOfDay(0))) {
                            val f = DateTimeFormat.forPattern("MMM dd")
                            h.bottomLeft.text = "${c?.getString(R.string.last_cycle)}: ${f.print(lastCycleNameTimestamp)}"
                        } else {
                            val f = DateTimeFormat.forPattern("h:mm a")
                            h.bottomLeft.text = "${c?.getString(R.string.cycle_finished_at)}: ${f.print(lastCycleNameTimestamp).toLowerCase()}"
                        }
                    } else
                        h.centerSmall.text = ""
                }
            }
        } else {
            // The offline card hides the icon and name, swaps in the offline icon and a stroked
            // background, and hides the online container.
            h.offlineView.visibility = View.VISIBLE
            h.icon.visibility = View.GONE
            h.name.visibility = View.GONE
            h.centerSmall.text = ""
            h.offlineViewIcon.setImageResource(R.drawable.dishwasher_off)
            h.centerSmall.visibility = View.VISIBLE
            h.centerLarge.text = ""
            h.scale.visibility = View.GONE
            h.topView.text = ""
            h.bottomView.text = ""
            h.container.setBackgroundResource(R.drawable.rounded_rect_stroke_onboarding_plus_minus)
            h.cardView.setBackgroundResource(R.drawable.rounded_rect_stroke_onboarding_plus_minus)
            h.centerSmall.gravity = RelativeLayout.CENTER_IN_PARENT
            h.wddRacOnlineContainer.visibility = View.GONE
        }
        var errorCount = 0
        var codeList = HashMap<String, String?>()
        // The outer alert map is keyed by attribute name, and each inner map by that attribute's
        // value.
        val alertsToConsider = config?.alerts?.keys ?: emptySet()

        for (alertAttribute in alertsToConsider) {

            val attributeValue = getAttributeValueAsString(alertAttribute)
            // The alert is found by the attribute's current value, so only values listed in the
            // config can raise a banner.
            val alert = config?.alerts?.get(alertAttribute)?.get(attributeValue)
            if (alert != null && alert.showInBanner == true) {
                // There is at most one entry per attribute. HashMap iteration order does not
                // follow config order, so which three alerts get rows is not fixed by the config.
                codeList.put(alertAttribute, attributeValue)
            }
        }
        // This counts every banner alert, including any beyond the three rows, and decides below
        // whether the error container shows.
        errorCount = codeList.size
        var ea = 0
        val errors = arrayOf(h.error1, h.error2, h.error3)
        val texts = arrayOf(h.errorText1, h.errorText2, h.errorText3)
        // All rows are hidden first so that rows from an earlier bind do not linger on a recycled
        // holder.
        errors.forEach { it.visibility = View.GONE }
        h.errorIcon.visibility = View.GONE
        if (codeList.isNotEmpty()) {
            h.errorIcon.visibility = View.VISIBLE
            // There are only three rows in the errors and texts arrays, so only the first three
            // banner alerts are shown.
            for (a in codeList) {
                if (ea >= errors.size) break
                // The alert is looked up again from the stored attribute name and value to get the
                // full alert object for this row.
                val alert = config?.alerts?.get(a.key)?.get(a.value)
                errors[ea].visibility = View.VISIBLE
                if (alert?.code != null)
                    // An alert with a code gets the formatted error line built from the
                    // lower-cased product name and the code. Without a code, the row shows the
                    // alert title instead.
                    texts[ea].text = if (c != null) c.getString(R.string.error_line, c.getString(R.string.dishwasher).toLowerCase(), alert.code) else ""
                else {
                    texts[ea].text = alert?.title
                }
                // Each row's listener captures its own alert and opens ShowAlertActivity with the
                // product name and the alert as extras.
                errors[ea].setOnClickListener {
                    val i = Intent(c, ShowAlertActivity::class.java)
                    i.putExtra("product_name", "Dishwasher")
                    i.putExtra("alert", alert as Serializable?)
                    c?.startActivity(i)
                }
                ea++
            }
        }

        //Show wifi stale condition

        if (!isWiFiConfigured && getAttributeValueAsBoolean("online") == true && ea < errors.size) {
            errors[ea].visibility = View.VISIBLE
            texts[ea].text = c?.getString(R.string.no_wifi)
            // The cast assumes the card's context is a MainActivity.
            errors[ea].setOnClickListener {
                (c as MainActivity).connectWiFi(productId)
            }
            // The increment makes the container visible even when there are no banner alerts.
            errorCount++
        }
        //End wifi stale condition
        h.errorContainer.visibility = if (errorCount > 0) View.VISIBLE else View.GONE

    }

    /**
     * subid is not used; the fragment gets only this product's productId through its arguments.
     */
    override fun getPDPFragment(subid: Int): BaseFragment {
        val f = DishwasherPDPFragment()
        val bundle = Bundle()
        bundle.putString("productId", productId)
        f.arguments = bundle
        return f
    }

    /**
     * The "!!" throws if the application context has not been set.
     */
    override val title: String
        get() = SmartApplication.appContext!!.getString(R.string.dishwasher)

    override val iconResource: Int
        get() = R.drawable.dishwasher_plp

    /**
     * Recomputed on every read from cycleNameId.
     */
    val cycleName: String
        get() = getCycleName(cycleNameId)

    /**
     * The checks run in order: INVALID, then NO_CYCLE, then ids unknown to the config, then config
     * names containing "No Cycle", then the model's regular and download cycle names, and finally
     * the config name.
     */
    fun getCycleName(cName: String?): String {
        // A null id throws here, before any lookup.
        Timber.d("Cycle: " + cName!!)
        val rv: String
        val config = ProductConfiguration.getConfigFor("Dishwasher")
        val cycles = config?.cycles
        val modelNumber = productModelNumber
        // A missing model number is passed as an empty string.
        val model = ProductConfiguration.getModel(modelNumber ?: "")

        if (cName == CYCLE_NAME_ID_INVALID) {
            rv = SmartApplication.appContext!!.getString(R.string.no_cycle_run)
        } else if (cName == CYCLE_NAME_ID_NOCYCLE) {
            rv = SmartApplication.appContext!!.getString(R.string.unidentified_cycle)
        } else if (cycles == null || cycles[cName] == null) {
            Timber.e("Unknown cycle $cName")
            // Unknown ids are turned into readable words, so "POTS_AND_PANS" becomes "Pots And
            // Pans".
            rv = WordUtils.capitalizeFully(cName.replace('_', ' '))

        } else {
            // A config name containing "No Cycle" is shown as the normal-cycle string.
            val noCycle = cycles[cName]?.name?.contains("No Cycle") ?: false
            // A model's regular cycle name wins over its download cycle name for the same id.
            val mappedCycle = model?.regularCyclesAvailable?.get(cName)?.name
                ?: model?.downloadCyclesAvailable?.get(cName)?.name

            when {
                noCycle -> rv = SmartApplication.appContext!!.getString(R.string.normal)

                mappedCycle != null -> rv = mappedCycle

                else -> rv = cycles[cName]?.name ?: "Unknown"
            }
        }
        return rv
    }

    /**
     * The STATE values are matched against gApplianceState in setDBView, and the CYCLE_NAME_ID
     * values against ids in getCycleName.
     */
    companion object {
        const val STATE_OFF = "OFF"
        const val STATE_PROGRAMMING = "PROGRAMMING"
        const val STATE_RUNNING = "RUNNING"
        const val STATE_COMPLETE = "COMPLETE"
        const val STATE_PAUSE = "PAUSED"
        const val STATE_DELAY_START = "DELAY_START"

        const val CSTATE_COMPLETE = "COMPLETE"
        const val CSTATE_WASHING = "WASH"
        const val CSTATE_RINSING = "RINSE"
        const val CSTATE_DRYING = "DRY"

        const val CMD_START = "START"
        const val CMD_OFF = "OFF"
        const val CMD_CANCEL_DELAY = "CANCEL_DELAY_START"

        const val CYCLE_NAME_ID_INVALID = "INVALID"
        const val CYCLE_NAME_ID_NOCYCLE = "NO_CYCLE"
        const val CYCLE_NAME_ID_QUICKAND_DRY = "QUICK_AND_DRY"
        const val CYCLE_NAME_ID_QUICK_WASH = "QUICK_WASH"
        const val CYCLE_NAME_ID_NORMAL_WASH = "NORMAL_WASH"
        const val CYCLE_NAME_ID_EXPRESS_WASH = "EXPRESS_WASH"
        const val CYCLE_NAME_ID_SMART_WASH = "SMART_WASH"
        const val CYCLE_NAME_ID_POTS_PANS = "POTS_AND_PANS"
        const val CYCLE_NAME_ID_CLEAN = "MACHINE_CLEAN"
        const val CYCLE_NAME_ID_REFRESH = "REFRESH"
        const val CYCLE_NAME_ID_MY_CYCLE = "DOWNLOAD_CYCLE"
        const val CYCLE_NAME_ID_MY_CYCLE1 = "DOWNLOAD_CYLCE"
        const val CYCLE_NAME_ID_CHINA_GENTLE = "CHINA_GENTLE"
        const val CYCLE_NAME_ID_QUICK_RINSE = "QUICK_RINSE"

        /**
         * A new list of three teaser pages is built on each access, with a shared tagline and the
         * graph, cart and truck images in that order.
         */
        val drsPages: ArrayList<DRSTeaserActivity.DrsValues>
            get() {
                val pages = ArrayList<DRSTeaserActivity.DrsValues>()
                pages.add(DRSTeaserActivity.DrsValues(R.string.dish_drs_tagline, R.string.drs_dish_main_1, R.string.drs_dish_sub_1, R.drawable.drs_teaser_graph))
                pages.add(DRSTeaserActivity.DrsValues(R.string.dish_drs_tagline, R.string.drs_dish_main_2, R.string.drs_dish_sub_2, R.drawable.drs_teaser_cart))
                pages.add(DRSTeaserActivity.DrsValues(R.string.dish_drs_tagline, R.string.drs_dish_main_3, R.string.drs_dish_sub_3, R.drawable.drs_teaser_truck))
                return pages
            }
    }
}

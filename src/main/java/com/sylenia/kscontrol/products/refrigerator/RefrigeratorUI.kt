/*
 * Represents a refrigerator product: it supplies its detail fragment, title, icon and view type,
 * and renders the dashboard card for the shared TwoLineViewHolder. setDBView reads the product's
 * attributes and looks up the "Refrigerator" configuration to convert temperatures and to find
 * alerts. It chooses between the thaw layout and the door-activity layout, then fills up to three
 * error rows from banner alerts plus a Wi-Fi row. Filter life, door-open durations and timestamps
 * are formatted through RefrigeratorUtil. When offline, the card's texts are cleared and the
 * online views are hidden.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.SmartApplication
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.dashboard.TwoLineViewHolder
import com.sylenia.kscontrol.products.DRS.DRSTeaserActivity
import com.sylenia.kscontrol.products.Product
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.refrigerator.RefrigeratorUtil.convertDateToString
import com.sylenia.kscontrol.products.refrigerator.RefrigeratorUtil.convertSecondsToString
import com.sylenia.kscontrol.products.refrigerator.RefrigeratorUtil.convertToMonthsOrWeekString

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import kotlin.math.max

import timber.log.Timber

class RefrigeratorUI(currentState: CurrentState) : Product(currentState) {
    
    
    companion object {
        /**
         * The getter builds a new list on every access: three teaser pages that share one tagline,
         * each with its own main text, subtext and drawable.
         */
        val drsPages: ArrayList<DRSTeaserActivity.DrsValues>
            get() {
                val drsPages:ArrayList<DRSTeaserActivity.DrsValues> = ArrayList()
                drsPages.add(DRSTeaserActivity.DrsValues(R.string.ref_drs_tagline,R.string.drs_fridge_main_1,R.string.drs_fridge_sub_1,R.drawable.drs_teaser_clock))
                drsPages.add(DRSTeaserActivity.DrsValues(R.string.ref_drs_tagline,R.string.drs_fridge_main_2,R.string.drs_fridge_sub_2,R.drawable.drs_teaser_graph))
                drsPages.add(DRSTeaserActivity.DrsValues(R.string.ref_drs_tagline,R.string.drs_fridge_main_3,R.string.drs_fridge_sub_3,R.drawable.drs_teaser_truck))
                return drsPages
            }
    }

    /**
     * subid is not used; the fragment receives only the productId, under the argument key
     * "productId".
     */
    override fun getPDPFragment(subid: Int): BaseFragment {
        val refrigeratorPDPFragment = RefrigeratorPDPFragment()

        val args = Bundle()
        args.putString("productId", productId)
        refrigeratorPDPFragment.arguments = args

        return refrigeratorPDPFragment
    }

    override val title: String get() {


        // SmartApplication.appContext must be set before title is read, or the !! throws.
        return SmartApplication.appContext!!.getString(R.string.refrigerator)
    }

    /**
     * The viewHolder must be a TwoLineViewHolder or the cast throws. The product counts as online
     * only when "online" is exactly true; a null value takes the offline branch.
     */
    override fun setDBView(c: Context?, viewHolder: RecyclerView.ViewHolder, touchHelper: ItemTouchHelper, hideHandles: Boolean) {
        super.setDBView(c, viewHolder, touchHelper, hideHandles)
        val holder = viewHolder as TwoLineViewHolder
        val isOnline = getAttributeValueAsBoolean("online") == true
        val mapping = ProductConfiguration.getConfigFor("Refrigerator")
        // Falls back to a default model number when the product reports none
        val model = ProductConfiguration.getModel(productModelNumber?:"795.72590.710")
        // Null when the configuration, the model or the model's fToCMap entry is missing, which
        // leaves the Celsius temperatures null below.
        val tempToCMap = mapping?.tempMaps?.get(model?.fToCMap)
        val isThawing  = getAttributeValueAsString("gPantryRoomTempSetting")=="Thaw"
        val thawRemainingTime = getAttributeValueAsInteger("gThawRemainingTime")
        // Divided as minutes into hours and minutes, so 135 gives 2 and 15, shown on the card as
        // "2:15".
        val thawHours = thawRemainingTime?.div(60)
        val thawMins = thawRemainingTime?.rem(60)
        val showDrawerTemp:Boolean

        if(isOnline){
            holder.icon.setVisibility(View.VISIBLE)
            holder.name.setVisibility(View.VISIBLE)
            holder.offlineView.setVisibility(View.GONE)
            val waterFilterStatus = getAttributeValueAsInteger("gWaterFilterStatus")?:-1
            // Missing statuses become -1. The air status is halved with integer division, so a
            // missing air value gives 0. Remaining life is 24 minus the status, floored at 0.
            // Example: water 10 gives 14 weeks, shown as "4 mos"; water -1 gives 25.
            val airFilterStatus = (getAttributeValueAsInteger("gAirFilterStatus")?:-1)/2
            val airCleanLifeRemaining = max(24 - airFilterStatus,0)
            val waterCleanLifeRemaining = max(24 - waterFilterStatus,0)
            val todaysDoorOpenTime = getAttributeValueAsInteger("gTodaysDoorOpenTime")
            val lastDoorOpened = getAttributeTimestamp("gLastDoorOpened")

            holder.cardView.setBackgroundResource(R.drawable.dash_card_bg_new)
            holder.refOnlineView.setVisibility(View.VISIBLE)
            holder.offlineText.setVisibility(View.GONE)

            if(!isThawing) {
                holder.centerSmall.setVisibility(View.VISIBLE)
                holder.secondLine.setVisibility(View.VISIBLE)
                holder.doorOpenText.setVisibility(View.VISIBLE)
                holder.centerLarge.setVisibility(View.GONE)
                holder.largeTitle.setVisibility(View.GONE)
                // Both branches fill bottomLeft, bottomRight, centerSmall and secondLine with the
                // same values.
                if (waterFilterStatus < 20 && airFilterStatus < 20) {
                    holder.bottomLeft.text = SmartApplication.appContext!!.getString(
                        R.string.wf_replace,
                        convertToMonthsOrWeekString(waterCleanLifeRemaining)
                    )
                    holder.bottomRight.text = SmartApplication.appContext!!.getString(
                        R.string.af_replace,
                        convertToMonthsOrWeekString(airCleanLifeRemaining)
                    )
                    holder.centerSmall.text = SmartApplication.appContext!!.getString(R.string.open_time,convertSecondsToString(todaysDoorOpenTime))
                    holder.secondLine.text = SmartApplication.appContext!!.getString(R.string.last_open,convertDateToString(lastDoorOpened))
                }
                else {
                    holder.bottomLeft.text = SmartApplication.appContext!!.getString(
                            R.string.wf_replace,
                            convertToMonthsOrWeekString(waterCleanLifeRemaining)
                    )
                    holder.bottomRight.text = SmartApplication.appContext!!.getString(
                            R.string.af_replace,
                            convertToMonthsOrWeekString(airCleanLifeRemaining)
                    )
                    holder.centerSmall.text = SmartApplication.appContext!!.getString(R.string.open_time,convertSecondsToString(todaysDoorOpenTime))
                    holder.secondLine.text = SmartApplication.appContext!!.getString(R.string.last_open,convertDateToString((lastDoorOpened)))
                }
            }
            else{
                holder.centerSmall.setVisibility(View.GONE)
                holder.secondLine.setVisibility(View.GONE)
                holder.doorOpenText.setVisibility(View.GONE)
                holder.centerLarge.setVisibility(View.VISIBLE)
                holder.largeTitle.setVisibility(View.VISIBLE)
                // In thaw mode the filter-life strings go into centerSmall and secondLine, which
                // are GONE in this branch. bottomLeft and bottomRight are not set here, so they
                // keep whatever text they already had.
                holder.centerLarge.text = String.format("%d:%02d",thawHours,thawMins)
                holder.centerSmall.text = SmartApplication.appContext!!.getString(
                    R.string.wf_replace,
                    convertToMonthsOrWeekString(waterCleanLifeRemaining)
                )
                holder.secondLine.text = SmartApplication.appContext!!.getString(
                    R.string.af_replace,
                    convertToMonthsOrWeekString(airCleanLifeRemaining)
                )
            }


            val tempUnit = getAttributeValueAsString("gTempUnits")
            // Only a unit string starting with 'C' selects Celsius. Any other value, including
            // null, uses the raw integer attributes with that first character as the unit label.
            val getTempUnit = tempUnit?.get(0)
            val room = getAttributeValueAsString("gPantryRoomTempSetting")

            val coolTemp = if (getTempUnit == 'C') {
                if (tempToCMap != null) {
                    // Celsius values are found by using the raw attribute string as the map key; a
                    // key that is not in the map yields null.
                    tempToCMap[getAttributeValueAsString("gRefrigeratorTemp")]
                } else null
            } else {
                getAttributeValueAsInteger("gRefrigeratorTemp")
            }
            val freezeTemp = if (getTempUnit == 'C') {
                if (tempToCMap != null) {
                    tempToCMap[getAttributeValueAsString("gFreezerTemp")]
                } else null
            } else {
                getAttributeValueAsInteger("gFreezerTemp")
            }
            val drawerTemp = if (getTempUnit == 'C') {
                // The drawer mode is keyed by gPantryRoomTempSetting, the same attribute that
                // signals thawing when it equals "Thaw".
                mapping?.drawerModes?.get(room)?.c_temp
            } else {
                mapping?.drawerModes?.get(room)?.f_temp
            }

            // The drawer line appears only when the model's configuration sets showDrawerTemp to
            // true; an unknown model hides it.
            if (model != null) {
                showDrawerTemp = model.showDrawerTemp == true
            } else {
                showDrawerTemp = false
            }
            if (showDrawerTemp)
            {
                holder.topView.setText("Ref: " + coolTemp + "°" + getTempUnit + " \nDrawer: " + drawerTemp + "°" + getTempUnit + " \nFreezer " + freezeTemp + "°" + getTempUnit)
            } else {
                holder.topView.setText("Ref: " + coolTemp + "°" + getTempUnit + " \nFreezer: " + freezeTemp + "°" + getTempUnit)
            }

            // Each alert key is an attribute name, and the attribute's current string value
            // selects an entry. Only entries with showInBanner set to true are collected. A
            // HashMap is used, so its iteration order decides which alerts fill the rows when more
            // than three are active.
            val alerts = mapping?.alerts?.keys ?: setOf()
            val activeAlerts = HashMap<String,String?>()
            for (key in alerts) {
                val status = getAttributeValueAsString(key)
                Timber.d("ERROR " + status)
                Timber.d("ERROR " + mapping?.alerts?.get(key)?.get(status))
                if (mapping?.alerts?.get(key)?.get(status)?.showInBanner == true)
                {
                    activeAlerts[key] =status
                }
            }

            var numErrors = activeAlerts.size
            Timber.d("ERROR version " + mapping?.version)
            Timber.d("ERROR size " + numErrors)

            val errorViews = arrayOf(holder.error1,holder.error2,holder.error3)
            val errorTexts = arrayOf(holder.errorText1,holder.errorText2,holder.errorText3)
            // All three rows are hidden first so that a recycled holder does not keep rows from an
            // earlier bind. errorIcon reflects only the banner alerts, counted before the Wi-Fi
            // row is added.
            errorViews.forEach { it.visibility = View.GONE }
            holder.errorIcon.setVisibility(if(numErrors>0) View.VISIBLE else View.GONE)
            var viewsProcessed = 0
            for ((key,value) in activeAlerts)
            {
                if (viewsProcessed >= errorViews.size) break
                val alert = mapping?.alerts?.get(key)?.get(value)
                errorViews[viewsProcessed].visibility = View.VISIBLE
                // When the alert has a code, the text combines the lowercased product name with
                // that code, or is empty if the context is null. Otherwise the alert's title is
                // shown.
                if(alert?.code != null)
                {
                    errorTexts[viewsProcessed].text = c?.getString(R.string.error_line, c.getString(R.string.refrigerator).lowercase(Locale.getDefault()),alert?.code) ?: ""
                }
                else{
                    errorTexts[viewsProcessed].text = alert?.title
                }
                // Each listener captures the alert for its own row. It writes to SecSharedPrefs,
                // then opens ShowAlertActivity with the alert and the product name as extras.
                errorViews[viewsProcessed].setOnClickListener { _ ->
                    SecSharedPrefs.putString("Refri", "wahser");
                    val intent = Intent(c, ShowAlertActivity::class.java)
                    intent.putExtra("alert", alert)
                    intent.putExtra("product_name", "Refrigerator")
                    c?.startActivity(intent)

                }
                viewsProcessed++
            }
            // The Wi-Fi row takes the next free row only if one of the three is left. Incrementing
            // numErrors makes the error container visible even when there are no alerts. On click,
            // the context is cast to MainActivity, which throws for any other Context.
            if(!isWiFiConfigured && getAttributeValueAsBoolean("online") == true && viewsProcessed < errorViews.size)
            {
                numErrors++
                errorViews[viewsProcessed].visibility = View.VISIBLE
                errorTexts[viewsProcessed].text = c?.getString(R.string.no_wifi)

                errorViews[viewsProcessed].setOnClickListener {
                    (c as MainActivity).connectWiFi(productId)
                }
            }

            // Unlike errorIcon, this visibility also counts the Wi-Fi row.
            holder.errorContainer.visibility = if(numErrors>0) View.VISIBLE else View.GONE
          
            


        }
        else{
            // The offline branch also restyles container, while the online branch resets only
            // cardView's background.
            holder.offlineView.setVisibility(View.VISIBLE)
            holder.icon.setVisibility(View.GONE)
            holder.name.setVisibility(View.GONE)
            holder.centerSmall.setText("")
            holder.topView.setText("")
            holder.secondLine.setText("")
            holder.bottomLeft.setText("")
            holder.bottomRight.setText("")
            holder.refOnlineView.setVisibility(View.GONE)
            holder.offlineText.setVisibility(View.GONE)
            holder.container.setBackgroundResource(R.drawable.rounded_rect_stroke_onboarding_plus_minus)
            holder.cardView.setBackgroundResource(R.drawable.rounded_rect_stroke_onboarding_plus_minus)
        }
    }


    override fun toString(): String {
        return "Refrigerator{" +
                "deviceType=" + deviceType +
                ", deviceTypeString='" + deviceTypeString + '\'' +
                '}'
    }

    override val iconResource: Int get() {
        return R.drawable.refrigerator_plp
    }

    override val viewType: Int get() {
        return 3
    }

}

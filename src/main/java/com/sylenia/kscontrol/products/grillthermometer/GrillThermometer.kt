/*
 * Builds the dashboard card for a grill thermometer product by reading named properties from the
 * view model and writing them into a Single2ViewHolder. When the device is online, the
 * "Thermometer-1" device type shows an ambient reading and two probes, each passed through
 * Utils.ctof. Every other type shows four probes and ambient as rounded raw values, plus a battery
 * icon chosen from the companion ranges. When offline, the reading views are hidden and the card
 * gets the stroke background instead.
 */
package com.sylenia.kscontrol.products.grillthermometer

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.SmartApplication
import com.sylenia.kscontrol.Utils
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.dashboard.Single2ViewHolder
import com.sylenia.kscontrol.products.Product
import kotlin.math.roundToInt

class GrillThermometer(currentState: CurrentState) : Product(currentState) {

    override val title: String
        get() = SmartApplication.appContext!!.getString(R.string.gas_grill)

    override fun getPDPFragment(subId: Int): BaseFragment = GrillThermometerPDPFragment.newInstance(productId)

    override fun setDBView(c: Context?, viewHolder: RecyclerView.ViewHolder, touchHelper: ItemTouchHelper, enableHandles: Boolean) {
        // The base class binds first, so every view write below is applied after it and wins for
        // that view.
        super.setDBView(c, viewHolder, touchHelper, enableHandles)

        val vh = viewHolder as Single2ViewHolder
        // A missing view model or property counts as offline, so the card falls through to the
        // offline layout.
        val online = viewModel?.getPropertyAsBoolean("online") ?: false
        val ambTemp = viewModel?.getPropertyAsFloat("gAmbientTemp")
        val probe1Temp = viewModel?.getPropertyAsFloat("gProbe1Temp")
        val probe2Temp = viewModel?.getPropertyAsFloat("gProbe2Temp")
        val probe3Temp = viewModel?.getPropertyAsFloat("gProbe3Temp")
        val probe4Temp = viewModel?.getPropertyAsFloat("gProbe4Temp")

        val ambConnected = viewModel?.getPropertyAsBoolean("gAmbientProbeConnected") ?: false
        val prb1Connnected = viewModel?.getPropertyAsBoolean("gProbe1Connected") ?: false
        val prb2Connected = viewModel?.getPropertyAsBoolean("gProbe2Connected") ?: false
        val prb3Connected = viewModel?.getPropertyAsBoolean("gProbe3Connected") ?: false
        val prb4Connected = viewModel?.getPropertyAsBoolean("gProbe4Connected") ?: false

        vh.bottomView.text = c?.getString(R.string.grill_temp)
        // centerSmall is made visible in every branch, but each branch sets its text to empty.
        vh.centerSmall.visibility = View.VISIBLE

        if (online) {
            if ("Thermometer-1" == deviceTypeString) {
                // A null reading shows "- -". Otherwise it goes through Utils.ctof and roundToInt,
                // and only this path passes through Utils.ctof.
                val ambString = if (ambTemp != null) String.format("%d", Utils.ctof(ambTemp).roundToInt()) else "- -"
                val probe1String = if (probe1Temp != null) "${String.format("%d", Utils.ctof(probe1Temp).roundToInt())} F" else "- -"
                val probe2String = if (probe2Temp != null) "${String.format("%d", Utils.ctof(probe2Temp).roundToInt())} F" else "- -"
                vh.icon.visibility = View.VISIBLE
                vh.name.visibility = View.VISIBLE
                vh.offlineView.visibility = View.GONE
                vh.container.setBackgroundResource(R.drawable.dash_card_bg_new)
                vh.onlineView.visibility = View.VISIBLE

                vh.centerLarge.text = ambString
                vh.centerSmall.text = ""
                vh.scale.text = c?.getString(R.string.degree_f)
                vh.bottomView.visibility = View.VISIBLE
                vh.bottomLeft.text = "Probe1 $probe1String"
                vh.bottomRight.text = "Probe2 $probe2String"
            } else {
                // A probe reported as not connected gets an empty string, so the label reads
                // "Probe 1:  F". A connected probe with no reading shows "--". Otherwise the value
                // is only rounded, with ties going up, so 23.5 becomes "24".
                val probe1String = if (prb1Connnected.not()) "" else if (probe1Temp != null) "${String.format("%d", probe1Temp.roundToInt())}" else "--"
                val probe2String = if (prb2Connected.not()) "" else if (probe2Temp != null) "${String.format("%d", probe2Temp.roundToInt())}" else "--"
                val probe3String = if (prb3Connected.not()) "" else if (probe3Temp != null) "${String.format("%d", probe3Temp.roundToInt())}" else "--"
                val probe4String = if (prb4Connected.not()) "" else if (probe4Temp != null) "${String.format("%d", probe4Temp.roundToInt())}" else "--"
                val gBatLevel = viewModel?.getPropertyAsInteger("gBatteryLevel")
                val gAlarmType = viewModel?.getPropertyAsString("gAlarmType")
                val gAlarmProbe = viewModel?.getPropertyAsInteger("gAlarmProbe")
                // Ambient readings above 1000 are shown as "- -", so 1200 gives "- -" and 23.4
                // gives "23".
                val ambString = if (ambTemp != null) if (ambTemp > 1000) "- -" else String.format("%d", ambTemp.roundToInt()) else "- -"
                vh.icon.visibility = View.VISIBLE
                vh.name.visibility = View.VISIBLE
                vh.offlineView.visibility = View.GONE
                vh.container.setBackgroundResource(R.drawable.dash_card_bg_new)
                vh.thermometerContainer.visibility = View.VISIBLE
                vh.onlineView.visibility = View.VISIBLE
                vh.accessoryContainer.visibility = View.GONE
                vh.centerLarge.text = ambString
                vh.centerSmall.text = ""  //Unit of Temp
                vh.scale.text = c?.getString(R.string.degree_f)
                vh.bottomView.visibility = View.VISIBLE
                vh.bottomLeft.text = "Probe 1: $probe1String F"
                vh.bottomRight.text = "Probe 2: $probe2String F"
                vh.bottomLeft2.text = "Probe 3: $probe3String F"
                vh.bottomRight2.text = "Probe 4: $probe4String F"

                // The connection flag has the final say on the large text. It replaces whatever
                // was set just above with "--" when the ambient probe is disconnected.
                if (ambConnected) {
                    vh.centerLarge.text = ambString
                } else {
                    vh.centerLarge.text = "--"
                }

                // With no battery level the icon is hidden rather than left showing a previous
                // image. A recycled holder would otherwise keep the old icon.
                if (gBatLevel != null) {
                    // Pick the battery icon by the level range
                    val newImage = if (gBatLevel in lowBat) {
                        R.drawable.bat0
                    } else if (gBatLevel in bat1bar) {
                        R.drawable.bat1
                    } else if (gBatLevel in bat2bar) {
                        R.drawable.bat2
                    } else {
                        R.drawable.bat3
                    }
                    vh.battery.setImageResource(newImage)
                    vh.battery.visibility = View.VISIBLE
                } else {
                    vh.battery.visibility = View.GONE
                }
            }
        } else {
            vh.offlineView.visibility = View.VISIBLE
            vh.icon.visibility = View.GONE
            vh.name.visibility = View.GONE
            vh.centerSmall.text = ""
            // Offline keeps thermometerContainer visible while hiding onlineView, bottomView and
            // the icon. It also clears both center texts so stale readings from a recycled holder
            // do not show.
            vh.thermometerContainer.visibility = View.VISIBLE
            vh.accessoryContainer.visibility = View.GONE
            vh.centerLarge.text= ""
            vh.bottomView.visibility = View.GONE
            vh.onlineView.visibility = View.GONE
            vh.container.setBackgroundResource(R.drawable.rounded_rect_stroke_onboarding_plus_minus)
        }
    }

    override val isReviewEligible: Boolean
        get(){
            // Eligibility starts once the stored open count exceeds 8, so from the ninth open
            // onward. A missing key reads as 0, which makes the product not eligible.
            return SecSharedPrefs.getInt("appOpens", 0) > 8
        }


    /**
     * These ranges are shared by every instance and are read only by the battery icon selection in
     * setDBView.
     */
    companion object {
        val lowBat = 0..5
        val bat1bar = 6..40
        val bat2bar = 41..70
    }

    override val viewType = 5
    override val iconResource = R.drawable.grill_plp
}

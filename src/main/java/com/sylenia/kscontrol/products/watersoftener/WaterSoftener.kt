/*
 * Wraps a water softener's reported state as a Product, giving its title, icon, detail fragment,
 * review eligibility and dashboard card. setDBView reads the product's attributes and picks what
 * the card centre shows: time remaining, salt level, a "not monitored" note, or an offline
 * message. It also fills up to three alert banners from the alerts configured under
 * "WaterSoftener" whose current value is marked for the banner. Each banner opens
 * ShowAlertActivity with that alert's configuration.
 */
package com.sylenia.kscontrol.products.watersoftener

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.SmartApplication
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.dashboard.SingleViewHolder
import com.sylenia.kscontrol.products.Product
import com.sylenia.kscontrol.products.ProductConfiguration
import java.io.Serializable
import java.util.Locale

class WaterSoftener : Product {
    override val title: String
        get() = SmartApplication.appContext!!.getString(com.sylenia.kscontrol.R.string.water_softener)
    override val iconResource: Int
        get() = R.drawable.water_softener

    constructor(currentState: CurrentState) : super(currentState)

    /**
     * The detail fragment finds its product again through the "productId" argument set here.
     */
    override fun getPDPFragment(subId: Int): BaseFragment {
        val fragment: BaseFragment = WaterSoftenerPDPFragment()

        val params = Bundle()
        params.putString("productId", productId)
        fragment.arguments = params

        return fragment
    }

    /**
     * This is true only when the error code reads exactly "NoError", Wi-Fi is configured and the
     * app has been opened at least 9 times, since the check is greater than 8.
     */
    override val isReviewEligible: Boolean get() {
        return getAttributeValueAsString("gErrorCode") == "NoError" &&
                this.isWiFiConfigured &&
                SecSharedPrefs.getInt("appOpens", 0) > 8
    }

    override fun setDBView(c: Context?, viewHolder: RecyclerView.ViewHolder, touchHelper: ItemTouchHelper, hideHandles: Boolean) {
        super.setDBView(c, viewHolder, touchHelper, hideHandles)

        // The cast throws if the dashboard passes any holder type other than SingleViewHolder.
        val h = viewHolder as SingleViewHolder

        // A missing or null "online" attribute counts as offline.
        val isOnline: Boolean = getAttributeValueAsBoolean("online") == true

        val config = ProductConfiguration.getConfigFor("WaterSoftener")
        if (isOnline) {
            // When an attribute is missing, salt monitoring counts as enabled and the salt level
            // defaults to 5.
            val saltMonitoringEnabled: Boolean = getAttributeValueAsBoolean("gSaltMonitorStatus") ?: true
            val saltLevel: Int = getAttributeValueAsInteger("gSaltLevel") ?: 5
            // The flow is reported in tenths, so a raw value of 37 shows as 3.7.
            val flow = (getAttributeValueAsInteger("gWaterFlowRate") ?: 0).toFloat() / 10
            // the attribute is reported in seconds
            val minutesRemaining = (getAttributeValueAsInteger("gEstTimeRemaining") ?: 0) / 60
            // For example, 5430 seconds gives 90 minutes, shown as 1 h 30 min. Integer division
            // drops leftover seconds, so 59 seconds gives 0 minutes and the card falls through to
            // the salt level.
            val wsHoursRemaining = minutesRemaining / 60
            val wsMinutesRemaining = minutesRemaining % 60
            val waterConsumedToday = getAttributeValueAsInteger("gWaterConsumptionToday") ?: 0

            val waterUsagePresent: Boolean = getAttributeValueAsBoolean("gContinualWaterUsageAlert") ?: true

            h.topView.text = c?.getString(R.string.today_gal, waterConsumedToday)
            h.subTopView.text = c?.getString(R.string.flow, flow)

            // Time remaining takes priority over the salt level, and the salt level takes priority
            // over the "not monitored" note.
            if (minutesRemaining > 0) {
                h.centerLarge.text = c?.getString(R.string.hour_min, wsHoursRemaining, wsMinutesRemaining)
                h.bottomView.text = c?.getString(R.string.time_remaining)
                h.scale.text = ""
                h.centerSmall.visibility = View.GONE
            } else if (saltMonitoringEnabled) {
                h.centerLarge.text = saltLevel.toString()
                h.bottomView.text = c?.getString(R.string.salt_level)
                h.scale.text = "/ 8"
                // The scale is made visible here because the offline branch hides it.
                h.scale.visibility = View.VISIBLE
                h.centerSmall.visibility = View.GONE
            } else {
                h.centerLarge.text = ""
                h.bottomView.text = ""
                h.scale.text = ""
                h.centerSmall.text = c?.getString(R.string.salt_not_monitored)
                h.centerSmall.visibility = View.VISIBLE
            }

            // Iteration order over a HashMap is unspecified, so when more than three alerts are
            // active, which ones fill the slots is not fixed.
            val activeAlerts: MutableMap<String, String> = HashMap()
            for (attribute in (config?.alerts?.keys ?: setOf())) {
                // A missing attribute is looked up under the value "5". An alert is collected only
                // when its configuration for the current value has showInBanner set to true.
                val value = getAttributeValueAsString(attribute) ?: "5"
                val conf = config?.alerts?.get(attribute)?.get(value)
                if (conf?.showInBanner == true) {
                    activeAlerts[attribute] = value
                }
            }

            val numberOfActiveErrors = activeAlerts.size
            // Only three banner slots exist; alerts beyond the third are not shown in the banner.
            val errors = arrayOf(h.error1, h.error2, h.error3)
            val errorTexts = arrayOf(h.errorText1, h.errorText2, h.errorText3)
            for (error in errors) {
                error.visibility = View.GONE
            }
            if (numberOfActiveErrors > 0) {
                var index = 0
                for ((key, value) in activeAlerts) {
                    // The loop stops once all three slots are used.
                    if (index >= errors.size) break
                    val conf = config?.alerts?.get(key)?.get(value)

                    errors[index].visibility = View.VISIBLE
                    // An alert with a code shows a formatted line built from the lowercased
                    // product name and that code; otherwise it shows the configuration's title.
                    if (conf?.code !== null) {
                        errorTexts[index].text = c?.getString(R.string.error_line, c.getString(com.sylenia.kscontrol.R.string.water_softener).lowercase(Locale.getDefault()), conf.code) ?: ""
                    } else {
                        errorTexts[index].text = conf?.title
                    }

                    // The listener captures this iteration's conf. The Serializable cast throws on
                    // tap if conf is non-null but not Serializable.
                    errors[index].setOnClickListener {
                        val intent = Intent(c, ShowAlertActivity::class.java)
                        intent.putExtra("product_name", "Water Softener")
                        intent.putExtra("alert", conf as Serializable?)
                        c?.startActivity(intent)
                    }

                    index += 1
                }
            }

            // Unused slots are hidden above, and the container is hidden as a whole when nothing
            // is active.
            h.errorContainer.visibility = if (numberOfActiveErrors > 0) View.VISIBLE else View.GONE
        } else {
            // Offline clears every text, hides the banners and the scale, and shows only the
            // offline message.
            h.topView.text = ""
            h.subTopView.text = ""
            h.errorContainer.visibility = View.GONE
            h.centerSmall.text = c?.getString(R.string.offline)
            h.centerSmall.visibility = View.VISIBLE
            h.centerLarge.text = ""
            h.bottomView.text = ""
            h.scale.text = ""
            h.scale.visibility = View.GONE
        }
    }
}

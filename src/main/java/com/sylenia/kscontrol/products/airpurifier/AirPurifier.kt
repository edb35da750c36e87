/*
 * Describes the air purifier as a dashboard product: it supplies its title, icon, list view type
 * and detail fragment, and fills an AirPurifierViewHolder from the current attribute state.
 * setDBView runs the base binding first and then branches on the online flag and then the power
 * flag. Only a powered unit gets the PM2.5 label and the alert rows, which are built from the
 * product configuration stored under "Purifier". The companion turns mode and fan speed codes into
 * string resources and maps them to and from list positions, so its lists and maps must hold the
 * same codes.
 */
package com.sylenia.kscontrol.products.airpurifier

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.SubscriptSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.common.collect.ImmutableMap
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.SmartApplication
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.AlertCode
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.dashboard.AirPurifierViewHolder
import com.sylenia.kscontrol.products.Product
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import java.io.Serializable
import java.util.Locale
import timber.log.Timber

/**
 * Each attribute read below is paired with a default through ?: because the getAttributeValueAs
 * helpers return nullable values.
 */
class AirPurifier(currentState: CurrentState) : Product(currentState) {

    /**
     * Requires SmartApplication.appContext to be set, since the !! throws otherwise.
     */
    override val title: String
        get() = SmartApplication.appContext!!.getString(R.string.air_purifier)

    override val iconResource: Int
        get() = R.drawable.air_purifier_plp

    /**
     * The fragment is built from productId alone.
     */
    public override fun getPDPFragment(subId: Int): BaseFragment {
        val af = AirPurifierPDPFragment.newInstance(productId)
        return af
    }

    /**
     * setDBView casts its holder to AirPurifierViewHolder, so the adapter must pair this view type
     * with that holder.
     */
    override val viewType: Int
        get() = 6

    /**
     * All three must hold: the gIDUError attribute equals "NO_ERROR", Wi-Fi is configured, and
     * appOpens is above 8. A missing gIDUError makes the comparison false, and an app opened
     * exactly 8 times is not eligible yet.
     */
    override val isReviewEligible: Boolean
        get() = (viewModel.getPropertyAsString("gIDUError") == "NO_ERROR"
                && isWiFiConfigured
                && SecSharedPrefs.getInt("appOpens", 0) > 8)

    override fun setDBView(
        c: Context?,
        viewHolder: RecyclerView.ViewHolder,
        touchHelper: ItemTouchHelper,
        enableHandles: Boolean,
    ) {
        // Lets Product bind its shared parts first, so the code below only adjusts the
        // purifier-specific views.
        super.setDBView(c, viewHolder, touchHelper, enableHandles)
        // Throws ClassCastException if the adapter passes any other holder type.
        val apvh = viewHolder as AirPurifierViewHolder
        val isOnline = getAttributeValueAsBoolean("online")
            ?: false
        val power = getAttributeValueAsBoolean("gPower")
            ?: false
        // The default of 0 falls outside every colour band below, so no background is set for it.
        var pm25 = getAttributeValueAsInteger("gPM_2_5")
            ?: 0
        var purifierMode = getAttributeValueAsString("gPurifierMode")
            ?: "Auto"
        val countDownTimerHours = getAttributeValueAsInteger("gCountDownTimerHours")
            ?: 0
        val indoorHumidity = getAttributeValueAsInteger("gIndoorHumidity")
            ?: 0
        val indoorTemperature = getAttributeValueAsInteger("gIndoorTemperature")
            ?: 0
        val childlock = getAttributeValueAsBoolean("gChildLock")
            ?: false
        val fanSpeed = getAttributeValueAsInteger("gFanSpeed")
            ?: 0
        val filterLife = getAttributeValueAsInteger("gFilterLife")
            ?: 0
        val currentTemperature = getAttributeValueAsInteger("gCurrentTemperature")
        val desiredTemperature = getAttributeValueAsInteger("gDesiredTemperature")
        val indoorAirQuality = getAttributeValueAsInteger("gAirQuality")
        // A null config leaves alertKeys empty, so no alert rows are filled.
        val configProduct: ProductConfig? = ProductConfiguration.getConfigFor("Purifier")
        if (isOnline) {
            apvh.offlineView.visibility = View.GONE
            apvh.onlineView.visibility = View.VISIBLE
            apvh.icon.visibility = View.VISIBLE
            apvh.name.visibility = View.VISIBLE
            apvh.onlineView.visibility = View.VISIBLE
            if (power) {
                apvh.indoorAirQualityGone.visibility = View.GONE
                apvh.indoorAirQuality.visibility = View.VISIBLE
                // Bands are inclusive: 1–12 green, 13–35 blue, 36–55 the plain background, and
                // 56–1000 red. For example, a pm25 of 40 picks rectangular_ap_bg. A value of 0, a
                // negative value or one above 1000 sets nothing, so a reused holder keeps its
                // earlier background.
                if (pm25 in 1..12) {
                    apvh.indoorAirQuality.setBackgroundResource(R.drawable.rectangular_ap_bg_green)
                } else if (pm25 in 13..35) {
                    apvh.indoorAirQuality.setBackgroundResource(R.drawable.rectangular_ap_bg_blue)
                } else if (pm25 in 36..55) {
                    apvh.indoorAirQuality.setBackgroundResource(R.drawable.rectangular_ap_bg)
                } else if (pm25 in 56..1000) {
                    apvh.indoorAirQuality.setBackgroundResource(R.drawable.rectangular_ap_bg_red)
                }
                if (childlock) {
                    apvh.circleIv.setImageResource(R.drawable.circle_ap)
                    apvh.lockAp.setImageResource(R.drawable.lock_ap)
                    apvh.childLock.text = c?.getString(R.string.child_lock_on)
                } else {
                    apvh.circleIv.setImageResource(R.drawable.u_circle_ap)
                    apvh.lockAp.setImageResource(R.drawable.unlock_ap)
                    apvh.childLock.text = c?.getString(R.string.child_lock_off)
                }
                var stringBuilder = c?.getString(R.string.pm_2_5)
                var spannable = SpannableStringBuilder(stringBuilder)
                var spannable1 = SpannableStringBuilder("$pm25 ")
                var superRSpan = SubscriptSpan()
                // The span covers characters 2 up to but not including 5 of the pm_2_5 label. That
                // label must be at least five characters long, or setSpan throws.
                spannable.setSpan(superRSpan, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                var sizeSpan = RelativeSizeSpan(0.8f)
                spannable.setSpan(sizeSpan, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // getAPMode matches codes exactly, so any unmatched code leaves only the prefix
                // and a space.
                apvh.purifierMode.text = c?.getString(R.string.mod) + " " + getAPMode(purifierMode)
                // The number comes first. A pm25 of 20 reads "20 " followed by the label with its
                // subscripted part.
                spannable1 = spannable1.append(spannable)
                apvh.indoorAirQuality.text = spannable1
                val weatherInfo = ProductCollection.getCurrentWeatherAir(
                    productId
                )
                var errorCount = 0
                // A HashMap gives no fixed iteration order, so the order of the alert rows need
                // not follow the config order.
                val alertCandidates = HashMap<String, String?>()

                // Collect the alerts that are flagged to be shown in the dashboard banner
                val alertKeys: Set<String> = configProduct?.alerts?.keys ?: emptySet()
                // The attribute named by each alert key holds that key's current code. The config
                // entry for that code decides the banner, and a null at any step counts as not
                // shown.
                for (alertKey in alertKeys) {
                    val errorCode = getAttributeValueAsString(alertKey)
                    Timber.d("ERROR $errorCode")
                    Timber.d("ERROR " + configProduct?.alerts?.get(alertKey)?.get(errorCode))
                    val showThis = configProduct?.alerts?.get(alertKey)?.get(errorCode)?.showInBanner == true
                    if (showThis) {
                        errorCount++
                        alertCandidates[alertKey] = errorCode
                    }
                }
                Timber.d("ERROR version " + configProduct?.version)
                Timber.d("ERROR size $errorCount")
                var err = 0
                val errorReps = arrayOf(
                    apvh.error1,
                    apvh.error2,
                    apvh.error3
                )
                val errorTexts = arrayOf(
                    apvh.errorText1,
                    apvh.errorText2,
                    apvh.errorText3
                )
                // The icon is reset before deciding, because holders are reused between binds.
                apvh.errorIcon.visibility = View.GONE
                if (errorCount > 0) {
                    apvh.errorIcon.visibility = View.VISIBLE
                    for (alertKey in alertCandidates.keys) {
                        val alertValue = alertCandidates[alertKey]
                        val data: AlertCode? = configProduct?.alerts?.get(alertKey)?.get(alertValue)
                        val alertCode = data
                        // The row arrays hold three slots, so banner alerts beyond the third are
                        // not shown; err counts filled rows and is shared with the Wi-Fi
                        // row below.
                        if (err >= errorReps.size) break
                        errorReps[err].visibility = View.VISIBLE
                        // With a code, the text is error_line formatted with the lowercased
                        // air_conditioner string and the code. Without one, the alert title is
                        // used, which may be null.
                        if (alertCode?.code != null) {
                            errorTexts[err].text = if (c != null) c.getString(
                                R.string.error_line,
                                c.getString(R.string.air_conditioner).lowercase(Locale.getDefault()),
                                alertCode.code
                            ) else ""
                        } else {
                            errorTexts[err].text = alertCode?.title
                        }
                        // Each listener captures this row's alertCode. The cast to Serializable
                        // throws on click unless AlertCode implements it.
                        errorReps[err].setOnClickListener {
                            val i = Intent(c, ShowAlertActivity::class.java)
                            i.putExtra("product_name", "Air Conditioner")
                            i.putExtra("alert", alertCode as Serializable?)
                            c?.startActivity(i)
                        }
                        err++
                    }
                }
                // The Wi-Fi row takes the first slot the alerts left free. With two alerts it
                // fills slot three; with three alerts it is not shown.
                if (!isWiFiConfigured && getAttributeValueAsBoolean("online") == true && err < errorReps.size) {
                    errorReps[err].visibility = View.VISIBLE
                    errorTexts[err].text = c?.getString(R.string.no_wifi)
                    // The click handler assumes the context is MainActivity; any other context
                    // throws ClassCastException.
                    errorReps[err].setOnClickListener { (c as MainActivity).connectWiFi(productId) }
                    // Counting the Wi-Fi row keeps the container visible even when no banner alert
                    // exists.
                    errorCount++
                }
                // errorCount includes banner alerts beyond the three shown rows, so the container
                // stays visible whenever any exist.
                if (errorCount <= 0) apvh.errorContainer.visibility =
                    View.GONE else apvh.errorContainer.visibility = View.VISIBLE
            } else {
                apvh.purifierMode.text = c?.getString(R.string.mod) + " __"
                apvh.indoorAirQualityGone.setBackgroundResource(R.color.transparent)
                // This branch needs a non-null context because of the !!, unlike the powered
                // branch, which uses safe calls.
                apvh.indoorAirQualityGone.setTextColor(
                    ContextCompat.getColor(
                        c!!, R.color.text_color
                    )
                )
                apvh.indoorAirQuality.visibility = View.GONE
                apvh.indoorAirQualityGone.visibility = View.VISIBLE
                apvh.indoorAirQualityGone.text = "__"
                // The lock icons follow the child lock state, but the text is
                // child_lock_device_off either way while power is off.
                if (childlock) {
                    apvh.circleIv.setImageResource(R.drawable.circle_ap)
                    apvh.lockAp.setImageResource(R.drawable.lock_ap)
                    apvh.childLock.text = c.getString(R.string.child_lock_device_off)
                } else {
                    apvh.circleIv.setImageResource(R.drawable.u_circle_ap)
                    apvh.lockAp.setImageResource(R.drawable.unlock_ap)
                    apvh.childLock.text = c.getString(R.string.child_lock_device_off)
                }
            }
        } else {
            // An offline product shows only the offline view on a stroked background.
            apvh.offlineView.visibility = View.VISIBLE
            apvh.icon.visibility = View.GONE
            apvh.name.visibility = View.GONE
            apvh.onlineView.visibility = View.GONE
            apvh.container.setBackgroundResource(R.drawable.rounded_rect_stroke_onboarding_plus_minus)
        }
    }

    /**
     * Returns fixed English labels. Matching is exact and case-sensitive, and any other code
     * returns an empty string.
     */
    private fun getAPMode(m: String): String {
        var s = ""
        when (m) {
            "MANUAL" -> s = "Manual"
            "AUTO" -> s = "Auto"
            "SLEEP" -> s = "Sleep"
            "SAVE_ENERGY" -> s = "Energy Saver"
            else -> {}
        }
        return s
    }

    companion object {
        /**
         * Translate the string in the state to a properly translatable string.
         * @param mode The string representing the mode from the state
         * @return The integer representing the translated string resource
         */
        fun modeString(mode: String?): Int {
            // A null or unlisted mode falls back to R.string.unknown.
            return  modeNames[mode] ?: R.string.unknown
        }

        /**
         * Accepts the codes "1" to "5"; a null or any other code gives R.string.unknown.
         */
        fun fanString(fs: String?): Int {
            return  fsNames[fs] ?: R.string.unknown
        }

        /**
         * The list order defines the integer form of each mode: MANUAL is 0, AUTO 1, SLEEP 2 and
         * SAVE_ENERGY 3.
         */
        private val aModeArray = mutableListOf("MANUAL", "AUTO", "SLEEP", "SAVE_ENERGY")
        private val modeNames: ImmutableMap<String?, Int> =
            ImmutableMap.Builder<String?, Int>().put("MANUAL", R.string.manual)
                .put("AUTO", R.string.auto)
                .put("SLEEP", R.string.sleep).put(
                    "SAVE_ENERGY",
                    R.string.eco
                ).build()
        /**
         * Speed "1" sits at index 0, so each integer form is one less than the speed it names.
         */
        private val fsArray = mutableListOf("1", "2", "3", "4", "5")
        private val fsNames: ImmutableMap<String?, Int> =
            ImmutableMap.Builder<String?, Int>().put("1", R.string.fan_speed_1)
                .put("2", R.string.fan_speed_2)
                .put("3", R.string.fan_speed_3).put("4", R.string.fan_speed_4)
                .put("5", R.string.fan_speed_5).build()

        /**
         * Valid input is 0 to 4, and 2 returns "3". Any other value throws
         * IndexOutOfBoundsException.
         */
        fun fanSpeedIntToString(fs: Int): String {
            return fsArray[fs]
        }

        fun fanSpeedStringToInt(fs: String): Int {
            // Returns -1 for an unknown code; "5" gives 4.
            return fsArray.indexOf(fs)
        }

        fun modeIntToString(mode: Int): String {
            // Valid input is 0 to 3; anything else throws IndexOutOfBoundsException.
            return aModeArray[mode]
        }

        fun modeStringToInt(mode: String): Int {
            // Returns -1 for a code not in aModeArray, including a differently cased one such as
            // "Auto".
            return aModeArray.indexOf(mode)
        }
    }
}

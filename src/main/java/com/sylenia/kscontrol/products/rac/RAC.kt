/*
 * Defines the air-conditioner product: its title, icon, detail fragment, review eligibility and
 * dashboard card, all drawn from current-state attributes. setDBView reads attributes through the
 * inherited getAttributeValueAs* helpers and looks up the "RAC" ProductConfiguration for mode
 * names and alert definitions. It then fills a SingleViewHolder in either an online or an offline
 * layout. In the online layout, three shared rows hold banner alerts and then a Wi-Fi prompt, and
 * weather is shown only when no row is in use. The companion maps mode and fan-speed codes to
 * string resources and to positional integer codes.
 */
package com.sylenia.kscontrol.products.rac

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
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
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.dashboard.SingleViewHolder
import com.sylenia.kscontrol.products.Product
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import java.io.Serializable
import java.util.Locale
import timber.log.Timber

/**
 * Air Conditioner
 */
class RAC(currentState: CurrentState) : Product(currentState) {
    override val title: String get() {
        return SmartApplication.appContext!!.getString(R.string.air_conditioner)
    }

    /**
     * All three must hold: no indoor-unit error, Wi-Fi configured, and more than 8 recorded app
     * opens (9 or more; an unset count reads as 0).
     */
    override val isReviewEligible: Boolean get() {
        return viewModel.getPropertyAsString("gIDUError") == "NO_ERROR" && isWiFiConfigured && SecSharedPrefs.getInt(
            "appOpens",
            0
        ) > 8
    }

    /**
     * subId is not used; the fragment is keyed by productId alone.
     */
    override fun getPDPFragment(subId: Int): BaseFragment {
        return RACPDPFragment.newInstance(productId) as BaseFragment
    }

    /**
     * The base binding runs first, then this overrides the card contents; the holder must be a
     * SingleViewHolder or the cast throws.
     */
    override fun setDBView(c: Context?, viewHolder: RecyclerView.ViewHolder, touchHelper: ItemTouchHelper, enableHandles: Boolean) {
        super.setDBView(c, viewHolder, touchHelper, enableHandles)
        val holder: SingleViewHolder = viewHolder as SingleViewHolder
        // Missing online or power attributes count as false, so an unreported device draws as
        // offline.
        val isOnline: Boolean = getAttributeValueAsBoolean("online") ?: false
        val isPowered: Boolean = getAttributeValueAsBoolean("gPowerON") ?: false
        var mode: String? = getAttributeValueAsString("gMode")
        if (mode == null) {
            mode = "COOL"
        }
        // Absent timers read as 0, which keeps the clock icon hidden.
        val powerMinutesRemaining: Int = getAttributeValueAsInteger("gPowerOffTimer") ?: 0
        val powerMinutesPending: Int = getAttributeValueAsInteger("gPowerOnTimer") ?: 0
        val season: Boolean = getAttributeValueAsBoolean("gOfflineScheduleEnabled") ?: false
        val currentTemp: Int? = getAttributeValueAsInteger("gCurrentTemperature")
        val desiredTemp: Int? = getAttributeValueAsInteger("gDesiredTemperature")
        // pc may be null; every lookup through it uses safe calls, giving null mode names and an
        // empty alert set.
        val pc = ProductConfiguration.getConfigFor("RAC")
        if (isOnline) {
            holder.container.setBackgroundResource(R.drawable.dash_card_bg_new)
            holder.icon.setVisibility(View.VISIBLE)
            holder.name.setVisibility(View.VISIBLE)
            holder.cardView.setBackgroundResource(R.drawable.dash_card_bg_new)
            holder.offlineView.setVisibility(View.GONE)
            holder.wddRacOnlineContainer.setVisibility(View.VISIBLE)
            holder.centerSmall.setVisibility(View.GONE)
            holder.scale.setText(c?.getString(R.string.degree_f))
            holder.bottomView.setText(c?.getString(R.string.room_temp) + " " + currentTemp + c?.getString(R.string.degree_f))
            if (isPowered) {
                // FAN mode has no setpoint, so only the mode name is shown; other modes pass name,
                // desired temperature and "F" to R.string.mode_temp.
                if (mode == "FAN") {
                    holder.centerLarge.setText(pc?.racModes?.get(mode)?.name)
                } else {
                    holder.centerLarge.setText(c?.getString(R.string.mode_temp,
                            pc?.racModes?.get(mode)?.name,
                            desiredTemp,
                            "F"))
                }
            } else holder.centerLarge.setText(c?.getString(R.string.off))
            // The clock icon appears if either the off timer or the on timer is positive.
            if (powerMinutesRemaining > 0 || powerMinutesPending > 0) holder.iconTime.setVisibility(View.VISIBLE) else holder.iconTime.setVisibility(View.GONE)
            holder.iconCal.setVisibility(if (season) View.VISIBLE else View.GONE)
            val weather = ProductCollection.getCurrentWeather(productId)
            // Each alert key in the configuration is also an attribute name, whose value is the
            // device's current error code for that key.
            val alerts: Set<String> = pc?.alerts?.keys ?: emptySet()
            val currentErrors: MutableMap<String, String?> = HashMap()

            //build a list of current errors
            for (key in alerts) {
                val errorCode: String? = getAttributeValueAsString(key)
                Timber.d("ERROR $errorCode")
                Timber.d("ERROR " + pc?.alerts?.get(key)?.get(errorCode))
                // A code is kept only when the configuration has an AlertCode for it with
                // showInBanner true; unknown or null codes are dropped.
                val showMe: Boolean = pc?.alerts?.get(key)?.get(errorCode)?.showInBanner == true
                if (showMe) currentErrors[key] = errorCode
            }
            // Counts banner alerts; it is incremented again for the Wi-Fi row so the container and
            // weather checks below include that row.
            var numErrs: Int = currentErrors.size
            Timber.d("ERROR version " + pc?.version)
            Timber.d("ERROR size $numErrs")
            // The three error rows cap the banner at three entries; alerts beyond the third are not
            // shown.
            val errLines: Array<RelativeLayout> = arrayOf<RelativeLayout>(holder.error1, holder.error2, holder.error3)
            val errTextViews: Array<TextView> = arrayOf<TextView>(holder.errorText1, holder.errorText2, holder.errorText3)
            // Index of the next free row, shared by the alert loop and the Wi-Fi row that follows.
            var i = 0

            //display error info in error boxes
            if (numErrs > 0) {
                holder.errorIcon.setVisibility(View.VISIBLE)
                // HashMap iteration order is unspecified, so when more than three alerts qualify,
                // which three are shown is not fixed.
                for (s in currentErrors.entries) {
                    if (i >= errLines.size) break
                    val ac: AlertCode? = pc?.alerts?.get(s.key)?.get(s.value)
                    errLines[i].setVisibility(View.VISIBLE)
                    // With a code and a context, the text is error_line filled with the lowercased
                    // product name and the code; with a code but no context it is empty; without a
                    // code it falls back to the alert title.
                    errTextViews[i].setText(if (ac?.code != null) if (c != null) c.getString(R.string.error_line, c.getString(R.string.air_conditioner).lowercase(Locale.getDefault()), ac.code) ?: "" else "" else ac?.title)
                    // Each row's listener captures its own AlertCode and opens ShowAlertActivity
                    // with it as a Serializable extra.
                    errLines[i].setOnClickListener(View.OnClickListener {
                        val intent = Intent(c, ShowAlertActivity::class.java)
                        intent.putExtra("product_name", "Air Conditioner")
                        intent.putExtra("alert", ac as Serializable?)
                        c?.startActivity(intent)
                    })
                    i++
                }
            }
            // The Wi-Fi row takes the next free slot after the alerts, and is not shown when
            // three alerts already fill every slot.
            if (isWiFiConfigured == false && getAttributeValueAsBoolean("online") == true && i < errLines.size) {
                // This reuses the row at index i, so it appears directly after the last alert row.
                errLines[i].setVisibility(View.VISIBLE)
                numErrs++
                errTextViews[i].setText(if (c != null) c.getString(R.string.no_wifi) else null)
                // Tapping casts the context to MainActivity, so this row only works when the card
                // is bound from that activity.
                errLines[i].setOnClickListener(View.OnClickListener { (c as MainActivity).connectWiFi(productId) })
            }
            // The container shows if any alert or the Wi-Fi row was placed.
            holder.errorContainer.setVisibility(if (numErrs > 0) View.VISIBLE else View.GONE)

            //handle weather
            if (numErrs != 0 || weather == null) {
                holder.bottomLeft.setVisibility(View.GONE)
                holder.awLogo.setVisibility(View.GONE)
                holder.weatherIcon.setVisibility(View.GONE)
            } else {
                val resources = c?.resources
                // The drawable is found by name, e.g. iconNumber 7 resolves "weather7" in this
                // package; with no context, weather1 is used.
                val weatherIcon = if (c != null && resources != null) resources.getIdentifier("weather" + weather.iconNumber, "drawable", c.getPackageName()) else R.drawable.weather1
                holder.weatherIcon.setImageResource(weatherIcon)
                // Shows temperature in Fahrenheit followed by the city, or a fixed city name when
                // the weather has none.
                holder.bottomLeft.setText(weather.temperature.toString() + "°F " + if (weather.city != null) weather.city else "Hoffman Estates")
                holder.bottomLeft.setVisibility(View.VISIBLE)
                holder.awLogo.setVisibility(View.VISIBLE)
                holder.weatherIcon.setVisibility(View.VISIBLE)
            }
        } else {
            // Offline layout: texts are blanked and online-only views hidden so a reused holder
            // does not keep values from an earlier online bind.
            holder.offlineView.setVisibility(View.VISIBLE)
            holder.icon.setVisibility(View.GONE)
            holder.name.setVisibility(View.GONE)
            holder.centerSmall.setText("")
            holder.offlineViewIcon.setImageResource(R.drawable.rac_off)
            holder.centerLarge.setText("")
            holder.scale.setText("")
            holder.bottomView.setText("")
            holder.topView.setText("")
            holder.centerSmall.setVisibility(View.VISIBLE)
            holder.iconTime.setVisibility(View.GONE)
            holder.iconCal.setVisibility(View.GONE)
            holder.bottomLeft.setVisibility(View.GONE)
            holder.awLogo.setVisibility(View.GONE)
            holder.wddRacOnlineContainer.setVisibility(View.GONE)
            holder.container.setBackgroundResource(R.drawable.rounded_rect_stroke_onboarding_plus_minus)
            holder.cardView.setBackgroundResource(R.drawable.rounded_rect_stroke_onboarding_plus_minus)
        }
    }

    override val iconResource: Int get() {
        return R.drawable.rac_plp
    }

    companion object {
        /**
         * List position is the integer mode code: COOL=0, DRY=1, FAN=2, ENERGY_SAVER=3.
         */
        private val aModeArray: ArrayList<String> = ArrayList(listOf("COOL", "DRY", "FAN", "ENERGY_SAVER"))
        /**
         * Also names EXTRA_OFF and INVALID, which have no integer code in aModeArray.
         */
        private val modeNames: ImmutableMap<String, Int> = ImmutableMap.Builder<String, Int>()
                .put("COOL", R.string.cool)
                .put("DRY", R.string.dry)
                .put("FAN", R.string.fan)
                .put("ENERGY_SAVER", R.string.eco)
                .put("EXTRA_OFF", R.string.off)
                .put("INVALID", R.string.not_set)
                .build()
        /**
         * List position is the integer fan-speed code: LOW=0, MEDIUM=1, HIGH=2.
         */
        private val fsArray: ArrayList<String> = ArrayList(listOf("LOW", "MEDIUM", "HIGH"))
        private val fsNames: ImmutableMap<String, Int> = ImmutableMap.Builder<String, Int>()
                .put("LOW", R.string.low)
                .put("MEDIUM", R.string.medium)
                .put("HIGH", R.string.high)
                .put("INVALID", R.string.not_set)
                .build()

        /**
         * Null or unmapped modes give R.string.unknown.
         */
        fun modeString(mode: String?): Int {
            val res: Int? = modeNames.get(mode)
            return if (res != null) res else R.string.unknown
        }

        /**
         * Null or unmapped speeds give R.string.unknown.
         */
        fun fanString(fs: String?): Int {
            val res: Int? = fsNames.get(fs)
            return if (res != null) res else R.string.unknown
        }

        /**
         * Indexes fsArray directly, so values outside 0..2 throw IndexOutOfBoundsException.
         */
        fun fanSpeedIntToString(fs: Int): String {
            return fsArray[fs]
        }

        /**
         * Returns -1 for any string not in fsArray, including INVALID.
         */
        fun fanSpeedStringToInt(fs: String): Int {
            return fsArray.indexOf(fs)
        }

        /**
         * Values outside 0..3 throw IndexOutOfBoundsException.
         */
        fun modeIntToString(mode: Int): String {
            return aModeArray[mode]
        }

        /**
         * Returns -1 for modes not in aModeArray, such as EXTRA_OFF or INVALID.
         */
        fun modeStringToInt(mode: String): Int {
            return aModeArray.indexOf(mode)
        }
    }
}

/*
 * Turns a cloud CurrentState for a water heater into the app's Product model: it supplies the
 * title, icon, review eligibility and detail fragment, derives vacation dates from the
 * vacationScheduleSetting attribute, and binds the dashboard card. setDBView reads attributes
 * through the inherited getAttributeValueAs helpers and writes directly into a ProgressViewHolder.
 * It picks either an online layout, with the volume bar, a mode and set point line and up to three
 * banner alerts, or an offline layout. Banner alerts are matched against the WaterHeater entry of
 * ProductConfiguration, and the detail fragment repeats the same lookup.
 */
package com.sylenia.kscontrol.products.waterheater

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import com.google.gson.JsonObject
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.SmartApplication
import com.sylenia.kscontrol.Utils
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.dashboard.ProgressViewHolder
import com.sylenia.kscontrol.products.Product
import com.sylenia.kscontrol.products.ProductConfiguration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import java.util.TimeZone
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import timber.log.Timber

class WaterHeater(currentState: CurrentState) : Product(currentState) {

    override val title: String get() {
        return SmartApplication.appContext!!.getString(R.string.water_heater)
    }

    /**
     * True only when all three conditions hold. The errorCode text must contain NoError; a missing
     * errorCode gives null and so false. Wi-Fi must be configured. The stored appOpens counter
     * must be at least 9, because the test is strictly greater than 8.
     */
    override val isReviewEligible: Boolean get() {
        return getAttributeValueAsString("errorCode")?.contains("NoError") == true &&
                isWiFiConfigured &&
                SecSharedPrefs.getInt("appOpens", 0) > 8
    }

    override val iconResource: Int get() {
        return R.drawable.waterheater_plp
    }

    /**
     * subId is not used. The product id is passed under the productId key, which
     * WaterHeaterPDPFragment reads back in onCreate.
     */
    override fun getPDPFragment(subId: Int): BaseFragment {
        val fragment = WaterHeaterPDPFragment()
        val args = Bundle()
        args.putString("productId", productId)
        fragment.arguments = args
        return fragment
    }

    /**
     * True when a start date exists and lies in the future. A schedule without a startDate gives
     * false.
     */
    val isVacationScheduled get() = vacationStartDate?.isAfterNow ?: false

    /**
     * All three terms are required: the gVacation flag is true, the end date is still ahead, and
     * the start date has passed. Elvis binds tighter than &&, so a missing date turns only its own
     * term into false.
     */
    val inScheduledVacation get() = getAttributeValueAsBoolean("gVacation") == true &&
        vacationEndDate?.isAfterNow ?: false &&
        vacationStartDate?.isBeforeNow ?: false

    /**
     * Reads endDate as epoch milliseconds and shifts it back by the device zone's UTC offset.
     * Example: with an offset of +2 hours (7,200,000 ms), a stored 12:00 UTC becomes 10:00 UTC.
     * The offset is taken for the current moment, not for the stored date.
     */
    val vacationEndDate: DateTime? get() {
        val offset = TimeZone.getDefault().getOffset(Date().time)
        val scheduleObj = getAttributeValueAsObject("vacationScheduleSetting")
        // A missing endDate yields null.
        val endMillis = scheduleObj?.get("endDate")?.asLong ?: return null
        return DateTime( endMillis).withZoneRetainFields(DateTimeZone.getDefault()).minusMillis(offset)
    }

    val vacationStartDate: DateTime? get() {
        val offset = TimeZone.getDefault().getOffset(Date().time)
        val scheduleObj = getAttributeValueAsObject("vacationScheduleSetting")
        // Same conversion as the end date, and a missing startDate also yields null.
        val startMillis = scheduleObj?.get("startDate")?.asLong ?: return null
        return DateTime( startMillis).withZoneRetainFields(DateTimeZone.getDefault()).minusMillis(offset)
    }

    override val viewType: Int get() {
        return 4
    }

    /**
     * Rebinds the whole card on every call and sets every view it touches, because recycled
     * holders keep values from earlier bindings. The cast requires the dashboard to supply a
     * ProgressViewHolder for this product.
     */
    override fun setDBView(c: Context?, viewHolder: RecyclerView.ViewHolder, touchHelper: ItemTouchHelper, hideHandles: Boolean) {
        super.setDBView(c, viewHolder, touchHelper, hideHandles)

        val showView: Boolean
        val onlineAttr = getAttributeValueAsBoolean("online")
        // Only an explicit true shows the online layout. A missing online attribute is drawn as
        // offline.
        showView = onlineAttr == true

        val  holder : ProgressViewHolder = viewHolder as ProgressViewHolder
        val config = ProductConfiguration.getConfigFor("WaterHeater")

        if (showView) {
            holder.icon.visibility = View.VISIBLE
            holder.name.visibility = View.VISIBLE
            holder.offlineView.visibility = View.GONE
            holder.centerSmall.text = title
            holder.progress.visibility = View.VISIBLE
            holder.progressContainer.visibility = View.VISIBLE

            holder.container.setBackgroundResource(R.drawable.dash_card_bg_new)

            holder.onlineView.visibility = View.VISIBLE
            holder.offlineText.visibility = View.GONE

            val useCelsius = "Celsius" == getAttributeValueAsString("gUnits")
            val insetTemp = getAttributeValueAsInteger("gTempSp")
            val gMode = getAttributeValueAsObject("gMode")
            val vacation = getAttributeValueAsBoolean("gVacation")
            val volSelect = getAttributeValueAsString("hotWaterVolume")
            // Without a Context, both colour lookups throw IllegalStateException, so the rest of
            // the online branch requires c.
            val white = c?.resources?.getColor(R.color.white) ?: throw IllegalStateException("No Context")
            val grey = c?.resources?.getColor(R.color.light_grey) ?: throw IllegalStateException("No Context")

            fun isFlagSet(obj: JsonObject?, key: String) : Boolean {
                return obj?.get(key)?.asBoolean == true
            }

            // The bar has four steps. It is 0 with None highlighted during vacation, and 1, 2 or 3
            // for Low, Medium and High. The highlighted label is white and bold; the others are
            // light grey and normal.
            if (vacation == true) {
                holder.progress.progress = 0
                holder.none.setTextColor(white)
                holder.low.setTextColor(grey)
                holder.medium.setTextColor(grey)
                holder.high.setTextColor(grey)
                holder.none.setTypeface(null, Typeface.BOLD)
                holder.low.setTypeface(null, Typeface.NORMAL)
                holder.medium.setTypeface(null, Typeface.NORMAL)
                holder.high.setTypeface(null, Typeface.NORMAL)
            } else {
                holder.none.setTextColor(grey)
                holder.none.setTypeface(null, Typeface.NORMAL)
                when (volSelect) {
                    "Low" -> {
                        holder.progress.progress = 1
                        holder.low.setTextColor(white)
                        holder.medium.setTextColor(grey)
                        holder.high.setTextColor(grey)
                        holder.low.setTypeface(null, Typeface.BOLD)
                        holder.medium.setTypeface(null, Typeface.NORMAL)
                        holder.high.setTypeface(null, Typeface.NORMAL)
                    }
                    "Medium" -> {
                        holder.progress.progress = 2
                        holder.low.setTextColor(grey)
                        holder.medium.setTextColor(white)
                        holder.high.setTextColor(grey)
                        holder.low.setTypeface(null, Typeface.NORMAL)
                        holder.medium.setTypeface(null, Typeface.BOLD)
                        holder.high.setTypeface(null, Typeface.NORMAL)
                    }
                    "High" -> {
                        holder.progress.progress = 3
                        holder.low.setTextColor(grey)
                        holder.medium.setTextColor(grey)
                        holder.high.setTextColor(white)
                        holder.low.setTypeface(null, Typeface.NORMAL)
                        holder.medium.setTypeface(null, Typeface.NORMAL)
                        holder.high.setTypeface(null, Typeface.BOLD)
                    }
                    else -> {
                        holder.progress.progress = 1
                        holder.low.setTextColor(white)
                        holder.medium.setTextColor(grey)
                        holder.high.setTextColor(grey)
                        holder.low.setTypeface(null, Typeface.BOLD)
                        holder.medium.setTypeface(null, Typeface.NORMAL)
                        holder.high.setTypeface(null, Typeface.NORMAL)
                    }
                }
            }
            // Missing or zero set point shows 65; a Celsius value of 66 is shown as 65
            var temp = insetTemp ?: 0
            // The 65 placeholder is chosen before the unit check, so it appears unconverted in
            // either unit. A non-zero value is converted only when gUnits is Celsius.
            temp = if (temp == 0) 65 else if (useCelsius) (Utils.ftoc(temp.toDouble()).roundToInt()) else temp
            if (useCelsius && temp == 66) temp = 65
            // Vacation takes precedence over every mode flag. Otherwise the first true flag in the
            // order Smart, Standard, Efficiency, Electric, Hybrid decides, and Smart and
            // Efficiency both show energy saver. Example: gMode {Standard: true, Hybrid: true}
            // shows standard, and no true flag also shows standard.
            val wcMode = if (vacation != null && vacation) ( R.string.vacation ) else (
                    if (isFlagSet(gMode, "Smart")) ( R.string.energy_saver ) else (
                    if (isFlagSet(gMode, "Standard")) ( R.string.standard ) else (
                    if (isFlagSet(gMode, "Efficiency")) ( R.string.energy_saver ) else (
                    if (isFlagSet(gMode, "Electric")) ( R.string.electric ) else (
                    if (isFlagSet(gMode, "Hybrid")) ( R.string.hybrid ) else (
                    R.string.standard )))))
                    )
            // mode_temp receives the mode label, the number and the unit letter C or F.
            holder.topView.text = c!!.getString(R.string.mode_temp, c.getString( wcMode),  temp, if (useCelsius) "C" else "F")
            // Alert codes are keyed either by the exact attribute value or by a "min..max" range
            val errAlertCodes: MutableMap<String, String?> = hashMapOf()
            // Each key of the config alerts map is an attribute name. A missing config yields no
            // alerts.
            val errAttrs = config?.alerts?.keys ?: setOf()
            errAttrs.forEach {
                val value = getAttributeValueAsString(it)
                // Keys are sorted as strings, and only the first sorted key is checked for ".." to
                // decide whether the whole attribute uses ranges. Example: keys 0..10 and 11..20
                // with the value 15 record 11..20 for that attribute.
                val ranges = config?.alerts?.get(it)?.keys?.toSortedSet()
                val range = ranges?.first()
                if (range?.contains("..") == true) {
                    ranges?.forEach { e ->
                        val vals = e.split("..")
                        val code = config?.alerts?.get(it)?.get(e)
                        val rangeIt = IntRange(vals[0].toInt(),vals[1].toInt())
                        val valueInt = value?.toInt()
                        // Ranges include both ends. Each attribute holds one entry, so when
                        // several ranges match, the last matching one in sorted order is kept.
                        if (valueInt != null && rangeIt.contains(valueInt)) {
                            if (code?.showInBanner == true) {
                                errAlertCodes.put(it,e)
                            }
                        }
                    }
                } else {
                    Timber.d("ERROR " + value)
                    val code = config?.alerts?.get(it)?.get(value)
                    Timber.d("ERROR " + code)
                    // In an exact match, the attribute's current text is itself the alert key. It
                    // is recorded only when that alert has showInBanner set.
                    if (config?.alerts?.get(it)?.get(value)?.showInBanner == true) {
                        errAlertCodes.put(it,value)
                    }
                }
            }
            val size = errAlertCodes.size
            Timber.d("ERROR version "+config?.version)
            Timber.d("ERROR size $size")
            // Only three cards exist; banner alerts beyond the third are not shown.
            val cardViews = arrayOf(holder.error1, holder.error2, holder.error3)
            val cardValues = arrayOf(holder.errorText1,holder.errorText2,holder.errorText3)
            // All three cards are hidden first, so a card left visible by an earlier binding
            // disappears when fewer alerts match now.
            cardViews.forEach { it.visibility = View.GONE }
            if (size  > 0) {
                var cardIndex = 0
                // HashMap iteration order, not config order, decides which alert fills which card.
                for ((key,valueK) in errAlertCodes) {
                    if (cardIndex >= cardViews.size) break
                    val alert = config?.alerts?.get(key)?.get(valueK)
                    cardViews[cardIndex].visibility = View.VISIBLE
                    // An alert with a code shows the error_line text, built from the lowercased
                    // product name and the code. An alert without a code shows its title.
                    if (alert?.code != null) {
                        cardValues[cardIndex].text = if (c != null) c.getString(R.string.error_line,c.getString(R.string.water_heater).toLowerCase(), alert.code) else ""
                    } else {
                        cardValues[cardIndex].text = alert?.title
                    }
                    // Tapping a card opens ShowAlertActivity with the matched alert object and a
                    // fixed product name.
                    cardViews[cardIndex].setOnClickListener {
                        val intent: Intent? = Intent(c, ShowAlertActivity::class.java)
                        intent?.putExtra("product_name", "Water Heater")
                        intent?.putExtra("alert", alert)
                        c?.startActivity(intent)
                    }
                    cardIndex++
                }
            }
            holder.errorContainer.visibility = if (size  > 0) (View.VISIBLE) else (View.GONE)
        } else {
            // When offline, the icon, name, progress and online views are hidden, and the texts
            // set in the online branch are cleared, so a recycled card shows nothing left over.
            holder.offlineView.visibility = View.VISIBLE
            holder.icon.visibility = View.GONE
            holder.name.visibility = View.GONE
            holder.centerSmall.text = ""

            holder.onlineView.visibility = View.GONE
            holder.offlineText.visibility = View.GONE
            holder.container.setBackgroundResource(R.drawable.rounded_rect_stroke_onboarding_plus_minus)

            holder.progress.visibility = View.GONE
            holder.progressContainer.visibility = View.GONE
            holder.topView.text = ""
        }
    }

}

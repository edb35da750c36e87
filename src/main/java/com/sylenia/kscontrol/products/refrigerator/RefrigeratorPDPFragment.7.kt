package com.sylenia.kscontrol.products.refrigerator

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ShowPDPActivity
import org.joda.time.DateTime
import timber.log.Timber
import java.util.Locale

class RefrigeratorPDPFragment :
    BaseFragment(),
    NewSettingListAdapter.OnIemListener,
    DrawerModeListAdapter.PassDrawerModeDetail{

    private var config: ProductConfig? = null
    private var freMax: Int = 0
    private var freMin: Int = 0
    private var productId: String? = null
    private var refMax: Int = 0
    private var refMin: Int = 0
    private lateinit var tempUnits: String
    private var tempChar: Char = '\u0000'

    @SuppressLint("SetTextI18n")
    fun update() {
        val isProductOnline: Boolean = getViewModel().getPropertyAsBoolean("online") == true

        //Temp
        tempUnits = getViewModel().getPropertyAsString("gTempUnits") ?: "Fahrenheit"
        // This throws if the property is present but empty, because the "Fahrenheit" default only
        // applies when the value is null.
        tempChar = tempUnits[0]
        refMin = getViewModel().getPropertyAsInteger("gRefrigeratorMinTemp") ?: 33
        refMax = getViewModel().getPropertyAsInteger("gRefrigeratorMaxTemp") ?: 46
        freMin = getViewModel().getPropertyAsInteger("gFreezerMinTemp") ?: -6
        freMax = getViewModel().getPropertyAsInteger("gFreezerMaxTemp") ?: 8

        val rm: String? = getViewModel().getPropertyAsString("gPantryRoomTempSetting")
        val isThawModeOn = rm == "Thaw"


        val tt = getViewModel().getPropertyAsInteger("gThawRemainingTime")
        // Both parts stay null when the remaining thaw time is absent, and String.format then
        // prints "null" in place of the numbers. For example, 135 gives 2 and 15, which displays
        // as "2:15".
        val tHours = tt?.div(60)
        val tMinutes = tt?.rem(60)

        if (isProductOnline) {
            requireView().findViewById<View?>(R.id.offline_old)?.visibility = View.GONE
            requireView().findViewById<LinearLayout?>(R.id.online)?.visibility = View.VISIBLE
            // These re-read the same four properties already loaded above, so the online path ends
            // up with the same values.
            refMin = getViewModel().getPropertyAsInteger("gRefrigeratorMinTemp") ?: 33
            refMax = getViewModel().getPropertyAsInteger("gRefrigeratorMaxTemp") ?: 46
            freMin = getViewModel().getPropertyAsInteger("gFreezerMinTemp") ?: -6
            freMax = getViewModel().getPropertyAsInteger("gFreezerMaxTemp") ?: 8

            // A missing filter status becomes -1. That passes the "< 20" check below and yields 24
            // - (-1) = 25 for water, and 24 - (-1/2) = 24 for air, because -1/2 truncates to 0.
            val wfs = getViewModel().getPropertyAsInteger("gWaterFilterStatus") ?: -1
            val afs = getViewModel().getPropertyAsInteger("gAirFilterStatus") ?: -1


            // The air filter status is halved before the remaining time is worked out
            val wfm = 24 - wfs
            // Only the air filter status is divided by 2 before subtracting from 24; the water
            // filter status is used as is. With integer division, afs = 10 gives afm = 24 - 5 =
            // 19, and afs = 11 gives the same 19.
            val afm = 24 - (afs / 2)

            // A status above the 24 budget would make the remaining value negative; clamping to 0
            // means the replace strings never get a negative count. For example, wfs = 30 gives
            // wfm = -6, which becomes wfw = 0.
            val afw = afm.coerceAtLeast(0)
            val wfw = wfm.coerceAtLeast(0)

            val todaysOpenTime: Int? = getViewModel().getPropertyAsInteger("gTodaysDoorOpenTime")
            val lastDoorOpenedTime: DateTime? = getViewModel().getPropertyTimestamp("gLastDoorOpened")

            // The bottom row is filled with door times first. The thaw and non-thaw branches below
            // may overwrite the same two views, so this order matters.
            requireView().findViewById<TextView?>(R.id.bottomLeft)?.text =
                getString(
                    R.string.open_time,
                    RefrigeratorUtil.convertSecondsToString(todaysOpenTime)
                )
            requireView().findViewById<TextView?>(R.id.bottomRight)?.text =
                getString(
                    R.string.last_open,
                    RefrigeratorUtil.convertDateToString(lastDoorOpenedTime)
                )

            if(isThawModeOn) {
                requireView().findViewById<TextView?>(R.id.title)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.centerLarge).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.largeTitle).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.topContainer).visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.centerLarge).text =
                    String.format("%d:%02d", tHours, tMinutes)
                requireView().findViewById<TextView?>(R.id.bottomLeft)?.text =
                    getString(
                        R.string.wf_replace,
                        RefrigeratorUtil.convertToMonthsOrWeekString(wfw))
                requireView().findViewById<TextView?>(R.id.bottomRight)?.text =
                    getString(
                        R.string.af_replace,
                        RefrigeratorUtil.convertToMonthsOrWeekString(afw))


            } else {
                requireView().findViewById<TextView?>(R.id.title)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.centerLarge).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.largeTitle).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.topContainer).visibility = View.GONE

                // Filter replacement moves to the top lines only when either status reaches 20,
                // with air still halved. Below that, door usage leads and the filter lines drop to
                // the bottom row.
                if (wfs < 20 && (afs / 2) < 20) {
                    requireView().findViewById<TextView?>(R.id.bottomLeft)?.text =
                        getString(
                            R.string.wf_replace,
                            RefrigeratorUtil.convertToMonthsOrWeekString(wfw)
                        )
                    requireView().findViewById<TextView?>(R.id.bottomRight)?.text =
                        getString(
                            R.string.af_replace,
                            RefrigeratorUtil.convertToMonthsOrWeekString(afw)
                        )
                    requireView().findViewById<TextView?>(R.id.title)?.text =
                        getString(
                            R.string.open_time,
                            RefrigeratorUtil.convertSecondsToString(todaysOpenTime)
                        )
                    requireView().findViewById<TextView?>(R.id.description)?.text =
                        getString(
                            R.string.last_open,
                            RefrigeratorUtil.convertDateToString(lastDoorOpenedTime)
                        )
                } else {
                    requireView().findViewById<TextView?>(R.id.title)?.text =
                        getString(
                            R.string.wf_replace,
                            RefrigeratorUtil.convertToMonthsOrWeekString(wfw)
                        )
                    requireView().findViewById<TextView?>(R.id.description)?.text =
                        getString(
                            R.string.af_replace,
                            RefrigeratorUtil.convertToMonthsOrWeekString(afw)
                        )
                    requireView().findViewById<TextView?>(R.id.bottomLeft)?.text =
                        getString(
                            R.string.open_time,
                            RefrigeratorUtil.convertSecondsToString(todaysOpenTime)
                        )
                    requireView().findViewById<TextView?>(R.id.bottomRight)?.text =
                        getString(
                            R.string.last_open,
                            RefrigeratorUtil.convertDateToString(lastDoorOpenedTime)
                        )
                }
            }


            var errorCount = 0

            // A property counts as an error only when the config entry for its current state is
            // marked showInBanner. With no config loaded, the loop has nothing to check and no
            // alert banners appear.
            val alertStateList = config?.alerts?.keys ?: emptySet()
            val errorProperties = HashMap<String, String?>()
            for (key in alertStateList) {
                val currentState = getViewModel().getPropertyAsString(key)
                val isError = config?.alerts?.get(key)?.get(currentState)?.showInBanner == true
                if (isError) {
                    errorProperties[key] = currentState
                    errorCount++
                }
            }

            // There are only three banner slots. Each banner-flagged alert takes the next slot in
            // HashMap iteration order, so the order is not fixed, and any alert beyond the third
            // indexes past the array.
            val errorLayout = arrayOf(
                requireView().findViewById<RelativeLayout?>(R.id.error1),
                requireView().findViewById<RelativeLayout?>(R.id.error2),
                requireView().findViewById<RelativeLayout?>(R.id.error3),
            )

            val errorTextView = arrayOf(
                requireView().findViewById<TextView?>(R.id.errorText1),
                requireView().findViewById<TextView?>(R.id.errorText2),
                requireView().findViewById<TextView?>(R.id.errorText3)
            )

            var errorIdx = 0
            if(errorCount > 0) {
                for (errors in errorProperties) {
                    val alert = config?.alerts?.get(errors.key)?.get(errors.value)
                    errorLayout[errorIdx]!!.visibility = View.VISIBLE

                    if (alert?.code != null) {
                        errorTextView[errorIdx]!!.text =
                            getString(R.string.error_line, getString(R.string.refrigerator).lowercase(Locale.getDefault()), alert.code)
                    } else {
                        errorTextView[errorIdx]!!.text = alert?.title
                    }

                    errorLayout[errorIdx]!!.setOnClickListener {
                        val showAlert = Intent(
                            activity,
                            ShowAlertActivity::class.java
                        )
                        showAlert.putExtra("product_name", "Refrigerator")
                        // The alert is captured per iteration, so each banner opens its own alert.
                        // The product name is fixed to the English "Refrigerator", while the
                        // banner text uses the localized string.
                        showAlert.putExtra("alert", alert)
                        startActivity(showAlert)
                    }
                    errorIdx++
                }
            }

            // The no-WiFi banner takes the slot after the last alert and adds to the count, so a
            // WiFi problem alone still shows the error container.
            if(getViewModel().isWiFiConfigured() == false) {
                errorLayout[errorIdx]!!.visibility = View.VISIBLE
                errorTextView[errorIdx]!!.text =
                    getString(R.string.no_wifi)

                errorLayout[errorIdx]!!.setOnClickListener {
                   (activity as ShowPDPActivity).connectWiFi(productId)
                }
                errorCount++
            }
            // Containers left visible from an earlier update are not hidden again here; only the
            // container as a whole is toggled.
            requireView().findViewById<LinearLayout>(R.id.errorContainer).visibility = if (errorCount > 0) View.VISIBLE else View.GONE
            updateSettings()
        } else {
            // Offline, only the visibility is switched, and the online views keep their last
            // values.
            requireView().findViewById<View>(R.id.offline_old).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.online).visibility = View.GONE
        }
    }

    override fun onItemClick(position: Int, value: Boolean) {
        Timber.d("View tag pressed: $position")
    }

}

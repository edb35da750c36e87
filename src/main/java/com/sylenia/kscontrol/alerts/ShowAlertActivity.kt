/*
 * Displays one alert's heading and either a cause-and-remedy panel or a plain explanation. The
 * text comes from an AlertCode extra or, when there is none, from plain string extras. For alerts
 * with a cause it starts reverse geocoding of the stored coordinates. GeoCodeHandler receives the
 * result later and fills the zip, city and state fields. The scheduler button passes the product
 * name, service issue and those fields to ScheduleServiceActivity, so any field the handler has
 * not filled yet is sent as null.
 */
package com.sylenia.kscontrol.alerts

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.scheduler.location.LocationAddress
import com.sylenia.kscontrol.apis.smartcloud.obj.AlertCode
import com.sylenia.kscontrol.scheduler.ScheduleServiceActivity
import com.sylenia.kscontrol.scheduler.ServiceBookedFragment

import timber.log.Timber

class ShowAlertActivity : BaseActivity() {

    private var zipCode : String? = null
    private var cityName : String? = null
    private var stateName : String? = null
    private var serviceIssue : String? = null
    companion object {
        /**
         * Process-wide flags kept in the companion object. The scheduler button sets
         * isSchedulerFromDashboardError to false before starting the scheduler.
         */
        var isSchedulerFromDashboardError = true
        var isConfirmService = false
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_alert)

        setSupportActionBar(findViewById(R.id.main_toolbar))

        val productName = intent.getStringExtra("product_name")
        // Reset each time an alert is shown.
        ServiceBookedFragment.Config.isFromEditService = false

        supportActionBar?.title = productName
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.main_toolbar).setNavigationOnClickListener { onBackPressed() }
        /*Displayed result of alert error */
        val alert =
            intent.getSerializableExtra("alert") as AlertCode?
        alert?.run {
            // Heading and serviceIssue share one string. Code E1 with title Low pressure gives E1:
            // Low pressure; without a code, the title is used alone.
            if (code != null) {
                findViewById<TextView>(R.id.heading).text = "$code: $title"
                serviceIssue = "$code: $title"
            } else {
                findViewById<TextView>(R.id.heading).text = title
                serviceIssue = title
            }

            // A non-null cause shows the cause and remedy panel and hides the explanation;
            // otherwise only the explanation is shown.
            if (cause != null) {
                findViewById<LinearLayout>(R.id.causeRemedy).visibility = View.VISIBLE
                findViewById<TextView>(R.id.explanation).visibility = View.GONE
                findViewById<TextView>(R.id.cause).text = cause
                findViewById<TextView>(R.id.remedy).text = remedy

            } else {
                findViewById<LinearLayout>(R.id.causeRemedy).visibility = View.GONE
                findViewById<TextView>(R.id.explanation).visibility = View.VISIBLE
                findViewById<TextView>(R.id.explanation).text = explanation

            }
        } ?: run {
            // Without an AlertCode, heading and explanation come straight from string extras and
            // serviceIssue stays null.
            findViewById<LinearLayout>(R.id.causeRemedy).visibility = View.GONE
            findViewById<TextView>(R.id.explanation).visibility = View.VISIBLE
            findViewById<TextView>(R.id.heading).text = intent.getStringExtra("heading")
            findViewById<TextView>(R.id.explanation).text = intent.getStringExtra("explanation")

        }
        alert?.run {
            if (cause != null) {
                // The scheduler button is made visible, and geocoding started, only for alerts
                // that carry a cause.
                findViewById<AppCompatButton>(R.id.schedulerButton).visibility = View.VISIBLE
                findViewById<AppCompatButton>(R.id.schedulerButton)
                    .setBackgroundDrawable(resources.getDrawable(R.drawable.blue_border_rect))
                val latitude = SecSharedPrefs.getString("latitude", "")
                val longitude = SecSharedPrefs.getString("longitude", "")

                Timber.i("Latitude in Scheduler>>>>>> $latitude")
                Timber.i("Longitude in Scheduler>>>>>> $longitude")

                val locationAddress = LocationAddress()
                if (latitude!!.isNotEmpty() && longitude!!.isNotEmpty()) {
                    locationAddress.getAddressFromLocation(
                        latitude.toDouble(),
                        longitude!!.toDouble(),
                        applicationContext,
                        GeoCodeHandler()
                    )
                }
            }

        }


        // Inside this listener the log reads the activity's own intent extra; the local intent
        // declared below then shadows it for the new screen.
        findViewById<AppCompatButton>(R.id.schedulerButton).setOnClickListener {
            Log.d(
                "SlotsAvailability data product value" ,
                (intent.getParcelableExtra<Parcelable>("valueOfSelectedProductKey") as Parcelable?).toString()
            )
            isSchedulerFromDashboardError = false
            val intent = Intent(this , ScheduleServiceActivity::class.java)
            intent.putExtra("product_name", productName)
            intent.putExtra("service_issue", serviceIssue)
            intent.putExtra("zipCode" , zipCode)
            intent.putExtra("cityName" ,cityName)
            intent.putExtra("stateName" ,stateName)
            startActivity(intent)
        }

    }

    //create handler for the reverse geo coding
    @SuppressLint("HandlerLeak")
    inner class GeoCodeHandler : Handler() {
        /**
         * The no-argument Handler binds to the looper of the thread that creates it, here the main
         * thread in onCreate, so these field writes happen on that thread.
         */
        override fun handleMessage(message: Message) {
            // A what of 1 marks a result whose address is in the data bundle; any other value
            // stores the literal text null in preferences.
            val address = if(message.what==1){
                message.data.getString("address")
            } else {
                "null"
            }
            // A missing address string is stored as the text null through toString.
            SecSharedPrefs.putString(
                "address",
                address.toString()
            )
            // Index 7 is read only when there are at least 8 newline-separated parts; shorter
            // addresses leave the location fields unchanged.
            val addressList = address?.split("\n")
            // Lines 4, 5 and 7 of the geocoded address hold city, zip code and state
            if (addressList != null && addressList.size > 7) {
                zipCode = addressList[5]
                cityName = addressList[4]
                stateName = addressList[7]
            }
        }
    }
}

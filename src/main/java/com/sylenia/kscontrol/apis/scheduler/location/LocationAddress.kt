/*
 * Turns a latitude and longitude into multi-line address text on a background thread. The text
 * reaches the caller's Handler as a Message with what = 1, stored under the Bundle key address.
 */
package com.sylenia.kscontrol.apis.scheduler.location

import android.content.Context
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import java.io.IOException
import java.util.Locale

class LocationAddress {
    internal val tag = "LocationAddress"

    fun getAddressFromLocation(
        latitude: Double,
        longitude: Double,
        context: Context,
        handler: Handler
    ) {
        val thread = object : Thread() {
            override fun run() {
                // Geocoder lookups can block on network I/O, which is why this runs on a new
                // thread instead of the caller's.
                val geocoder = Geocoder(context, Locale.getDefault())
                var result: String? = null
                try {
                    val addressList = geocoder.getFromLocation(
                        latitude, longitude, 1
                    )
                    // Only the first match is used. Any field below that is null is written by
                    // StringBuilder as the text null.
                    if (addressList != null && addressList.size > 0) {
                        val address = addressList[0]
                        val sb = StringBuilder()

                        sb.append(address.getAddressLine(0)).append("\n")
                        sb.append(address.getLocality()).append("\n")
                        sb.append(address.getPostalCode()).append("\n")
                        sb.append(address.getCountryName()).append("\n")
                        sb.append(address.getAdminArea()).append("\n")

                        result = sb.toString()
                    }
                } catch (e: IOException) {
                    Log.e(tag, "Unable connect to GeoCoder", e)
                } finally {
                    // The finally block sends a message whether the lookup succeeded, found
                    // nothing or threw, so the handler gets an answer even on failure. When no
                    // address was found, result is still null here, and the text ends in null.
                    val msg = Message.obtain()
                    msg.setTarget(handler)
                    msg.what = 1
                    val data = Bundle()
                    // The coordinates always lead the message, for example "Latitude: 1.5
                    // Longitude: 2.0", followed by a blank line and then the address lines.
                    result =
                        "Latitude: " + latitude + " Longitude: " + longitude +
                                "\n\nAddress:\n" + result
                    data.putString("address", result)
                    msg.data = data
                    msg.sendToTarget()
                }
            }
        }
        thread.start()
    }
}

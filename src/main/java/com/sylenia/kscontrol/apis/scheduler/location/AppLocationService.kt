/*
 * Declares an Android Service that is also a Play services LocationListener. Its constructor takes
 * a Context and uses it to look up the system LocationManager.
 */
package com.sylenia.kscontrol.apis.scheduler.location

import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.IBinder
import com.google.android.gms.location.LocationListener

class AppLocationService(context: Context) : Service(), LocationListener {
    /**
     * Because onBind returns null, bindService cannot connect to this service.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private var locationManager: LocationManager;
    private var location: Location? = null;

    companion object {
        private val MIN_DISTANCE_FOR_UPDATE: Long = 10
        /**
         * This is two minutes in milliseconds: 1000 * 60 * 2 = 120000.
         */
        private val MIN_TIME_FOR_UPDATE = 1000 * 60 * 2.toLong()
    }

    init {
        locationManager = context.getSystemService(LOCATION_SERVICE) as LocationManager
    }

    override fun onLocationChanged(location: Location) {
    }

    fun onProviderEnabled(provider: String) {
    }

    fun onProviderDisabled(provider: String) {
    }

    fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
    }
}

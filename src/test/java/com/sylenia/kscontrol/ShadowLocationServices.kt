// Stands for Play services' fused location: it answers with the phone's last known location (the platform's GPS fix, which a run or test sets).
package com.sylenia.kscontrol

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * Joins LocationServices' fused location client (robolectric.properties instruments its package) to
 * the platform's LocationManager: the last location is the GPS provider's last known one; the
 * other calls do nothing and complete.
 */
@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = client(activity)

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = client(context)

        private fun client(context: Context) = Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader,
                arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
            when {
                method.name == "getLastLocation" || method.name == "getCurrentLocation" ->
                    Tasks.forResult(context.getSystemService(LocationManager::class.java).getLastKnownLocation(LocationManager.GPS_PROVIDER))
                method.returnType == Task::class.java -> Tasks.forResult(null)
                else -> null
            }
        } as FusedLocationProviderClient
    }
}

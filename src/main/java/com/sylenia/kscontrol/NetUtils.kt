/*
 * Binds the whole process to the first Wi-Fi network that ConnectivityManager lists, or clears
 * that binding, so the app's new sockets use that network. Both methods catch and log any
 * exception instead of throwing it.
 */
package com.sylenia.kscontrol

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build

import timber.log.Timber

object NetUtils {
    fun bindNetwork(context: Context) {

        try {
            val connMan = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networks = connMan.allNetworks
            var network: Network
            if(networks!=null) {
                for (i in networks.indices) {
                    network = networks[i]
                    // A network without info ends the whole search through return, rather than
                    // skipping that entry, so nothing is bound.
                    val netInfo = connMan.getNetworkInfo(network) ?: return
                    if (netInfo.type == ConnectivityManager.TYPE_WIFI) {
                        // Below API 23 no binding call is made, but the loop still stops at the
                        // first Wi-Fi network.
                        if (Build.VERSION.SDK_INT >= 23)
                            connMan.bindProcessToNetwork(network)
                        Timber.d("Network has bound to current wifi")
                        break
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e("Failed to bind network .", e.message, e)
        }

    }
    fun unbindNetwork(context: Context){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                // API 21 has only the static setProcessDefaultNetwork, and from API 23 the
                // instance method is used. On API 22 neither branch runs.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP)
                    ConnectivityManager.setProcessDefaultNetwork(null)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    connMgr.bindProcessToNetwork(null)
                Timber.d("Network has unbounded from the last one.", "")
            }
        } catch (e: Exception) {
            Timber.e("Failed to unbind default network.", e.message, e)
        }


    }

}

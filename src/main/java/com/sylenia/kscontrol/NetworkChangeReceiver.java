/*
 * Turns system connectivity broadcasts into two outputs: the active NetworkInfo is pushed into a
 * process-wide BehaviorSubject, and a local "Connectivity" intent carries a networkAvailable flag
 * to listeners inside the app.
 */
package com.sylenia.kscontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import timber.log.Timber;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkChangeReceiver";
    /**
     * Static, so every receiver instance feeds one stream; a new subscriber first gets the last
     * NetworkInfo emitted, and nothing until the first broadcast that finds an active network.
     */
    private static BehaviorSubject<NetworkInfo> nwInfo = BehaviorSubject.create();

    public static Observable<NetworkInfo> subsribeNetworkInfo() {
        return nwInfo;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network nothing is emitted, so subscribers keep the previous NetworkInfo.
        if(connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
            nwInfo.onNext(connectivityManager.getActiveNetworkInfo());
        }

        Intent i = new Intent("Connectivity");
        // The flag is false both when there is no active network and when one exists but is not
        // connected.
        if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
            i.putExtra("networkAvailable", true);
            Timber.d("Network AVAILABLE");
        }
        else {
            i.putExtra("networkAvailable", false);
            Timber.d("Network UNAVAILABLE");
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }
}

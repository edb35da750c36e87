package io.drarino.hubby.internal;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Connectivity helper of the hub SDK, built with Hubby and kept for the life of the singleton.
 */
public class KibanConnectivityManager {
    private final ConnectivityManager mConnectivityManager;

    public KibanConnectivityManager(final Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}

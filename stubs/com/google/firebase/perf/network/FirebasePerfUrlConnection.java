// Stand-in for firebase-perf's URL connection instrumentation (not served here): see README.md.
package com.google.firebase.perf.network;

import java.net.URLConnection;

/** Nothing measures network requests here: a connection is handed back as it is. */
public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }
}

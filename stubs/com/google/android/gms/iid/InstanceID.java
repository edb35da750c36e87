// Stand-in for play-services-iid's InstanceID (not served here): see README.md.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * The id of this installation of the app: made at random the first time it is asked for and kept
 * in the app's preferences, so it stays the same until the app's data are cleared.
 */
public class InstanceID {
    private static final String PREFS = "instance_id";
    private static final String KEY = "id";
    private final SharedPreferences mPrefs;

    private InstanceID(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public synchronized String getId() {
        String id = mPrefs.getString(KEY, null);
        if (id == null) {
            byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            id = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            mPrefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}

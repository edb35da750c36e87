/*
 * Static entry point to a native hub library. initialize builds the single instance that holds the
 * Bluetooth adapter and connectivity manager. start launches the native run on a background
 * thread, with the config map flattened to parallel arrays, and stop tears it down. Calls must go
 * initialize, then start, then stop; the static fields sMe and sStarted enforce this order. The
 * other static methods pass Wi-Fi setup, RSSI conversion, viewing state and association results
 * straight to native functions.
 */
package io.drarino.hubby;

import android.content.Context;
import android.os.Build;

import io.drarino.hubby.internal.BlueToothAdapter;
import io.drarino.hubby.internal.KibanConnectivityManager;

import java.util.HashMap;
import java.util.List;

public class Hubby {
    public static final String HUB_TYPE_CONSUMER = "CONSUMER";
    public static final String HUB_TYPE_ENTERPRISE = "ENTERPRISE";

    /**
     * Not final; it is filled in by the static initializer after the native library load is
     * attempted.
     */
    public static int WIFI_SETUP_STATE_ATTRIBUTE;

    private final KibanConnectivityManager mKibanConnectivityManager;
    private final BlueToothAdapter mBlueToothAdapter;
    /**
     * The one instance, set by initialize and never cleared, so a second initialize always throws.
     */
    private static Hubby sMe;
    /**
     * True between a successful start and the next stop; it makes a repeated start or stop throw.
     */
    private static boolean sStarted;

    private final Context mContext;


    public enum Config {
        HUB_ID,
        SERVICE,
        OTA_WORKING_PATH,
        PROFILE_PATH,
        LOG_LEVEL,
        SOFT_HUB_SETUP_PATH,
        HARDWARE_INFO,
        HUB_TYPE,
    }

    public enum AssociationStatus {
        SUCCESS(1),
        FAILED_TRANSIENT(2),
        FAILED_PERMANENT(3);

        private int mValue;

        AssociationStatus(int v) { mValue = v;}

        public int getValue() { return mValue;}
    }

    private Hubby(Context context) {
        mContext = context;
        mBlueToothAdapter = new BlueToothAdapter(context);
        mKibanConnectivityManager = new KibanConnectivityManager(context);
        // Clears the shared started flag; initialize lets this constructor run only once.
        sStarted = false;
    }

    public static void initialize(Context context) {
        if (sMe != null) {
            throw new IllegalStateException("hubby already initialized!");
        }

        sMe = new Hubby(context);
    }

    @Deprecated
    public static void start(final HashMap<Config, String> configs,
                             Account primaryAccount,
                             InitCallback initCallback,
                             OtaCallback otaCallback) {
        // Always throws; callers must use the two-argument start with a NotificationCallback.
        throw new IllegalStateException("Hubby.start(configs, primaryAccount, initCallback, otaCallback) not supported!!!");  }

    @Deprecated
    public static void addAccount(Account account) { nativeAddAccount(account.mNativePtr); }
    @Deprecated
    public static boolean updateAccount(Account account) { return nativeUpdateAccount(account.mNativePtr); }
    @Deprecated
    public static boolean removeAccount(String user) { return nativeRemoveAccount(user); }

    public static void start(final HashMap<Config, String> configs, final NotificationCallback callback) {
        if (sMe == null) {
            throw new IllegalStateException("hubby not initialized!");
        }
        else if (sStarted) {
            throw new IllegalStateException("hubby already started!");
        }
        // The flag is set before the worker thread runs, so a second start throws even while
        // native startup is still pending.
        sStarted = true;

        // The Bluetooth adapter starts on the caller's thread, before the native side is started.
        sMe.mBlueToothAdapter.start();
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Flattens the map into parallel arrays. HashMap's keySet and values iterate in
                // the same order, so keys[i] pairs with values[i]: for example, {HUB_ID=a,
                // HUB_TYPE=CONSUMER} keeps each name at the same index as its value. Keys are enum
                // names such as "HUB_ID".
                String[] keys = new String[configs.size()];
                int i = 0;

                for (Config config : configs.keySet()) {
                    keys[i] = config.toString();
                    i++;
                }

                final String[] values = configs.values().toArray(new String[configs.size()]);
                // Runs on the thread named "hubby main", so start returns without waiting for this
                // call.
                nativeStart(keys, values, callback);
            }
        }, "hubby main");

        thread.start();
    }

    public static void stop() {
        // This check also covers sMe, since sStarted can only be true after both initialize and
        // start.
        if (!sStarted) {
            throw new IllegalStateException("hubby not started!");
        }

        // The flag clears before stopping, so a second stop throws even if nativeStop fails.
        sStarted = false;
        sMe.mBlueToothAdapter.stop();
        nativeStop();
    }

    public static void sendWifiCredentialToHub(String hubId,
                                               String ssid,
                                               String password,
                                               SetupWifiCallback callback) {
        nativeSendWifiCredentialToHub(hubId, ssid, password, callback);
    }

    public static void cancelSendWifiCredentialToHub(String hubId) {nativeCancelSendWifiCredentialToHub(hubId);}

    public static void getWifiSSIDListFromHub(String hubId, SetupWifiCallback callback) {
        nativeGetWifiSSIDListFromHub(hubId, callback);
    }

    public static void cancelGetWifiSSIDListFromHub(String hubId) {
        nativeCancelGetWifiSSIDListFromHub(hubId);
    }

    public static int convertRSSIToBars(int rssi) {
        return nativeConvertRSSIToBars(rssi);
    }

    public static void localViewingStateChange(String hubId, boolean inView) {
        nativeLocalViewingStateChange(hubId, inView);
    }

    public static String getId() {
        return nativeGetId();
    }

    public static void secureHubAssociationCompleted(AssociationStatus status) {
        // Sends the enum's int code, 1 to 3, not its ordinal.
        nativeSecureHubAssociationCompleted(status.getValue());
    }

    private static native void nativeStart(String[] keys, String[] values, long accountPtr, InitCallback initCallback, OtaCallback otaCallback);
    private static native void nativeStart(String[] keys, String[] values, NotificationCallback callback);
    private static native void nativeStop();
    private static native void nativeAddAccount(long accountPtr);
    private static native boolean nativeUpdateAccount(long accountPtr);
    private static native boolean nativeRemoveAccount(String user);
    private static native void nativeSendWifiCredentialToHub(String hubId,
                                                             String ssid,
                                                             String password,
                                                             SetupWifiCallback callback);
    private static native void nativeCancelSendWifiCredentialToHub(String hubId);
    private static native void nativeGetWifiSSIDListFromHub(String hubId, SetupWifiCallback callback);
    private static native void nativeCancelGetWifiSSIDListFromHub(String hubId);
    private static native List<WifiSSIDEntry> nativeParseWifiList(String ssidList);
    private static native int nativeConvertRSSIToBars(int rssi);
    private static native String nativeGetId();
    private static native void nativeLocalViewingStateChange(String hubId, boolean inView);
    private static native void nativeSecureHubAssociationCompleted(int status);


    static {
        // The library loads only when a manufacturer is reported. With "unknown" the native
        // methods stay unbound, and any call to them throws UnsatisfiedLinkError.
        if (!Build.MANUFACTURER.equals("unknown")) {
            System.loadLibrary("hubby"); }
        WIFI_SETUP_STATE_ATTRIBUTE = 65007;
    }
}

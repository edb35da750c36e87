// Stands for the hub SDK's native library (libhubby) and the provisioning device it reaches: lists the networks the device sees and hands it the credentials.
package io.drarino.hubby;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hubby's native calls, answered as a provisioning device answers them, each on its own thread.
 * The device hands the credentials on through the app's writeAttribute (to the cloud, which tells
 * the device); the device's join result then comes back as the product's wifiSetupState.
 */
public final class NativeHub {
    /** The attribute that carries the credentials; the hex data is "ssid\npassword" in UTF-8. */
    public static final int WIFI_CREDENTIALS_ATTRIBUTE = 65006;

    /** The networks the device sees; a run or test sets them. */
    public static final List<WifiSSIDEntry> networks = new ArrayList<>();
    private static final Set<String> cancelled = ConcurrentHashMap.newKeySet();
    private static final String id = UUID.randomUUID().toString();
    private static volatile boolean started;

    private NativeHub() {}

    public static void start(NotificationCallback callback) {
        started = true;
        new Thread(callback::initializationComplete, "hubby main").start();
    }

    public static void stop() {
        started = false;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void getWifiSSIDListFromHub(String hubId, SetupWifiCallback callback) {
        cancelled.remove(hubId);
        final List<WifiSSIDEntry> seen = new ArrayList<>(networks);
        new Thread(() -> {
            if (!cancelled.remove(hubId)) {
                callback.wifiListResult(hubId, seen);
            }
        }).start();
    }

    public static void cancel(String hubId) {
        cancelled.add(hubId);
    }

    public static void sendWifiCredentialToHub(String hubId, String ssid, String password, SetupWifiCallback callback) {
        cancelled.remove(hubId);
        new Thread(() -> {
            callback.setupState(hubId, SetupWifiCallback.SetupWifiState.START.getValue());
            boolean seen = false;
            for (WifiSSIDEntry entry : networks) {
                seen |= entry.getSSID().equals(ssid);
            }
            // A hidden network is not in the list; the device tries it all the same.
            callback.setupState(hubId, SetupWifiCallback.SetupWifiState.AVAILABLE.getValue());
            if (cancelled.remove(hubId)) {
                callback.setupState(hubId, SetupWifiCallback.SetupWifiState.CANCELLED.getValue());
                return;
            }
            byte[] data = (ssid + "\n" + (password == null ? "" : password)).getBytes(StandardCharsets.UTF_8);
            StringBuilder hex = new StringBuilder();
            for (byte b : data) {
                hex.append(String.format("%02x", b));
            }
            if (!callback.writeAttribute(hubId, WIFI_CREDENTIALS_ATTRIBUTE, "write", hex.toString())) {
                callback.setupState(hubId, SetupWifiCallback.SetupWifiState.FAILED.getValue());
                return;
            }
            callback.setupState(hubId, SetupWifiCallback.SetupWifiState.CONNECTED.getValue());
            callback.setupState(hubId, SetupWifiCallback.SetupWifiState.DONE.getValue());
        }).start();
    }

    /** Bars as a phone shows them, from 0 (below -88 dBm) to 4 (-55 dBm and up). */
    public static int convertRSSIToBars(int rssi) {
        if (rssi >= -55) return 4;
        if (rssi >= -66) return 3;
        if (rssi >= -77) return 2;
        if (rssi >= -88) return 1;
        return 0;
    }

    public static String getId() {
        return id;
    }
}

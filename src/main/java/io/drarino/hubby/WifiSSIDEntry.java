/*
 * Immutable record of one scanned Wi-Fi network, as delivered in wifiListResult: its SSID, signal
 * strength, security and whether it is connected.
 */
package io.drarino.hubby;

public class WifiSSIDEntry {

    private final boolean mSecure;
    private final String mSSID;
    private final int mRSSI;
    private final boolean mConnected;

    public WifiSSIDEntry(String ssid, int rssi, boolean secure, boolean connected) {
        mSSID = ssid;
        mRSSI = rssi;
        mSecure = secure;
        mConnected = connected;
    }

    public final String getSSID() { return mSSID;}

    /**
     * Raw RSSI value; Hubby.convertRSSIToBars maps it to a bar count.
     */
    public int getRSSI() { return mRSSI;}

    public boolean isSecure() { return mSecure;}

    public boolean isConnected() { return mConnected; }
}

/*
 * Receives results of Hubby's per-hub Wi-Fi calls: scanned network lists, and progress states
 * given as SetupWifiState int codes such as 3 for DONE.
 */
package io.drarino.hubby;

import java.util.List;

public interface SetupWifiCallback {
    public enum SetupWifiState {
        START(0),
        AVAILABLE(1),
        CONNECTED(2),
        DONE(3),
        CANCELLED(4),
        TIMED_OUT_NOT_AVAILABLE(5),
        TIMED_OUT_CONNECT(6),
        TIMED_OUT_COMMUNICATING(7),
        TIMED_OUT(8),
        FAILED(9);

        private int mValue;

        SetupWifiState(int v) { mValue = v;}

        public int getValue() { return mValue; }
    };

    void wifiListResult(String hubId, List<WifiSSIDEntry> ssidList);
    void setupState(String hubId, int state);
    /**
     * Asked to write value64 and signature to a numbered attribute of a hub; it returns a boolean
     * result.
     */
    boolean writeAttribute(String hubId, int attribute, String value64, String signature);
}

/*
 * Receives events from the native run begun by Hubby.start: initialization, update progress,
 * completion, setup-mode devices and association requests.
 */
package io.drarino.hubby;

public interface NotificationCallback {
    public enum CompleteReason {
        STOP_CALLED(0),
        MISSING_SOFT_HUB_SETUP_PATH(1),
        UNHANDLED_SERVICE(2),
        FILE_IO_ERROR(3),
        SETUP_FAILED_TRANSIENT(4),
        SETUP_FAILED_PERMANENT(5),
        SERVICE_ISSUE(6),
        NOT_SUPPORTED(7);

        private int mValue;

        CompleteReason(int v) {mValue = v;}

        public int getValue() {return mValue;}
    }

    void initializationComplete();
    void otaStatus(int state, String version, int currentStep, int totalSteps);
    /**
     * Gets a CompleteReason code as a plain int, for example 0 for STOP_CALLED; match it against
     * getValue to convert.
     */
    void runComplete(int completeReason);

    void setupModeDeviceDetected(String deviceId, String mac, long extmac);
    void secureHubAssociationNeeded(String mac);
}

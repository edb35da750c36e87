/*
 * Reports update progress for one hub, with state as an OtaState int code and current out of total
 * steps.
 */
package io.drarino.hubby;

public interface OtaCallback {
    public enum OtaState {
        START(0),
        ONGOING(1),
        STOP(2);

        private int mValue;

        OtaState(int v) { mValue = v;}

        public int getValue() { return mValue; }
    }

    void otaProgress(int state, String hubId, int current, int total);
}

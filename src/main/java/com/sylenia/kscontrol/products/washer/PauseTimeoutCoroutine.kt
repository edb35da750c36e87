/*
 * Begins a pause by showing a progress dialog, arming a timeout on the fragment's state machine,
 * then asking the washer to set sApplianceState to PAUSE.
 */
package com.sylenia.kscontrol.products.washer

import com.sylenia.kscontrol.R
import timber.log.Timber

class PauseTimeoutCoroutine(
    private val fragment: WasherPDPFragment,
    private val state: WasherPDPFragment.WasherSM
) {
    operator fun invoke() {
        kotlin.run {
            fragment.showProgressDialog(fragment.safeGetString(R.string.pausing))
            // The delay is in milliseconds, so evPauseTimeout arrives 30 seconds later and is
            // queued before the request goes out.
            fragment.wsm.sendMessageDelayed(
                state.evPauseTimeout,
                30000L
            )
            // A successful result is ignored here, and errors are only logged.
            fragment.washer.setProperty("sApplianceState", "PAUSE", expectedValue = "PAUSED")
                .subscribe(
                    {},
                    { Timber.e(it) }
                )
        }
    }

}

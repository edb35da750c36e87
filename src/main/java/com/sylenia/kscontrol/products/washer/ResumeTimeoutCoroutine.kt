/*
 * Begins a resume by showing a progress dialog, arming a timeout on the fragment's state machine,
 * then asking the washer to set sApplianceState to START.
 */
package com.sylenia.kscontrol.products.washer

import com.sylenia.kscontrol.R
import timber.log.Timber

class ResumeTimeoutCoroutine(
    private val fragment: WasherPDPFragment,
    private val state: WasherPDPFragment.WasherSM
) {
    operator fun invoke() {
        kotlin.run {
            fragment.showProgressDialog(fragment.safeGetString(R.string.resuming))
            // The delay is in milliseconds, so evResumeTimeout arrives 30 seconds later and is
            // queued before the request goes out.
            fragment.wsm.sendMessageDelayed(
                state.evResumeTimeout,
                30000L
            )
            // A successful result is ignored here, and errors are only logged.
            fragment.washer.setProperty("sApplianceState", "START", expectedValue = "RUNNING")
                .subscribe(
                    {},
                    { Timber.e(it) }
                )
        }
    }

}

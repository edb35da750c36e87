/*
 * Starts the washer at once by showing a progress dialog, arming a timeout on the fragment's state
 * machine, then asking the washer to set sApplianceState to START.
 */
package com.sylenia.kscontrol.products.washer

import com.sylenia.kscontrol.R
import timber.log.Timber

class StartNowTimeoutCoroutine(
    private val fragment: WasherPDPFragment,
    private val state: WasherPDPFragment.WasherSM
) {
    operator fun invoke() {
        kotlin.run {
            // Unlike the pause and resume variants, this call passes false as the second argument.
            fragment.showProgressDialog(fragment.safeGetString(R.string.starting_washer), false)
            // The 30000 ms delay gives evStartNowTimeout 30 seconds, and it is queued before the
            // request.
            fragment.wsm.sendMessageDelayed(
                state.evStartNowTimeout,
                30000L
            )
            fragment.washer.setProperty("sApplianceState", "START", expectedValue = "RUNNING")
                .subscribe(
                    {},
                    { Timber.e(it) }
                )
        }
    }

}

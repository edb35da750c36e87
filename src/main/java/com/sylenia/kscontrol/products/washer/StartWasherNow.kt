package com.sylenia.kscontrol.products.washer

import com.sylenia.kscontrol.R
import timber.log.Timber

fun WasherPDPFragment.startWasherNow(sm: WasherPDPFragment.WasherSM) {
    showProgressDialog(safeGetString(R.string.starting_washer), false)
    // Timeout event fires if the washer has not started within 30 seconds
    wsm.sendMessageDelayed(sm.evStartNowTimeout, 30000L)
    // Success is ignored and errors are only logged, so the evStartNowTimeout event is what
    // handles a washer that never starts.
    washer.setProperty("sApplianceState", "CANCEL_DELAY_START", null, "RUNNING")
        .subscribe({ }, { error -> Timber.e(error) })
}

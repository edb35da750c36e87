package com.sylenia.kscontrol.products.washer

import com.sylenia.kscontrol.R
import timber.log.Timber

fun WasherPDPFragment.turnOffWasher(sm: WasherPDPFragment.WasherSM) {
    // Timeout event fires if the washer has not turned off within 30 seconds
    wsm.sendMessageDelayed(sm.evOffTimeout, 30000L)
    showProgressDialog(safeGetString(R.string.turning_off), false)
    // Success is ignored and errors are only logged, so evOffTimeout handles a washer that never
    // turns off.
    washer.setProperty("sApplianceState", "OFF", null, "OFF")
        .subscribe({ }, { error -> Timber.e(error) })
}

package com.sylenia.kscontrol.products.dryer

import com.sylenia.kscontrol.R

import timber.log.Timber

fun pauseDryer(fragment: DryerPDPFragment, sm: DryerPDPFragment.DryerSM) {
    // show a progress dialog with the message "pausing..."
	fragment.showProgressDialog(fragment.safeGetString(R.string.pausing))

	// schedule the pause timeout and send the pause command
	fragment.dsm.sendMessageDelayed(sm.evPauseTimeout, 30 * 1000)
	// Writes PAUSE but expects PAUSED; a null dryer sends nothing, while evPauseTimeout is already
	// pending.
	fragment.dryer?.setProperty("sApplianceState", "PAUSE", expectedValue = "PAUSED")
		?.subscribe({ }, { Timber.e(it) })
}

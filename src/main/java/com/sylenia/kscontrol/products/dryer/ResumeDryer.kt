package com.sylenia.kscontrol.products.dryer

import com.sylenia.kscontrol.R

import timber.log.Timber

fun resumeDryer(fragment: DryerPDPFragment, sm: DryerPDPFragment.DryerSM) {
    // show a progress spinner with the message "resuming..."
	fragment.showProgressDialog(fragment.safeGetString(R.string.resuming))

	// schedule the resume timeout and send the command to the device
	fragment.dsm.sendMessageDelayed(sm.evResumeTimeout, 30 * 1000)
	// Writes START but expects RUNNING back; errors are only logged, and the scheduled timeout
	// stays pending.
	fragment.dryer?.setProperty("sApplianceState", "START", expectedValue = "RUNNING")
		?.subscribe({ }, { Timber.e(it) })
}

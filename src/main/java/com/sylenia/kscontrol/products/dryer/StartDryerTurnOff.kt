package com.sylenia.kscontrol.products.dryer

import com.sylenia.kscontrol.R

import timber.log.Timber

/**
 * The timeout is scheduled before the command, so evOffTimeout still fires when dryer is null.
 */
fun startDryerTurnOff(fragment: DryerPDPFragment, sm: DryerPDPFragment.DryerSM) {
    // schedule the turn off timeout
	fragment.dsm.sendMessageDelayed(sm.evOffTimeout, 30 * 1000)
	fragment.showProgressDialog(fragment.safeGetString(R.string.turning_off), false)

    // send the command to the dryer
    fragment.dryer?.setProperty("sApplianceState", "OFF", expectedValue = "OFF")
        ?.subscribe({ }, { Timber.e(it) })
}

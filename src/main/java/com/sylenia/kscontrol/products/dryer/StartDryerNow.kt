/*
 * Shows a "starting" progress dialog and posts evStartNowTimeout to dsm, delayed 30 × 1000 ms,
 * which is 30 seconds.
 */
package com.sylenia.kscontrol.products.dryer

import com.sylenia.kscontrol.R

fun startDryerNow(fragment: DryerPDPFragment, sm: DryerPDPFragment.DryerSM) {
    fragment.showProgressDialog(fragment.safeGetString(R.string.starting_dryer), false)
	fragment.dsm.sendMessageDelayed(sm.evStartNowTimeout, 30 * 1000)
}

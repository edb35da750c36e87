/*
 * Shows a starting dialog, sends sApplianceState START expecting RUNNING, and queues evTimeout 30
 * seconds later, which StateRunning ignores and StateOnline reports as failure.
 */
package com.sylenia.kscontrol.products.dishwasher

import com.sylenia.kscontrol.R
import timber.log.Timber

internal suspend fun startDishwasherCycle(fragment: DishwasherPDPFragment, sm: DishwasherPDPFragment.DishSM) {
    fragment.showProgressDialog(fragment.safeGetString(R.string.starting_dish), false)
    fragment.dishwasher?.setProperty(
        attribute = "sApplianceState",
        value = "START",
        expectedValue = "RUNNING"
    )?.subscribe({}, { error -> Timber.e(error) })
    fragment.dsm.sendMessageDelayed(sm.evTimeout, 30000)
}

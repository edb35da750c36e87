/*
 * Asks the user to confirm overriding a delayed start. OK posts the cancel-delay-start-override
 * event to the given state machine, and Cancel only closes the dialog.
 */
package com.sylenia.kscontrol.products.washer

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

fun WasherPDPFragment.showOverrideDelayStartDialog(sm: WasherPDPFragment.WasherSM) {
    // With no context, nothing is shown and no event is posted.
    if (context != null) {
        val dialog = MaterialDialog(context!!)
        dialog.message(R.string.override_delay_start)
        dialog.positiveButton(R.string.ok, click = CancelDelayStartOverrideListener(sm))
        dialog.negativeButton(R.string.cancel)
        dialog.lifecycleOwner(this@showOverrideDelayStartDialog)
        dialog.show()
    }
}

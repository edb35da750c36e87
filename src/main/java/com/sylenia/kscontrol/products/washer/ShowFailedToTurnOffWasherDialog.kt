/*
 * Dismisses any progress dialog, then shows an OK-only dialog saying the washer failed to turn
 * off.
 */
package com.sylenia.kscontrol.products.washer

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

fun WasherPDPFragment.showFailedToTurnOffWasherDialog() {
    cancelProgressDialog()
    if (context != null) {
        val dialog = MaterialDialog(context!!)
        dialog.message(R.string.failed_to_turn_off_washer)
        dialog.positiveButton(R.string.ok)
        // Tying the dialog to the fragment's lifecycle dismisses it when the fragment is
        // destroyed.
        dialog.lifecycleOwner(this@showFailedToTurnOffWasherDialog)
        dialog.show()
    }
}

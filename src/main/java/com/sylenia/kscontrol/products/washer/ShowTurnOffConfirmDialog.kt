/*
 * Shows a turn-off confirmation dialog. Its Turn Off button posts the turning-off event to the
 * given state machine through TurnOffConfirmListener, and Cancel only closes the dialog.
 */
package com.sylenia.kscontrol.products.washer

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

fun WasherPDPFragment.showTurnOffConfirmDialog(sm: WasherPDPFragment.WasherSM) {
    if (context != null) {
        val dialog = MaterialDialog(context!!)
        dialog.title(R.string.turn_off_washer_question)
        // The title and the message use the same question string.
        dialog.message(R.string.turn_off_washer_question)
        dialog.positiveButton(R.string.turn_off, click = TurnOffConfirmListener(sm))
        dialog.negativeButton(R.string.cancel)
        dialog.lifecycleOwner(this@showTurnOffConfirmDialog)
        dialog.show()
    }
}

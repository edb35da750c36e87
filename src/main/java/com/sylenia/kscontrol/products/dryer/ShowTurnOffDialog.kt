/*
 * Asks the user to confirm turning the dryer off; only the positive button acts, sending
 * evTurningOff to the state machine through TurnOffConfirmClick.
 */
package com.sylenia.kscontrol.products.dryer

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

fun showTurnOffDialog(fragment: DryerPDPFragment, sm: DryerPDPFragment.DryerSM) {
    // Nothing is shown once the fragment has no context.
    fragment.context?.let { context ->
        MaterialDialog(context).show {
            title(R.string.turn_off_dryer_question)
            message(R.string.turn_off_dryer_question)
            positiveButton(R.string.turn_off, click = TurnOffConfirmClick(sm))
            negativeButton(R.string.cancel)
            lifecycleOwner(fragment)
        }
    }
}

/*
 * Dialog button callback that posts the turning-off event to the washer state machine it holds.
 */
package com.sylenia.kscontrol.products.washer

import com.afollestad.materialdialogs.MaterialDialog

class TurnOffConfirmListener(private val sm: WasherPDPFragment.WasherSM) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        sm.sendMessage(sm.evTurningOff)
    }
}

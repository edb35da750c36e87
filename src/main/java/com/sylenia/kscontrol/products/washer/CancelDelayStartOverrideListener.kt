/*
 * Dialog button callback that, when clicked, posts the cancel-delay-start-override event to the
 * washer state machine it holds.
 */
package com.sylenia.kscontrol.products.washer

import com.afollestad.materialdialogs.MaterialDialog

class CancelDelayStartOverrideListener(private val sm: WasherPDPFragment.WasherSM) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        sm.sendMessage(sm.evCancelDelayStartOverride)
    }
}

/*
 * Dialog callback that sends evCancelDelayStartOverride to the given DishSM, where only
 * StateDelayStart acts on it to start the delayed cycle now.
 */
package com.sylenia.kscontrol.products.dishwasher

import com.afollestad.materialdialogs.MaterialDialog

internal class CancelDelayStartDialogListener(
    private val sm: DishwasherPDPFragment.DishSM
) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        sm.sendMessage(sm.evCancelDelayStartOverride)
    }
}

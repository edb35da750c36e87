/*
 * Dialog click handler that sends evTurningOff to the dryer state machine, ignoring the dialog.
 */
package com.sylenia.kscontrol.products.dryer

import com.afollestad.materialdialogs.MaterialDialog

class TurnOffConfirmClick(val sm: DryerPDPFragment.DryerSM) : (MaterialDialog) -> Unit {
	override fun invoke(it: MaterialDialog) {
		sm.sendMessage(sm.evTurningOff)
	}
}

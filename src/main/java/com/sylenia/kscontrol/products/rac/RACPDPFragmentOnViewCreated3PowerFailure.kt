/*
 * When a power request fails, it closes the progress dialog, shows an error dialog, then flips
 * powerOn back and sets the on/off switch to match.
 */
package com.sylenia.kscontrol.products.rac

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

private class RACPDPFragmentOnViewCreated3PowerFailure(private val fragment: RACPDPFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.context?.let {
            MaterialDialog(it)
                .also { fragment.cancelProgressDialog() }
                .title(R.string.error_setting_power)
                .message(R.string.network_error_try_again)
                .positiveButton(R.string.ok)
                .lifecycleOwner(fragment)
                .show()
        }

        // Revert the power state and the switch, since the request failed
        fragment.powerOn = !fragment.powerOn
        // With no binding, only powerOn is reverted. Both reverts run even when the missing
        // context stopped the dialog.
        fragment.binding?.onOffBtn?.isChecked = fragment.powerOn
    }
}

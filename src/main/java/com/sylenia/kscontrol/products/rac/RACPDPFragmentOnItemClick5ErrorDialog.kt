/*
 * Shows a dialog with the timeout_fan_speed title, a network-error message and an OK button, which
 * closes when the fragment's lifecycle ends.
 */
package com.sylenia.kscontrol.products.rac

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

private class RACPDPFragmentOnItemClick5ErrorDialog(private val fragment: RACPDPFragment) : Function0<Unit> {

    override fun invoke() {
        // If the fragment has no context, the let block is skipped and no dialog is shown.
        fragment.context?.let {
            MaterialDialog(it)
                .title(R.string.timeout_fan_speed)
                .message(R.string.network_error_try_again)
                .positiveButton(R.string.ok)
                .lifecycleOwner(fragment)
                .show()
        }
    }
}

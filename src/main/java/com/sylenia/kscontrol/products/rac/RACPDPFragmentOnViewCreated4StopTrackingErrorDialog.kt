/*
 * Shows a dialog with the unable_to_set_temp title, the network-error message and an OK button,
 * with the fragment as the dialog's lifecycle owner.
 */
package com.sylenia.kscontrol.products.rac

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

private class RACPDPFragmentOnViewCreated4StopTrackingErrorDialog(private val fragment: RACPDPFragment) : Function0<Unit> {

    override fun invoke() {
        // The dialog is skipped entirely when the fragment's context is null.
        fragment.context?.let {
            MaterialDialog(it)
                .title(R.string.unable_to_set_temp)
                .message(R.string.network_error_try_again)
                .positiveButton(R.string.ok)
                .lifecycleOwner(fragment)
                .show()
        }
    }
}

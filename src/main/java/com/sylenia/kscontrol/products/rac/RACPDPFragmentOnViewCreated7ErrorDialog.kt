/*
 * Shows a dialog with the unable_tp_set_mode title, the network-error message and an OK button,
 * tied to the fragment's lifecycle.
 */
package com.sylenia.kscontrol.products.rac

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

private class RACPDPFragmentOnViewCreated7ErrorDialog(private val fragment: RACPDPFragment) : Function0<Unit> {

    override fun invoke() {
        // When the fragment has no context, the block is skipped and nothing is shown.
        fragment.context?.let {
            MaterialDialog(it)
                .title(R.string.unable_tp_set_mode)
                .message(R.string.network_error_try_again)
                .positiveButton(R.string.ok)
                .lifecycleOwner(fragment)
                .show()
        }
    }
}

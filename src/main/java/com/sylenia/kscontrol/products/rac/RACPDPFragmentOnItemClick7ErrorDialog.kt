/*
 * Shows a dialog with the unable_to_set_temp title, the network-error message and a single OK
 * button, tied to the fragment's lifecycle.
 */
package com.sylenia.kscontrol.products.rac

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

private class RACPDPFragmentOnItemClick7ErrorDialog(private val fragment: RACPDPFragment) : Function0<Unit> {

    override fun invoke() {
        // A null context, as when the fragment is detached, means no dialog appears.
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

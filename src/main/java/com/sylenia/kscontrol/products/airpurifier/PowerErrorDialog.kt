/*
 * Shows the power-setting error alert when invoked as a function, first calling the fragment's
 * cancelProgressDialog.
 */
package com.sylenia.kscontrol.products.airpurifier

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

class PowerErrorDialog(
    private val fragment: AirPurifierPDPFragment
): () -> Unit {

    override fun invoke() {
        // If the fragment has no context, nothing happens, including the cancel call.
        fragment.context?.also { MaterialDialog(it).show {
            fragment.cancelProgressDialog()
            title(R.string.error_setting_power)
            message(R.string.network_error_try_again)
            positiveButton(R.string.ok)
            // The dialog is tied to the fragment's lifecycle.
            lifecycleOwner(fragment)
        }
        }
    }
}

/*
 * Shows the fan-speed timeout alert with a retry message and an OK button when invoked as a
 * function.
 */
package com.sylenia.kscontrol.products.airpurifier

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

class FanSpeedTimeoutDialog(
    private val fragment: AirPurifierPDPFragment
): () -> Unit {

    override fun invoke() {
        // If the fragment has no context, nothing is shown.
        fragment.context?.also { MaterialDialog(it).show {
            title(R.string.timeout_fan_speed)
            message(R.string.network_error_try_again)
            positiveButton(R.string.ok)
            // The dialog is tied to the fragment's lifecycle.
            lifecycleOwner(fragment)
        }
        }
    }

}

/*
 * Shows a Stay Fresh timeout error whose OK button calls fragment.update(), then clears the
 * pending Stay Fresh setting.
 */
package com.sylenia.kscontrol.products.washer

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

internal class StayFreshTimeoutDialog(private val fragment: WasherPDPFragment) {
    suspend fun showTimeout() {
        fragment.context?.run {
            MaterialDialog(this).show {
                title(text = "Error")
                message(text = "Timeout setting Stay Fresh")
                positiveButton(res = R.string.ok, click = {
                    fragment.update()
                })
                lifecycleOwner(fragment)
            }
            // Runs as soon as the dialog is shown, not when OK is pressed, and is skipped without
            // a context.
            fragment.pendingSFSetting = null
        }
    }
}

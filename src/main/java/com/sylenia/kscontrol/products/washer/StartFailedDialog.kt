/*
 * Reports a failed start by clearing the fragment's progress dialog, then showing an OK-only
 * message dialog tied to the fragment's lifecycle.
 */
package com.sylenia.kscontrol.products.washer

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

class StartFailedDialog(private val fragment: WasherPDPFragment) {
    operator fun invoke() {
        kotlin.run {
            fragment.cancelProgressDialog()
            // Without a context the progress dialog is still cleared, but no message appears.
            fragment.context?.let {
                MaterialDialog(it).apply {
                    message(R.string.failed_to_start_washer)
                    positiveButton(R.string.ok)
                    lifecycleOwner(fragment)
                    show()
                }
            }
        }
    }

}

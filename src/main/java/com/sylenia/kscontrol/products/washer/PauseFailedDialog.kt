/*
 * Reports a failed pause by clearing the fragment's progress dialog, then showing an OK-only
 * message only while the fragment is added and has a context.
 */
package com.sylenia.kscontrol.products.washer

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

class PauseFailedDialog(private val fragment: WasherPDPFragment) {
    operator fun invoke() {
        kotlin.run {
            fragment.cancelProgressDialog()
            if (fragment.isAdded) {
                fragment.context?.let {
                    MaterialDialog(it).apply {
                        message(R.string.pause_failed)
                        positiveButton(R.string.ok)
                        // Binding to the fragment lets the library dismiss the dialog once the
                        // fragment is destroyed.
                        lifecycleOwner(fragment)
                        show()
                    }
                }
            }
        }
    }

}

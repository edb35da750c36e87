/*
 * Dismisses the progress dialog, then, if the fragment still has a context, shows a "failed to
 * start" message.
 */
package com.sylenia.kscontrol.products.dryer

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

fun showStartFailedDialog(fragment: DryerPDPFragment) {
    fragment.cancelProgressDialog()
    fragment.context?.let { context ->
        MaterialDialog(context).show {
            message(R.string.failed_to_start_dryer)
            positiveButton(R.string.ok)
            // Binding to the fragment's lifecycle dismisses the dialog when the fragment is
            // destroyed.
            lifecycleOwner(fragment)
        }
    }
}

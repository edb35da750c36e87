/*
 * Timeout callback for a freezer temperature change: it closes the fragment's progress dialog,
 * shows a timeout error and clears the pending freezer temperature.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

class AddTagFreezerTempTimeoutAction(private val fragment: RefrigeratorPDPFragment) : () -> Unit {
    override fun invoke() {
        // Skipped entirely while the fragment has no context, so the progress dialog is not
        // cancelled here in that case.
        fragment.context?.let { context: Context ->
            fragment.cancelProgressDialog()// hide progress dialog
            MaterialDialog(context).show {
                title(text = "Error")
                message(text = "Timeout setting temperature")
                positiveButton(R.string.ok)
                // Binding to the fragment as lifecycle owner dismisses the dialog when the
                // fragment is destroyed.
                lifecycleOwner(fragment)
            }
            fragment.pendingFTempSetting = null
        }
    }
}

/*
 * Timeout callback that reports a failed freezer temperature change in an error dialog and clears
 * pendingFTempSetting.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

class FreezerTempTimeoutAction(private val fragment: RefrigeratorPDPFragment) : () -> Unit {
    override fun invoke() {
        // The reset sits inside let, so it only happens when the fragment has a context.
        fragment.context?.let { context: Context ->
            MaterialDialog(context).show {
                title(text = "Error")
                message(text = "Timeout setting temperature")
                positiveButton(R.string.ok)
                // Ties the dialog's dismissal to the fragment's lifecycle.
                lifecycleOwner(fragment)
            }
            fragment.pendingFTempSetting = null
        }
    }
}

/*
 * Timeout callback that reports a failed refrigerator temperature change in an error dialog, then
 * clears pendingTempSetting.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

class TempTimeoutAction(private val fragment: RefrigeratorPDPFragment) : () -> Unit {
    override fun invoke() {
        // Requires an attached fragment; with a null context the pending value is left in place.
        fragment.context?.let { context: Context ->
            MaterialDialog(context).show {
                title(text = "Error")
                message(text = "Timeout setting temperature")
                positiveButton(R.string.ok)
                // lifecycleOwner makes the dialog close when the fragment is destroyed.
                lifecycleOwner(fragment)
            }
            fragment.pendingTempSetting = null
        }
    }
}

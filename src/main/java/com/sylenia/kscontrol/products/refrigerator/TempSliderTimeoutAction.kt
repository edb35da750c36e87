/*
 * Timeout callback that shows an error dialog for a timed-out refrigerator temperature change and
 * clears pendingTempSetting.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

class TempSliderTimeoutAction(private val fragment: RefrigeratorPDPFragment) : () -> Unit {
    override fun invoke() {
        // Only runs when the fragment has a context; otherwise the pending value stays set.
        fragment.context?.let { context: Context ->
            MaterialDialog(context).show {
                title(text = "Error")
                message(text = "Timeout setting temperature")
                positiveButton(R.string.ok)
                // The dialog is dismissed along with the fragment's lifecycle.
                lifecycleOwner(fragment)
            }
            fragment.pendingTempSetting = null
        }
    }
}

/*
 * Timeout callback that shows a timeout error and clears pendingFTempSetting, leaving the progress
 * dialog alone, unlike the add-tag freezer variant.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

class FreezerTempButtonTimeoutAction(private val fragment: RefrigeratorPDPFragment) : () -> Unit {
    override fun invoke() {
        // Does nothing while the fragment has no context, so the pending value then stays set.
        fragment.context?.let { context: Context ->
            MaterialDialog(context).show {
                title(text = "Error")
                message(text = "Timeout setting temperature")
                positiveButton(R.string.ok)
                lifecycleOwner(fragment)
            }
            fragment.pendingFTempSetting = null
        }
    }
}

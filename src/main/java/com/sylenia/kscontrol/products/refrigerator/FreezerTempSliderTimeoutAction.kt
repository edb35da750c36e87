/*
 * Timeout callback for a freezer temperature change: shows a timeout error dialog and clears
 * pendingFTempSetting, the same field the other freezer temperature actions reset.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

class FreezerTempSliderTimeoutAction(private val fragment: RefrigeratorPDPFragment) : () -> Unit {
    override fun invoke() {
        // When the fragment is detached and its context is null, no dialog is shown and the
        // pending value is kept.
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

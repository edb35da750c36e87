/*
 * Timeout callback for a refrigerator temperature change: shows a timeout error and clears
 * pendingTempSetting, the field it shares with the other refrigerator temperature actions.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

class TempButtonTimeoutAction(private val fragment: RefrigeratorPDPFragment) : () -> Unit {
    override fun invoke() {
        // This is a no-op while the fragment has no context, and the pending value then stays set.
        fragment.context?.let { context: Context ->
            MaterialDialog(context).show {
                title(text = "Error")
                message(text = "Timeout setting temperature")
                positiveButton(R.string.ok)
                lifecycleOwner(fragment)
            }
            fragment.pendingTempSetting = null
        }
    }
}

/*
 * Timeout callback for a refrigerator temperature change: shows a timeout error dialog and clears
 * pendingTempSetting, without touching the progress dialog as the add-tag freezer variant does.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

class AddTagTempTimeoutAction(private val fragment: RefrigeratorPDPFragment) : () -> Unit {
    override fun invoke() {
        // Nothing happens while the fragment has no context, and the pending value stays set.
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

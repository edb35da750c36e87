/*
 * Timeout callback that reports a failed Ice Maker change in an error dialog and clears the
 * fragment's pendingIceSetting.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

class IceMakerTimeoutAction(private val fragment: RefrigeratorPDPFragment) : () -> Unit {
    override fun invoke() {
        // With no fragment context nothing runs, and the pending value is kept.
        fragment.context?.let { context: Context ->
            MaterialDialog(context).show {
                title(text = "Error")
                message(text = "Timeout setting Ice Maker state")
                positiveButton(R.string.ok)
                lifecycleOwner(fragment)
            }
            fragment.pendingIceSetting = null
        }
    }
}

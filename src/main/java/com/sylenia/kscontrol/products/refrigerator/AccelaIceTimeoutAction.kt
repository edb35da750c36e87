/*
 * Timeout callback, used as a plain function, that reports a failed Accela Ice change in an error
 * dialog and then clears the fragment's pending Accela setting.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

class AccelaIceTimeoutAction(private val fragment: RefrigeratorPDPFragment) : () -> Unit {
    override fun invoke() {
        // Without a fragment context, neither the dialog nor the reset happens.
        fragment.context?.let { context: Context ->
            MaterialDialog(context).show {
                title(text = "Error")
                message(text = "Timeout setting Accela Ice state")
                positiveButton(R.string.ok)
                lifecycleOwner(fragment)
            }
            fragment.pendingAccelaSetting = null
        }
    }
}

/*
 * Timeout callback for the freezer Accela Chill: shows the same message as the refrigerator
 * variant but clears pendingFrezAccelaSetting instead.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

class FreezerAccelaChillTimeoutAction(private val fragment: RefrigeratorPDPFragment) : () -> Unit {
    override fun invoke() {
        // Without a fragment context, neither the dialog nor the reset happens.
        fragment.context?.let { context: Context ->
            MaterialDialog(context).show {
                title(text = "Error")
                message(text = "Timeout setting Accela Chill state")
                positiveButton(R.string.ok)
                lifecycleOwner(fragment)
            }
            fragment.pendingFrezAccelaSetting = null
        }
    }
}

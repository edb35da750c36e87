/*
 * Timeout callback, used as a plain function, that shows an error dialog for a failed Accela Chill
 * change and clears the fragment's pending refrigerator Accela setting.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

class AccelaChillTimeoutAction(private val fragment: RefrigeratorPDPFragment) : () -> Unit {
    override fun invoke() {
        // While the fragment has no context nothing runs, so no dialog is shown and the pending
        // value is left in place.
        fragment.context?.let { context: Context ->
            MaterialDialog(context).show {
                title(text = "Error")
                message(text = "Timeout setting Accela Chill state")
                positiveButton(R.string.ok)
                lifecycleOwner(fragment)
            }
            fragment.pendingRefAccelaSetting = null
        }
    }
}

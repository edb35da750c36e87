/*
 * Timeout callback that shows an error dialog for a failed Air Filter change and clears the
 * fragment's pending air setting.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

class AirFilterTimeoutAction(private val fragment: RefrigeratorPDPFragment) : () -> Unit {
    override fun invoke() {
        // With a null fragment context, neither the dialog nor the reset runs.
        fragment.context?.let { context: Context ->
            MaterialDialog(context).show {
                title(text = "Error")
                message(text = "Timeout setting Air Filter state")
                positiveButton(R.string.ok)
                // Binding to the fragment's lifecycle dismisses the dialog when the fragment is
                // destroyed.
                lifecycleOwner(fragment)
            }
            fragment.pendingAirSetting = null
        }
    }
}

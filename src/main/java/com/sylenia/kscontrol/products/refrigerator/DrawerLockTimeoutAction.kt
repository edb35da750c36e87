/*
 * Timeout callback for the Drawer Control Lock: shows an error dialog, clears pendingDrawerLock
 * and then calls the fragment's update, so update runs with no pending lock.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R

class DrawerLockTimeoutAction(private val fragment: RefrigeratorPDPFragment) : () -> Unit {
    override fun invoke() {
        fragment.context?.let { context: Context ->
            MaterialDialog(context).show {
                // The title comes from the error string resource, unlike the literal "Error" used
                // by the other timeout actions.
                title(R.string.error)
                message(text = "Timeout setting Drawer Control Lock")
                positiveButton(R.string.ok)
                lifecycleOwner(fragment)
            }
            // The order matters, because the pending lock must be cleared before update reads the
            // fragment state.
            fragment.run {
                pendingDrawerLock = null
                update()
            }
        }
    }
}

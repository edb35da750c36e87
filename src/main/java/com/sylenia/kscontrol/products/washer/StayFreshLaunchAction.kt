/*
 * Runs as a plain callable wherever a () -> Unit is expected. Each call launches a coroutine in
 * the fragment's viewModeScope to show a Stay Fresh timeout error.
 */
package com.sylenia.kscontrol.products.washer

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R
import kotlinx.coroutines.launch

/**
 * Shows the Stay Fresh timeout error; OK hands off to DialogUpdateListener.
 */
internal class StayFreshLaunchAction(private val fragment: WasherPDPFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModeScope.launch {
            // With no context attached, nothing is shown and pendingSFSetting is left as it was.
            fragment.context?.run {
                MaterialDialog(this).show {
                    title(text = "Error")
                    message(text = "Timeout setting Stay Fresh")
                    positiveButton(
                        res = R.string.ok,
                        click = DialogUpdateListener(fragment)
                    )
                    lifecycleOwner(fragment)
                }
                fragment.pendingSFSetting = null
            }
        }
    }
}

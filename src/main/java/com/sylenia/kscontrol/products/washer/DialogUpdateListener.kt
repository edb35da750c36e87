/*
 * Dialog callback that ignores the dialog it receives and refreshes the fragment through update().
 */
package com.sylenia.kscontrol.products.washer

import com.afollestad.materialdialogs.MaterialDialog

class DialogUpdateListener(private val fragment: WasherPDPFragment): (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        fragment.update()
    }

}

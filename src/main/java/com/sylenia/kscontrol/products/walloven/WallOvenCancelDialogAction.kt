/*
 * Dialog callback that sends the cancel command to the fragment's oven by writing to sRunState
 * plus the oven suffix; success is ignored and errors are only logged.
 */
package com.sylenia.kscontrol.products.walloven

import com.afollestad.materialdialogs.MaterialDialog
import com.sylenia.kscontrol.products.ProductViewModel
import timber.log.Timber

internal class WallOvenCancelDialogAction(private val fragment:WallOvenPDPFragment) :Function1<MaterialDialog, Unit> {
    override fun invoke(it:MaterialDialog) { (
(fragment.viewModel as ProductViewModel).setProperty("sRunState" + fragment.oven,
WallOvenViewModel.OVEN_CMD_CANCEL))
?.subscribe({
        }, { Timber.e(it) })
    }
}

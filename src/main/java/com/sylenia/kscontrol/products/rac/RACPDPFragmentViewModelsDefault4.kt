/*
 * Chooses creation extras in a fixed order of fallbacks for creating a view model.
 */
package com.sylenia.kscontrol.products.rac

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class RACPDPFragmentViewModelsDefault4(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // Use the producer's non-null result first. Otherwise use the owner's default extras if it
        // implements HasDefaultViewModelProviderFactory. Otherwise use CreationExtras.Empty.
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}

/*
 * Supplies the view model factory. It takes the lazily resolved owner's default factory when the
 * owner provides one, and otherwise falls back to the fragment's own default factory.
 */
package com.sylenia.kscontrol.products.walloven

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class WallOvenPDPFragmentFactoryProducer(private val fragment:Fragment, private val ownerDelegate:Lazy<ViewModelStoreOwner>) :Function0<ViewModelProvider.Factory> {
    override fun invoke():ViewModelProvider.Factory { 
return ((ownerDelegate.value
 as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?:
                fragment.defaultViewModelProviderFactory)
    }
}

/*
 * Chooses the factory that builds a view model. It uses the store owner's default factory if the
 * owner has one, and the fragment's default factory otherwise.
 */
package com.sylenia.kscontrol.products.grillthermometer

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Default producer for [ViewModelProvider.Factory] of this [ViewModelLazy] delegate */
class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Reading ownerDelegate.value resolves the owner the first time. Later calls reuse the owner
     * held by the Lazy.
     */
    override fun invoke(): ViewModelProvider.Factory =
        ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                fragment.defaultViewModelProviderFactory
            }
        }
}

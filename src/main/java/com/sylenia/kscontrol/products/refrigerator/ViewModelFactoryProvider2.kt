/*
 * Picks the view model factory, preferring the lazily resolved owner's default factory and falling
 * back to the fragment's own.
 */
package com.sylenia.kscontrol.products.refrigerator

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider2(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<Factory> {
    /**
     * Reading ownerDelegate.value resolves the lazy owner; owners without a default factory fall
     * through to the fragment.
     */
    override fun invoke(): Factory = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
        ?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}

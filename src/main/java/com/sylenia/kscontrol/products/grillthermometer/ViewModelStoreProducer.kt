package com.sylenia.kscontrol.products.grillthermometer

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Default producer for [ViewModelStore] of this [ViewModelLazy] delegate */
class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    /**
     * Resolves the owner lazily, so the store is read only when first requested.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}

/*
 * Supplies the view model store of a lazily resolved owner.
 */
package com.sylenia.kscontrol.products.airpurifier

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // The first call forces the lazy owner.
        return ownerDelegate.value.viewModelStore
    }
}

/*
 * Reads the view-model store from the lazily resolved owner. The first call forces the lazy owner
 * to be produced.
 */
package com.sylenia.kscontrol.products.rac

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class RACPDPFragmentViewModelsDefault3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}

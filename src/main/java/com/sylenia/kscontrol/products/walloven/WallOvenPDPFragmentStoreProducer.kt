/*
 * Returns the view model store of the lazily resolved owner; reading it resolves that owner if
 * this has not happened yet.
 */
package com.sylenia.kscontrol.products.walloven

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class WallOvenPDPFragmentStoreProducer(private val ownerDelegate:Lazy<ViewModelStoreOwner>) :Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore { 
return ownerDelegate.value.viewModelStore
    }
}

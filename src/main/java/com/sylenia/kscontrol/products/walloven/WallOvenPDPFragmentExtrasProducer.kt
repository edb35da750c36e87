/*
 * Supplies the view model creation extras. The given producer's result wins if it is not null.
 * Otherwise it uses the lazily resolved owner's default extras when the owner has a default
 * factory, and empty extras if not.
 */
package com.sylenia.kscontrol.products.walloven

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class WallOvenPDPFragmentExtrasProducer(private val extrasProducer:Function0<CreationExtras?>?, private val ownerDelegate:Lazy<ViewModelStoreOwner>) :Function0<CreationExtras> {
    override fun invoke():CreationExtras { 
return extrasProducer?.invoke() ?:
            (ownerDelegate.value
 as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?:
            CreationExtras.Empty
    }
}

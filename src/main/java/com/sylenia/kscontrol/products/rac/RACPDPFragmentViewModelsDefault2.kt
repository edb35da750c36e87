/*
 * Calls the owner producer and casts its result to ViewModelStoreOwner. Any other result,
 * including null, throws.
 */
package com.sylenia.kscontrol.products.rac

import androidx.lifecycle.ViewModelStoreOwner

class RACPDPFragmentViewModelsDefault2(private val ownerProducer: () -> Any?) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}

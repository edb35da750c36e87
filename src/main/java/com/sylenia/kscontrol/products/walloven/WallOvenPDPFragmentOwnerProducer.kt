/*
 * Forwards to the wrapped owner producer, calling it again on each invoke with no caching here.
 */
package com.sylenia.kscontrol.products.walloven

import androidx.lifecycle.ViewModelStoreOwner

class WallOvenPDPFragmentOwnerProducer(private val ownerProducer:Function0<ViewModelStoreOwner>) :Function0<ViewModelStoreOwner> {
    override fun invoke():ViewModelStoreOwner { 
return ownerProducer()
    }
}

/*
 * Function object that forwards to a wrapped owner producer.
 */
package com.sylenia.kscontrol.products.refrigerator

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider2(private val ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStoreOwner> {
    /**
     * The producer runs on every call; the result is not cached here.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}

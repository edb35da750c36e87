/*
 * Wraps an owner-making function; each invoke calls it again, with no caching.
 */
package com.sylenia.kscontrol.products.grillthermometer

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}

/*
 * Wraps an owner-producing lambda.
 */
package com.sylenia.kscontrol.products.airpurifier

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
): () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        // The lambda runs anew on every call; no result is cached.
        return ownerProducer()
    }
}

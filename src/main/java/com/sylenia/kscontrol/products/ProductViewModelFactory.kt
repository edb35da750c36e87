package com.sylenia.kscontrol.products

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the ProductViewModel of one product, keyed by its productId.
 */
class ProductViewModelFactory(private val productId: String?) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ProductViewModel(productId) as T
    }
}

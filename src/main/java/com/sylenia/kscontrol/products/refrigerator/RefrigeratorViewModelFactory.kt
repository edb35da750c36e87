package com.sylenia.kscontrol.products.refrigerator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the RefrigeratorViewModel of one product; the product id comes from the screen's
 * arguments or intent extras.
 */
class RefrigeratorViewModelFactory(private val productId: String?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RefrigeratorViewModel(productId!!) as T
    }
}

package com.sylenia.kscontrol.products.rac

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the RACViewModel of one product; the product id comes from the page's arguments or the
 * screen's intent extras.
 */
class RACViewModelFactory(private val productId: String?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RACViewModel(productId!!) as T
    }
}

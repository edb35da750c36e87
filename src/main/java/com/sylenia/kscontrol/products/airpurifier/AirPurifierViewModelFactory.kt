package com.sylenia.kscontrol.products.airpurifier

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the AirPurifierViewModel of one product; the product id comes from the page's arguments.
 */
class AirPurifierViewModelFactory(private val productId: String?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AirPurifierViewModel(productId!!) as T
    }
}

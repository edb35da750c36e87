/*
 * Creates a WallOvenViewModel with the given product id, null included, for any requested class
 * assignable from it; any other class raises IllegalArgumentException.
 */
package com.sylenia.kscontrol.products.walloven

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds a WallOvenViewModel for one product id.
 */
class WallOvenViewModelFactory(private val productId: String?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(WallOvenViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return WallOvenViewModel(productId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}

package com.sylenia.kscontrol.eventbus

/**
 * Posted when the add-product flow ends; productId is null or empty when no product was added.
 */
data class ProductAdded(val productId: String?)

/*
 * Models a product list in which each entry pairs a MerchCode with a product name.
 */
package com.sylenia.kscontrol.scheduler

data class SchedulerProductsList(
    val products: List<Product>
) {
    data class Product(
        val MerchCode: String,
        val productname: String
    )
}

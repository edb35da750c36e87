package com.sylenia.kscontrol.products.waterheater

/**
 * Bundle key used by getPDPFragment when passing the product id.
 */
private const val ARG_PRODUCTID = "productId"

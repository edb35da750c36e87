package com.sylenia.kscontrol.products.dishwasher

/**
 * Key "productId"; the SettingsActivity and HistoryActivity intents use the same literal.
 */
private const val ARG_PRODUCT_ID = "productId"

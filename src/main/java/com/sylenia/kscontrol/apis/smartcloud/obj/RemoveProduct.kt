package com.sylenia.kscontrol.apis.smartcloud.obj

/**
 * Identifies the product to remove by its [mtoMId].
 * */
data class RemoveProduct(
    val mtoMId: String
)

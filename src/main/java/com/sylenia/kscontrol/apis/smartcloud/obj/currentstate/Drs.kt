/*
 * Data classes with Moshi-generated adapters for a Drs record: registration flag and timestamps,
 * plus slots keyed by string, each holding subscription and order counters and a list of
 * ProductInfo.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj.currentstate

import com.squareup.moshi.JsonClass

/**
 * Every field has a default, so a constructor call may leave any of them out.
 */
@JsonClass(generateAdapter = true)
data class Drs(
    var registered: Boolean = false,
    var createdTs: Long = 0,
    var lastUpdatedTs: Long = 0,
    var slots: Map<String, Slot>? = null,
) {
    @JsonClass(generateAdapter = true)
    data class Slot(
        var subscribed: Boolean = false,
        var subscriptionChangedTs: Long = 0,
        var lastOrderPlacedTs: Long = 0,
        var lasOrderDeliveryEstiamteTs: Long = 0,
        var orderCancelCount: Int = 0,
        var lasOrderCancelledTs: Long = 0,
        var orderedQty: Int = 0,
        var remainingQty: Int = 0,
        var productInfoList: List<ProductInfo>? = null,
    )

    @JsonClass(generateAdapter = true)
    data class ProductInfo(
        var asin: String?,
        var quantity: Double = 0.0,
        var unit: String?,
    )

}

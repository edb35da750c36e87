/*
 * Holds one order history record as read-only string fields; as a data class, it gets equality,
 * copy and toString from every field.
 */
package com.sylenia.kscontrol.apis.scheduler.model

/**
 * Every field is a non-null String, so none can be left null.
 */
data class OrderHistoryModel(
    val applianceName: String,
    val orderId: String,
    val correlationId: String,
    val customerKey: String,
    val creatorUnit: String,
    val providerId: String,
    val orderType: String,
    val creatorId: String,
    val thirdPartyId: String,
    val requestedStartTime: String,
    val requestedEndTime: String,
    val svcRequestedText: String,
    val requestedDate: String,
    val serviceType: String,
    val svcUnitNumber: String,
    val svcProvidedCode: String,
    val phone: String

)

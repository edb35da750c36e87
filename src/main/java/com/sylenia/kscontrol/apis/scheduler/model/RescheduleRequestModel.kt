/*
 * Holds one reschedule request as immutable data, with requestor and order identifiers, a reason
 * code, the assigned technician and a requested service window, each group in its own nested type.
 */
package com.sylenia.kscontrol.apis.scheduler.model

data class RescheduleRequestModel(
    val correlationId: String,
    val requestorId: String,
    val requestorUnit: String,
    val svcUnitNumber: String,
    val order: String,
    val offerId: String,
    val providerId: String,
    val orderType: String,
    val rescheduleReasonCode: String,
    val lastUpdatedDate: String,
    val technician: Technician,
    val serviceInfo: ServiceInfo
) {

    /**
     * Requested date and times are plain strings, and nothing here checks their format.
     */
    data class ServiceInfo(
        val requestedDate: String,
        val requestedStartTime: String,
        val requestedEndTime: String,
        val thirdPartyInfo: ThirdPartyInfo
    ) {
        data class ThirdPartyInfo(val thirdPartyId: String)
    }


    data class Technician(val techID: String, val techDescription: String)

}

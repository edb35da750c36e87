/*
 * Keeps scheduler flow state in one process-wide singleton. It holds mutable flags, the current
 * contact details, the order and review models, the requested date and time window, and the chosen
 * offer, technician and provider ids. Nothing here resets these values, so each one lasts until it
 * is overwritten or the process ends.
 */
package com.sylenia.kscontrol.scheduler

import com.sylenia.kscontrol.apis.scheduler.model.CreateOrderResponseModel
import com.sylenia.kscontrol.apis.scheduler.model.ReviewModel

object SchedulerDataHolder {

    var addressUpdated: Boolean = false

    var contactDetailsData: AddressDetails? = null

    var addressAdded: Boolean = false

    var passingData: Boolean = false

    var bookedService: Boolean = false

    var createOrderResponseModel: CreateOrderResponseModel? = null

    var reviewModel: ReviewModel? = null

    var cancelingOrderBack = false

    var reschedulingOrder = false

    var reschedulingOrderfullflow = false

    var requestedDate: String = ""

    var requestedStartTime: String = ""

    var requestedEndTime: String = ""

    var offerId: String = ""

    var techId: String = ""

    var providerId: String = ""

}

/*
 * Carries the six non-null strings that identify who cancels which order, and why.
 */
package com.sylenia.kscontrol.apis.scheduler.model

data class CancelOrderRequestModel(
    val cancelerUser: String,
    val cancelerEmployeeId: String,
    val cancelerUnit: String,
    val unit: String,
    val order: String,
    val reasonCode: String
)

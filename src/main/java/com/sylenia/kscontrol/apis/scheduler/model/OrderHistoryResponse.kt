/*
 * Pairs an integer status with a list of order history records.
 */
package com.sylenia.kscontrol.apis.scheduler.model

data class OrderHistoryResponse(val status: Int, val payload: List<OrderHistoryModel>)

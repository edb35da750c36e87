/*
 * Groups three non-null strings; two instances are equal only when all three match.
 */
package com.sylenia.kscontrol.apis.scheduler.model

data class SchedulerAvailabilityBody(
    val merchandiseCode: String,
    val serviceTypeNeeded: String,
    val zipCode: String
)

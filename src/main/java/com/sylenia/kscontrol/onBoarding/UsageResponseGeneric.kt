/*
 * Wraps a usage payload with a status string, and both fields can be reassigned.
 */
package com.sylenia.kscontrol.onBoarding

data class UsageResponseGeneric(
    var status: String,
    var payload: UsageResponse
)

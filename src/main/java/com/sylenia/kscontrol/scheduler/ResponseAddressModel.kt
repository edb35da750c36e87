/*
 * Holds an address response as a status string and a string payload.
 */
package com.sylenia.kscontrol.scheduler

data class ResponseAddressModel(
    val status: String,
    val payload: String,
)

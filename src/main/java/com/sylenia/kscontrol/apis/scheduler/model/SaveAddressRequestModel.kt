/*
 * Immutable value holder for one address with contact name, phone, primary flag and session id.
 */
package com.sylenia.kscontrol.apis.scheduler.model

data class SaveAddressRequestModel(
    val sessionId: String,
    val firstName: String,
    val lastName: String,
    val addressLine1: String,
    val addressLine2: Any,
    val city: Any,
    val state: String,
    val country: String,
    val zipcode: String,
    val phone: String,
    val primary: Boolean
)

/*
 * Carries one address's updated fields plus a session id; addressLine2 and country are typed Any,
 * so any non-null value fits them.
 */
package com.sylenia.kscontrol.apis.scheduler.model

data class AddressUpdateRequestModel(
        val sessionId: String,
        val addressId: String,
        val firstName: String,
        val lastName: String,
        val addressLine1: String,
        val addressLine2: Any,
        val city: String,
        val state: String,
        val zipcode: String,
        val country: Any,
        val phone: String,
        val primary: Boolean
)

/*
 * Wraps an AddressValidation under the JSON key "address-validation-request", which starts empty
 * by default.
 */
package com.sylenia.kscontrol.scheduler

import com.google.gson.annotations.SerializedName

data class AddressValidationRequest (
    @SerializedName("address-validation-request")
    var addressvalidation: AddressValidation? = AddressValidation()
)

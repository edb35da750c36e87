/*
 * Pairs an Address with a maxSuggestions count for Gson; the address starts empty and the count
 * null.
 */
package com.sylenia.kscontrol.scheduler

import com.google.gson.annotations.SerializedName

data class AddressValidation (
    @SerializedName("address")
    var address: Address? = Address(),
    @SerializedName("maxSuggestions")
    var maxSuggestions: Int? = null
)

/*
 * Models a list of saved addresses; each Address bundles its own id, its owner's user id, name,
 * postal fields, phone and a primary flag.
 */
package com.sylenia.kscontrol.apis.scheduler.model

data class AddressResponseModel(
    val addressList: List<Address>
) {
    /**
     * Every field is non-nullable, so each value must be present whenever an Address is built.
     */
    data class Address(
        val addressId: String,
        val userId: String,
        val firstName: String,
        val lastName: String,
        val addressLine1: String,
        val addressLine2: String,
        val city: String,
        val state: String,
        val zipcode: String,
        val country: String,
        val phone: String,
        val primary: Boolean
    )
}

/*
 * Holds a person's name, contact details and postal address, all as required non-null strings.
 */
package com.sylenia.kscontrol.scheduler

data class AddressDetails(
    var firstName: String,
    var lastName: String,
    var email: String,
    var phoneNum: String,
    var address: String,
    var city: String,
    var state: String,
    var zipCode: String
)

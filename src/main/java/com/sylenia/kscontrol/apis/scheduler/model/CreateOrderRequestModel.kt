/*
 * Describes the payload for creating a service order as immutable nested data classes: a top-level
 * request with unit, creator, offer and provider codes, plus customer, contact, merchandise and
 * service sections. The classes only hold values, and being data classes gives them value
 * equality, copy and toString.
 */
package com.sylenia.kscontrol.apis.scheduler.model

 /**
  * Every property is non-null, so each nested section and string must be supplied when building a
  * request.
  */
 data class CreateOrderRequestModel(

    val svcUnitNumber: String,
    val creatorUnit: String,
    val applianceName: String,
    val creatorId: String,
    val offerId: String,
    val providerId: String,
    val originationCode: String,
    val orderType: String,
    val customer: Customer,
    val contactInfos: ContactInfos,
    val merchandise: Merchandise,
    val serviceInfo: ServiceInfo,
    val svcFamCd: String,

    ) {
    data class Customer(
        val specialInstructions: String,
        val name: Name,
        val address: Address,
        val contactInfo: ContactInfo,
        val custType: String,
    ) {
        data class Name(
            val firstName: String,
            val lastName: String,
        )

        /**
         * The fields typed Any accept a value of any type, such as a String or a number, but not
         * null, because Any has no question mark.
         */
        data class Address(
            val addressLine1: String,
            val addressLine2: Any,
            val aptNumber: Any,
            val city: String,
            val state: String,
            val zipCode: String,
            val zipcodeSuffix: Any,
        )

        data class ContactInfo(
            val contactType: String,
            val contactAddress: String,
            val contactAddressType: String,
        )
    }

    /**
     * This ContactInfo is a separate type from Customer.ContactInfo despite having the same
     * fields, so one cannot be passed where the other is expected without copying each field.
     */
    data class ContactInfos(
        val contactInfo: ContactInfo,
    ) {
        data class ContactInfo(
            val contactType: String,
            val contactAddress: String,
            val contactAddressType: String,
        )
    }

    /**
     * modelNumber, serialNumber and purchaseDate are typed Any, so they follow the same non-null
     * rule as the Any fields in Address.
     */
    data class Merchandise(
        val merchCode: String,
        val modelNumber: Any,
        val brandName: String,
        val serialNumber: Any,
        val purchaseDate: Any,
    )

    data class ServiceInfo(
        val requestedDate: String,
        val requestedStartTime: String,
        val requestedEndTime: String,
        val svcRequestedText: String,
        val serviceSpecialInstructions: String,
        val svcProvidedCode: String,
        val remittance: Remittance,
        val thirdPartyInfo: ThirdPartyInfo,
        val emergencyFlag: String,
        val serviceDuration: String,
        val serviceLocation: ServiceLocation,
    ){

        /**
         * taxGeoCode and countyCode are typed Any and must be non-null.
         */
        data class Remittance(
            val coverageCode: String,
            val paymentMethod: String,
            val taxGeoCode: Any,
            val countyCode: Any,
        )

        data class ThirdPartyInfo(
            val thirdPartyId: String,
            val thirdPartyAuthNumber: Any,
            val deleteFlag: String,
        )

        data class ServiceLocation(
            val type: String,
            val workAreaCode: String,
            val capacityArea: String,
        )
    }
}

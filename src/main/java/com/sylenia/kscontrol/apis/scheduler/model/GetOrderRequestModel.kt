/*
 * Describes, for Gson, the JSON shape of an order lookup result: an envelope with a correlation
 * id, a response code and a message, around one service order whose nested classes mirror the JSON
 * objects key by key. Gson builds each class through its no-argument constructor, which Kotlin
 * generates because every constructor parameter has a default. It then sets fields by reflection
 * from the @SerializedName keys. Keys missing from the JSON keep their defaults: null for scalars,
 * a fresh empty instance for nested objects and an empty ArrayList for arrays.
 */
package com.sylenia.kscontrol.apis.scheduler.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Three envelope keys are capitalized on the wire, while nested keys are camelCase. The annotation
 * string, not the property name, sets the JSON key, so renaming a property keeps parsing intact
 * but editing an annotation stops that key from matching. An explicit JSON null for serviceOrder
 * replaces the default empty instance with null, so readers still need safe calls.
 */
data class GetOrderRequestModel (
    @SerializedName("CorrelationId")
    var CorrelationId: String? = null,
    @SerializedName("ResponseCode")
    var ResponseCode: String? = null,
    @SerializedName("ResponseMessage")
    var ResponseMessage: String? = null,
    @SerializedName("serviceOrder")
    var serviceOrder: ServiceOrder? = ServiceOrder()
) {
    /**
     * Nested types here are declared without inner, so they hold no reference to the envelope and
     * can be built alone as GetOrderRequestModel.ServiceOrder. jobCodes and parts are read as
     * arrays of strings, so a JSON array of objects in either makes Gson fail the whole parse.
     * copy() on a data class is shallow, so a copied ServiceOrder shares its lists and nested
     * objects with the source.
     */
    data class ServiceOrder (
        @SerializedName("orderNumber")
        var orderNumber: String? = null,
        @SerializedName("serviceUnit")
        var serviceUnit: String? = null,
        @SerializedName("statusCode")
        var statusCode: String? = null,
        @SerializedName("providerId")
        var providerId: String? = null,
        @SerializedName("callCreated")
        var callCreated: String? = null,
        @SerializedName("callCreatedTime")
        var callCreatedTime: String? = null,
        @SerializedName("createUnit")
        var createUnit: String? = null,
        @SerializedName("createEmployee")
        var createEmployee: String? = null,
        @SerializedName("lastUpdateDate")
        var lastUpdateDate: String? = null,
        @SerializedName("lastUpdateBy")
        var lastUpdateBy: String? = null,
        @SerializedName("serviceInfo")
        var serviceInfo: ServiceInfo? = ServiceInfo(),
        @SerializedName("previousAttempts")
        var previousAttempts: ArrayList<PreviousAttempts> = arrayListOf(),
        @SerializedName("customer")
        var customer: Customer? = Customer(),
        @SerializedName("estimate")
        var estimate: Estimate? = Estimate(),
        @SerializedName("jobCodes")
        var jobCodes: ArrayList<String> = arrayListOf(),
        @SerializedName("merchandise")
        var merchandise: Merchandise? = Merchandise(),
        @SerializedName("parts")
        var parts: ArrayList<String> = arrayListOf(),
        @SerializedName("userDefinedFields")
        var userDefinedFields: ArrayList<UserDefinedFields> = arrayListOf(),
        @SerializedName("preferredContacts")
        var preferredContacts: ArrayList<PreferredContacts> = arrayListOf(),
        @SerializedName("messages")
        var messages: ArrayList<Messages> = arrayListOf(),
        @SerializedName("paymentTotalInformation")
        var paymentTotalInformation: PaymentTotalInformation? = PaymentTotalInformation(),
        @SerializedName("paymentMethod")
        var paymentMethod: String? = null
    )
    /**
     * Amounts and the expiration date stay as text and are neither parsed nor checked here. Gson's
     * string reading also accepts a JSON number in these fields and keeps its literal text, so
     * 12.50 arrives as "12.50".
     */
    data class PaymentTotalInformation (
        @SerializedName("primaryPaymentMethod")
        var primaryPaymentMethod: String? = null,
        @SerializedName("primaryAmountCollected")
        var primaryAmountCollected: String? = null,
        @SerializedName("primaryExpirationDate")
        var primaryExpirationDate: String? = null,
        @SerializedName("primaryAuthNumber")
        var primaryAuthNumber: String? = null,
        @SerializedName("primaryToken")
        var primaryToken: String? = null
    )
    /**
     * sequence is Int?, so a message without that key has null rather than 0, and any sort by it
     * must place nulls. tech defaults to an empty Tech, so a message with no tech object reads the
     * same as one with an empty object: tech.userId is null in both.
     */
    data class Messages (
        @SerializedName("message")
        var message: String? = null,
        @SerializedName("sequence")
        var sequence: Int? = null,
        @SerializedName("tech")
        var tech: Tech? = Tech(),
        @SerializedName("modDate")
        var modDate: String? = null,
        @SerializedName("modTime")
        var modTime: String? = null,
        @SerializedName("modId")
        var modId: String? = null,
        @SerializedName("sentFrom")
        var sentFrom: String? = null,
        @SerializedName("sentTo")
        var sentTo: String? = null
    )
    /**
     * Each element of the previousAttempts array becomes one of these. transitTime is an integer,
     * so a fractional value such as 1.5 makes Gson throw instead of rounding, which fails the
     * whole order. technician defaults to an empty Technician when the key is absent.
     */
    data class PreviousAttempts (
        @SerializedName("technician")
        var technician: Technician? = Technician(),
        @SerializedName("callDate")
        var callDate: String? = null,
        @SerializedName("arriveTime")
        var arriveTime: String? = null,
        @SerializedName("endTime")
        var endTime: String? = null,
        @SerializedName("callCode")
        var callCode: String? = null,
        @SerializedName("techComments")
        var techComments: String? = null,
        @SerializedName("transitTime")
        var transitTime: Int? = null
    )
    /**
     * The three ids are numeric, while lineItemXref, profiledFlag and userId are text. fieldValue
     * is read as a String whatever the field holds, so a JSON true or 5 arrives as "true" or "5"
     * and callers convert it themselves.
     */
    data class UserDefinedFields (
        @SerializedName("fieldId")
        var fieldId: Int? = null,
        @SerializedName("ruleId")
        var ruleId: Int? = null,
        @SerializedName("lineItemId")
        var lineItemId: Int? = null,
        @SerializedName("fieldName")
        var fieldName: String? = null,
        @SerializedName("fieldValue")
        var fieldValue: String? = null,
        @SerializedName("category")
        var category: String? = null,
        @SerializedName("lineItemXref")
        var lineItemXref: String? = null,
        @SerializedName("profiledFlag")
        var profiledFlag: String? = null,
        @SerializedName("userId")
        var userId: String? = null
    )
    /**
     * Keeps only userId for Messages.tech. Any other key inside that JSON object is skipped,
     * because Gson ignores keys that match no field.
     */
    data class Tech (
        @SerializedName("userId")
        var userId: String? = null
    )
    /**
     * Same two keys as Email and PrimaryPhone, but a separate type, so values cannot be passed
     * between these classes without copying field by field.
     */
    data class PreferredContacts (
        @SerializedName("contactType")
        var contactType: String? = null,
        @SerializedName("contactAddress")
        var contactAddress: String? = null
    )

    /**
     * brand and specialty default to empty instances, so a chain such as
     * merchandise?.brand?.brandName yields null instead of failing when those keys are absent.
     * Purchase, delivery and warranty dates and lengths are plain strings, so any date comparison
     * needs parsing by the caller.
     */
    data class Merchandise (
        @SerializedName("itemSuffix")
        var itemSuffix: String? = null,
        @SerializedName("merchCode")
        var merchCode: String? = null,
        @SerializedName("div")
        var div: String? = null,
        @SerializedName("line")
        var line: String? = null,
        @SerializedName("modelNumber")
        var modelNumber: String? = null,
        @SerializedName("brand")
        var brand: Brand? = Brand(),
        @SerializedName("serialNumber")
        var serialNumber: String? = null,
        @SerializedName("purchaseDate")
        var purchaseDate: String? = null,
        @SerializedName("searsPurchaseFlag")
        var searsPurchaseFlag: String? = null,
        @SerializedName("purchaseStoreNo")
        var purchaseStoreNo: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("deliveryDate")
        var deliveryDate: String? = null,
        @SerializedName("specialty")
        var specialty: Specialty? = Specialty(),
        @SerializedName("laborWarrantyExp")
        var laborWarrantyExp: String? = null,
        @SerializedName("laborWarrantyLength")
        var laborWarrantyLength: String? = null,
        @SerializedName("partWarrantyExp")
        var partWarrantyExp: String? = null,
        @SerializedName("partWarrantyLength")
        var partWarrantyLength: String? = null,
        @SerializedName("exceptionPartWarrantyExp")
        var exceptionPartWarrantyExp: String? = null,
        @SerializedName("exceptionPartWarrantyLength")
        var exceptionPartWarrantyLength: String? = null
    )

    /**
     * Holds a second level of nesting: specialty contains an industry object, and each level
     * defaults to an empty instance when its key is missing.
     */
    data class Specialty (
        @SerializedName("specialtyCode")
        var specialtyCode: String? = null,
        @SerializedName("industry")
        var industry: Industry? = Industry()
    )
    data class Industry (
        @SerializedName("industryCode")
        var industryCode: String? = null
    )
    data class Brand (
        @SerializedName("brandName")
        var brandName: String? = null
    )

    /**
     * These figures are Double?, unlike the string amounts in PaymentTotalInformation. A missing
     * key stays null, so totals must treat null apart from 0.0. Sums use binary floating point:
     * 0.1 + 0.2 evaluates to 0.30000000000000004.
     */
    data class Estimate (
        @SerializedName("partsTaxPerc")
        var partsTaxPerc: Double? = null,
        @SerializedName("laborTaxPerc")
        var laborTaxPerc: Double? = null,
        @SerializedName("spTaxPerc")
        var spTaxPerc: Double? = null,
        @SerializedName("servProdSellPrice")
        var servProdSellPrice: Double? = null,
        @SerializedName("regionalPriceAmt")
        var regionalPriceAmt: Double? = null,
        @SerializedName("tripCharge")
        var tripCharge: Double? = null
    )
    /**
     * key is the only numeric field. Contact, address and name parts are text, and each nested
     * object starts as an empty instance, so absent sub-objects give null leaf values rather than
     * null parents.
     */
    data class Customer (
        @SerializedName("key")
        var key: Int? = null,
        @SerializedName("specialInstructions")
        var specialInstructions: String? = null,
        @SerializedName("locationSuffix")
        var locationSuffix: String? = null,
        @SerializedName("name")
        var name: Name? = Name(),
        @SerializedName("address")
        var address: Address? = Address(),
        @SerializedName("primaryPhone")
        var primaryPhone: PrimaryPhone? = PrimaryPhone(),
        @SerializedName("secondaryPhone")
        var secondaryPhone: SecondaryPhone? = SecondaryPhone(),
        @SerializedName("email")
        var email: Email? = Email(),
        @SerializedName("custType")
        var custType: String? = null,
        @SerializedName("preferredLanguage")
        var preferredLanguage: String? = null,
        @SerializedName("promoteMa")
        var promoteMa: String? = null,
        @SerializedName("promoteOther")
        var promoteOther: String? = null
    )
    /**
     * Same fields as PrimaryPhone and PreferredContacts, reached through Customer.email.
     */
    data class Email (
        @SerializedName("contactType")
        var contactType: String? = null,
        @SerializedName("contactAddress")
        var contactAddress: String? = null
    )
    /**
     * Keeps only contactAddress. A contactType key in this JSON object is dropped without error,
     * unlike PrimaryPhone, which keeps it.
     */
    data class SecondaryPhone (
        @SerializedName("contactAddress")
        var contactAddress: String? = null
    )
    data class PrimaryPhone (
        @SerializedName("contactType")
        var contactType: String? = null,
        @SerializedName("contactAddress")
        var contactAddress: String? = null
    )
    /**
     * Every part is a string, so a zip code sent as the JSON string "02134" keeps its leading
     * zero, and zipcodeSuffix stays separate from zipCode.
     */
    data class Address (
        @SerializedName("addressLine1")
        var addressLine1: String? = null,
        @SerializedName("addressLine2")
        var addressLine2: String? = null,
        @SerializedName("aptNumber")
        var aptNumber: String? = null,
        @SerializedName("city")
        var city: String? = null,
        @SerializedName("state")
        var state: String? = null,
        @SerializedName("zipCode")
        var zipCode: String? = null,
        @SerializedName("zipcodeSuffix")
        var zipcodeSuffix: String? = null,
        @SerializedName("poBox")
        var poBox: String? = null
    )
    data class Name (
        @SerializedName("firstName")
        var firstName: String? = null,
        @SerializedName("lastName")
        var lastName: String? = null,
        @SerializedName("prefix")
        var prefix: String? = null,
        @SerializedName("suffix")
        var suffix: String? = null,
        @SerializedName("middleName")
        var middleName: String? = null
    )
    /**
     * Referenced from PreviousAttempts. Its id is a string, while Customer.key is an Int.
     */
    data class Technician (
        @SerializedName("id")
        var id: String? = null
    )

    /**
     * recallFlag and emergencyFlag are strings, so a JSON boolean true is read as "true" and
     * checks must compare text. attemptCount is the only integer here. Each code-style value sits
     * in its own one-field wrapper, so the JSON nests it as an object, as in
     * {"coverage":{"coverageCode":...}}.
     */
    data class ServiceInfo (
        @SerializedName("svcRequestedText")
        var svcRequestedText: String? = null,
        @SerializedName("serviceSpecialInstructions")
        var serviceSpecialInstructions: String? = null,
        @SerializedName("recallFlag")
        var recallFlag: String? = null,
        @SerializedName("svcProvidedCode")
        var svcProvidedCode: String? = null,
        @SerializedName("thirdPartyInfo")
        var thirdPartyInfo: ThirdPartyInfo? = ThirdPartyInfo(),
        @SerializedName("emergencyFlag")
        var emergencyFlag: String? = null,
        @SerializedName("serviceDuration")
        var serviceDuration: String? = null,
        @SerializedName("orderType")
        var orderType: String? = null,
        @SerializedName("routeType")
        var routeType: String? = null,
        @SerializedName("siteRepairInfo")
        var siteRepairInfo: SiteRepairInfo? = SiteRepairInfo(),
        @SerializedName("scheduledStartTime")
        var scheduledStartTime: String? = null,
        @SerializedName("scheduledEndTime")
        var scheduledEndTime: String? = null,
        @SerializedName("attemptCount")
        var attemptCount: Int? = null,
        @SerializedName("serviceOrg")
        var serviceOrg: ServiceOrg? = ServiceOrg(),
        @SerializedName("coverage")
        var coverage: Coverage? = Coverage(),
        @SerializedName("partsCoverage")
        var partsCoverage: PartsCoverage? = PartsCoverage(),
        @SerializedName("promiseDate")
        var promiseDate: String? = null,
        @SerializedName("originationCode")
        var originationCode: String? = null,
        @SerializedName("helperType")
        var helperType: String? = null,
        @SerializedName("originalScheduleDate")
        var originalScheduleDate: String? = null
    )
    /**
     * Same single field as Coverage, but a distinct type, so a Coverage value cannot be assigned
     * to partsCoverage without building a new object.
     */
    data class PartsCoverage (
        @SerializedName("coverageCode")
        var coverageCode: String? = null
    )

    data class Coverage (
        @SerializedName("coverageCode")
        var coverageCode: String? = null
    )
    /**
     * Wraps the code of the serviceOrg JSON object. It starts as an empty instance, so
     * serviceOrg?.code is null when the key is missing.
     */
    data class ServiceOrg (
        @SerializedName("code")
        var code: String? = null
    )

    /**
     * Wraps one workAreaCode. The default empty instance means siteRepairInfo?.workAreaCode reads
     * null when the JSON omits it.
     */
    data class SiteRepairInfo (
         @SerializedName("workAreaCode")
        var workAreaCode: String? = null
    )

    /**
     * All three identifiers are strings, so values sent as JSON strings keep their exact
     * characters, including leading zeros. A JSON number sent here is kept as its literal text.
     */
    data class ThirdPartyInfo (
        @SerializedName("thirdPartyId")
        var thirdPartyId: String? = null,
        @SerializedName("thirdPartyAuthNumber")
        var thirdPartyAuthNumber: String? = null,
        @SerializedName("contractNumber")
        var contractNumber: String? = null
    )
}

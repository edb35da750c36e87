/*
 * Mutable data class holding IAB consent-string metadata; every field has a default, so it can be
 * built with no arguments and filled in later.
 */
package com.sylenia.kscontrol.onetrust.models

/**
 * Vendor list version and max vendor ID are Floats defaulting to 0.0; vendors gets a new empty
 * list for each instance.
 */
data class IabData(

    var cookieVersion: String? = null,

    var createdTime: String? = null,

    var updatedTime: String? = null,

    var cmpId: String? = null,

    var cmpVersion: String? = null,

    var consentScreen: String? = null,

    var consentLanguage: String? = null,

    var vendorListVersion: Float = 0.0f,

    var maxVendorId: Float = 0.0f,

    var encodingType: String? = null,

    var vendors: ArrayList<Vendors> = arrayListOf(),

    var vendorLists: String? = null,

    var iabVendorJson: String? = null,

    var globalVendorListUrl: String? = null

)

/*
 * Holds one vendor's fields; as a data class, its equality covers every property.
 */
package com.sylenia.kscontrol.onetrust.models

/**
 * The numeric fields are Float and default to 0f; the lists start empty.
 */
data class Vendors(
    var vendorId : Float = 0f,
    var vendorName : String? = null,
    var policyUrl : String? = null,
    var iabVersion : Float = 0f,
    var purposes : ArrayList<Purpose> = arrayListOf(),
    var features : ArrayList<Features> = arrayListOf(),
    var legIntPurposes : ArrayList<LegIntPurposes> = arrayListOf(),
    var deleted : Boolean = false
)

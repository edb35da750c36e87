package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

/**
 * mtomId may be null; the token and property list are required.
 */
@JsonClass(generateAdapter = true)
data class SetAttributes (
    val mtomId: String?,
    val sessionIdAuth: String, // Session token
    val propertyValuesList: List<Property> // List of the properties and their desired values
    )

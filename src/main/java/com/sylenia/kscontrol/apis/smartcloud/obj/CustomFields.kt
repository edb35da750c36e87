/*
 * Holds a required, mutable list of description strings decoded from JSON.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomFields(
    var description: ArrayList<String>
)

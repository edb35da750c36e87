/*
 * Same shape as Attribute, but the string is named data and the fields are plain properties
 * without @JvmField.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttributeBody(
    var id: Int = 0,
    var data: String? = null,
    var updatedTimestamp: Long = 0
)

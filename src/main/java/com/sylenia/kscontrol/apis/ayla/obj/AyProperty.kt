/*
 * Moshi-mapped wrapper for a JSON object with one "property" field, exposing that Property's name
 * and key.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AyProperty(var property: Property) {

    val name: String? get() {
        return property.name
    }

    val key: Int? get() {
        return property.key
    }

}

/*
 * Converts AyProperty to and from a JSON object whose only meaningful key is "property". Reading
 * passes that value to Moshi's Property adapter and skips all other names. An explicit null or a
 * missing key throws, so a decoded AyProperty always has a property. Writing emits just that key.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for AyProperty. The one property field is required and must be non-null.
 */
class AyPropertyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AyProperty>() {
    /**
     * Index 0 matches "property"; any other name gives -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("property")

    private val propertyAdapter: JsonAdapter<Property> =
        moshi.adapter(Property::class.java, emptySet(), "property")

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("AyProperty").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AyProperty {
        reader.beginObject()
        var property: Property? = null
        // If "property" appears more than once, the last value read is kept.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    property = propertyAdapter.fromJson(reader)
                    if (property == null) {
                        throw Util.unexpectedNull("property", "property", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after endObject; for example {} fails here with a missing-property error
        // naming "property".
        return AyProperty(
            property = property ?: throw Util.missingProperty("property", "property", reader))
    }

    override fun toJson(writer: JsonWriter, value_: AyProperty?) {
        // Null input is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("property")
        propertyAdapter.toJson(writer, value_.property)
        writer.endObject()
    }
}

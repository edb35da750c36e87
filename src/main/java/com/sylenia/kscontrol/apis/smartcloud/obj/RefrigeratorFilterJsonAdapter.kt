/*
 * Reads and writes a RefrigeratorFilter as a JSON object with keys searsURL and replaceAt,
 * ignoring unknown keys. Both values are required. fromJson rejects a JSON null as soon as it is
 * read, and it rejects a missing key only after the object ends.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RefrigeratorFilterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefrigeratorFilter>() {
    /**
     * Index 0 is searsURL and index 1 is replaceAt in the selectName results below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "searsURL",
        "replaceAt")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "searsURL")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "replaceAt")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RefrigeratorFilter").append(')')
    }

    override fun fromJson(reader: JsonReader): RefrigeratorFilter {
        var searsURL: String? = null
        var replaceAt: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws unexpectedNull naming that key.
                0 -> searsURL = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searsURL",
                    "searsURL", reader)
                1 -> replaceAt = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replaceAt",
                        "replaceAt", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Given {"searsURL":"x"} alone, replaceAt is still null here, so missingProperty is thrown
        // for replaceAt.
        return RefrigeratorFilter(
            searsURL = searsURL ?: throw Util.missingProperty("searsURL", "searsURL", reader),
            replaceAt = replaceAt ?: throw Util.missingProperty("replaceAt", "replaceAt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RefrigeratorFilter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // searsURL is written first and replaceAt second, whatever key order was read.
        writer.beginObject()
        writer.name("searsURL")
        stringAdapter.toJson(writer, value_.searsURL)
        writer.name("replaceAt")
        intAdapter.toJson(writer, value_.replaceAt)
        writer.endObject()
    }
}

/*
 * Reads and writes ProductIdAndAuth as a JSON object with two required string keys. fromJson
 * matches keys by index against the options table, skips unknown keys, and builds the object once
 * the JSON object closes. toJson writes both keys in a fixed order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductIdAndAuthJsonAdapter(moshi: Moshi) : JsonAdapter<ProductIdAndAuth>() {
    /**
     * Index 0 fills mtomId and index 1 fills sessionIdAuth, so this order must match the branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mtomId", "sessionIdAuth")

    /**
     * Both fields use this one string adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mtomId")

    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("ProductIdAndAuth").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ProductIdAndAuth {
        var mtomId: String? = null
        var sessionIdAuth: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and an explicit null throws at once.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> mtomId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mtomId", "mtomId", reader)
                1 -> sessionIdAuth = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionIdAuth", "sessionIdAuth", reader)
            }
        }
        reader.endObject()
        // If either key never appeared, missingProperty is thrown after the object has been fully
        // read.
        return ProductIdAndAuth(
            mtomId = mtomId ?: throw Util.missingProperty("mtomId", "mtomId", reader),
            sessionIdAuth = sessionIdAuth ?: throw Util.missingProperty("sessionIdAuth", "sessionIdAuth", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProductIdAndAuth?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mtomId")
        stringAdapter.toJson(writer, value_.mtomId)
        writer.name("sessionIdAuth")
        stringAdapter.toJson(writer, value_.sessionIdAuth)
        writer.endObject()
    }
}

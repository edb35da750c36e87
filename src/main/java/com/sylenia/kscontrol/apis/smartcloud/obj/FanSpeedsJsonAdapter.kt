/*
 * Converts FanSpeeds to and from JSON with Moshi. Each field is handled by an adapter obtained
 * from the Moshi instance at construction. fromJson matches keys against a prebuilt options table,
 * skips unknown keys, and rejects null or absent fields. toJson writes both fields in a fixed
 * order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FanSpeedsJsonAdapter(moshi: Moshi) : JsonAdapter<FanSpeeds>() {
    /**
     * selectName returns the index in this list, so 0 is name and 1 is sort_order, matching the
     * when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "sort_order")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java, emptySet(),
            "name"
        )

    /**
     * The primitive int type is requested because sort_order is a non-null Int.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!, emptySet(),
            "sort_order"
        )

    override fun toString(): String =
        buildString (31) {
            append("GeneratedJsonAdapter(").append("FanSpeeds")
            append(')')
        }

    override fun fromJson(reader: JsonReader): FanSpeeds {
        reader.beginObject()
        var name: String? = null
        var sort_order: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> sort_order = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sort_order", "sort_order", reader)
                -1 -> {
                    // An unknown key such as an extra "id" has both its name and value consumed,
                    // so the reader stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the object leaves its local null and fails here with missingProperty,
        // while a key present with a JSON null value fails earlier with unexpectedNull.
        return FanSpeeds(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            sort_order = sort_order ?: throw Util.missingProperty("sort_order", "sort_order", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FanSpeeds?) {
        // Nullable values have to go through a nullSafe() wrapper, because this adapter only
        // writes a complete object.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("sort_order")
        intAdapter.toJson(writer, value.sort_order)
        writer.endObject()
    }
}

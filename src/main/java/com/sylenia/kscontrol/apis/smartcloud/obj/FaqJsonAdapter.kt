/*
 * Reads and writes Faq as a JSON object through Moshi, delegating url to a String adapter and
 * version to an int adapter. Parsing walks the keys once, keeps the last value seen for each, and
 * builds Faq only after endObject. Any missing or null field aborts with an exception.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FaqJsonAdapter(moshi: Moshi) : JsonAdapter<Faq>() {
    /**
     * The positions here are the branch numbers used in fromJson, so reordering the names means
     * changing those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "version")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java, emptySet(),
            "url"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!, emptySet(),
            "version"
        )

    override fun toString(): String =
        buildString (25) {
            append("GeneratedJsonAdapter(").append("Faq")
            append(')')
        }

    override fun fromJson(reader: JsonReader): Faq {
        reader.beginObject()
        var url: String? = null
        var version: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                1 -> version = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("version", "version", reader)
                -1 -> {
                    // Keys other than url and version, along with their values, are ignored rather
                    // than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"url":"x"} parses through endObject but then throws missingProperty for
        // version.
        return Faq(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Faq?) {
        // A null Faq is refused, so callers wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.endObject()
    }
}

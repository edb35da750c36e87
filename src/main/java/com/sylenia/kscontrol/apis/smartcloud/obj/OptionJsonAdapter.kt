/*
 * Reads and writes Option as a JSON object with Moshi, using nullable String and Int adapters
 * taken from the Moshi instance. Both keys are optional: a missing key or a JSON null leaves that
 * field null. Unknown keys are skipped, and toJson names "name" then "sort_order".
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OptionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Option>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "sort_order")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    /**
     * javaObjectType asks Moshi for the boxed Integer adapter, so a JSON null can become a null
     * Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "sort_order")

    override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(").append("Option"
            ).append(')') }

    override fun fromJson(reader: JsonReader): Option {
        var name: String? = null
        var sort_order: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                // Nulls are accepted here, and a repeated key keeps its last value.
                1 -> sort_order = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There is no missing-property check, so an empty object gives Option(null, null).
        return Option(
            name = name,
            sort_order = sort_order
        )
    }

    override fun toJson(writer: JsonWriter, value_: Option?) {
        // A null Option is rejected; nullSafe() is needed to write one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("sort_order")
        nullableIntAdapter.toJson(writer, value_.sort_order)
        writer.endObject()
    }
}

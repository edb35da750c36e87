/*
 * Reads and writes a RacMode as a JSON object with keys name, canAdjustFan and sort_order,
 * ignoring unknown keys. fromJson gathers each value in a nullable local and builds the RacMode
 * only after the object ends, so keys may arrive in any order and a repeated key overwrites the
 * earlier value. toJson writes the three keys in one fixed order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RacModeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RacMode>() {
    /**
     * This order fixes the indices selectName returns: 0 for name, 1 for canAdjustFan and 2 for
     * sort_order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "canAdjustFan",
        "sort_order")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "canAdjustFan")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "sort_order")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("RacMode").append(')')
    }

    override fun fromJson(reader: JsonReader): RacMode {
        var name: String? = null
        var canAdjustFan: Boolean? = null
        var sortOrder: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three keys fails at once with unexpectedNull, since
                // none of the properties is nullable.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                    reader)
                1 -> canAdjustFan = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canAdjustFan",
                        "canAdjustFan", reader)
                2 -> sortOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort_order",
                        "sort_order", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its local null and fails with missingProperty. For example,
        // {"name":"cool","canAdjustFan":true} throws for sort_order.
        return RacMode(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            canAdjustFan = canAdjustFan ?: throw Util.missingProperty("canAdjustFan", "canAdjustFan",
                    reader),
            sort_order = sortOrder ?: throw Util.missingProperty("sort_order", "sort_order", reader)
        )
    }

    /**
     * Null input is refused, so callers need nullSafe() to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: RacMode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("canAdjustFan")
        booleanAdapter.toJson(writer, value_.canAdjustFan)
        writer.name("sort_order")
        intAdapter.toJson(writer, value_.sort_order)
        writer.endObject()
    }
}

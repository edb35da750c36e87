/*
 * Reads and writes DrawerMode as a flat JSON object with the keys name, sort_order, f_temp and
 * c_temp. fromJson puts each value into a nullable local and skips keys it does not know. It
 * builds the object only after the JSON object closes, so required fields are checked once every
 * key has been read. Both temperature keys share one nullable Int adapter.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DrawerModeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DrawerMode>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "sort_order", "f_temp",
        "c_temp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "sort_order")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "f_temp")

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("DrawerMode").append(')') }

    override fun fromJson(reader: JsonReader): DrawerMode {
        var name: String? = null
        var sort_order: Int? = null
        var f_temp: Int? = null
        var c_temp: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    // name
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    // sort_order
                    sort_order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort_order", "sort_order", reader)
                }
                2 -> {
                    // f_temp
                    f_temp = nullableIntAdapter.fromJson(reader)
                }
                3 -> {
                    // c_temp
                    c_temp = nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"name":"x"} gets through the loop but throws here, because sort_order was
        // never set.
        return DrawerMode(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            sort_order = sort_order ?: throw Util.missingProperty("sort_order", "sort_order",
                reader),
            f_temp = f_temp,
            c_temp = c_temp
        )
    }

    /**
     * Writes all four keys in constructor order, including both nullable temperatures.
     */
    override fun toJson(writer: JsonWriter, value_: DrawerMode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("sort_order")
        intAdapter.toJson(writer, value_.sort_order)
        writer.name("f_temp")
        nullableIntAdapter.toJson(writer, value_.f_temp)
        writer.name("c_temp")
        nullableIntAdapter.toJson(writer, value_.c_temp)
        writer.endObject()
    }
}

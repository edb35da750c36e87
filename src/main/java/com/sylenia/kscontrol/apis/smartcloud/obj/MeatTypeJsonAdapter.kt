/*
 * Converts MeatType objects to and from JSON objects with five keys, using Moshi adapters fetched
 * once from the Moshi instance at construction. Reading walks the object key by key, maps each key
 * to an index through a fixed options table, and holds each value in a local nullable. MeatType is
 * built only after the object closes and all five keys were seen. Writing emits the same five keys
 * in a fixed order, so its output can be read back. An explicit JSON null or a missing key makes
 * reading throw.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MeatTypeJsonAdapter(moshi: Moshi) : JsonAdapter<MeatType>() {
    /**
     * Index order here must match the when branches in fromJson: "name" is 0 and "sort_order" is
     * 4, while an unmatched key yields -1.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("name", "doneness", "dnString", "fTemp", "sort_order")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * One adapter serves both doneness and dnString, since both hold lists of strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "doneness")

    /**
     * javaObjectType requests boxed Integer elements, because a List cannot hold primitive ints.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
                    emptySet(), "fTemp")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "sort_order")

    override fun toString(): String {
        return StringBuilder(30).append("GeneratedJsonAdapter(").append("MeatType")
                .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): MeatType {
        var name: String? = null
        var doneness: List<String>? = null
        var dnString: List<String>? = null
        var fTemp: List<Int>? = null
        var sort_order: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins, because each branch overwrites its
            // local.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> doneness = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("doneness", "doneness", reader)
                2 -> dnString = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dnString", "dnString", reader)
                3 -> fTemp = listOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fTemp", "fTemp", reader)
                4 -> sort_order = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sort_order", "sort_order", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Empty lists pass, but an absent key does not. For example,
        // {"name":"x","doneness":[],"dnString":[],"fTemp":[]} throws here for sort_order, even
        // though the other four keys parsed.
        return MeatType(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                doneness = doneness
                        ?: throw Util.missingProperty("doneness", "doneness", reader),
                dnString = dnString
                        ?: throw Util.missingProperty("dnString", "dnString", reader),
                fTemp = fTemp ?: throw Util.missingProperty("fTemp", "fTemp", reader),
                sort_order = sort_order
                        ?: throw Util.missingProperty("sort_order", "sort_order", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MeatType?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The keys are spelled as in the options table, so fromJson can read this output back
        // unchanged.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("doneness")
        listOfStringAdapter.toJson(writer, value_.doneness)
        writer.name("dnString")
        listOfStringAdapter.toJson(writer, value_.dnString)
        writer.name("fTemp")
        listOfIntAdapter.toJson(writer, value_.fTemp)
        writer.name("sort_order")
        intAdapter.toJson(writer, value_.sort_order)
        writer.endObject()
    }
}

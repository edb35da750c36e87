/*
 * Converts between a JSON object with "hour", "day", "month" and "year" keys and
 * WatersoftenerHistoryData, using one nullable list adapter for the entries under every key.
 * fromJson tracks in mask0 which of the four keys were read. If all four were read, it calls the
 * primary constructor. Otherwise it finds the Kotlin default-argument constructor by reflection
 * once, keeps it in constructorRef and passes the mask, so missing lists fall back to their null
 * defaults. toJson emits all four keys in order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class WatersoftenerHistoryDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WatersoftenerHistoryData>() {
    /**
     * Order matters: selectName returns 0 for "hour" through 3 for "year", matching the branches
     * in fromJson, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hour", "day",
        "month", "year")

    private val nullableListOfWatersoftenerHistoryEntryAdapter:
            JsonAdapter<List<WatersoftenerHistoryData.WatersoftenerHistoryEntry>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            WatersoftenerHistoryData.WatersoftenerHistoryEntry::class.java), emptySet(),
            "hour")

    @Volatile
    private var constructorRef: Constructor<WatersoftenerHistoryData>? = null

    /**
     * The capacity of 46 fits exactly: 21 characters of "GeneratedJsonAdapter(", 24 of the class
     * name and the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("WatersoftenerHistoryData").append(')') }

    override fun fromJson(reader: JsonReader): WatersoftenerHistoryData {
        var hour: List<WatersoftenerHistoryData.WatersoftenerHistoryEntry>? = null
        var day: List<WatersoftenerHistoryData.WatersoftenerHistoryEntry>? = null
        var month: List<WatersoftenerHistoryData.WatersoftenerHistoryEntry>? = null
        var year: List<WatersoftenerHistoryData.WatersoftenerHistoryEntry>? = null
        // Bits 0 to 3 track hour, day, month and year. Each bit starts set and is cleared once its
        // key is read, even when the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hour = nullableListOfWatersoftenerHistoryEntryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    day = nullableListOfWatersoftenerHistoryEntryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    month = nullableListOfWatersoftenerHistoryEntryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    year = nullableListOfWatersoftenerHistoryEntryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading all four keys leaves 0xfffffff0. If the JSON holds only "month", mask0 is
        // 0xfffffffb, and hour, day and year take their defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            return WatersoftenerHistoryData(
                hour = hour,
                day = day,
                month = month,
                year = year
            )
        } else {
            val localConstructor = this.constructorRef ?:
            WatersoftenerHistoryData::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter. The shown defaults are all null, and
            // unread locals are also null, so the result matches passing the read values directly.
            return localConstructor.newInstance(
                hour,
                day,
                month,
                year,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WatersoftenerHistoryData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hour")
        nullableListOfWatersoftenerHistoryEntryAdapter.toJson(writer, value_.hour)

        writer.name("day")
        nullableListOfWatersoftenerHistoryEntryAdapter.toJson(writer, value_.day)

        writer.name("month")
        nullableListOfWatersoftenerHistoryEntryAdapter.toJson(writer, value_.month)

        writer.name("year")
        nullableListOfWatersoftenerHistoryEntryAdapter.toJson(writer, value_.year)
        writer.endObject()
    }
}

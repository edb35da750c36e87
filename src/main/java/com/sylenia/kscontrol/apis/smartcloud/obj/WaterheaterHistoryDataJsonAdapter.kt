/*
 * Turns a JSON object with "day", "month" and "year" keys, each a nullable list of HistoryEntry,
 * into a WaterheaterHistoryData and back, using one list adapter for all three keys. fromJson
 * records in a bit mask which keys appeared, then picks either the plain constructor or a
 * default-argument constructor found by reflection and cached in constructorRef. toJson writes the
 * keys in a fixed order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class WaterheaterHistoryDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaterheaterHistoryData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("day", "month",
        "year")

    private val nullableListOfHistoryEntryAdapter: JsonAdapter<List<HistoryEntry>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HistoryEntry::class.java),
            emptySet(), "day")

    /**
     * Volatile so that a constructor cached by one thread is seen by other threads; if two threads
     * race, the lookup simply runs again.
     */
    @Volatile
    private var constructorRef: Constructor<WaterheaterHistoryData>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("WaterheaterHistoryData").append(')') }

    override fun fromJson(reader: JsonReader): WaterheaterHistoryData {
        var day: List<HistoryEntry>? = null
        var month: List<HistoryEntry>? = null
        var year: List<HistoryEntry>? = null
        // Every bit starts set. Reading day, month or year clears bit 0, 1 or 2, and an explicit
        // JSON null clears the bit too, so only absent keys leave bits set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    day = nullableListOfHistoryEntryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    month = nullableListOfHistoryEntryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    year = nullableListOfHistoryEntryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all three keys are read, the mask is 0xfffffff8. With only "day" and "year" the
        // mask is 0xfffffffa: bit 1 is still set, so the else branch runs and month takes its
        // default.
        if (mask0 == 0xfffffff8.toInt()) {
            return WaterheaterHistoryData(
                day = day,
                month = month,
                year = year
            )
        } else {
            // The lookup runs once per adapter and is then reused. In Kotlin's default-argument
            // constructor, each set mask bit makes that parameter use its declared default in
            // place of the null passed.
            val localConstructor = this.constructorRef ?:
            WaterheaterHistoryData::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                day,
                month,
                year,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WaterheaterHistoryData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("day")
        nullableListOfHistoryEntryAdapter.toJson(writer, value_.day)

        writer.name("month")
        nullableListOfHistoryEntryAdapter.toJson(writer, value_.month)

        writer.name("year")
        nullableListOfHistoryEntryAdapter.toJson(writer, value_.year)
        writer.endObject()
    }
}

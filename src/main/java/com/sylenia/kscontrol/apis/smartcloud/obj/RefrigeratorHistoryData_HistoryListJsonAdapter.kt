/*
 * Converts a HistoryList to and from a JSON object holding daily, monthly and yearly arrays of
 * HistoryEntry, using one list adapter from Moshi for all three. Keys missing from the input leave
 * their list null, unknown keys are skipped, and toJson always writes the three names in the same
 * order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused", "UNUSED_PARAMETER")
class RefrigeratorHistoryData_HistoryListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefrigeratorHistoryData.HistoryList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("daily", "monthly", "yearly")

    /**
     * The adapter is requested for List<HistoryEntry> but held as MutableList, which is the type
     * sortLists() needs to sort in place.
     */
    private val listAdapter: JsonAdapter<MutableList<HistoryEntry>?> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, HistoryEntry::class.java),
                    emptySet(),
                    "daily")

    /**
     * 57 matches the final length: 21 for the prefix, 35 for the qualified nested name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("RefrigeratorHistoryData.HistoryList").append(')')
    }

    override fun fromJson(reader: JsonReader): RefrigeratorHistoryData.HistoryList {
        var daily: MutableList<HistoryEntry>? = null
        var monthly: MutableList<HistoryEntry>? = null
        var yearly: MutableList<HistoryEntry>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options, so 0, 1 and 2 must stay aligned with
            // daily, monthly and yearly.
            when (reader.selectName(options)) {
                0 -> daily = listAdapter.fromJson(reader)
                1 -> monthly = listAdapter.fromJson(reader)
                2 -> yearly = listAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so that the reader is left just after this object for the
        // enclosing adapter.
        reader.endObject()
        return RefrigeratorHistoryData.HistoryList(
                daily = daily,
                monthly = monthly,
                yearly = yearly
        )
    }

    override fun toJson(writer: JsonWriter, value: RefrigeratorHistoryData.HistoryList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("daily")
        listAdapter.toJson(writer, value.daily)
        writer.name("monthly")
        listAdapter.toJson(writer, value.monthly)
        writer.name("yearly")
        listAdapter.toJson(writer, value.yearly)
        writer.endObject()
    }
}

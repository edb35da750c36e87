/*
 * Reads and writes RefrigeratorHistoryData as a JSON object with up to four keys, and hands every
 * value to a single HistoryList adapter taken from the Moshi instance. fromJson starts each field
 * at null, fills the ones whose names appear and builds the object at the end, so absent keys stay
 * null. toJson writes all four names in a fixed order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused", "UNUSED_PARAMETER")
class RefrigeratorHistoryDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefrigeratorHistoryData>() {
    /**
     * The index order here must match the when branches in fromJson, from 0 for energyUsage
     * through 3 for waterH2Usage.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("energyUsage", "doorStatus", "waterUsage", "waterH2Usage")

    private val historyListAdapter: JsonAdapter<RefrigeratorHistoryData.HistoryList?> =
            moshi.adapter(
                    RefrigeratorHistoryData.HistoryList::class.java,
                    emptySet(),
                    "energyUsage")

    /**
     * Capacity 45 is the exact final length: 21 for the prefix, 23 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("RefrigeratorHistoryData").append(')')
    }

    override fun fromJson(reader: JsonReader): RefrigeratorHistoryData {
        var energyUsage: RefrigeratorHistoryData.HistoryList? = null
        var doorStatus: RefrigeratorHistoryData.HistoryList? = null
        var waterUsage: RefrigeratorHistoryData.HistoryList? = null
        var waterH2Usage: RefrigeratorHistoryData.HistoryList? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is parsed again and its last value wins. fromJson doesn't sort the
            // lists, so sort() must be called afterwards when order matters.
            when (reader.selectName(options)) {
                0 -> energyUsage = historyListAdapter.fromJson(reader)
                1 -> doorStatus = historyListAdapter.fromJson(reader)
                2 -> waterUsage = historyListAdapter.fromJson(reader)
                3 -> waterH2Usage = historyListAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value are consumed, so the loop resumes at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RefrigeratorHistoryData(
                energyUsage = energyUsage,
                doorStatus = doorStatus,
                waterUsage = waterUsage,
                waterH2Usage = waterH2Usage
        )
    }

    override fun toJson(writer: JsonWriter, value: RefrigeratorHistoryData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("energyUsage")
        historyListAdapter.toJson(writer, value.energyUsage)
        writer.name("doorStatus")
        historyListAdapter.toJson(writer, value.doorStatus)
        writer.name("waterUsage")
        historyListAdapter.toJson(writer, value.waterUsage)
        writer.name("waterH2Usage")
        historyListAdapter.toJson(writer, value.waterH2Usage)
        writer.endObject()
    }
}

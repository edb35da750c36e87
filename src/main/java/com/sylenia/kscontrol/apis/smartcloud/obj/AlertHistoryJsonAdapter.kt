/*
 * Converts between a JSON object and AlertHistory with Moshi: fromJson reads the "errors" key
 * through a list adapter that hands each element to the adapter Moshi resolves for AlertEntry, and
 * toJson writes that key back. Any other key in the input is skipped rather than rejected, so
 * extra fields are tolerated.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlertHistoryJsonAdapter(moshi: Moshi) : JsonAdapter<AlertHistory>() {
    /**
     * selectName returns the index of the matching name from this prepared set, 0 for "errors", or
     * -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errors")
    private val nullableListOfAlertEntryAdapter: JsonAdapter<List<AlertHistory.AlertEntry>?> =
        moshi.adapter<List<AlertHistory.AlertEntry>?>(Types.newParameterizedType(List::class.java, AlertHistory.AlertEntry::class.java), emptySet<Annotation>(), "errors")

    override fun toString(): kotlin.String {
        return StringBuilder(34).append("GeneratedJsonAdapter(").append("AlertHistory").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): AlertHistory {
        // Stays null if "errors" is missing or is JSON null, and a repeated key keeps its last
        // value.
        var errors: kotlin.collections.List<AlertHistory.AlertEntry>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> errors = this.nullableListOfAlertEntryAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlertHistory(errors)
    }

    override fun toJson(writer: JsonWriter, value_: AlertHistory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        this.nullableListOfAlertEntryAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}

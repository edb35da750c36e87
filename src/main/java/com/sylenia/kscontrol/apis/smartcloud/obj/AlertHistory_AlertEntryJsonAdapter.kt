/*
 * Maps a JSON object with five keys onto AlertHistory.AlertEntry and back. fromJson accepts the
 * keys in any order, matching each by its index in options and storing it in a local, then builds
 * the entry once the object ends. Every field is nullable, so a missing key simply stays null.
 * Four fields share one string adapter, and eventTimestamp goes through a Date adapter taken from
 * the Moshi instance.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

class AlertHistory_AlertEntryJsonAdapter(moshi: Moshi) : JsonAdapter<AlertHistory.AlertEntry>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mtoMId", "propertyName", "eventTimestamp", "deviceType", "propertyValue")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "mtoMId")
    /**
     * Moshi has no built-in Date adapter, so this lookup throws unless one was registered on the
     * Moshi instance passed in.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(Date::class.java, emptySet<Annotation>(), "eventTimestamp")

    override fun toString(): kotlin.String {
        // 45 is the exact length of the result, 21 + 23 + 1 characters, so the builder never has
        // to grow.
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("AlertHistory.AlertEntry").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): com.sylenia.kscontrol.apis.smartcloud.obj.AlertHistory.AlertEntry {
        var mtoMId: kotlin.String? = null
        var propertyName: kotlin.String? = null
        var eventTimestamp: java.util.Date? = null
        var deviceType: kotlin.String? = null
        var propertyValue: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> mtoMId = this.nullableStringAdapter.fromJson(reader)
                1 -> propertyName = this.nullableStringAdapter.fromJson(reader)
                2 -> eventTimestamp = this.nullableDateAdapter.fromJson(reader)
                3 -> deviceType = this.nullableStringAdapter.fromJson(reader)
                4 -> propertyValue = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlertHistory.AlertEntry(mtoMId, propertyName, eventTimestamp, deviceType, propertyValue)
    }

    override fun toJson(writer: JsonWriter, value_: com.sylenia.kscontrol.apis.smartcloud.obj.AlertHistory.AlertEntry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mtoMId")
        this.nullableStringAdapter.toJson(writer, value_.mtoMId)
        writer.name("propertyName")
        this.nullableStringAdapter.toJson(writer, value_.propertyName)
        writer.name("eventTimestamp")
        this.nullableDateAdapter.toJson(writer, value_.eventTimestamp)
        writer.name("deviceType")
        this.nullableStringAdapter.toJson(writer, value_.deviceType)
        writer.name("propertyValue")
        this.nullableStringAdapter.toJson(writer, value_.propertyValue)
        writer.endObject()
    }
}

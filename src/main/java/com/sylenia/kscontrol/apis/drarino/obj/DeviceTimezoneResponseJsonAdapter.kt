/*
 * Converts DeviceTimezoneResponse to and from JSON with nullable adapters, so neither fromJson nor
 * toJson checks for null fields. Having no defaults, it needs no presence mask and no reflected
 * constructor.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceTimezoneResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceTimezoneResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userOverride", "timezone")

    /**
     * Boxed Boolean type, so the adapter can hold a JSON null instead of failing on it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "userOverride")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "timezone")

    override fun fromJson(reader: JsonReader): DeviceTimezoneResponse {
        reader.beginObject()
        var userOverride: Boolean? = null
        var timezone: String? = null
        // A field that is missing and one sent as JSON null both end up as null in the result.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> userOverride = nullableBooleanAdapter.fromJson(reader)
                1 -> timezone = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return DeviceTimezoneResponse(userOverride, timezone)
    }

    override fun toJson(writer: JsonWriter, value_: DeviceTimezoneResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are written as JSON null or dropped, depending on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("userOverride")
        nullableBooleanAdapter.toJson(writer, value_.userOverride)
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, value_.timezone)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DeviceTimezoneResponse)"
    }
}

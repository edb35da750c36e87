/*
 * Reads and writes AylaTimezone as a JSON object whose one recognised key is "timeZone", handing
 * the nested value to Moshi's adapter for AylaTimezone.Timezone. Unlike the location adapter, this
 * key is optional: a JSON null or a missing key both yield AylaTimezone(timeZone = null), and no
 * error is raised. toJson always writes the key and passes the possibly null value on.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [AylaTimezone]
 */
class AylaTimezoneJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AylaTimezone>() {

    private val options: JsonReader.Options = JsonReader.Options.of("timeZone")

    private val nullableTimezoneAdapter: JsonAdapter<AylaTimezone.Timezone?> =
        moshi.adapter(
            AylaTimezone.Timezone::class.java,
            emptySet(),
            "timeZone"
        )

    override fun fromJson(reader: JsonReader): AylaTimezone {
        var tmz: AylaTimezone.Timezone? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check here; if "timeZone" repeats, the last value wins.
                0 -> tmz = nullableTimezoneAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are discarded, so "time_zone" in the input is ignored by this
                    // adapter.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AylaTimezone(
            timeZone = tmz
        )
    }

    override fun toJson(
      writer: JsonWriter,
      value_: AylaTimezone?
    ) {
        // Only the wrapper must be non-null; its timeZone may still be null.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("timeZone")
        nullableTimezoneAdapter.toJson(writer, value_.timeZone)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(34) { append("GeneratedJsonAdapter(").append("AylaTimezone").append(')') }
    }
}

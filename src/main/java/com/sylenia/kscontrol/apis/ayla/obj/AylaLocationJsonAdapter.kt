/*
 * Converts an AylaLocation to and from a JSON object whose one required key is "location", passing
 * the nested value to a Moshi adapter for AylaLocation.Location. fromJson scans every key, keeps
 * the value under "location" and skips the rest. It fails when that value is JSON null or the key
 * is absent, and toJson writes just that one key.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [AylaLocation].
 */
class AylaLocationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AylaLocation>() {

    /**
     * selectName returns 0 for "location" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("location")

    private val locationAdapter: JsonAdapter<AylaLocation.Location> =
        moshi.adapter(
            AylaLocation.Location::class.java,
            emptySet(),
            "location"
        )

    override fun fromJson(reader: JsonReader): AylaLocation {
        var lcl: AylaLocation.Location? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws here rather than being stored; if "location" repeats,
                // the last value wins.
                0 -> lcl = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location", "location", reader)
                -1 -> {
                    // Both calls are needed to drop an unknown pair, e.g.
                    // {"id":1,"location":{...}} keeps only location.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs after endObject, so the missing-property error is raised only once the whole object
        // has been read.
        return AylaLocation(location = lcl ?: throw Util.missingProperty("location", "location",
            reader
        ))
    }

    override fun toJson(
      writer: JsonWriter,
      value_: AylaLocation?
    ) {
        // Top-level null is rejected here; null handling is left to a nullSafe() wrapper.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("location")
        locationAdapter.toJson(writer, value_.location)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(34) { append("GeneratedJsonAdapter(").append("AylaLocation").append(')') }
    }
}

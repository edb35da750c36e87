/*
 * Reads and writes TimezoneId as a one-field JSON object through a String adapter. Its single
 * field has no default, so decoding fails both when tz_id is null and when it is absent.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimezoneIdJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TimezoneId>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tz_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tz_id")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("TimezoneId").append(')')
  }
  override fun fromJson(reader: JsonReader): TimezoneId {
    var tzId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails at once. A later duplicate tz_id overwrites an earlier one.
        0 -> tzId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tz_id", "tz_id",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // tzId can still be null here only if the name never appeared, which raises missingProperty
    // rather than unexpectedNull.
    return TimezoneId(
        tzId ?: throw Util.missingProperty("tz_id", "tz_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TimezoneId?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tz_id")
    stringAdapter.toJson(writer, value_.tz_id)
    writer.endObject()
  }
}

/*
 * Reads and writes CustomFields as a JSON object whose only recognised key is description, an
 * array of strings handled by an ArrayList<String> adapter. All other keys are skipped, and toJson
 * writes the single key back.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CustomFieldsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CustomFields>() {
  private val options: JsonReader.Options = JsonReader.Options.of("description")

  private val arrayListOfStringAdapter: JsonAdapter<ArrayList<String>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java), emptySet(),
      "description")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CustomFields").append(')') }

  override fun fromJson(reader: JsonReader): CustomFields {
    var descriptionValue: ArrayList<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, before the rest of the object is read. A
        // repeated key keeps the last value.
        0 -> descriptionValue = arrayListOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("description", "description", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing description key throws only after the object is closed. The property has no
    // default, so no mask or reflective constructor is needed.
    return CustomFields(
        description = descriptionValue ?: throw Util.missingProperty("description",
            "description", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CustomFields?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    arrayListOfStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}

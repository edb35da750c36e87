/*
 * Moshi adapter for SetAttributes as a JSON object with keys mtomId, sessionIdAuth and
 * propertyValuesList. fromJson matches keys against a prebuilt options table and hands each value
 * to a per-type adapter taken from Moshi at construction. It rejects required fields that are null
 * or absent, and toJson writes all three keys in a fixed order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SetAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<SetAttributes>() {
  /**
   * Key order here fixes the indexes 0, 1 and 2 that selectName returns in fromJson, so any
   * reordering must match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mtomId", "sessionIdAuth",
      "propertyValuesList")


  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mtomId")


  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sessionIdAuth")

  private val listOfPropertyAdapter: JsonAdapter<List<Property>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Property::class.java), emptySet(),
      "propertyValuesList")

  override fun toString(): String = "GeneratedJsonAdapter(SetAttributes)"

  override fun fromJson(reader: JsonReader): SetAttributes {
    var mtomId: String? = null
    var sessionIdAuth: String? = null
    var propertyValuesList: List<Property>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null or a missing key both leave mtomId null.
        0 -> mtomId = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for a required field throws at once, before the rest of the object
        // is read.
        1 -> sessionIdAuth = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionIdAuth", "sessionIdAuth",
            reader)
        2 -> propertyValuesList = listOfPropertyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("propertyValuesList",
            "propertyValuesList", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognized keys such as "extra":1 are consumed and ignored rather than failing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys never seen in the object throw a missing-property error here, and a duplicate
    // key keeps its last value.
    return SetAttributes(
        mtomId = mtomId,
        sessionIdAuth = sessionIdAuth ?: throw Util.missingProperty("sessionIdAuth", "sessionIdAuth", reader),
        propertyValuesList = propertyValuesList ?: throw Util.missingProperty("propertyValuesList", "propertyValuesList", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SetAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in the same order as the options table.
    writer.name("mtomId")
    nullableStringAdapter.toJson(writer, value_.mtomId)
    writer.name("sessionIdAuth")
    stringAdapter.toJson(writer, value_.sessionIdAuth)
    writer.name("propertyValuesList")
    listOfPropertyAdapter.toJson(writer, value_.propertyValuesList)
    writer.endObject()
  }
}

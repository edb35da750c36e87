/*
 * Reads and writes AirPurifierMode JSON with Moshi's streaming API, handing each field's value to
 * an adapter obtained from the given Moshi. fromJson matches keys against a prebuilt options table
 * by index and collects the values into nullable locals. It builds the object only after the whole
 * JSON object has been consumed.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AirPurifierModeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AirPurifierMode>() {
  /**
   * The order of these names fixes the indices 0, 1 and 2 that selectName returns in fromJson, so
   * reordering them would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "canAdjustFan", "sort_order")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "canAdjustFan")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "sort_order")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AirPurifierMode").append(')') }

  public override fun fromJson(reader: JsonReader): AirPurifierMode {
    var name: String? = null
    var canAdjustFan: Boolean? = null
    var sort_order: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a field throws at once, while a missing key is only detected
        // after endObject; a repeated key keeps its last value.
        0 -> name = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        1 -> canAdjustFan = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("canAdjustFan", "canAdjustFan", reader)
        2 -> sort_order = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sort_order", "sort_order", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"name":"Auto","canAdjustFan":true} reaches here with sort_order still null and
    // throws missingProperty for sort_order.
    return AirPurifierMode(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        canAdjustFan = canAdjustFan ?: throw Util.missingProperty("canAdjustFan", "canAdjustFan",
            reader),
        sort_order = sort_order ?: throw Util.missingProperty("sort_order", "sort_order", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AirPurifierMode?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are always written in the fixed order name, canAdjustFan, sort_order.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("canAdjustFan")
    booleanAdapter.toJson(writer, value_.canAdjustFan)
    writer.name("sort_order")
    intAdapter.toJson(writer, value_.sort_order)
    writer.endObject()
  }
}

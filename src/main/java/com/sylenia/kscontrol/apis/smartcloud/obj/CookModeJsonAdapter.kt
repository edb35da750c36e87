/*
 * Converts CookMode objects to and from JSON objects with Moshi. Reading matches each key against
 * a prebuilt options table and parses its value with a typed sub-adapter into a nullable local.
 * Once the object closes, it checks that every field except description was seen. Writing emits
 * all nine keys in a fixed order. The Moshi instance passed to the constructor supplies every
 * sub-adapter, so they are resolved once per adapter instance.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CookModeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CookMode>() {
  /**
   * The order of keys here sets the indices that selectName returns in fromJson: 0 is name and 8
   * is description. Reordering this list without changing the when branches would put values into
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "convection_convert_available", "can_use_probe", "can_remote_start", "has_preheat", "min_temp", "max_temp", "sort_order", "description")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")
  /**
   * One adapter instance is reused for all four boolean keys, just as intAdapter serves all three
   * integer keys.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "convection_convert_available")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "min_temp")
  /**
   * Only description gets a nullable adapter, so a JSON null there is kept instead of being
   * rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "description")

  override fun toString(): String = "GeneratedJsonAdapter(${"CookMode"})"

  override fun fromJson(reader: JsonReader): CookMode {
    // Each local starts as null, meaning the key has not been seen yet. If a key appears twice,
    // the later value overwrites the earlier one.
    var name: String? = null
    var convection_convert_available: Boolean? = null
    var can_use_probe: Boolean? = null
    var can_remote_start: Boolean? = null
    var has_preheat: Boolean? = null
    var min_temp: Int? = null
    var max_temp: Int? = null
    var sort_order: Int? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails here through unexpectedNull. This is a
        // different error from the missingProperty failure raised below when the key is absent.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> convection_convert_available = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("convection_convert_available",
            "convection_convert_available", reader)
        2 -> can_use_probe = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "can_use_probe", "can_use_probe", reader)
        3 -> can_remote_start = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "can_remote_start", "can_remote_start", reader)
        4 -> has_preheat = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "has_preheat", "has_preheat", reader)
        5 -> min_temp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("min_temp",
            "min_temp", reader)
        6 -> max_temp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max_temp",
            "max_temp", reader)
        7 -> sort_order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort_order",
            "sort_order", reader)
        // Whether description is absent or null, it ends up null in the result.
        8 -> description = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returns -1 for keys outside options. Skipping both the name and its value
          // leaves the reader at the next key, so extra fields in the payload are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after the whole object is read, so key order in the input
    // does not matter. For example, min_temp arriving after description still succeeds.
    return CookMode(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        convection_convert_available = convection_convert_available ?: throw
            Util.missingProperty("convection_convert_available", "convection_convert_available",
            reader),
        can_use_probe = can_use_probe ?: throw Util.missingProperty("can_use_probe",
            "can_use_probe", reader),
        can_remote_start = can_remote_start ?: throw Util.missingProperty("can_remote_start",
            "can_remote_start", reader),
        has_preheat = has_preheat ?: throw Util.missingProperty("has_preheat", "has_preheat",
            reader),
        min_temp = min_temp ?: throw Util.missingProperty("min_temp", "min_temp", reader),
        max_temp = max_temp ?: throw Util.missingProperty("max_temp", "max_temp", reader),
        sort_order = sort_order ?: throw Util.missingProperty("sort_order", "sort_order", reader),
        description = description
    )
  }

  override fun toJson(writer: JsonWriter, value_: CookMode?) {
    if (value_ == null) {
      // A null CookMode is refused here instead of being written as JSON null. Callers that need
      // null output must wrap the adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("convection_convert_available")
    booleanAdapter.toJson(writer, value_.convection_convert_available)
    writer.name("can_use_probe")
    booleanAdapter.toJson(writer, value_.can_use_probe)
    writer.name("can_remote_start")
    booleanAdapter.toJson(writer, value_.can_remote_start)
    writer.name("has_preheat")
    booleanAdapter.toJson(writer, value_.has_preheat)
    writer.name("min_temp")
    intAdapter.toJson(writer, value_.min_temp)
    writer.name("max_temp")
    intAdapter.toJson(writer, value_.max_temp)
    writer.name("sort_order")
    intAdapter.toJson(writer, value_.sort_order)
    writer.name("description")
    // description goes through the nullable adapter, so a CookMode without a description
    // serializes without throwing.
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}

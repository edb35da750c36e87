/*
 * Reads and writes a Cycle as a JSON object through Moshi. fromJson matches each key to an index
 * in the options table and passes its value to one of the per-type adapters, which are built once
 * from the Moshi instance when this class is constructed. It creates the Cycle only after the
 * closing brace, while toJson writes the same seven keys in a fixed order through the same
 * adapters. Only sort_order is required; every other field may be absent or null.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Cycle Adapter
 *
 *
 */
class CycleJsonAdapter(moshi: Moshi) : JsonAdapter<Cycle>() {
  /**
   * Each key's position is the index fromJson switches on, from 0 for description to 6 for
   * canRemoteSelect, so reordering or inserting a key without renumbering the when branches sends
   * values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "default_options",
      "name", "estimatedTime", "sort_order", "canRemoteStart", "canRemoteSelect")

  /**
   * Serves both description and name.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val nullableCycleOptionsAdapter: JsonAdapter<CycleOptions?> =
      moshi.adapter(CycleOptions::class.java, emptySet(), "default_options")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "estimatedTime")

  /**
   * Non-null Int adapter, so sort_order cannot be read as a JSON null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "sort_order")

  /**
   * Serves both canRemoteStart and canRemoteSelect.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "canRemoteStart")

  /**
   * Capacity 27 is the exact length of the returned text: 21 characters of prefix, 5 for the type
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Cycle").append(')') }

  override fun fromJson(reader: JsonReader): Cycle {
    var description: String? = null
    var default_options: CycleOptions? = null
    var name: String? = null
    var estimatedTime: Int? = null
    var sort_order: Int? = null
    var canRemoteStart: Boolean? = null
    var canRemoteSelect: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> description = nullableStringAdapter.fromJson(reader)
        1 -> default_options = nullableCycleOptionsAdapter.fromJson(reader)
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> estimatedTime = nullableIntAdapter.fromJson(reader)
        // An explicit null fails at once, while a repeated key just overwrites the earlier value,
        // so {"sort_order":3,"sort_order":5} yields 5.
        4 -> sort_order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort_order",
            "sort_order", reader)
        5 -> canRemoteStart = nullableBooleanAdapter.fromJson(reader)
        6 -> canRemoteSelect = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // selectName leaves an unmatched name unread, so both the name and its value must be
          // skipped before the loop can reach the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A sort_order that is still null here means the key never appeared, which raises a
    // missing-property error that names the reader's path.
    return Cycle(
        description = description,
        default_options = default_options,
        name = name,
        estimatedTime = estimatedTime,
        sort_order = sort_order ?: throw Util.missingProperty("sort_order", "sort_order", reader),
        canRemoteStart = canRemoteStart,
        canRemoteSelect = canRemoteSelect
    )
  }

  override fun toJson(writer: JsonWriter, value_: Cycle?) {
    // Only a non-null Cycle can be written; callers with nullable values wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("default_options")
    nullableCycleOptionsAdapter.toJson(writer, value_.default_options)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("estimatedTime")
    nullableIntAdapter.toJson(writer, value_.estimatedTime)
    writer.name("sort_order")
    intAdapter.toJson(writer, value_.sort_order)
    writer.name("canRemoteStart")
    nullableBooleanAdapter.toJson(writer, value_.canRemoteStart)
    writer.name("canRemoteSelect")
    nullableBooleanAdapter.toJson(writer, value_.canRemoteSelect)
    writer.endObject()
  }
}

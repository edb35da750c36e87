/*
 * Reads and writes CycleOptions as a JSON object with Moshi. fromJson matches each key to an index
 * in the options table, reads its value with one of two shared adapters and builds the object
 * after the closing brace. toJson writes all seven keys in a fixed order. No field is required, so
 * an empty object {} gives a CycleOptions with every field null.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * CycleOptions Adapter
 *
 *
 */
class CycleOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<CycleOptions>() {
  /**
   * Indices 0 to 6 here must stay in step with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("soil", "spin", "stay_fresh",
      "temp", "dry_level", "static_shield", "wrinkle_guard")

  /**
   * Reads and writes all four string fields: soil, spin, temp and dry_level.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "soil")

  /**
   * Shared by the three integer fields stay_fresh, static_shield and wrinkle_guard; because it is
   * nullable, each of them accepts a JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "stay_fresh")

  /**
   * 34 is the exact text length: 21 for the prefix, 12 for the type name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CycleOptions").append(')') }

  override fun fromJson(reader: JsonReader): CycleOptions {
    var soil: String? = null
    var spin: String? = null
    var stay_fresh: Int? = null
    var temp: String? = null
    var dry_level: String? = null
    var static_shield: Int? = null
    var wrinkle_guard: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> soil = nullableStringAdapter.fromJson(reader)
        1 -> spin = nullableStringAdapter.fromJson(reader)
        2 -> stay_fresh = nullableIntAdapter.fromJson(reader)
        3 -> temp = nullableStringAdapter.fromJson(reader)
        4 -> dry_level = nullableStringAdapter.fromJson(reader)
        5 -> static_shield = nullableIntAdapter.fromJson(reader)
        6 -> wrinkle_guard = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Both the name and the value of an unknown key are skipped, so extra keys do not stop
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared stays null, and a key seen twice keeps its last value.
    return CycleOptions(
        soil = soil,
        spin = spin,
        stay_fresh = stay_fresh,
        temp = temp,
        dry_level = dry_level,
        static_shield = static_shield,
        wrinkle_guard = wrinkle_guard
    )
  }

  override fun toJson(writer: JsonWriter, value_: CycleOptions?) {
    // Only a non-null value can be written; wrap this adapter with nullSafe() for nullable ones.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("soil")
    nullableStringAdapter.toJson(writer, value_.soil)
    writer.name("spin")
    nullableStringAdapter.toJson(writer, value_.spin)
    writer.name("stay_fresh")
    nullableIntAdapter.toJson(writer, value_.stay_fresh)
    writer.name("temp")
    nullableStringAdapter.toJson(writer, value_.temp)
    writer.name("dry_level")
    nullableStringAdapter.toJson(writer, value_.dry_level)
    writer.name("static_shield")
    nullableIntAdapter.toJson(writer, value_.static_shield)
    writer.name("wrinkle_guard")
    nullableIntAdapter.toJson(writer, value_.wrinkle_guard)
    writer.endObject()
  }
}

/*
 * Converts between JSON objects and GrillThermometerData with Moshi. Each map or integer field
 * goes to a sub-adapter built once from the Moshi instance given to the constructor. Reading
 * matches each name against a fixed options table and keeps values in nullable locals. Only after
 * the object closes does it check that probeTempAlarm, gasTankWeightEmpty, gasTankWeightFull and
 * version were present. Writing emits all nine properties in the same order as the table.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GrillThermometerDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GrillThermometerData>() {
  /**
   * The index of each name is what selectName returns, and it must match the numbered branches in
   * fromJson; reordering names here without changing those branches would put values into the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("meatTypes", "probeTempAlarm",
      "grillAlarm", "grillPresetTemp", "models", "gasTankWeightEmpty", "gasTankWeightFull",
      "gasTankUpgrade", "version")

  private val nullableMapOfStringMeatTypeAdapter: JsonAdapter<Map<String, MeatType>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      MeatType::class.java), emptySet(), "meatTypes")

  /**
   * Used only for probeTempAlarm, which is required, so a JSON null read through this adapter is
   * turned into an exception in fromJson instead of being stored.
   */
  private val mapOfStringFloatAdapter: JsonAdapter<Map<String, Float>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Float::class.javaObjectType), emptySet(), "probeTempAlarm")

  private val nullableMapOfStringFloatAdapter: JsonAdapter<Map<String, Float>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Float::class.javaObjectType), emptySet(), "grillAlarm")

  private val nullableMapOfStringGrillTypeAdapter: JsonAdapter<Map<String, GrillType>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      GrillType::class.java), emptySet(), "grillPresetTemp")

  private val nullableMapOfStringMapOfStringUserMenuAdapter:
      JsonAdapter<Map<String, Map<String, UserMenu>>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Types.newParameterizedType(MutableMap::class.java, String::class.java, UserMenu::class.java)),
      emptySet(), "models")

  /**
   * Shared by gasTankWeightEmpty, gasTankWeightFull and version, even though only the first name
   * is passed here.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "gasTankWeightEmpty")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      String::class.java), emptySet(), "gasTankUpgrade")

  /**
   * Capacity 42 is the exact length of the result: 21 characters of prefix, 20 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("GrillThermometerData").append(')') }

  override fun fromJson(reader: JsonReader): GrillThermometerData {
    reader.beginObject()
    // Every field starts as null, so after the loop a null means the key never appeared; if a key
    // appears twice, the later value overwrites the earlier one.
    var meatTypes: Map<String, MeatType>? = null
    var probeTempAlarm: Map<String, Float>? = null
    var grillAlarm: Map<String, Float>? = null
    var grillPresetTemp: Map<String, GrillType>? = null
    var models: Map<String, Map<String, UserMenu>>? = null
    var gasTankWeightEmpty: Int? = null
    var gasTankWeightFull: Int? = null
    var gasTankUpgrade: Map<String, String>? = null
    var version: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> meatTypes = nullableMapOfStringMeatTypeAdapter.fromJson(reader)

        // An explicit null for a required field fails here with unexpectedNull, while a key that
        // is absent altogether fails later with missingProperty.
        1 -> probeTempAlarm = mapOfStringFloatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("probeTempAlarm",
            "probeTempAlarm", reader)

        2 -> grillAlarm = nullableMapOfStringFloatAdapter.fromJson(reader)

        3 -> grillPresetTemp = nullableMapOfStringGrillTypeAdapter.fromJson(reader)

        4 -> models = nullableMapOfStringMapOfStringUserMenuAdapter.fromJson(reader)

        5 -> gasTankWeightEmpty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gasTankWeightEmpty",
            "gasTankWeightEmpty", reader)

        6 -> gasTankWeightFull = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gasTankWeightFull",
            "gasTankWeightFull", reader)

        7 -> gasTankUpgrade = nullableMapOfStringStringAdapter.fromJson(reader)

        8 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed; without skipValue the unread value would still sit in front of
          // the next hasNext and selectName.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader is positioned after this object when the caller
    // continues.
    reader.endObject()
    // Required values are checked in argument order, so input holding only meatTypes and version
    // fails first on probeTempAlarm, not on the gas tank weights.
    return GrillThermometerData(
        meatTypes = meatTypes,
        probeTempAlarm = probeTempAlarm ?: throw Util.missingProperty("probeTempAlarm", "probeTempAlarm",
            reader),
        grillAlarm = grillAlarm,
        grillPresetTemp = grillPresetTemp,
        models = models,
        gasTankWeightEmpty = gasTankWeightEmpty ?: throw Util.missingProperty("gasTankWeightEmpty",
            "gasTankWeightEmpty", reader),
        gasTankWeightFull = gasTankWeightFull ?: throw Util.missingProperty("gasTankWeightFull",
            "gasTankWeightFull", reader),
        gasTankUpgrade = gasTankUpgrade,
        version = version ?: throw Util.missingProperty("version", "version", reader)
    )
  }

  /**
   * Writes every property, including null ones; whether a null shows up in the output is left to
   * the writer and the nullable sub-adapters.
   */
  override fun toJson(writer: JsonWriter, value_: GrillThermometerData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("meatTypes")
    nullableMapOfStringMeatTypeAdapter.toJson(writer, value_.meatTypes)
    writer.name("probeTempAlarm")
    mapOfStringFloatAdapter.toJson(writer, value_.probeTempAlarm)
    writer.name("grillAlarm")
    nullableMapOfStringFloatAdapter.toJson(writer, value_.grillAlarm)
    writer.name("grillPresetTemp")
    nullableMapOfStringGrillTypeAdapter.toJson(writer, value_.grillPresetTemp)
    writer.name("models")
    nullableMapOfStringMapOfStringUserMenuAdapter.toJson(writer, value_.models)
    writer.name("gasTankWeightEmpty")
    intAdapter.toJson(writer, value_.gasTankWeightEmpty)
    writer.name("gasTankWeightFull")
    intAdapter.toJson(writer, value_.gasTankWeightFull)
    writer.name("gasTankUpgrade")
    nullableMapOfStringStringAdapter.toJson(writer, value_.gasTankUpgrade)
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}

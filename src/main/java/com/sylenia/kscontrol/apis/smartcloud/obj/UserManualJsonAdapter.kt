/*
 * Converts UserManual objects to and from a JSON object with a string "url" and an integer
 * "version". fromJson matches each key against a fixed options table and stores values in local
 * nullable slots. It skips unknown keys and builds the UserManual only after the closing brace, so
 * key order does not matter. Both fields are required: a JSON null raises unexpectedNull, and an
 * absent key raises missingProperty. toJson writes both keys in a fixed order and rejects a null
 * root value.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserManualJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserManual>() {
  /**
   * The index order here is what the when branches in fromJson depend on: 0 is url and 1 is
   * version.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "version")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("UserManual").append(')') }

  override fun fromJson(reader: JsonReader): UserManual {
    var url: String? = null
    var version: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        1 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name, or the next hasNext and selectName
          // would read the value as a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserManual(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserManual?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}

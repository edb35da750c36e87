/*
 * Converts UserMenu to and from a JSON object holding an integer "version" and a string "url".
 * fromJson reads keys in any order into nullable locals and skips unknown keys. It checks both
 * fields only once the object is closed. A JSON null for either key throws unexpectedNull, and a
 * missing key throws missingProperty, so no UserMenu is built from partial data. toJson writes
 * version then url, and throws on a null value unless the adapter is wrapped with nullSafe.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserMenuJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserMenu>() {
  /**
   * The positions must match the when branches below: 0 maps to version and 1 to url.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version", "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserMenu").append(')') }

  override fun fromJson(reader: JsonReader): UserMenu {
    var version: Int? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
            reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closing the object before the missing-key checks means a malformed object fails in the
    // reader before any property error is reported.
    reader.endObject()
    return UserMenu(
        version = version ?: throw Util.missingProperty("version", "version", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserMenu?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}

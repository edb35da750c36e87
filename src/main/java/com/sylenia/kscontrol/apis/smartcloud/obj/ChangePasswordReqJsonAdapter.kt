/*
 * Reads and writes ChangePasswordReq as a JSON object with three required string keys. fromJson
 * collects each key into a local variable and skips unknown keys. Only after the object closes
 * does it build the request. A JSON null for a key throws unexpectedNull, while a key that never
 * appears throws missingProperty. toJson writes the three keys in a fixed order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangePasswordReqJsonAdapter(moshi: Moshi) : JsonAdapter<ChangePasswordReq>() {

  private val options: JsonReader.Options = JsonReader.Options.of("authToken", "oldPassword",
      "newPassword")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "authToken")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ChangePasswordReq").append(')') }

  override fun fromJson(reader: JsonReader): ChangePasswordReq {
    // Null here only means the key has not been read yet, since the string adapter never yields
    // null without throwing.
    var authToken: String? = null
    var oldPassword: String? = null
    var newPassword: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          authToken = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("authToken", "authToken", reader)
        }
        1 -> {
          oldPassword = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("oldPassword", "oldPassword", reader)
        }
        2 -> {
          newPassword = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("newPassword", "newPassword", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that appears twice keeps its last value, because each read overwrites the local
    // variable.
    return ChangePasswordReq(
        authToken = authToken ?: throw Util.missingProperty("authToken", "authToken", reader),
        oldPassword = oldPassword ?: throw Util.missingProperty("oldPassword", "oldPassword",
            reader),
        newPassword = newPassword ?: throw Util.missingProperty("newPassword", "newPassword",
            reader)
    )
  }

  /**
   * A null value throws here instead of writing JSON null, unless the adapter is wrapped with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: ChangePasswordReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authToken")
    stringAdapter.toJson(writer, value_.authToken)
    writer.name("oldPassword")
    stringAdapter.toJson(writer, value_.oldPassword)
    writer.name("newPassword")
    stringAdapter.toJson(writer, value_.newPassword)
    writer.endObject()
  }
}

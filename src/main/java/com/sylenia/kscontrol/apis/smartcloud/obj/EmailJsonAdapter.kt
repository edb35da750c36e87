/*
 * Maps an Email to and from a JSON object whose single required string property is email, and
 * skips any other names on read.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EmailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Email>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  /**
   * A capacity of 27 matches the 21-character prefix, the 5-character type name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Email").append(')') }

  public override fun fromJson(reader: JsonReader): Email {
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            email = stringAdapter.fromJson(reader)
            // A JSON null for email throws at once; a body that never names email fails later, at
            // the check after endObject.
            if (email == null) {
                throw Util.unexpectedNull("email", "email", reader)
            }
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (email == null) {
        throw Util.missingProperty("email", "email", reader)
    }
    return Email(
        email = email
    )
  }

  /**
   * A null Email throws here instead of being written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: Email?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}

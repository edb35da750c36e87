/*
 * Reads and writes a DRSToken as a JSON object that holds an access token string and its expiry
 * Date, both optional. fromJson skips unknown keys and expects the reader to be at the start of an
 * object.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

/**
 * DRS Token Adapter
 *
 *
 */
class DRSTokenJsonAdapter(moshi: Moshi) : JsonAdapter<DRSToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken",
      "accessTokenExprationTs")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accessToken")

  /**
   * The Moshi instance must be able to supply an adapter for Date, or constructing this class
   * fails; that adapter decides the JSON form of the timestamp.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "accessTokenExprationTs")

  /**
   * 30 is 21 for the prefix, plus 8 for the type name, plus 1 for the parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("DRSToken").append(')') }

  override fun fromJson(reader: JsonReader): DRSToken {
    var accessToken: String? = null
    var accessTokenExprationTs: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accessToken = nullableStringAdapter.fromJson(reader)
        1 -> accessTokenExprationTs = nullableDateAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys leave the matching field null, since no key is required.
    return DRSToken(
        accessToken = accessToken,
        accessTokenExprationTs = accessTokenExprationTs
    )
  }

  override fun toJson(writer: JsonWriter, value_: DRSToken?) {
    // Null input throws; a non-null token has both keys written even when their values are null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("accessTokenExprationTs")
    nullableDateAdapter.toJson(writer, value_.accessTokenExprationTs)
    writer.endObject()
  }
}

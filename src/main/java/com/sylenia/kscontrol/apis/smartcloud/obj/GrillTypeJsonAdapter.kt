/*
 * Reads and writes GrillType as a JSON object with title, fTemp and cTemp. Unknown names are
 * skipped, and a missing or null fTemp or cTemp is rejected, while title may be absent or null.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GrillTypeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GrillType>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "fTemp", "cTemp")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * One integer adapter serves both fTemp and cTemp.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "fTemp")

  /**
   * Capacity 31 equals 21 prefix characters, 9 for GrillType and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("GrillType").append(')') }

  override fun fromJson(reader: JsonReader): GrillType {
    reader.beginObject()
    var title: String? = null
    var fTemp: Int? = null
    var cTemp: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)

        1 -> fTemp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fTemp", "fTemp",
              reader)

        2 -> cTemp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cTemp", "cTemp",
              reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // fTemp is checked before cTemp, so an object lacking both reports fTemp as missing.
    return GrillType(
        title = title,
        fTemp = fTemp ?: throw Util.missingProperty("fTemp", "fTemp", reader),
        cTemp = cTemp ?: throw Util.missingProperty("cTemp", "cTemp", reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null; callers that need nulls must wrap this
   * adapter with nullSafe, as the message says.
   */
  override fun toJson(writer: JsonWriter, value_: GrillType?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("fTemp")
    intAdapter.toJson(writer, value_.fTemp)
    writer.name("cTemp")
    intAdapter.toJson(writer, value_.cTemp)
    writer.endObject()
  }
}

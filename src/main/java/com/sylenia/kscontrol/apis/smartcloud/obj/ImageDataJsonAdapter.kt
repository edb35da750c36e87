/*
 * Converts ImageData to and from a two-field JSON object in which both fields are required.
 * fromJson rejects an explicit null or a missing key for either field, and toJson writes image and
 * then timestamp.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * JsonAdapter for [ImageData].
 */
class ImageDataJsonAdapter(moshi: Moshi) : JsonAdapter<ImageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("image", "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "image")

  /**
   * The text format of the timestamp depends on whichever Date adapter the supplied Moshi
   * resolves.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "timestamp")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ImageData").append(')')
  }

  override fun fromJson(reader: JsonReader): ImageData {
    var image: String? = null
    var timestamp: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for names outside options, and those names are skipped along with
      // their values. A repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> image = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("image", "image", reader)
        1 -> timestamp = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("timestamp", "timestamp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared can only be reported here, after endObject, because the loop
    // cannot know which keys are still to come.
    return ImageData(
        image = image ?: throw Util.missingProperty("image", "image", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
    )
  }

  /**
   * A null value throws, so toJson never writes a JSON null for the object itself.
   */
  override fun toJson(writer: JsonWriter, value_: ImageData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("timestamp")
    dateAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}

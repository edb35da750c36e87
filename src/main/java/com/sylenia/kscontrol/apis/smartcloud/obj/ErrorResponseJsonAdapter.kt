/*
 * Maps an ErrorResponse to and from a JSON object with one required property, responseStatus. That
 * property is converted by the ResponseStatus adapter that Moshi supplies, so the shape of the
 * nested value is decided there and not here. Other names are skipped on read, and a null
 * ErrorResponse is refused on write.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ErrorResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("responseStatus")

  /**
   * Fetched from Moshi once, when this adapter is built, and reused for every read and write.
   */
  private val responseStatusAdapter: JsonAdapter<ResponseStatus> =
      moshi.adapter(ResponseStatus::class.java, emptySet(), "responseStatus")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ErrorResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ErrorResponse {
    var responseStatus: ResponseStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            responseStatus = responseStatusAdapter.fromJson(reader)
            // A nested value that decodes to null, such as JSON null, throws with the reader's
            // current path.
            if (responseStatus == null) {
                throw Util.unexpectedNull("responseStatus", "responseStatus", reader)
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
    // An object without responseStatus, for example an empty {}, fails here only after the whole
    // object has been consumed.
    if (responseStatus == null) {
        throw Util.missingProperty("responseStatus", "responseStatus", reader)
    }
    return ErrorResponse(
        responseStatus = responseStatus
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ErrorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("responseStatus")
    responseStatusAdapter.toJson(writer, value_.responseStatus)
    writer.endObject()
  }
}

/*
 * Reads and writes FriendlyName as a JSON object with a single friendlyName key, delegating the
 * value to a Moshi string adapter; keys other than friendlyName are skipped on read, and a null
 * object is refused on write.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class FriendlyNameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FriendlyName>() {
  private val options: JsonReader.Options = JsonReader.Options.of("friendlyName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "friendlyName")

  override fun toString(): String = "GeneratedJsonAdapter(${"FriendlyName"})"

  override fun fromJson(reader: JsonReader): FriendlyName {
    reader.beginObject()
    var friendlyName: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for friendlyName fails at once instead of being treated as an absent key.
        0 -> friendlyName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("friendlyName", "friendlyName", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value must be consumed so the reader stays positioned on
          // the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The property has no default, so an object that never contained the key is rejected here.
    return FriendlyName(
        friendlyName = friendlyName ?: throw Util.missingProperty("friendlyName", "friendlyName", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FriendlyName?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("friendlyName")
    stringAdapter.toJson(writer, value_.friendlyName)
    writer.endObject()
  }
}

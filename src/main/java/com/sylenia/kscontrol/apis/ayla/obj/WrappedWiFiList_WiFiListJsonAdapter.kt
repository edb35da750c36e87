/*
 * Converts WrappedWiFiList.WiFiList to and from a JSON object with the keys mtime and results.
 * mtime goes through Moshi's primitive long adapter, and results through a WiFiResult list adapter
 * built with Types.newParameterizedType. fromJson first collects each key into a local and checks
 * mtime only when it builds the object. So mtime is required, while results may be absent or null.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WrappedWiFiList_WiFiListJsonAdapter(moshi: Moshi) :
    JsonAdapter<WrappedWiFiList.WiFiList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mtime", "results")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "mtime")

  private val nullableListOfWiFiResultAdapter: JsonAdapter<List<WiFiResult>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WiFiResult::class.java), emptySet(),
      "results")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("WrappedWiFiList.WiFiList").append(')') }

  override fun fromJson(reader: JsonReader): WrappedWiFiList.WiFiList {
    var mtime: Long? = null
    var results: List<WiFiResult>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for mtime fails here at once. A key that is missing altogether is
        // caught later, when the object is built.
        0 -> mtime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mtime", "mtime",
            reader)
        1 -> results = nullableListOfWiFiResultAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WrappedWiFiList.WiFiList(
        mtime = mtime ?: throw Util.missingProperty("mtime", "mtime", reader),
        results = results
    )
  }

  override fun toJson(writer: JsonWriter, value_: WrappedWiFiList.WiFiList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mtime")
    longAdapter.toJson(writer, value_.mtime)
    // Both keys are always written, so results appears even when it is null.
    writer.name("results")
    nullableListOfWiFiResultAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}

/*
 * Maps a WrappedWifiStatus to and from a JSON object that holds only the key wifi_status. The
 * nested value is passed to the WifiStatus adapter that Moshi supplies at construction.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WrappedWifiStatusJsonAdapter(moshi: Moshi) : JsonAdapter<WrappedWifiStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("wifi_status")

  private val nullableWifiStatusAdapter: JsonAdapter<WifiStatus?> =
      moshi.adapter(WifiStatus::class.java, emptySet(), "wifi_status")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("WrappedWifiStatus").append(')') }

  override fun fromJson(reader: JsonReader): WrappedWifiStatus {
    var wifiStatus: WifiStatus? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for wifi_status and -1 for any other key, which is then skipped along
      // with its value. If the key is missing, the field stays null.
      when (reader.selectName(options)) {
        0 -> wifiStatus = nullableWifiStatusAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WrappedWifiStatus(
        wifi_status = wifiStatus
    )
  }

  override fun toJson(writer: JsonWriter, value_: WrappedWifiStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The key is always emitted, including when wifi_status is null.
    writer.beginObject()
    writer.name("wifi_status")
    nullableWifiStatusAdapter.toJson(writer, value_.wifi_status)
    writer.endObject()
  }
}

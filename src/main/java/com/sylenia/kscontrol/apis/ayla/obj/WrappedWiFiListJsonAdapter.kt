/*
 * Reads and writes a WrappedWiFiList as a JSON object with the single key wifi_scan. The nested
 * value goes through the Moshi adapter for WrappedWiFiList.WiFiList, which is fetched once at
 * construction.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WrappedWiFiListJsonAdapter(moshi: Moshi) : JsonAdapter<WrappedWiFiList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("wifi_scan")

  private val nullableWiFiListAdapter: JsonAdapter<WrappedWiFiList.WiFiList?> =
      moshi.adapter(WrappedWiFiList.WiFiList::class.java, emptySet(), "wifi_scan")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("WrappedWiFiList").append(')') }

  /**
   * Unknown keys are skipped. A missing or null wifi_scan leaves the field null instead of
   * failing.
   */
  override fun fromJson(reader: JsonReader): WrappedWiFiList {
    var wifiScan: WrappedWiFiList.WiFiList? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> wifiScan = nullableWiFiListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WrappedWiFiList(
        wifi_scan = wifiScan
    )
  }

  /**
   * The wifi_scan key is always written, even when its value is null, and the nested adapter
   * decides how that value appears.
   */
  override fun toJson(writer: JsonWriter, value_: WrappedWiFiList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wifi_scan")
    nullableWiFiListAdapter.toJson(writer, value_.wifi_scan)
    writer.endObject()
  }
}

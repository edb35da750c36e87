/*
 * Converts WifiStatus to and from JSON with Moshi. Reading matches each key against a fixed name
 * table, and the matched index picks a field-specific adapter. Unknown keys are skipped. Writing
 * emits the same eleven keys in the same order. Both directions reuse the adapters built once in
 * the constructor, so an instance can serve many calls.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WifiStatusJsonAdapter(moshi: Moshi) : JsonAdapter<WifiStatus>() {
  /**
   * The order here defines the indices that fromJson switches on: "connect_history" is 0 and
   * "bars" is 10, so reordering or inserting a name without updating those branches assigns values
   * to the wrong fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("connect_history", "dsn", "device_service", "mac", "mtime",
      "host_symname", "connected_ssid", "ant", "wps", "rssi", "bars")
  /**
   * The parameterized List type lets Moshi resolve the element adapter for ConnectStatus, so each
   * list entry is parsed by that adapter.
   */
  private val nullableListOfConnectStatusAdapter:
      JsonAdapter<List<WifiStatus.ConnectStatus>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WifiStatus.ConnectStatus::class.java),
          emptySet(), "connect_history")
  /**
   * All five string fields share this adapter, and "dsn" is only the field label passed to the
   * lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dsn")
  /**
   * javaObjectType asks for the boxed Long, so a JSON null can map to null instead of needing a
   * primitive value.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "mtime")
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "ant")

  override fun toString(): String = StringBuilder(32)
      .append("GeneratedJsonAdapter(").append("WifiStatus").append(')')
      .toString()

  /**
   * Each local starts as null, so a key missing from the object leaves its property null, and a
   * key repeated in the input keeps its last value.
   */
  override fun fromJson(reader: JsonReader): WifiStatus {
    reader.beginObject()
    var connect_history: List<WifiStatus.ConnectStatus>? = null
    var dsn: String? = null
    var device_service: String? = null
    var mac: String? = null
    var mtime: Long? = null
    var host_symname: String? = null
    var connected_ssid: String? = null
    var ant: Int? = null
    var wps: String? = null
    var rssi: Int? = null
    var bars: Int? = null
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name it does not list.
      when (reader.selectName(options)) {
        0 -> connect_history = nullableListOfConnectStatusAdapter.fromJson(reader)
        1 -> dsn = nullableStringAdapter.fromJson(reader)
        2 -> device_service = nullableStringAdapter.fromJson(reader)
        3 -> mac = nullableStringAdapter.fromJson(reader)
        4 -> mtime = nullableLongAdapter.fromJson(reader)

        5 -> host_symname = nullableStringAdapter.fromJson(reader)
        6 -> connected_ssid = nullableStringAdapter.fromJson(reader)
        7 -> ant = nullableIntAdapter.fromJson(reader)
        8 -> wps = nullableStringAdapter.fromJson(reader)
        9 -> rssi = nullableIntAdapter.fromJson(reader)
        10 -> bars = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped too, or the reader would next treat that unknown value as a
          // name.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, leaving the reader just after this object for any enclosing
    // parse.
    reader.endObject()
    // No missing-field checks are needed because every constructor parameter accepts null.
    return WifiStatus(
        connect_history = connect_history,
        dsn = dsn,
        device_service = device_service,
        mac = mac,
        mtime = mtime,
        host_symname = host_symname,
        connected_ssid = connected_ssid,
        ant = ant,
        wps = wps,
        rssi = rssi,
        bars = bars
    )
  }

  /**
   * Keys are written in the same order as options, and each possibly-null property goes to its
   * nullable adapter.
   */
  override fun toJson(writer: JsonWriter, value_: WifiStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("connect_history")
    nullableListOfConnectStatusAdapter.toJson(writer, value_.connect_history)
    writer.name("dsn")
    nullableStringAdapter.toJson(writer, value_.dsn)
    writer.name("device_service")
    nullableStringAdapter.toJson(writer, value_.device_service)
    writer.name("mac")
    nullableStringAdapter.toJson(writer, value_.mac)
    writer.name("mtime")
    nullableLongAdapter.toJson(writer, value_.mtime)

    writer.name("host_symname")
    nullableStringAdapter.toJson(writer, value_.host_symname)
    writer.name("connected_ssid")
    nullableStringAdapter.toJson(writer, value_.connected_ssid)
    writer.name("ant")
    nullableIntAdapter.toJson(writer, value_.ant)
    writer.name("wps")
    nullableStringAdapter.toJson(writer, value_.wps)
    writer.name("rssi")
    nullableIntAdapter.toJson(writer, value_.rssi)
    writer.name("bars")
    nullableIntAdapter.toJson(writer, value_.bars)
    writer.endObject()
  }
}

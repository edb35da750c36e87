/*
 * Converts WiFiResult objects to and from JSON objects with Moshi, sharing one adapter among the
 * four nullable strings and one among the three ints. fromJson collects fields in any order into
 * nullable locals and builds the result only after the object is closed. toJson writes all seven
 * fields in declaration order. No field has a default, so unlike the Trigger adapter there is no
 * bit mask or reflective constructor.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WiFiResultJsonAdapter(moshi: Moshi) : JsonAdapter<WiFiResult>() {
    /**
     * Index order here is what selectName returns and what the when branches match on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("ssid", "type", "chan", "signal", "bars", "security", "bssid")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "ssid")
    /**
     * Shared by chan, signal and bars, all three required non-null ints.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "chan")

    override fun toString(): String {
        return "GeneratedJsonAdapter(WiFiResult)".length.let {
            StringBuilder(it).let { sb ->
                sb.append("GeneratedJsonAdapter(")
                    .append("WiFiResult")
                    .append(')').toString()
            }
        }
    }

    override fun fromJson(reader: JsonReader): WiFiResult {
        var ssid: String? = null
        var type: String? = null
        // The int fields start as null so an absent name can be told apart from a real 0.
        var chan: Int? = null
        var signal: Int? = null
        var bars: Int? = null
        var security: String? = null
        var bssid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    ssid = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    chan = intAdapter.fromJson(reader)
                    // A JSON null for an int field fails immediately, before the rest of the
                    // object is read.
                    if (chan == null) {
                        throw Util.unexpectedNull("chan", "chan", reader)
                    }
                }
                3 -> {
                    signal = intAdapter.fromJson(reader)
                    if (signal == null) {
                        throw Util.unexpectedNull("signal", "signal", reader)
                    }
                }
                4 -> {
                    bars = intAdapter.fromJson(reader)
                    if (bars == null) {
                        throw Util.unexpectedNull("bars", "bars", reader)
                    }
                }
                5 -> {
                    security = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    bssid = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Missing required ints are detected only here, after endObject. For example,
        // {"ssid":"a","chan":6,"signal":-60} throws missingProperty for bars, while an absent
        // ssid, type, security or bssid just stays null.
        return WiFiResult(
            ssid, 
            type,
            chan ?: throw Util.missingProperty("chan", "chan", reader),
            signal ?: throw Util.missingProperty("signal", "signal", reader),
            bars ?: throw Util.missingProperty("bars", "bars", reader),
            security, 
            bssid
        )
    }

    override fun toJson(writer: JsonWriter, value_: WiFiResult?) {
        // Null objects are refused; a nullSafe() wrapper is needed to emit JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The nullable strings are always passed to the writer; whether nulls appear in the output
        // follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("ssid")
        nullableStringAdapter.toJson(writer, value_.ssid)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("chan")
        intAdapter.toJson(writer, value_.chan)
        writer.name("signal")
        intAdapter.toJson(writer, value_.signal)
        writer.name("bars")
        intAdapter.toJson(writer, value_.bars)
        writer.name("security")
        nullableStringAdapter.toJson(writer, value_.security)
        writer.name("bssid")
        nullableStringAdapter.toJson(writer, value_.bssid)
        writer.endObject()
    }
}

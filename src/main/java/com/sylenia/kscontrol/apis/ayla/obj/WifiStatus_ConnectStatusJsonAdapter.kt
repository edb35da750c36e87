/*
 * Converts WifiStatus.ConnectStatus to and from a JSON object with eleven keys, using child
 * adapters fetched once from the Moshi instance when the adapter is built. fromJson matches each
 * key against the options table, reads its value with the adapter for that type into a local, and
 * builds the object only after the closing brace, so key order in the input does not matter.
 * ssid_info, ssid_len, error and mtime are required and must not be null; the other seven accept
 * null or absence. toJson writes all eleven keys in the table's order.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WifiStatus_ConnectStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WifiStatus.ConnectStatus>() {
    /**
     * A key's position in this list is the branch number in fromJson's when block, so "mtime" is 5
     * and "dns_servers" is 10; reordering entries means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ssid_info", "ssid_len", "bssid",
	"error", "msg", "mtime", "last", "ip_addr", "netmask", "default_route", "dns_servers")

    /**
     * One adapter per type serves every field of that type: nullableStringAdapter covers bssid,
     * msg, ip_addr, netmask and default_route, and intAdapter covers both ssid_len and error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "ssid_info")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "ssid_len")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bssid")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "mtime")
    /**
     * javaObjectType asks for the boxed Integer, so "last" can read and write null, unlike
     * ssid_len and error, which share the primitive intAdapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "last")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "dns_servers")

    override fun toString(): String {
        // 46 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 24 for
        // the type name and 1 for the closing paren.
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("WifiStatus.ConnectStatus").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): WifiStatus.ConnectStatus {
        reader.beginObject()
        // Every local starts as null, so after the loop a null here means the key never appeared;
        // if a key appears twice, its last value wins.
        var ssid_info: String? = null
        var ssid_len: Int? = null
        var bssid: String? = null
        var error: Int? = null
        var msg: String? = null
        var mtime: Long? = null
        var last: Int? = null
        var ip_addr: String? = null
        var netmask: String? = null
        var default_route: String? = null
        var dns_servers: List<String>? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any key that is not in options.
            when (reader.selectName(options)) {
                0 -> {
                    ssid_info = stringAdapter.fromJson(reader)
                    // A required field sent as JSON null fails here, at the point of reading,
                    // rather than later at construction.
                    if (ssid_info == null) {
                        throw Util.unexpectedNull("ssid_info", "ssid_info", reader)
                    }
                }
                1 -> {
                    ssid_len = intAdapter.fromJson(reader)
                    if (ssid_len == null) {
                        throw Util.unexpectedNull("ssid_len", "ssid_len", reader)
                    }
                }
                2 -> {
                    bssid = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    error = intAdapter.fromJson(reader)
                    if (error == null) {
                        throw Util.unexpectedNull("error", "error", reader)
                    }
                }
                4 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    mtime = longAdapter.fromJson(reader)
                    if (mtime == null) {
                        throw Util.unexpectedNull("mtime", "mtime", reader)
                    }
                }
                6 -> {
                    last = nullableIntAdapter.fromJson(reader)
                }
                7 -> {
                    ip_addr = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    netmask = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    default_route = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    dns_servers = nullableListOfStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are discarded: skipName and then skipValue consume the whole
                    // pair, so the loop stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Construction waits until after endObject, so a required key may appear anywhere in the
        // object.
        reader.endObject()
        // A required key that was never seen raises missingProperty here; optional fields pass
        // through as null.
        return WifiStatus.ConnectStatus(
            ssid_info = ssid_info ?: throw Util.missingProperty("ssid_info", "ssid_info", reader),
            ssid_len =
            ssid_len ?: throw Util.missingProperty("ssid_len", "ssid_len", reader),
            bssid = bssid,
            error = error ?: throw Util.missingProperty("error", "error", reader),
            msg = msg,
            mtime = mtime ?: throw Util.missingProperty("mtime", "mtime", reader),
            last = last,
            ip_addr = ip_addr,
            netmask = netmask,
            default_route = default_route,
            dns_servers = dns_servers
        )
    }

    override fun toJson(writer: JsonWriter, value_: WifiStatus.ConnectStatus?) {
        // The adapter itself rejects null, so callers that need null must wrap it with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ssid_info")
        stringAdapter.toJson(writer, value_.ssid_info)
        writer.name("ssid_len")
        intAdapter.toJson(writer, value_.ssid_len)
        writer.name("bssid")
        // Null optional values go through the nullable adapters, and whether the key then appears
        // in the output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.bssid)
        writer.name("error")
        intAdapter.toJson(writer, value_.error)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("mtime")
        longAdapter.toJson(writer, value_.mtime)
        writer.name("last")
        nullableIntAdapter.toJson(writer, value_.last)
        writer.name("ip_addr")
        nullableStringAdapter.toJson(writer, value_.ip_addr)
        writer.name("netmask")
        nullableStringAdapter.toJson(writer, value_.netmask)
        writer.name("default_route")
        nullableStringAdapter.toJson(writer, value_.default_route)
        writer.name("dns_servers")
        nullableListOfStringAdapter.toJson(writer, value_.dns_servers)
        writer.endObject()
    }
}

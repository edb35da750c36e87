/*
 * Converts JSON objects to Location values and back with Moshi, building a nullable-string, long
 * and string-array adapter once per instance and handing each field to one of them. Reading
 * matches key names against a fixed option list and records in a bitmask which fields appeared. It
 * then calls the plain constructor when all five were seen, and otherwise a default-arguments
 * constructor that it finds by reflection once and caches. Writing always emits all five keys in a
 * fixed order.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Location>() {
    /**
     * The order of these names fixes the indexes selectName returns, so it must match the branches
     * in fromJson and the bit each branch clears.
     */
    private val options = JsonReader.Options.of("latitude", "longitude", "lastUpdatedTimestamp",
            "locationSourceType", "formattedAddressLines")

    /**
     * Shared by latitude, longitude and locationSourceType.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "latitude")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "lastUpdatedTimestamp")

    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
            moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "formattedAddressLines")

    @Volatile
    private var constructorRef: Constructor<Location>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Location").append(')')
    }

    override fun fromJson(reader: JsonReader): Location {
        var latitude: String? = null
        var longitude: String? = null
        var lastUpdatedTimestamp: Long = 0
        var locationSourceType: String? = null
        var formattedAddressLines: Array<String>? = null
        // Starts with all 32 bits set; reading field i clears bit i, so any of the low five bits
        // still set marks an absent key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    latitude = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    longitude = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit JSON null here throws, while an absent key leaves the 0
                    // placeholder and lets the default path supply the value.
                    lastUpdatedTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdatedTimestamp",
                            "lastUpdatedTimestamp", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    locationSourceType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    formattedAddressLines = nullableArrayOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only when every key was read does the mask equal 0xffffffe0; with just latitude and
        // longitude it is 0xfffffffc, so the else branch runs.
        if (mask0 == 0xffffffe0.toInt()) {
            return Location(
                    latitude = latitude,
                    longitude = longitude,
                    lastUpdatedTimestamp = lastUpdatedTimestamp,
                    locationSourceType = locationSourceType,
                    formattedAddressLines = formattedAddressLines
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            Location::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Array<String>::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Each set mask bit tells Kotlin's synthetic default-arguments constructor to replace
            // that parameter with its declared default, ignoring the placeholder passed for it;
            // the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    latitude,
                    longitude,
                    lastUpdatedTimestamp,
                    locationSourceType,
                    formattedAddressLines,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Location?) {
        // Null input throws IllegalArgumentException, so callers that may hold null must wrap the
        // adapter with nullSafe().
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }

        writer.beginObject()
        writer.name("latitude")
        nullableStringAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableStringAdapter.toJson(writer, value_.longitude)
        writer.name("lastUpdatedTimestamp")
        longAdapter.toJson(writer, value_.lastUpdatedTimestamp)
        writer.name("locationSourceType")
        nullableStringAdapter.toJson(writer, value_.locationSourceType)
        writer.name("formattedAddressLines")
        nullableArrayOfStringAdapter.toJson(writer, value_.formattedAddressLines)
        writer.endObject()
    }
}

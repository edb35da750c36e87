/*
 * Converts DeviceStatus objects to and from JSON with Moshi. Every field is nullable, so both
 * absent keys and explicit nulls are accepted without error. fromJson records in a bitmask which
 * of the seven keys appeared, then calls the primary constructor if all did. Otherwise it calls
 * the cached Kotlin defaults constructor, so missing fields take their declared defaults. toJson
 * writes all seven keys in a fixed order.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceStatus>() {
    /**
     * Each key's index here is also its branch in fromJson and its bit in mask0; rssi is index and
     * bit 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("available", "visible", "direct",
        "connectable", "connected", "linked", "rssi")

    /**
     * The boxed Boolean type lets the adapter return null. The same adapter serves all six boolean
     * keys.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "available")

    /**
     * rssi is read as a boxed Int here, whereas DeviceState reads its rssi as a Long.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "rssi")

    @Volatile
    private var constructorRef: Constructor<DeviceStatus>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("DeviceStatus").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceStatus {
        // The locals start at null because every field is nullable, and no read value is checked
        // for null.
        var available: Boolean? = null
        var visible: Boolean? = null
        var direct: Boolean? = null
        var connectable: Boolean? = null
        var connected: Boolean? = null
        var linked: Boolean? = null
        var rssi: Int? = null
        // Bit i stays 1 until key i is read; a bit still set at the end tells the defaults
        // constructor to use parameter i's default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys and their whole values are skipped, so extra keys never fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null still clears bit 0, so the field gets null from the input
                    // rather than from its default. A repeated key simply overwrites the earlier
                    // value.
                    available = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    visible = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    direct = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    connectable = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    connected = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    linked = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    rssi = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }

                else -> {
                }
            }
        }
        reader.endObject()

        // -128 is 0xffffff80, which is -1 with the low seven bits cleared, meaning all keys are
        // present. For example, an object holding only available clears just bit 0, giving -2, so
        // the reflective constructor runs and the other six fields take defaults.
        if (mask0 == -128) {
            @Suppress("UNCHECKED_CAST")
            return DeviceStatus(
                available,
                visible,
                direct,
                connectable,
                connected,
                linked,
                rssi)
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // All seven field parameters are boxed types because the fields are nullable. Only
                // the mask Int is primitive, and the marker type comes last.
                localConstructor = DeviceStatus::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // mask0 tells the constructor which of the seven values to replace with defaults, and
            // the final null fills the marker slot.
            return localConstructor.newInstance(
                available,
                visible,
                direct,
                connectable,
                connected,
                linked,
                rssi,
                mask0,
                null
            )
        }
    }

    /**
     * Every key is written, even when its value is null, and the writer's serializeNulls setting
     * decides whether null ones appear. A null DeviceStatus throws.
     */
    override fun toJson(writer: JsonWriter, value_: DeviceStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("available")
        nullableBooleanAdapter.toJson(writer, value_.available)

        writer.name("visible")
        nullableBooleanAdapter.toJson(writer, value_.visible)

        writer.name("direct")
        nullableBooleanAdapter.toJson(writer, value_.direct)

        writer.name("connectable")
        nullableBooleanAdapter.toJson(writer, value_.connectable)

        writer.name("connected")
        nullableBooleanAdapter.toJson(writer, value_.connected)

        writer.name("linked")
        nullableBooleanAdapter.toJson(writer, value_.linked)

        writer.name("rssi")
        nullableIntAdapter.toJson(writer, value_.rssi)
        writer.endObject()
    }
}

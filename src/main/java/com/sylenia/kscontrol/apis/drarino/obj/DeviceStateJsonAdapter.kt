/*
 * Converts DeviceState objects to and from JSON objects with Moshi, handing each value to a
 * per-type adapter taken from the Moshi instance. fromJson reads keys in any order and records in
 * a bitmask which of the thirteen known keys appeared. It then calls the primary constructor when
 * every key appeared, or else the Kotlin defaults constructor, found by reflection and cached, so
 * that missing fields take their declared defaults. toJson writes every field back under the same
 * key names in a fixed order.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceState>() {
    /**
     * The key order must match the when-branches in fromJson: selectName returns a key's index in
     * this list, so index 7 is rssi and also bit 7 of mask0. Reordering the list without the
     * branches would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isAvailable",
        "isVisible", "isDirty", "isRebooted", "isConnectable", "isConnected", "isDirect",
        "rssi", "location", "isLinked", "updatedTimestamp", "deviceLocalityId", "setupState")

    /**
     * This one adapter serves all eight boolean keys, not just isAvailable.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isAvailable")

    /**
     * Shared by rssi and updatedTimestamp.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "rssi")

    /**
     * Location and the two strings are the only fields whose read results are stored without a
     * null check.
     */
    private val nullableLocationAdapter: JsonAdapter<Location?> =
        moshi.adapter(Location::class.java, emptySet(), "location")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "deviceLocalityId")

    @Volatile
    private var constructorRef: Constructor<DeviceState>? = null

    /**
     * Capacity 33 equals the length of the built text: 21 characters for the prefix, 11 for the
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("DeviceState").append(')')
    }

    /**
     * Reads one JSON object; beginObject fails on any other kind of value, including JSON null.
     */
    override fun fromJson(reader: JsonReader): DeviceState {
        // Every branch stores a value only after rejecting null, so these non-null starting values
        // keep the !! unwraps in the all-present path from meeting null. When a key is absent, its
        // placeholder goes to the defaults constructor, which ignores it because that key's mask
        // bit is still set.
        var isAvailable: Boolean? = false
        var isVisible: Boolean? = false
        var isDirty: Boolean? = false
        var isRebooted: Boolean? = false
        var isConnectable: Boolean? = false
        var isConnected: Boolean? = false
        var isDirect: Boolean? = false
        var rssi: Long? = 0L
        var location: Location? = null
        var isLinked: Boolean? = false
        var updatedTimestamp: Long? = 0L
        var deviceLocalityId: String? = null
        var setupState: String? = null
        // Bit i stays 1 until key i is read. Starting from -1 sets all 32 bits, and each set bit
        // tells the defaults constructor to use parameter i's default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // For an unknown key, the name and its whole value, however nested, are
                    // skipped, so extra keys do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for this non-null field throws instead of falling back to the
                    // default. A repeated key overwrites the earlier value and clears the same bit
                    // again, so the last one wins.
                    isAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAvailable",
                        "isAvailable", reader)
                    // (1 shl 0).inv() is all ones except bit 0, so the and clears only that bit.
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    isVisible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVisible",
                        "isVisible", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    isDirty = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDirty",
                        "isDirty", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    isRebooted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRebooted",
                        "isRebooted", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    isConnectable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isConnectable",
                        "isConnectable", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    isConnected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isConnected",
                        "isConnected", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    isDirect = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDirect",
                        "isDirect", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }

                7 -> {
                    rssi = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rssi", "rssi", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }

                8 -> {
                    // Null is accepted here, and an explicit null still clears bit 8, so the
                    // object gets null rather than the declared default.
                    location = nullableLocationAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }

                9 -> {
                    isLinked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLinked",
                        "isLinked", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }

                10 -> {
                    updatedTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "updatedTimestamp", "updatedTimestamp", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }

                11 -> {
                    deviceLocalityId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }

                12 -> {
                    setupState = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }

                else -> {
                }
            }
        }
        reader.endObject()

        // 0xffffe000 is -1 with the low 13 bits cleared, meaning every key was seen. For example,
        // if only rssi is missing, bit 7 stays set, mask0 is 0xffffe080, and the reflective path
        // runs.
        if (mask0 == 0xffffe000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return DeviceState(
                isAvailable!!,
                isVisible!!,
                isDirty!!,
                isRebooted!!,
                isConnectable!!,
                isConnected!!,
                isDirect!!,
                rssi!!,
                location,
                isLinked!!,
                updatedTimestamp!!,
                deviceLocalityId,
                setupState)
        } else {
            // The volatile field is copied to a local so it is read once, and the constructor used
            // is the one just checked.
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // This matches the Kotlin defaults constructor: the thirteen field types, then an
                // Int mask, then the marker parameter type. getDeclaredConstructor throws
                // NoSuchMethodException if DeviceState's parameters change in type or order.
                localConstructor = DeviceState::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Location::class.java, Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Reflection unboxes the Boolean and Long locals into the primitive parameters. mask0
            // selects which parameters take defaults, and the trailing null fills the marker slot.
            return localConstructor.newInstance(
                isAvailable,
                isVisible,
                isDirty,
                isRebooted,
                isConnectable,
                isConnected,
                isDirect,
                rssi,
                location,
                isLinked,
                updatedTimestamp,
                deviceLocalityId,
                setupState,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all thirteen keys in the same order as options. A null value throws, so writing null
     * is left to a nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: DeviceState?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isAvailable")
        booleanAdapter.toJson(writer, value_.isAvailable)

        writer.name("isVisible")
        booleanAdapter.toJson(writer, value_.isVisible)

        writer.name("isDirty")
        booleanAdapter.toJson(writer, value_.isDirty)

        writer.name("isRebooted")
        booleanAdapter.toJson(writer, value_.isRebooted)

        writer.name("isConnectable")
        booleanAdapter.toJson(writer, value_.isConnectable)

        writer.name("isConnected")
        booleanAdapter.toJson(writer, value_.isConnected)

        writer.name("isDirect")
        booleanAdapter.toJson(writer, value_.isDirect)

        writer.name("rssi")
        longAdapter.toJson(writer, value_.rssi)

        // Null location, deviceLocalityId and setupState pass through the nullable adapters, and
        // the writer's serializeNulls setting decides whether those keys appear.
        writer.name("location")
        nullableLocationAdapter.toJson(writer, value_.location)

        writer.name("isLinked")
        booleanAdapter.toJson(writer, value_.isLinked)

        writer.name("updatedTimestamp")
        longAdapter.toJson(writer, value_.updatedTimestamp)

        writer.name("deviceLocalityId")
        nullableStringAdapter.toJson(writer, value_.deviceLocalityId)

        writer.name("setupState")
        nullableStringAdapter.toJson(writer, value_.setupState)
        writer.endObject()
    }
}

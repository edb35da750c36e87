/*
 * Converts Device objects to and from JSON objects using Moshi. Each incoming key is matched
 * against a fixed name table, its value is read by a per-type delegate adapter, and a bitmask
 * records which of the thirteen properties appeared. If all appeared, the primary constructor is
 * called directly. Otherwise a synthetic defaults constructor is looked up by reflection once and
 * cached, so Device supplies its own defaults for the missing properties. Writing emits the keys
 * in the same order as the name table.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Device>() {
    /**
     * selectName returns an index into this list, and the when branches in fromJson are numbered
     * by that index, so reordering these names without renumbering the branches would store values
     * in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "profileId",
        "isUpdating", "createdTimestamp", "deviceState", "isVirtual", "disconnectNotificationLevel",
        "friendlyName", "attributes", "isDeveloperDevice", "partnerId", "deviceTypeId", "tags")

    /**
     * Shared by all six nullable String properties, so one delegate serves deviceId, profileId,
     * disconnectNotificationLevel, friendlyName, partnerId and deviceTypeId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "deviceId")

    /**
     * Serves the three non-null flags; fromJson still turns any null result into an
     * unexpected-null error naming the property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isUpdating")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "createdTimestamp")

    private val nullableDeviceStateAdapter: JsonAdapter<DeviceState?> =
        moshi.adapter(DeviceState::class.java, emptySet(), "deviceState")

    private val nullableListOfAttributeAdapter: JsonAdapter<List<Attribute>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Attribute::class.java),
        emptySet(), "attributes")

    private val nullableListOfDeviceTagAdapter: JsonAdapter<List<DeviceTag>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DeviceTag::class.java),
        emptySet(), "tags")

    @Volatile
    private var constructorRef: Constructor<Device>? = null

    override fun fromJson(reader: JsonReader): Device {
        var deviceId: String? = null
        var profileId: String? = null
        var isUpdating = false
        var createdTimestamp = 0L
        var deviceState: DeviceState? = null
        var isVirtual = false
        var disconnectNotificationLevel: String? = null
        var friendlyName: String? = null
        var attributes: List<Attribute>? = null
        var isDeveloperDevice = false
        var partnerId: String? = null
        var deviceTypeId: String? = null
        var tags: List<DeviceTag>? = null
        // Starts with all 32 bits set, and each matched key clears its own bit: deviceId bit 0
        // (value 1) through tags bit 12 (value 4096). A JSON object holding every key except tags
        // leaves 0xFFFFF000, with bit 12 still set.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields in the JSON do
                    // not cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present JSON null and a missing key both leave deviceId null here, but
                    // only a present key clears bit 0. A present null therefore overrides any
                    // default Device declares, while a missing key does not.
                    deviceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    profileId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // A JSON null for a non-null flag fails immediately instead of silently
                    // becoming false.
                    isUpdating = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUpdating",
                        "isUpdating", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    createdTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "createdTimestamp", "createdTimestamp", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    deviceState = nullableDeviceStateAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    isVirtual = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isVirtual", "isVirtual", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    disconnectNotificationLevel = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    friendlyName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    attributes = nullableListOfAttributeAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    isDeveloperDevice = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isDeveloperDevice", "isDeveloperDevice", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    partnerId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    deviceTypeId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    tags = nullableListOfDeviceTagAdapter.fromJson(reader)
                    mask = mask and 4096.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFE000 has exactly bits 0 to 12 cleared, meaning all thirteen keys were seen. Every
        // constructor argument then comes from the JSON.
        return if (mask == 0xFFFFE000.toInt()) {
            Device(
                deviceId = deviceId,
                profileId = profileId,
                isUpdating = isUpdating,
                createdTimestamp = createdTimestamp,
                deviceState = deviceState,
                isVirtual = isVirtual,
                disconnectNotificationLevel = disconnectNotificationLevel,
                friendlyName = friendlyName,
                attributes = attributes,
                isDeveloperDevice = isDeveloperDevice,
                partnerId = partnerId,
                deviceTypeId = deviceTypeId,
                tags = tags
            )
        } else {
            // The synthetic constructor takes the thirteen values, then the mask, then a trailing
            // marker passed as null. Each still-set low bit tells Device to use its own default
            // for that parameter. For example, with mask 0xFFFFF000 only tags takes its default,
            // and the placeholder null passed for tags is ignored.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: Device::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, DeviceState::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                List::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Cached so later partial objects skip the reflective lookup.
                constructorRef = it
            }
            localConstructor.newInstance(
                deviceId,
                profileId,
                isUpdating,
                createdTimestamp,
                deviceState,
                isVirtual,
                disconnectNotificationLevel,
                friendlyName,
                attributes,
                isDeveloperDevice,
                partnerId,
                deviceTypeId,
                tags,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Device?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys go out in name-table order. Whether null-valued properties appear in the output
        // depends on the writer's null-serialisation setting.
        writer.beginObject()
        writer.name("deviceId")
        nullableStringAdapter.toJson(writer, value_.deviceId)
        writer.name("profileId")
        nullableStringAdapter.toJson(writer, value_.profileId)
        writer.name("isUpdating")
        booleanAdapter.toJson(writer, value_.isUpdating)
        writer.name("createdTimestamp")
        longAdapter.toJson(writer, value_.createdTimestamp)
        writer.name("deviceState")
        nullableDeviceStateAdapter.toJson(writer, value_.deviceState)
        writer.name("isVirtual")
        booleanAdapter.toJson(writer, value_.isVirtual)
        writer.name("disconnectNotificationLevel")
        nullableStringAdapter.toJson(writer, value_.disconnectNotificationLevel)
        writer.name("friendlyName")
        nullableStringAdapter.toJson(writer, value_.friendlyName)
        writer.name("attributes")
        nullableListOfAttributeAdapter.toJson(writer, value_.attributes)
        writer.name("isDeveloperDevice")
        booleanAdapter.toJson(writer, value_.isDeveloperDevice)
        writer.name("partnerId")
        nullableStringAdapter.toJson(writer, value_.partnerId)
        writer.name("deviceTypeId")
        nullableStringAdapter.toJson(writer, value_.deviceTypeId)
        writer.name("tags")
        nullableListOfDeviceTagAdapter.toJson(writer, value_.tags)
        writer.endObject()
    }

    /**
     * The capacity of 28 matches the length of the finished label, GeneratedJsonAdapter(Device).
     */
    override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(").append("Device").append(')') }
}

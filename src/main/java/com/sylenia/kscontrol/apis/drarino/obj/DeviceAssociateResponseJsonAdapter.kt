/*
 * Moshi adapter that maps DeviceAssociateResponse to and from a JSON object with eight keys.
 * fromJson matches each key against the options table and records in a bitmask which optional keys
 * appeared. It rejects JSON null for deviceId and for the three booleans. After the object ends,
 * it calls the primary constructor if every defaulted key was seen. Otherwise it calls the
 * synthetic default-argument constructor, looked up once by reflection and cached in
 * constructorRef. toJson writes all eight keys in the same order as the options table.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceAssociateResponseJsonAdapter(
    moshi: Moshi
): JsonAdapter<DeviceAssociateResponse>() {
    /**
     * Positions 0 to 7 are the values selectName returns. The when branches, the mask values and
     * the reflected constructor signature in fromJson all rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "profileId",
            "updating", "deviceState", "virtual", "disconnectNotificationLevel", "attributes",
            "developerDevice")
    private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "deviceId")
    private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "profileId")
    /**
     * One adapter is shared by updating, virtual and developerDevice. A JSON null for any of them
     * is rejected in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "updating")
    private val nullableDeviceStatusAdapter: JsonAdapter<DeviceStatus?> =
    moshi.adapter(DeviceStatus::class.java, emptySet(), "deviceState")
    private val nullableArrayOfAttributeBodyAdapter: JsonAdapter<Array<AttributeBody>?> =
    moshi.adapter(Types.arrayOf(AttributeBody::class.java), emptySet(),
            "attributes")
    @Volatile
    private var constructorRef: Constructor<DeviceAssociateResponse>? = null
    override fun toString(): String {
        return buildString(45) {
        append("GeneratedJsonAdapter(").append("DeviceAssociateResponse").append(')')
    }
    }
    override fun fromJson(reader: JsonReader): DeviceAssociateResponse {
        reader.beginObject()
        // Bit n, for n from 1 to 7, stays set until key n is read. Bit 0 is never cleared because
        // deviceId has no default and must be present.
        var mask0 = -1
        var deviceId: String? = null
        var profileId: String? = null
        // The false values given to updating, virtual and developerDevice are only placeholders.
        // If a key is missing, its bit stays set and the synthetic constructor substitutes the
        // class default.
        var updating: Boolean? = false
        var deviceState: DeviceStatus? = null
        var virtual: Boolean? = false
        var disconnectNotificationLevel: String? = null
        var attributes: Array<AttributeBody>? = null
        var developerDevice: Boolean? = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing deviceId is caught after the object ends, through missingProperty. An
                // explicit null here throws unexpectedNull at once.
                0 -> deviceId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
                1 -> {
                    profileId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    updating = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("updating", "updating", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    deviceState = nullableDeviceStatusAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    virtual = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("virtual", "virtual", reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    disconnectNotificationLevel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    attributes = nullableArrayOfAttributeBodyAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    developerDevice = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("developerDevice",
                            "developerDevice", reader)
                    mask0 = mask0 and (128.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -255 is -1 with bits 1 to 7 cleared, so all seven defaulted keys were read and only bit
        // 0 remains set. The !! checks cannot fail here, because the booleans start as false and a
        // null read throws.
        if (mask0 == -255) {
            return DeviceAssociateResponse(
                    deviceId = deviceId ?: throw Util.missingProperty("deviceId",
                            "deviceId", reader),
                    profileId = profileId,
                    updating = updating!!,
                    deviceState = deviceState,
                    virtual = virtual!!,
                    disconnectNotificationLevel = disconnectNotificationLevel,
                    attributes = attributes,
                    developerDevice = developerDevice!!
            )
        } else {
            // Example: JSON with only deviceId and updating leaves mask0 = -1 and 4.inv() = -5, so
            // this path runs. profileId, deviceState, virtual, disconnectNotificationLevel,
            // attributes and developerDevice then take their defaults.
            val localConstructor: Constructor<DeviceAssociateResponse> = this.constructorRef ?: run {
                // The parameter types must match the primary constructor in order, followed by the
                // int mask and the marker type. Otherwise getDeclaredConstructor throws
                // NoSuchMethodException.
                val newConstructor =
                        DeviceAssociateResponse::class.java.getDeclaredConstructor(String::class.java,
                                String::class.java, Boolean::class.javaPrimitiveType,
                                DeviceStatus::class.java, Boolean::class.javaPrimitiveType,
                                String::class.java, arrayOf<AttributeBody>()::class.java,
                                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = newConstructor
                newConstructor
            }
            // The mask fills the int slot and null fills the marker slot. deviceId is checked here
            // as well because it is the one required key on both paths.
            return localConstructor.newInstance(
                    deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                    profileId,
                    updating,
                    deviceState,
                    virtual,
                    disconnectNotificationLevel,
                    attributes,
                    developerDevice,
                    mask0,
                    null
            )
        }
    }
    override fun toJson(writer: JsonWriter, value_: DeviceAssociateResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order. Nullable fields go through their nullable adapters,
        // which pass null fields to the writer as null values.
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("profileId")
        nullableStringAdapter.toJson(writer, value_.profileId)
        writer.name("updating")
        booleanAdapter.toJson(writer, value_.updating)
        writer.name("deviceState")
        nullableDeviceStatusAdapter.toJson(writer, value_.deviceState)
        writer.name("virtual")
        booleanAdapter.toJson(writer, value_.virtual)
        writer.name("disconnectNotificationLevel")
        nullableStringAdapter.toJson(writer, value_.disconnectNotificationLevel)
        writer.name("attributes")
        nullableArrayOfAttributeBodyAdapter.toJson(writer, value_.attributes)
        writer.name("developerDevice")
        booleanAdapter.toJson(writer, value_.developerDevice)
        writer.endObject()
    }}

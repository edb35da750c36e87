/*
 * Moshi adapter that converts DeviceAssociateBody to and from a JSON object with the keys
 * associationId and location. While reading, a bitmask records which keys appeared. Once the
 * object ends, the adapter builds the result in one of two ways. If every key was seen, it calls
 * the primary constructor. Otherwise it calls Kotlin's synthetic default-argument constructor,
 * found once by reflection and cached, so absent keys take the class defaults. Writing emits both
 * keys in a fixed order through the nested adapters.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceAssociateBodyJsonAdapter(
    moshi: Moshi
): JsonAdapter<DeviceAssociateBody>() {
    /**
     * The position of each name here is the value selectName returns, and the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options =
    JsonReader.Options.of("associationId", "location")
    private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "associationId")
    private val nullableLocationAdapter: JsonAdapter<Location?> =
    moshi.adapter(Location::class.java, emptySet(), "location")
    @Volatile
    private var constructorRef: Constructor<DeviceAssociateBody>? = null
    override fun toString(): String {
        return buildString(41) {
        append("GeneratedJsonAdapter(").append("DeviceAssociateBody").append(')')
    }
    }
    override fun fromJson(reader: JsonReader): DeviceAssociateBody {
        reader.beginObject()
        // With all bits set, every parameter still uses its default. Bit 0 is cleared when
        // associationId is read and bit 1 when location is read.
        var mask0 = -1
        var associationId: String? = null
        var location: Location? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    associationId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    location = nullableLocationAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both keys were present and no default is
        // needed. For example, JSON with only associationId leaves mask0 = -1 and 1.inv() = -2, so
        // the else branch runs.
        if (mask0 == -4) {
            return DeviceAssociateBody(
                    associationId = associationId,
                    location = location,

            )
        } else {
            val localConstructor: Constructor<DeviceAssociateBody> = this.constructorRef ?: run {
                val newConstructor =
                        DeviceAssociateBody::class.java.getDeclaredConstructor(String::class.java,
                                Location::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = newConstructor
                newConstructor
            }
            // The trailing null fills the marker parameter. Each bit still set in mask0 makes the
            // constructor use the default value for that parameter.
            return localConstructor.newInstance(
                    associationId,
                    location,
                    mask0,
                    null
            )
        }
    }
    override fun toJson(writer: JsonWriter, value_: DeviceAssociateBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("associationId")
        nullableStringAdapter.toJson(writer, value_.associationId)
        writer.name("location")
        nullableLocationAdapter.toJson(writer, value_.location)
        writer.endObject()
    }}

/*
 * Reads and writes DeviceTag JSON by matching names through a fixed option table and collecting
 * values into locals. fromJson records in a bit mask which fields appeared. If all five did, it
 * calls the primary constructor. Otherwise it calls Kotlin's synthetic defaults constructor,
 * looked up by reflection once and cached, so missing fields get their declared defaults. toJson
 * emits all five names in a fixed order.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DeviceTagJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceTag>() {
    /**
     * Option indexes 0 to 4 follow this order and must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceTagId", "key", "value", "deviceTagType",
            "localizationKey")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "deviceTagId")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceTag>? = null

    override fun fromJson(reader: JsonReader): DeviceTag {
        reader.beginObject()
        var deviceTagId: String? = null
        var key: String? = null
        var value: String? = null
        var deviceTagType: String? = null
        var localizationKey: String? = null
        // Starts as all ones, and each field read clears its bit, so a bit still set means the
        // constructor should use that parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deviceTagId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    deviceTagType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    localizationKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // -32 means all five low bits are cleared. If deviceTagType is missing, bit 3 stays set,
        // mask0 is -24 and the type defaults to ACCOUNT. An explicit JSON null still clears the
        // bit and stores null.
        return if (mask0 == -32) {
            DeviceTag(deviceTagId, key, value, deviceTagType, localizationKey)
        } else {
            val localConstructor: Constructor<DeviceTag> = this.constructorRef ?:
            DeviceTag::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The trailing arguments are the mask and the marker slot, which is passed null.
            localConstructor.newInstance(deviceTagId, key, value, deviceTagType,
                    localizationKey, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceTag?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceTagId")
        nullableStringAdapter.toJson(writer, value_.deviceTagId)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("deviceTagType")
        nullableStringAdapter.toJson(writer, value_.deviceTagType)
        writer.name("localizationKey")
        nullableStringAdapter.toJson(writer, value_.localizationKey)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DeviceTag)"
    }
}

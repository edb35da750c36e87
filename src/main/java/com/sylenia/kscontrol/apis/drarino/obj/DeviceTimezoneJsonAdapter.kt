/*
 * Converts DeviceTimezone to and from JSON with the same presence-mask scheme as the tag adapter,
 * but rejects JSON null for either field because both properties are non-null. When both fields
 * appear, the primary constructor runs. Otherwise the cached synthetic constructor fills in false
 * or an empty timezone.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DeviceTimezoneJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceTimezone>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userOverride", "timezone")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "userOverride")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "timezone")

    @Volatile
    private var constructorRef: Constructor<DeviceTimezone>? = null

    override fun fromJson(reader: JsonReader): DeviceTimezone {
        // The false start value is only a placeholder: when the field is absent its mask bit stays
        // set and the constructor default applies instead.
        var userOverride: Boolean? = false
        reader.beginObject()
        var timezone: String? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userOverride = booleanAdapter.fromJson(reader)
                    if (userOverride == null) {
                        // Throws with the property and JSON names, so a null boolean never reaches
                        // the non-null property.
                        throw Util.unexpectedNull("userOverride", "userOverride", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    timezone = stringAdapter.fromJson(reader)
                    if (timezone == null) {
                        throw Util.unexpectedNull("timezone", "timezone", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 are cleared. For {"timezone":"UTC"} mask0 is -2, so the defaults
        // path sets userOverride to false.
        return if (mask0 == -4) {
            DeviceTimezone(userOverride as Boolean, timezone as String)
        } else {
            val localConstructor: Constructor<DeviceTimezone> = this.constructorRef ?:
            DeviceTimezone::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // A missing timezone is passed here as null with its bit set, so the default empty
            // string replaces it.
            localConstructor.newInstance(userOverride, timezone, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceTimezone?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userOverride")
        booleanAdapter.toJson(writer, value_.userOverride)
        writer.name("timezone")
        stringAdapter.toJson(writer, value_.timezone)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DeviceTimezone)"
    }
}

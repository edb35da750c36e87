/*
 * Reads and writes the JSON object that wraps a Device under one "device" key. fromJson walks the
 * object's names, hands the device value to Moshi's Device adapter and skips every other name. It
 * throws when the value is null or the key is absent. toJson writes the same one-key object back.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for AyDevice. The one device field is required and must be non-null.
 */
class AyDeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AyDevice>() {
    /**
     * selectName returns 0 for "device" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device")

    private val deviceAdapter: JsonAdapter<Device> =
        moshi.adapter(Device::class.java, emptySet(), "device")

    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("AyDevice").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AyDevice {
        reader.beginObject()
        var device: Device? = null
        // A repeated "device" key overwrites the earlier value, so the last one wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    device = deviceAdapter.fromJson(reader)
                    if (device == null) {
                        throw Util.unexpectedNull("device", "device", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is reported only after the whole object is read; for example {"other":1}
        // is skipped and then fails here.
        return AyDevice(
            device = device ?: throw Util.missingProperty("device", "device", reader))
    }

    override fun toJson(writer: JsonWriter, value_: AyDevice?) {
        // A null value throws instead of writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device")
        deviceAdapter.toJson(writer, value_.device)
        writer.endObject()
    }
}

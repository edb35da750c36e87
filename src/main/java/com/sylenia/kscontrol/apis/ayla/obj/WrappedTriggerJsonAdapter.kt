/*
 * Converts WrappedTrigger to and from a JSON object with one required key, "trigger", delegating
 * the inner object to Moshi's Trigger adapter. Reading fails if the key is null or missing, and
 * unknown keys are skipped.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WrappedTriggerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WrappedTrigger>() {
    /**
     * Branch 0 is "trigger"; any other key returns -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("trigger")

    private val triggerAdapter: JsonAdapter<Trigger> =
        moshi.adapter(Trigger::class.java, emptySet(), "trigger")

    override fun toString(): String {
        // 36 equals the output length: 21 for "GeneratedJsonAdapter(", 14 for "WrappedTrigger" and
        // 1 for ')'.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("WrappedTrigger").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): WrappedTrigger {
        reader.beginObject()
        var trigger: Trigger? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    trigger = triggerAdapter.fromJson(reader)
                    // A present but null "trigger" fails immediately with unexpectedNull.
                    if (trigger == null) {
                        throw Util.unexpectedNull("trigger", "trigger", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next hasNext/selectName
                    // would read out of step.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the primary constructor is used here; the nickname-based secondary constructor
        // plays no part in parsing.
        return WrappedTrigger(
            trigger = trigger ?: throw Util.missingProperty("trigger", "trigger", reader))
    }

    override fun toJson(writer: JsonWriter, value_: WrappedTrigger?) {
        // A null value is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trigger")
        triggerAdapter.toJson(writer, value_.trigger)
        writer.endObject()
    }
}

/*
 * Converts WrappedTriggerApp to and from a JSON object whose single key "trigger_app" holds a
 * TriggerApp. The nested value is handled by the TriggerApp adapter that Moshi supplies, and other
 * keys are skipped.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WrappedTriggerAppJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WrappedTriggerApp>() {
    /**
     * Only "trigger_app" maps to branch 0; every other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("trigger_app")

    private val triggerAppAdapter: JsonAdapter<TriggerApp> =
        moshi.adapter(TriggerApp::class.java, emptySet(), "trigger_app")

    override fun toString(): String {
        // 39 is the result's exact length: 21 characters for the prefix, 17 for
        // "WrappedTriggerApp" and 1 for the paren.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("WrappedTriggerApp").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): WrappedTriggerApp {
        reader.beginObject()
        var trigger_app: TriggerApp? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    trigger_app = triggerAppAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here; a key that is simply absent is
                    // caught below by missingProperty.
                    if (trigger_app == null) {
                        throw Util.unexpectedNull("trigger_app", "trigger_app", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // If "trigger_app" appears more than once, the last occurrence is the one kept.
        reader.endObject()
        return WrappedTriggerApp(
            trigger_app = trigger_app ?: throw Util.missingProperty("trigger_app",
                "trigger_app", reader))
    }

    override fun toJson(writer: JsonWriter, value_: WrappedTriggerApp?) {
        // This adapter is not null-safe; wrap it with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trigger_app")
        triggerAppAdapter.toJson(writer, value_.trigger_app)
        writer.endObject()
    }
}

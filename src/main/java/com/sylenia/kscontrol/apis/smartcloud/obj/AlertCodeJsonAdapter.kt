/*
 * Converts AlertCode to and from JSON with Moshi's streaming reader and writer. fromJson matches
 * each key against a fixed options table, collects the values in local variables, and builds the
 * object only after the closing brace is consumed. toJson writes the keys in the same order as
 * that table. Both directions reuse the two delegate adapters built once in the constructor from
 * the supplied Moshi instance.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlertCodeJsonAdapter(moshi: Moshi) : JsonAdapter<AlertCode>() {
    /**
     * The position of each name is the branch number in fromJson's when, so inserting a name
     * shifts every later branch; a new key placed before "cause" would make cause values land in
     * remedy.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "title",
        "historyTitle",
        "shortTitle",
        "cause",
        "remedy",
        "explanation",
        "historyString",
        "showInHistory",
        "showInBanner",
        "showAsAlert"
    )

    /**
     * One nullable String adapter is reused for all eight text fields, so a JSON null simply
     * leaves that property null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "code"
    )

    /**
     * javaObjectType asks for the boxed Boolean rather than the primitive boolean, so the three
     * flags can hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "showInHistory"
    )

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("AlertCode").append(')')
    }

    /**
     * Keys missing from the JSON leave their property null, so an empty object yields an AlertCode
     * with every property null; a key that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): AlertCode {
        var code: String? = null
        var title: String? = null
        var historyTitle: String? = null
        var shortTitle: String? = null
        var cause: String? = null
        var remedy: String? = null
        var explanation: String? = null
        var historyString: String? = null
        var showInHistory: Boolean? = null
        var showInBanner: Boolean? = null
        var showAsAlert: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the name is not listed
            // there.
            when (reader.selectName(options)) {
                0 -> code = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> historyTitle = nullableStringAdapter.fromJson(reader)
                3 -> shortTitle = nullableStringAdapter.fromJson(reader)
                4 -> cause = nullableStringAdapter.fromJson(reader)
                5 -> remedy = nullableStringAdapter.fromJson(reader)
                6 -> explanation = nullableStringAdapter.fromJson(reader)
                7 -> historyString = nullableStringAdapter.fromJson(reader)
                8 -> showInHistory = nullableBooleanAdapter.fromJson(reader)
                9 -> showInBanner = nullableBooleanAdapter.fromJson(reader)
                10 -> showAsAlert = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object is built only after every key has been read, because the data class
        // constructor needs all eleven values at once.
        return AlertCode(
            code = code,
            title = title,
            historyTitle = historyTitle,
            shortTitle = shortTitle,
            cause = cause,
            remedy = remedy,
            explanation = explanation,
            historyString = historyString,
            showInHistory = showInHistory,
            showInBanner = showInBanner,
            showAsAlert = showAsAlert
        )
    }

    /**
     * The keys are written in the same order as the options table, so output that this adapter
     * writes parses back to an equal AlertCode.
     */
    override fun toJson(writer: JsonWriter, value_: AlertCode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("historyTitle")
        nullableStringAdapter.toJson(writer, value_.historyTitle)
        writer.name("shortTitle")
        nullableStringAdapter.toJson(writer, value_.shortTitle)
        writer.name("cause")
        nullableStringAdapter.toJson(writer, value_.cause)
        writer.name("remedy")
        nullableStringAdapter.toJson(writer, value_.remedy)
        writer.name("explanation")
        nullableStringAdapter.toJson(writer, value_.explanation)
        writer.name("historyString")
        nullableStringAdapter.toJson(writer, value_.historyString)
        writer.name("showInHistory")
        nullableBooleanAdapter.toJson(writer, value_.showInHistory)
        writer.name("showInBanner")
        nullableBooleanAdapter.toJson(writer, value_.showInBanner)
        writer.name("showAsAlert")
        nullableBooleanAdapter.toJson(writer, value_.showAsAlert)
        writer.endObject()
    }
}

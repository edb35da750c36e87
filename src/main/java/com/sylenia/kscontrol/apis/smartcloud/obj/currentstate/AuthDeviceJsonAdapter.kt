/*
 * Converts between AuthDevice and a JSON object with the keys sessionIdAuth and mtomId. fromJson
 * walks the object once. It matches each key against a prebuilt name table and hands the value to
 * one shared nullable string adapter. toJson writes both keys in a fixed order. A missing key does
 * not fail: its property stays null. An unknown key is skipped.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj.currentstate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```
 * data class AuthDevice(
 *     var sessionIdAuth: String?,
 *     var mtomId: String?,
 * )
 * ```
 */
class AuthDeviceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthDevice>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is sessionIdAuth and 1 is
     * mtomId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sessionIdAuth", "mtomId")

    /**
     * One adapter serves both properties, since both are String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "sessionIdAuth")

    override fun toString(): String = "GeneratedJsonAdapter(AuthDevice)"

    override fun fromJson(reader: JsonReader): AuthDevice {
        // Stays null when the key is absent, so a missing key and an explicit JSON null give the
        // same result.
        var sessionIdAuth: String? = null

        var mtomId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Name unknown; skip it
                -1 -> {
                    reader.skipName()
                    // Skipping the value keeps the reader in step for the next name, so
                    // {"x":1,"mtomId":"a"} still yields mtomId "a".
                    reader.skipValue()
                }

                // Parse value with adapter according to property
                0 -> sessionIdAuth = nullableStringAdapter.fromJson(reader)

                1 -> mtomId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // A key that appears twice keeps its last value.
        return AuthDevice(sessionIdAuth, mtomId)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AuthDevice?,
    ) {
        // A null AuthDevice throws here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionIdAuth")
        nullableStringAdapter.toJson(writer, value_.sessionIdAuth)

        writer.name("mtomId")
        nullableStringAdapter.toJson(writer, value_.mtomId)

        writer.endObject()
    }
}

/*
 * Converts between AuthSession and a JSON object whose only known key is sessionIdAuth. fromJson
 * scans every key. It reads sessionIdAuth through the nullable string adapter and skips all other
 * keys. toJson writes that one key inside an object. An empty object {} yields AuthSession(null).
 */
package com.sylenia.kscontrol.apis.smartcloud.obj.currentstate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```
 * data class AuthSession(
 *     var sessionIdAuth: String?,
 * )
 * ```
 */
class AuthSessionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthSession>() {
    /**
     * Index 0 is the only branch fromJson matches, so adding a key needs both a new name here and
     * a new branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sessionIdAuth")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "sessionIdAuth")

    override fun toString(): String = "GeneratedJsonAdapter(AuthSession)"

    override fun fromJson(reader: JsonReader): AuthSession {
        // Defaults to null, so a missing key gives AuthSession(null) rather than an error.
        var sessionIdAuth: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Name unknown; skip it
                -1 -> {
                    reader.skipName()
                    // Both the unknown name and its whole value, even a nested object, are
                    // consumed so that hasNext sees the next key.
                    reader.skipValue()
                }

                // Parse value with adapter according to property
                0 -> sessionIdAuth = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // When the key is repeated, as in {"sessionIdAuth":"a","sessionIdAuth":"b"}, the last
        // value "b" wins.
        return AuthSession(sessionIdAuth)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AuthSession?,
    ) {
        // This adapter cannot write a null session directly: it throws instead of writing JSON
        // null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionIdAuth")
        nullableStringAdapter.toJson(writer, value_.sessionIdAuth)

        writer.endObject()
    }
}

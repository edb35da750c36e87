/*
 * Reads and writes a RefreshToken as a JSON object with the single key refreshToken, skipping any
 * other keys.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RefreshTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefreshToken>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "refreshToken")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "refreshToken")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("RefreshToken").append(')')
    }

    override fun fromJson(reader: JsonReader): RefreshToken {
        // The local stays null when the key is absent, so both {} and {"refreshToken":null} give a
        // RefreshToken holding null.
        var refreshToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last refreshToken in the
                // object wins.
                0 -> refreshToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RefreshToken(
            refreshToken = refreshToken)
    }

    override fun toJson(writer: JsonWriter, value_: RefreshToken?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refreshToken")
        // The name is written even when the token is null, and the null is handed to the nullable
        // adapter.
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }
}

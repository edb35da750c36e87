/*
 * Reads and writes UserDetails as a JSON object with a single userId key and ignores any other
 * keys. A missing key and an explicit JSON null both leave userId null instead of throwing. No bit
 * mask is kept, and the object is always built with the plain constructor.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<UserDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "userId")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("UserDetails").append(')')
    }

    override fun fromJson(reader: JsonReader): UserDetails {
        var userId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null read from the JSON is kept rather than rejected, and a repeated key
                    // keeps the last value read.
                    userId = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are skipped together with their whole value, including nested
                    // objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserDetails(
            userId = userId
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserDetails?) {
        // Only the UserDetails object itself must be non-null; a null userId is still handed to
        // the nullable adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }
}

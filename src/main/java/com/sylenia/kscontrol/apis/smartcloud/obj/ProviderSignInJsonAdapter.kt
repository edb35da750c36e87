/*
 * Converts ProviderSignIn to and from JSON with five keys, sharing one nullable String adapter
 * across the four string fields and using a primitive long adapter for expires_in. fromJson tracks
 * only expires_in in its bitmask, because it is the one field with a default; the other fields are
 * simply left null when missing. A read that includes expires_in uses the primary constructor, and
 * one without it goes through the cached reflective defaults constructor.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "VARIABLE_WITH_REDUNDANT_INITIALIZER", "PRIVATE_REPEATED_IDENTIFIER",
    "PropertyName", "unused", "LocalVariableName", "UNUSED_ANONYMOUS_PARAMETER",
    "LocalVariableName", "RedundantVisibilityModifier", "RedundantExplicitType",
    "LocalVariableName", "SENSELESS_COMPARISON", "LocalVariableName", "RemoveRedundantBackticks")
class ProviderSignInJsonAdapter(moshi: Moshi) : JsonAdapter<ProviderSignIn>() {
    /**
     * Cached after the first read that lacks expires_in; it is volatile so the reference is
     * visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<ProviderSignIn>? = null

    /**
     * Indices 0 to 4 follow this order and must stay in step with the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token",
        "expires_in", "cloudName", "accountId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(),
        "access_token")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "expires_in")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ProviderSignIn").append(')') }

    override fun fromJson(reader: JsonReader): ProviderSignIn {
        var __access_token: String? = null
        var __refresh_token: String? = null
        // Starts at 0L only as a placeholder; when the key is missing, the mask makes the
        // constructor ignore it and use the declared default.
        var __expires_in: Long? = 0L
        var __cloudName: String? = null
        var __accountId: String? = null

        // Only expires_in has a default; its bit is cleared once it is read from JSON.
        var __fieldPresent = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    __access_token = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    __refresh_token = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    // An explicit JSON null for expires_in throws a JsonDataException that names
                    // the field and path. An absent key does not throw; it falls back to 0.
                    __expires_in = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("expires_in", "expires_in", reader)
                    __fieldPresent = __fieldPresent and 0x00000004.inv()
                }
                3 -> {
                    __cloudName = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    __accountId = nullableStringAdapter.fromJson(reader)
                }
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFFB clears only bit 2, which means expires_in was read; the other bits stay set
        // because no other key touches them.
        if (__fieldPresent == 0xFFFFFFFB.toInt()) {

            return ProviderSignIn(access_token = __access_token,
                refresh_token = __refresh_token,
                expires_in = __expires_in!!,
                cloudName = __cloudName,
                accountId = __accountId)
        }

        var constructor = this.constructorRef
        if (constructor == null) {
            constructor = ProviderSignIn::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Long::class.javaPrimitiveType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
        }
        // For example, {"access_token":"a"} leaves the mask at -1, so expires_in becomes 0 and the
        // missing strings arrive as null.
        return constructor.newInstance(__access_token,
            __refresh_token,
            __expires_in,
            __cloudName,
            __accountId,
            __fieldPresent,
            null)
    }

    override fun toJson(writer: JsonWriter, value_: ProviderSignIn?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        nullableStringAdapter.toJson(writer, value_.access_token)

        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value_.refresh_token)

        writer.name("expires_in")
        // expires_in is always written, even when it is the default 0.
        longAdapter.toJson(writer, value_.expires_in)

        writer.name("cloudName")
        nullableStringAdapter.toJson(writer, value_.cloudName)

        writer.name("accountId")
        nullableStringAdapter.toJson(writer, value_.accountId)

        writer.endObject()
    }
}

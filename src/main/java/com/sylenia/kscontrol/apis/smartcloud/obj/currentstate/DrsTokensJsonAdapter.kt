/*
 * Converts DrsTokens to and from JSON objects with one key per constructor property, and Moshi
 * locates it by name through the JsonClass annotation on DrsTokens. fromJson reads keys in any
 * order, leaves absent strings null, and tracks only accessTokenExpirationTs in a bitmask, since
 * it is the one parameter with a default. That mask chooses between the direct constructor and a
 * cached, reflectively found defaults constructor. toJson writes all seven keys in declaration
 * order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj.currentstate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class DrsTokensJsonAdapter(moshi: Moshi) : JsonAdapter<DrsTokens>() {
    /**
     * Set on the first fromJson call where accessTokenExpirationTs is absent, then reused;
     * volatile so other threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<DrsTokens>? = null
    /**
     * Positions here are the indices the when branches in fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "accessToken",
        "refreshToken",
        "accessTokenExpirationTs",
        "clientId",
        "codeVerifier",
        "deviceId",
        "redirectUri"
    )
    /**
     * One adapter serves all six string fields.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "accessToken")
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "accessTokenExpirationTs")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DrsTokens {
        var accessToken: String? = null
        var refreshToken: String? = null
        var accessTokenExpirationTs = 0L
        // Only bit 2 is ever cleared, because accessTokenExpirationTs is the third constructor
        // parameter.
        var mask0 = -1
        var clientId: String? = null
        var codeVerifier: String? = null
        var deviceId: String? = null
        var redirectUri: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // String fields clear no bit; an absent key leaves null, and these parameters have
                // no default to fall back on.
                0 -> accessToken = nullableStringAdapter.fromJson(reader)

                1 -> refreshToken = nullableStringAdapter.fromJson(reader)

                2 -> {
                    // A JSON null here throws rather than storing 0.
                    accessTokenExpirationTs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "accessTokenExpirationTs", "accessTokenExpirationTs",
                            reader
                        )
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> clientId = nullableStringAdapter.fromJson(reader)

                4 -> codeVerifier = nullableStringAdapter.fromJson(reader)

                5 -> deviceId = nullableStringAdapter.fromJson(reader)

                6 -> redirectUri = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 2 cleared is -5, so this branch needs the expiration key; without it the
        // mask stays -1 and the constructor default of 0 applies.
        return if (mask0 == -5) {
            // All parameters
            DrsTokens(
                accessToken,
                refreshToken,
                accessTokenExpirationTs,
                clientId,
                codeVerifier,
                deviceId,
                redirectUri
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                // Seven property types plus the int mask and the marker; only bit 2 of the mask
                // matters, since no other parameter has a default.
                localConstructorRef = DrsTokens::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructorRef!!
            }
            // The trailing null fills the marker parameter, which only separates this
            // constructor's signature from the plain one.
            localConstructorRef.newInstance(
                accessToken,
                refreshToken,
                accessTokenExpirationTs,
                clientId,
                codeVerifier,
                deviceId,
                redirectUri,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: DrsTokens?) {
        if (value_ == null) {
            // Null input is rejected; callers wanting a JSON null need the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Keys are always written, even when their string value is null.
        writer.name("accessToken")
        nullableStringAdapter.toJson(writer, value_.accessToken)

        writer.name("refreshToken")
        nullableStringAdapter.toJson(writer, value_.refreshToken)

        writer.name("accessTokenExpirationTs")
        longAdapter.toJson(writer, value_.accessTokenExpirationTs)

        writer.name("clientId")
        nullableStringAdapter.toJson(writer, value_.clientId)

        writer.name("codeVerifier")
        nullableStringAdapter.toJson(writer, value_.codeVerifier)

        writer.name("deviceId")
        nullableStringAdapter.toJson(writer, value_.deviceId)

        writer.name("redirectUri")
        nullableStringAdapter.toJson(writer, value_.redirectUri)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DrsTokens)"
    }
}

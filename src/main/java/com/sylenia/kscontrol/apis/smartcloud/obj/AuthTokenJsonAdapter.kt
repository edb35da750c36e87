/*
 * Reads and writes AuthToken JSON with Moshi, treating all five keys as nullable strings. Four
 * constructor parameters have defaults, so fromJson records in a bit mask which of them the JSON
 * supplied. When all four are present it calls the constructor directly. Otherwise it calls the
 * synthetic defaults constructor by reflection, so absent ones take their declared defaults. That
 * constructor is looked up on first need and kept in a volatile field.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthTokenJsonAdapter(moshi: Moshi) : JsonAdapter<AuthToken>() {
    private val options: JsonReader.Options = JsonReader.Options.of("authToken", "authTokenExpiration", "sessionId", "refreshToken", "refreshTokenExpiration")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "authToken")
    @Volatile
    private var constructorRef: Constructor<AuthToken>? = null

    override fun toString(): kotlin.String {
        return StringBuilder(31).append("GeneratedJsonAdapter(").append("AuthToken").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): AuthToken {
        var localConstructor: Constructor<AuthToken>?
        var authToken: kotlin.String? = null
        var authTokenExpiration: kotlin.String? = null
        var sessionId: kotlin.String? = null
        var refreshToken: kotlin.String? = null
        var refreshTokenExpiration: kotlin.String? = null
        // Bits still set mark optional parameters missing from the JSON; they take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    authToken = this.nullableStringAdapter.fromJson(reader)
                    continue
                }
                1 -> {
                    authTokenExpiration = this.nullableStringAdapter.fromJson(reader)
                    // Value 2 is bit 1, for the second parameter. Bit 0 is never cleared because
                    // authToken has no default, so the constructor does not consult it.
                    mask0 = mask0 and 2.inv()
                    continue
                }
                2 -> {
                    sessionId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                    continue
                }
                3 -> {
                    refreshToken = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                    continue
                }
                4 -> {
                    refreshTokenExpiration = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                    continue
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        // -31 is -1 with bits 2, 4, 8 and 16 cleared (-1 - 30), meaning all four optional keys
        // were read, even if their values were JSON null. Example: without "sessionId" the mask
        // ends at -27, bit 4 stays set, and sessionId takes its default.
        return if (mask0 == -31) {
            AuthToken(authToken, authTokenExpiration, sessionId, refreshToken, refreshTokenExpiration)
        } else {
            localConstructor =
                this.constructorRef
            if (localConstructor == null) {
                // This is the Kotlin defaults constructor: the five parameters, then an Int mask
                // and the marker type.
                localConstructor = AuthToken::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The trailing null fills the marker parameter.
            localConstructor!!.newInstance(authToken, authTokenExpiration, sessionId, refreshToken, refreshTokenExpiration, mask0, null)
        }
    }

	override fun toJson(writer: JsonWriter, value_: AuthToken?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("authToken")
		this.nullableStringAdapter.toJson(writer, value_.authToken)
		writer.name("authTokenExpiration")
		this.nullableStringAdapter.toJson(writer, value_.authTokenExpiration)
		writer.name("sessionId")
		this.nullableStringAdapter.toJson(writer, value_.sessionId)
		writer.name("refreshToken")
		this.nullableStringAdapter.toJson(writer, value_.refreshToken)
		writer.name("refreshTokenExpiration")
		this.nullableStringAdapter.toJson(writer, value_.refreshTokenExpiration)
		writer.endObject()
	}
}

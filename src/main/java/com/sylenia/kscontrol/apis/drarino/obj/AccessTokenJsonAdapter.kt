/*
 * Converts AccessToken to and from a JSON object. fromJson matches each key to an index in
 * options, decodes its value with the shared String or Long adapter, and clears that index's bit
 * in a mask. The mask then picks either the plain constructor or a cached reflective one. toJson
 * writes the six fields in a fixed order.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AccessTokenJsonAdapter(moshi: Moshi) : JsonAdapter<AccessToken>() {
  /**
   * Key order sets the indexes that selectName returns, and the when branches and mask bits depend
   * on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token",
      "token_type", "expires_in", "scope", "error")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "access_token")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "expires_in")

  /**
   * Looked up the first time it is needed and reused after that; concurrent first calls may each
   * look it up.
   */
  @Volatile
  private var constructorRef: Constructor<AccessToken>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AccessToken").append(')')
    }

  override fun fromJson(reader: JsonReader): AccessToken {
    // All bits start set, and key index n clears bit n, so a bit that is still set marks a key
    // absent from the input.
    var result = -1

    var accessToken: String? = null
    var refreshToken: String? = null
    var tokenType: String? = null
    var expiresIn: Long? = null
    var scope: String? = null
    var error: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accessToken = nullableStringAdapter.fromJson(reader)
          result = result and 0xfffffffe.toInt()
        }
        1 -> {
          refreshToken = nullableStringAdapter.fromJson(reader)
          result = result and 0xfffffffd.toInt()
        }
        2 -> {
          tokenType = nullableStringAdapter.fromJson(reader)
          result = result and 0xfffffffb.toInt()
        }
        3 -> {
          expiresIn = nullableLongAdapter.fromJson(reader)
          result = result and 0xfffffff7.toInt()
        }
        4 -> {
          scope = nullableStringAdapter.fromJson(reader)
          result = result and 0xffffffef.toInt()
        }
        5 -> {
          error = nullableStringAdapter.fromJson(reader)
          result = result and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown keys are skipped together with their values instead of failing the parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value is -1 with the low six bits cleared, which means every key appeared;
    // {"access_token":"a"} alone leaves 0xfffffffe and takes the else branch.
    return if (result == 0xffffffc0.toInt()) {
      AccessToken(
          access_token = accessToken,
          refresh_token = refreshToken,
          token_type = tokenType,
          expires_in = expiresIn,
          scope = scope,
          error = error
      )
    } else {
      // This constructor takes the mask and a marker and gives each parameter whose bit is still
      // set its declared default, which is null here, so both branches yield the same field
      // values.
      val localConstructor: Constructor<AccessToken> = this.constructorRef
          ?: AccessToken::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
          Long::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(accessToken, refreshToken, tokenType, expiresIn, scope, error, result,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AccessToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written even when its value is null; whether nulls appear in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value_.access_token)
    writer.name("refresh_token")
    nullableStringAdapter.toJson(writer, value_.refresh_token)
    writer.name("token_type")
    nullableStringAdapter.toJson(writer, value_.token_type)
    writer.name("expires_in")
    nullableLongAdapter.toJson(writer, value_.expires_in)
    writer.name("scope")
    nullableStringAdapter.toJson(writer, value_.scope)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}

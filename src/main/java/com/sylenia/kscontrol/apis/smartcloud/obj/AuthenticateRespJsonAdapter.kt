/*
 * Converts between JSON objects and AuthenticateResp with Moshi, reading and writing eleven string
 * fields under their property names. fromJson collects each field into a local variable, skips
 * unknown keys, and builds the object only after the closing brace is read. toJson writes every
 * field in a fixed order. Both directions share one String adapter, and the order of the name
 * table sets the indexes that fromJson dispatches on.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthenticateRespJsonAdapter(moshi: Moshi) : JsonAdapter<AuthenticateResp>() {
  /**
   * selectName returns an index into this list, so its order must match the cases in fromJson;
   * reordering one without the other assigns values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sessionId", "authToken",
      "authTokenExpiration", "refreshToken", "refreshExpiration", "email", "firstName", "lastName",
      "phone", "zipcode", "status")

  /**
   * One nullable String adapter serves every field; the "sessionId" argument only labels it in
   * error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sessionId")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AuthenticateResp").append(')') }

  override fun fromJson(reader: JsonReader): AuthenticateResp {
    // Fields absent from the JSON stay null, since every property accepts null.
    var sessionId: String? = null
    var authToken: String? = null
    var authTokenExpiration: String? = null
    var refreshToken: String? = null
    var refreshExpiration: String? = null
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var zipcode: String? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name not in options yields -1, so an unexpected key falls to the skip branch; a JSON
      // null for "email" simply sets email to null.
      when (reader.selectName(options)) {
        0 -> sessionId = nullableStringAdapter.fromJson(reader)
        1 -> authToken = nullableStringAdapter.fromJson(reader)
        2 -> authTokenExpiration = nullableStringAdapter.fromJson(reader)
        3 -> refreshToken = nullableStringAdapter.fromJson(reader)
        4 -> refreshExpiration = nullableStringAdapter.fromJson(reader)
        5 -> email = nullableStringAdapter.fromJson(reader)
        6 -> firstName = nullableStringAdapter.fromJson(reader)
        7 -> lastName = nullableStringAdapter.fromJson(reader)
        8 -> phone = nullableStringAdapter.fromJson(reader)
        9 -> zipcode = nullableStringAdapter.fromJson(reader)
        10 -> status = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthenticateResp(
        sessionId = sessionId,
        authToken = authToken,
        authTokenExpiration = authTokenExpiration,
        refreshToken = refreshToken,
        refreshExpiration = refreshExpiration,
        email = email,
        firstName = firstName,
        lastName = lastName,
        phone = phone,
        zipcode = zipcode,
        status = status
    )
  }

  /**
   * Writes all eleven keys even when their values are null; whether those nulls appear in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: AuthenticateResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sessionId")
    nullableStringAdapter.toJson(writer, value_.sessionId)
    writer.name("authToken")
    nullableStringAdapter.toJson(writer, value_.authToken)
    writer.name("authTokenExpiration")
    nullableStringAdapter.toJson(writer, value_.authTokenExpiration)
    writer.name("refreshToken")
    nullableStringAdapter.toJson(writer, value_.refreshToken)
    writer.name("refreshExpiration")
    nullableStringAdapter.toJson(writer, value_.refreshExpiration)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("zipcode")
    nullableStringAdapter.toJson(writer, value_.zipcode)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}

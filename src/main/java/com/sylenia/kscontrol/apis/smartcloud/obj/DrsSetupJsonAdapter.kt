/*
 * Reads and writes a DrsSetup as a JSON object of six string properties for Moshi. fromJson walks
 * the object's names and matches each one against the options table by index. It keeps one local
 * per property, and once the object closes every property must have been seen, so a missing or
 * null value throws instead of building a partial object. toJson writes all six names in one fixed
 * order with a single shared String adapter, and it rejects a null value instead of writing JSON
 * null.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DrsSetupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DrsSetup>() {
  /**
   * The order of these names sets the indexes that selectName returns in fromJson, so reordering
   * them means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clientId", "codeVerifier",
      "code", "requestUri", "mtomId", "sessionIdAuth")

  /**
   * One non-null String adapter serves all six properties for both reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clientId")

  /**
   * A capacity of 30 is the exact length of the result: 21 characters of prefix, 8 for the type
   * name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("DrsSetup").append(')') }

  public override fun fromJson(reader: JsonReader): DrsSetup {
    var clientId: String? = null
    var codeVerifier: String? = null
    var code: String? = null
    var requestUri: String? = null
    var mtomId: String? = null
    var sessionIdAuth: String? = null
    reader.beginObject()
    // A name that appears twice is read twice, and the later value replaces the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            clientId = stringAdapter.fromJson(reader)
            // An explicit JSON null fails here at once and reports the reader's path, so it is not
            // treated as an absent property.
            if (clientId == null) {
                throw Util.unexpectedNull("clientId", "clientId", reader)
            }
        }
        1 -> {
            codeVerifier = stringAdapter.fromJson(reader)
            if (codeVerifier == null) {
                throw Util.unexpectedNull("codeVerifier", "codeVerifier", reader)
            }
        }
        2 -> {
            code = stringAdapter.fromJson(reader)
            if (code == null) {
                throw Util.unexpectedNull("code", "code", reader)
            }
        }
        3 -> {
            requestUri = stringAdapter.fromJson(reader)
            if (requestUri == null) {
                throw Util.unexpectedNull("requestUri", "requestUri", reader)
            }
        }
        4 -> {
            mtomId = stringAdapter.fromJson(reader)
            if (mtomId == null) {
                throw Util.unexpectedNull("mtomId", "mtomId", reader)
            }
        }
        5 -> {
            sessionIdAuth = stringAdapter.fromJson(reader)
            if (sessionIdAuth == null) {
                throw Util.unexpectedNull("sessionIdAuth", "sessionIdAuth", reader)
            }
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run only after endObject, so a property left unset across the whole object
    // fails on the first missing name in this order; a body holding only clientId fails on
    // codeVerifier.
    if (clientId == null) {
        throw Util.missingProperty("clientId", "clientId", reader)
    }
    if (codeVerifier == null) {
        throw Util.missingProperty("codeVerifier", "codeVerifier", reader)
    }
    if (code == null) {
        throw Util.missingProperty("code", "code", reader)
    }
    if (requestUri == null) {
        throw Util.missingProperty("requestUri", "requestUri", reader)
    }
    if (mtomId == null) {
        throw Util.missingProperty("mtomId", "mtomId", reader)
    }
    if (sessionIdAuth == null) {
        throw Util.missingProperty("sessionIdAuth", "sessionIdAuth", reader)
    }
    return DrsSetup(
        clientId = clientId,
        codeVerifier = codeVerifier,
        code = code,
        requestUri = requestUri,
        mtomId = mtomId,
        sessionIdAuth = sessionIdAuth
    )
  }

  /**
   * A null argument throws, so callers that need to write JSON null must wrap this adapter with
   * nullSafe, as the message says.
   */
  public override fun toJson(writer: JsonWriter, value_: DrsSetup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clientId")
    stringAdapter.toJson(writer, value_.clientId)
    writer.name("codeVerifier")
    stringAdapter.toJson(writer, value_.codeVerifier)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("requestUri")
    stringAdapter.toJson(writer, value_.requestUri)
    writer.name("mtomId")
    stringAdapter.toJson(writer, value_.mtomId)
    writer.name("sessionIdAuth")
    stringAdapter.toJson(writer, value_.sessionIdAuth)
    writer.endObject()
  }
}

/*
 * Converts ActionResponse to and from JSON. Each key selects a field, a bit mask records which
 * keys were seen, and the mask then chooses either the plain constructor or a cached constructor
 * that fills in defaults.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ActionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ActionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "sender", "requestId",
      "timestampMs")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "requestId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timestampMs")

  @Volatile
  private var constructorRef: Constructor<ActionResponse>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ActionResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): ActionResponse {
    // These start at 0, matching the class defaults, so an absent requestId or timestampMs still
    // yields 0 on either constructor path.
    var requestId: Int? = 0
    var timestampMs: Long? = 0
    reader.beginObject()
    var result = -1

    var type: String? = null
    var sender: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          result = result and 0xfffffffe.toInt()
        }
        1 -> {
          sender = nullableStringAdapter.fromJson(reader)
          result = result and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit JSON null for this non-null Int throws the exception built by
          // Util.unexpectedNull rather than falling back to 0.
          requestId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
              "requestId", reader)
          result = result and 0xfffffffb.toInt()
        }
        3 -> {
          timestampMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestampMs",
              "timestampMs", reader)
          result = result and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four bits were cleared, so every key was present and the !! on
    // requestId and timestampMs cannot fail.
    return if (result == 0xfffffff0.toInt()) {
      ActionResponse(
          type = type,
          sender = sender,
          requestId = requestId!!,
          timestampMs = timestampMs!!
      )
    } else {
      // The parameter list mirrors the primary constructor, using primitive int and long, followed
      // by the int mask and the marker; if it does not match, getDeclaredConstructor throws
      // NoSuchMethodException.
      val localConstructor: Constructor<ActionResponse> = this.constructorRef
          ?: ActionResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: {"type":"x"} leaves the mask at 0xfffffffe, so sender, requestId and timestampMs
      // take their defaults of null, 0 and 0.
      localConstructor.newInstance(type, sender, requestId, timestampMs, result, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ActionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("sender")
    nullableStringAdapter.toJson(writer, value_.sender)
    writer.name("requestId")
    // Primitives are always written, so a response read without requestId is written back with 0.
    intAdapter.toJson(writer, value_.requestId)
    writer.name("timestampMs")
    longAdapter.toJson(writer, value_.timestampMs)
    writer.endObject()
  }
}

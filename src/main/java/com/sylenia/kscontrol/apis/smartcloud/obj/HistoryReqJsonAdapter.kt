/*
 * Reads and writes HistoryReq as a JSON object with six named fields. fromJson matches each name
 * against a fixed options list and records in a bit mask which defaulted fields appeared. It then
 * builds the object either directly or through a reflective constructor that fills in defaults.
 * toJson writes all six fields in a fixed order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [HistoryReq].
 */
class HistoryReqJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryReq>() {
  /**
   * The index order here must match the when branches in fromJson, from 0 for sessionIdAuth to 5
   * for toDate.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sessionIdAuth", "mtomId",
      "interval", "type", "fromDate", "toDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sessionIdAuth")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mtomId")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "fromDate")

  @Volatile
  private var constructorRef: Constructor<HistoryReq>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("HistoryReq").append(')')
  }

  override fun fromJson(reader: JsonReader): HistoryReq {
    var sessionIdAuth: String? = null
    var mtomId: String? = null
    var interval: String? = null
    var type: String? = null
    var fromDate: Long? = null
    var toDate: Long? = null
    // All bits start set, and reading a defaulted field clears its bit (interval 4, type 8,
    // fromDate 16, toDate 32). A bit that is still set means the constructor default should be
    // used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here, while an absent key is caught after the loop. A
        // repeated key keeps its last value.
        0 -> sessionIdAuth = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sessionIdAuth", "sessionIdAuth", reader)
        1 -> mtomId = nullableStringAdapter.fromJson(reader)
        2 -> {
          interval = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          fromDate = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          toDate = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc3 is -1 with bits 4, 8, 16 and 32 cleared, so all four defaulted fields were
    // present and no default is needed. For example, JSON with only sessionIdAuth and interval
    // leaves 0xfffffffb and takes the else branch.
    if (mask0 == 0xffffffc3.toInt()) {
      return HistoryReq(
          sessionIdAuth = sessionIdAuth ?: throw Util.missingProperty("sessionIdAuth",
              "sessionIdAuth", reader),
          mtomId = mtomId,
          interval = interval,
          type = type,
          fromDate = fromDate,
          toDate = toDate
      )
    } else {
      // The extra Int mask and marker parameters select Kotlin's default-filling constructor,
      // which uses the declared default for each parameter whose bit is still set. mtomId has no
      // default, so it is passed as read, or null if it was absent.
      @Suppress("UNCHECKED_CAST") 
      val localConstructor: Constructor<HistoryReq> = this.constructorRef ?: HistoryReq::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Long::class.javaObjectType, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          sessionIdAuth ?: throw Util.missingProperty("sessionIdAuth", "sessionIdAuth", reader),
          mtomId,
          interval,
          type,
          fromDate,
          toDate,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of being written as JSON null, so nullable use needs the
   * nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: HistoryReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sessionIdAuth")
    stringAdapter.toJson(writer, value_.sessionIdAuth)
    writer.name("mtomId")
    nullableStringAdapter.toJson(writer, value_.mtomId)
    writer.name("interval")
    nullableStringAdapter.toJson(writer, value_.interval)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("fromDate")
    nullableLongAdapter.toJson(writer, value_.fromDate)
    writer.name("toDate")
    nullableLongAdapter.toJson(writer, value_.toDate)
    writer.endObject()
  }
}

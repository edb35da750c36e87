/*
 * Converts AttributeBody to and from a JSON object keyed "id", "data" and "updatedTimestamp", with
 * each value handled by an adapter taken from the given Moshi. fromJson accepts keys in any order,
 * skips unknown ones and tracks the keys it saw in a bit mask. A partial object is built through
 * Kotlin's default-argument constructor, which is looked up by reflection and then cached.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AttributeBodyJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeBody>() {
  /**
   * The order here fixes the indexes selectName returns: 0 for "id", 1 for "data" and 2 for
   * "updatedTimestamp".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "data", "updatedTimestamp")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "data")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "updatedTimestamp")

  @Volatile
  private var constructorRef: Constructor<AttributeBody>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AttributeBody").append(')') }

  override fun fromJson(reader: JsonReader): AttributeBody {
    var id: Int? = 0
    var data: String? = null
    var updatedTimestamp: Long? = 0L
    // All bits start set, and each key read clears its own bit (1, 2 or 4), so a bit still set
    // marks a missing property.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here instead of falling back to a default; only "data"
          // may be null.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          data = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          updatedTimestamp = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("updatedTimestamp", "updatedTimestamp", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
      }
    }
    reader.endObject()
    // Seeing all three keys leaves 0xfffffff8. Without "data" the mask stays 0xfffffffa, and the
    // reflective path runs.
    return if (mask0 == 0xfffffff8.toInt()) {
      AttributeBody(
          id = id!!,
          data = data,
          updatedTimestamp = updatedTimestamp!!
      )
    } else {
      // The bits still set tell this constructor which parameters take their declared defaults,
      // and the trailing null fills the marker slot.
      val localConstructor: Constructor<AttributeBody> = this.constructorRef ?:
          AttributeBody::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          id,
          data,
          updatedTimestamp,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AttributeBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("data")
    nullableStringAdapter.toJson(writer, value_.data)
    writer.name("updatedTimestamp")
    longAdapter.toJson(writer, value_.updatedTimestamp)
    writer.endObject()
  }
}

/*
 * Reads and writes Attribute as a JSON object with keys "id", "value" and "updatedTimestamp", each
 * delegated to an adapter from the supplied Moshi. Parsing ignores key order, discards unknown
 * keys and clears one mask bit per known key. A complete object uses the normal constructor.
 * Otherwise the cached default-argument constructor fills in the absent properties. Writing always
 * emits all three keys in a fixed order.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AttributeJsonAdapter(moshi: Moshi) : JsonAdapter<Attribute>() {
  /**
   * Positions in this list are what selectName returns: "id" is 0, "value" is 1 and
   * "updatedTimestamp" is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "value", "updatedTimestamp")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "value")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "updatedTimestamp")

  @Volatile
  private var constructorRef: Constructor<Attribute>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Attribute").append(')') }

  override fun fromJson(reader: JsonReader): Attribute {
    var id: Int? = 0
    var value_: String? = null
    var updatedTimestamp: Long? = 0L
    // Starts with every bit set. Reading "id" clears 1, "value" clears 2 and "updatedTimestamp"
    // clears 4.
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
          // A JSON null for "id" or "updatedTimestamp" is rejected with an exception. Only "value"
          // tolerates null.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          value_ = nullableStringAdapter.fromJson(reader)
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
    // If "updatedTimestamp" is absent, the mask ends as 0xfffffffc rather than 0xfffffff8, so the
    // defaults path is taken.
    return if (mask0 == 0xfffffff8.toInt()) {
      Attribute(
          id = id!!,
          value = value_,
          updatedTimestamp = updatedTimestamp!!
      )
    } else {
      // The constructor is found once and kept in the volatile field; concurrent first calls
      // merely repeat the lookup.
      val localConstructor: Constructor<Attribute> = this.constructorRef ?:
          Attribute::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          id,
          value_,
          updatedTimestamp,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Attribute?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("updatedTimestamp")
    longAdapter.toJson(writer, value_.updatedTimestamp)
    writer.endObject()
  }
}

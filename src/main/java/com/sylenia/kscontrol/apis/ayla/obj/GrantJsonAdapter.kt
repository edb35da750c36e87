/*
 * Converts Grant to and from a JSON object with keys user_id, start_date_at, end_date_at and
 * operation. fromJson skips unknown keys and records in a bitmask which known keys appeared. If
 * all four appeared, it builds Grant directly. Otherwise it uses a cached reflective defaults
 * constructor. toJson writes all four keys in a fixed order.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class GrantJsonAdapter(moshi: Moshi) : JsonAdapter<Grant>() {
  /**
   * selectName returns an index into this list, so the order here must match the when branches 0
   * to 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "start_date_at",
      "end_date_at", "operation")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "user_id")

  /**
   * Dates are read and written by whatever Date adapter the given Moshi instance supplies.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
      emptySet(), "start_date_at")

  /**
   * Caches the defaults constructor. Concurrent first calls may each look it up, which is harmless
   * because they find the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Grant>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Grant").append(')')
  }

  override fun fromJson(reader: JsonReader): Grant {
    var user_id: String? = null
    var start_date_at: Date? = null
    var end_date_at: Date? = null
    var operation: String? = null
    // Starts with every bit set, and each key read clears its own bit (1, 2, 4, 8). A bit still
    // set marks a field that takes its default.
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
          user_id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          start_date_at = nullableDateAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          end_date_at = nullableDateAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          operation = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
      }
    }
    reader.endObject()
    // Example: JSON with only user_id and operation leaves mask0 at 0xfffffff6. The bits for 2 and
    // 4 stay set, so both dates get their null defaults through the reflective path.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Grant(
          user_id,
          start_date_at,
          end_date_at,
          operation
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    val localConstructor: Constructor<Grant> = this.constructorRef ?:
        Grant::class.java.getDeclaredConstructor(String::class.java, Date::class.java,
        Date::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        user_id,
        start_date_at,
        end_date_at,
        operation,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Grant?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    nullableStringAdapter.toJson(writer, value_.user_id)
    writer.name("start_date_at")
    nullableDateAdapter.toJson(writer, value_.start_date_at)
    writer.name("end_date_at")
    nullableDateAdapter.toJson(writer, value_.end_date_at)
    writer.name("operation")
    nullableStringAdapter.toJson(writer, value_.operation)
    writer.endObject()
  }
}

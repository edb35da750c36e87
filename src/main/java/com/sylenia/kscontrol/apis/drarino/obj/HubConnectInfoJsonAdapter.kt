/*
 * Decodes and encodes HubConnectInfo as a flat JSON object, keeping the class's declared defaults
 * for any key the input omits. fromJson matches names through the options table and records in a
 * bit mask which properties it has read. It then calls either the primary constructor directly or
 * a defaults-aware constructor that is found by reflection and cached. toJson writes all six
 * properties in declaration order and refuses a null object, which needs nullSafe().
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class HubConnectInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HubConnectInfo>() {
  /**
   * Index order here defines the case numbers in fromJson and the bit each property owns in mask0,
   * so both must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "isVisible",
      "isConnected", "isConnectable", "rssi", "friendlyName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "deviceId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isVisible")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "rssi")

  /**
   * Filled after the first partial decode; concurrent first calls may each reflect, and the last
   * assignment is kept.
   */
  @Volatile
  private var constructorRef: Constructor<HubConnectInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"HubConnectInfo"})"

  override fun fromJson(reader: JsonReader): HubConnectInfo {
    var deviceId: String? = null
    // These are placeholders, not the real defaults: newInstance needs non-null arguments for
    // primitive parameters, and the mask makes the constructor ignore them.
    var isVisible: Boolean? = false
    var isConnected: Boolean? = false
    var isConnectable: Boolean? = false
    var rssi: Long? = 0L
    var friendlyName: String? = null
    reader.beginObject()
    // A set bit means "use the default"; each decoded property clears its own bit, bit 0 for
    // deviceId through bit 5 for friendlyName.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          deviceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // Unlike the two string fields, an explicit JSON null here is an error rather than a
          // value.
          isVisible = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isVisible", "isVisible", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          isConnected = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isConnected", "isConnected", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          isConnectable = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isConnectable", "isConnectable", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          rssi = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("rssi", "rssi", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          friendlyName = nullableStringAdapter.fromJson(reader)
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
    return if (mask0 == 0xffffffc0.toInt()) {
      // Every property was present, so the primary constructor can be called directly
      HubConnectInfo(
          deviceId = deviceId,
          isVisible = isVisible as Boolean,
          isConnected = isConnected as Boolean,
          isConnectable = isConnectable as Boolean,
          rssi = rssi as Long,
          friendlyName = friendlyName
      )
    } else {
      // Example: input with only deviceId and rssi leaves mask0 at 0xffffffee, with bits 1, 2, 3
      // and 5 set, so the constructor applies defaults for the three flags and friendlyName.
      @Suppress("DEPRECATION")
      val localConstructor = constructorRef ?: HubConnectInfo::class.java.getDeclaredConstructor(
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Long::class.javaPrimitiveType,
          String::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also {
        constructorRef = it
      }
      // The trailing null fills the marker parameter that only tells this synthetic constructor
      // apart from the primary one.
      localConstructor.newInstance(
          deviceId,
          isVisible,
          isConnected,
          isConnectable, 
          rssi,
          friendlyName,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HubConnectInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    nullableStringAdapter.toJson(writer, value_.deviceId)
    writer.name("isVisible")
    booleanAdapter.toJson(writer, value_.isVisible)
    writer.name("isConnected")
    booleanAdapter.toJson(writer, value_.isConnected)
    writer.name("isConnectable")
    booleanAdapter.toJson(writer, value_.isConnectable)
    writer.name("rssi")
    longAdapter.toJson(writer, value_.rssi)
    writer.name("friendlyName")
    nullableStringAdapter.toJson(writer, value_.friendlyName)
    writer.endObject()
  }
}

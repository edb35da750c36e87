/*
 * Converts WallOvenHistoryData to and from a JSON object with optional upperOven and lowerOven
 * keys, and one nullable DMYHistory adapter reads both. fromJson records the keys it read in a
 * bitmask. With both keys present it calls the plain constructor; otherwise the default-argument
 * constructor fills in the missing ones.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WallOvenHistoryDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WallOvenHistoryData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("upperOven", "lowerOven")

  private val nullableDMYHistoryAdapter: JsonAdapter<WallOvenHistoryData.DMYHistory?> =
      moshi.adapter(WallOvenHistoryData.DMYHistory::class.java, emptySet(), "upperOven")

  @Volatile
  private var constructorRef: Constructor<WallOvenHistoryData>? = null

  public override fun toString(): String =
      StringBuilder(41).append("GeneratedJsonAdapter(").append("WallOvenHistoryData").append(')').toString()

  public override fun fromJson(reader: JsonReader): WallOvenHistoryData {
    var upperOven: WallOvenHistoryData.DMYHistory? = null
    var lowerOven: WallOvenHistoryData.DMYHistory? = null
    // Bit 0 stands for upperOven and bit 1 for lowerOven; a bit that is still set means that key
    // never appeared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          upperOven = nullableDMYHistoryAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          lowerOven = nullableDMYHistoryAdapter.fromJson(reader)
          // Example: {"upperOven":{...},"lowerOven":null} clears both bits, so lowerOven ends up
          // null; leaving lowerOven out instead keeps bit 1 set and yields a fresh empty
          // DMYHistory.
          mask = mask and 0xfffffffd.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared.
    if (mask == 0xfffffffc.toInt()) {
      return WallOvenHistoryData(
          upperOven = upperOven,
          lowerOven = lowerOven
      )
    } else {
      val localConstructor: Constructor<WallOvenHistoryData> = this.constructorRef ?:
          WallOvenHistoryData::class.java.getDeclaredConstructor(WallOvenHistoryData.DMYHistory::class.java,
          WallOvenHistoryData.DMYHistory::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells Kotlin to apply defaults only to parameters whose bit is still set; null
      // fills the marker slot.
      return localConstructor.newInstance(
          upperOven,
          lowerOven,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WallOvenHistoryData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are always passed to the writer, and null values go to the adapter unchanged.
    writer.beginObject()
    writer.name("upperOven")
    nullableDMYHistoryAdapter.toJson(writer, value_.upperOven)
    writer.name("lowerOven")
    nullableDMYHistoryAdapter.toJson(writer, value_.lowerOven)
    writer.endObject()
  }
}

/*
 * Converts WallOvenHistoryData.DMYHistory to and from a JSON object with daily, monthly and yearly
 * lists of HistoryEntry. A key may be left out but not set to null. A missing key takes the class
 * default of an empty ArrayList, while an explicit null stops parsing with an exception. fromJson
 * tracks the keys it read in a bitmask and uses it to choose between the plain constructor and the
 * default-argument constructor.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WallOvenHistoryData_DMYHistoryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WallOvenHistoryData.DMYHistory>() {
  private val options: JsonReader.Options = JsonReader.Options.of("daily", "monthly", "yearly")

  /**
   * This adapter is typed non-null to match DMYHistory's non-null list properties, so each decoded
   * value is checked for null below.
   */
  private val listOfHistoryEntryAdapter: JsonAdapter<List<HistoryEntry>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HistoryEntry::class.java),
      emptySet(), "daily")

  @Volatile
  private var constructorRef: Constructor<WallOvenHistoryData.DMYHistory>? = null

  public override fun toString(): String =
      StringBuilder(52).append("GeneratedJsonAdapter(").append("WallOvenHistoryData.DMYHistory").append(')').toString()

  public override fun fromJson(reader: JsonReader): WallOvenHistoryData.DMYHistory {
    var daily: List<HistoryEntry>? = null
    var monthly: List<HistoryEntry>? = null
    var yearly: List<HistoryEntry>? = null
    // Bits 0, 1 and 2 stand for daily, monthly and yearly; each bit is cleared only after its
    // value passes the null check.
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
          daily = listOfHistoryEntryAdapter.fromJson(reader)
          if (daily == null) {
            // A JSON null for a non-null list fails here with a JsonDataException that names the
            // property and the reader's path.
            throw Util.unexpectedNull("daily", "daily", reader)
          }
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          monthly = listOfHistoryEntryAdapter.fromJson(reader)
          if (monthly == null) {
            throw Util.unexpectedNull("monthly", "monthly", reader)
          }
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          yearly = listOfHistoryEntryAdapter.fromJson(reader)
          if (yearly == null) {
            throw Util.unexpectedNull("yearly", "yearly", reader)
          }
          mask = mask and 0xfffffffb.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // All three bits cleared gives 0xfffffff8; the !! casts cannot throw, because each bit is
    // cleared only after a non-null read.
    if (mask == 0xfffffff8.toInt()) {
      return WallOvenHistoryData.DMYHistory(
          daily = daily!!,
          monthly = monthly!!,
          yearly = yearly!!
      )
    } else {
      val localConstructor: Constructor<WallOvenHistoryData.DMYHistory> = this.constructorRef ?:
          WallOvenHistoryData.DMYHistory::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Example: {"daily":[]} leaves the mask at 0xfffffffe, so bits 1 and 2 stay set and monthly
      // and yearly become new empty ArrayLists, while daily holds the parsed empty list.
      return localConstructor.newInstance(
          daily,
          monthly,
          yearly,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WallOvenHistoryData.DMYHistory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("daily")
    listOfHistoryEntryAdapter.toJson(writer, value_.daily)
    writer.name("monthly")
    listOfHistoryEntryAdapter.toJson(writer, value_.monthly)
    writer.name("yearly")
    listOfHistoryEntryAdapter.toJson(writer, value_.yearly)
    writer.endObject()
  }
}

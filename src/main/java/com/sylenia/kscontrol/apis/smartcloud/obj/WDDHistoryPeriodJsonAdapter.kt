/*
 * Converts WDDHistoryPeriod to and from a JSON object with three optional keys, each holding a
 * list of HistoryEntry items read by one shared list adapter. fromJson records in a bitmask which
 * keys it read. It then calls the plain constructor if all three were read, or otherwise Kotlin's
 * default-argument constructor, so absent keys take the class's declared defaults. toJson writes
 * all three keys in a fixed order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WDDHistoryPeriodJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WDDHistoryPeriod>() {
  /**
   * Key order sets the indices selectName returns (0 cyclesCompleted, 1 energyUsage, 2
   * dailyCycleCounts), and these match mask bits 0 to 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cyclesCompleted", "energyUsage",
      "dailyCycleCounts")

  private val nullableListOfHistoryEntryAdapter:
      JsonAdapter<List<HistoryEntry>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      HistoryEntry::class.java), emptySet(), "cyclesCompleted")

  /**
   * Default-argument constructor, looked up on first use and cached; if two threads race on the
   * first call, each one only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WDDHistoryPeriod>? = null

  public override fun toString(): String =
      StringBuilder(38).append("GeneratedJsonAdapter(").append("WDDHistoryPeriod").append(')').toString()

  public override fun fromJson(reader: JsonReader): WDDHistoryPeriod {
    var cyclesCompleted: List<HistoryEntry>? = null
    var energyUsage: List<HistoryEntry>? = null
    var dailyCycleCounts: List<HistoryEntry>? = null
    // All bits start set; reading a key clears its bit, and any bit still set later tells the
    // constructor to use that parameter's default.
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
          cyclesCompleted = nullableListOfHistoryEntryAdapter.fromJson(reader)
          // A JSON null also clears the bit, so an explicit null stays null rather than falling
          // back to the default.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          energyUsage = nullableListOfHistoryEntryAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          dailyCycleCounts = nullableListOfHistoryEntryAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared, meaning every key was read.
    if (mask == 0xfffffff8.toInt()) {
      return WDDHistoryPeriod(
          cyclesCompleted = cyclesCompleted,
          energyUsage = energyUsage,
          dailyCycleCounts = dailyCycleCounts
      )
    } else {
      // Example: with only energyUsage present the mask is 0xfffffffd, so bits 0 and 2 stay set
      // and cyclesCompleted and dailyCycleCounts get their defaults; the trailing null fills the
      // marker slot.
      val localConstructor: Constructor<WDDHistoryPeriod> = this.constructorRef ?:
          WDDHistoryPeriod::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          cyclesCompleted,
          energyUsage,
          dailyCycleCounts,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WDDHistoryPeriod?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cyclesCompleted")
    nullableListOfHistoryEntryAdapter.toJson(writer, value_.cyclesCompleted)
    writer.name("energyUsage")
    nullableListOfHistoryEntryAdapter.toJson(writer, value_.energyUsage)
    writer.name("dailyCycleCounts")
    nullableListOfHistoryEntryAdapter.toJson(writer, value_.dailyCycleCounts)
    writer.endObject()
  }
}

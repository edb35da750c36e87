package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN") /* @generated */ class
    WDDHistoryDataJsonAdapter(moshi: Moshi) : JsonAdapter<WDDHistoryData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("day", "month", "year")

  private val nullableWDDHistoryPeriodAdapter: JsonAdapter<WDDHistoryPeriod?> =
      moshi.adapter(WDDHistoryPeriod::class.java, emptySet(), "day")

  @Volatile
  private var constructorRef: Constructor<WDDHistoryData>? = null

  override fun toString() : String {
    val sb = StringBuilder(36)
    sb.append("GeneratedJsonAdapter(").append("WDDHistoryData").append(')')
    return sb.toString()
  }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader) : WDDHistoryData {
    var day: WDDHistoryPeriod? = null
    var month: WDDHistoryPeriod? = null
    var year: WDDHistoryPeriod? = null
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          day = nullableWDDHistoryPeriodAdapter.fromJson(reader)
          mask = mask and -2
        }
        1 -> {
          month = nullableWDDHistoryPeriodAdapter.fromJson(reader)
          mask = mask and -3
        }
        2 -> {
          year = nullableWDDHistoryPeriodAdapter.fromJson(reader)
          mask = mask and -5
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == -8) {
      return WDDHistoryData(
          day = day,
          month = month,
          year = year
      )
    } else {
      val localConstructor: Constructor<WDDHistoryData> = this.constructorRef ?:
          WDDHistoryData::class.java.getDeclaredConstructor(WDDHistoryPeriod::class.java,
          WDDHistoryPeriod::class.java, WDDHistoryPeriod::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          day,
          month,
          year,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WDDHistoryData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("day")
    nullableWDDHistoryPeriodAdapter.toJson(writer, value_.day)
    writer.name("month")
    nullableWDDHistoryPeriodAdapter.toJson(writer, value_.month)
    writer.name("year")
    nullableWDDHistoryPeriodAdapter.toJson(writer, value_.year)
    writer.endObject()
  }
}

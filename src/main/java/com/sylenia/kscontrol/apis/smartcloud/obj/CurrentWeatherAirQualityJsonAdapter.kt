/*
 * Converts between JSON objects and CurrentWeatherAirQuality values through Moshi, reading nine
 * known keys and skipping any others. fromJson keeps each value in a local and clears one bit of a
 * mask for each key it sees. If every key appeared, it then calls the plain constructor; otherwise
 * it calls a cached reflective constructor that fills in defaults for the rest. toJson writes all
 * nine keys in a fixed order, with the JSON key mtomId carrying the productId property. The
 * string, boxed int and AirQualityData adapters are built once from the supplied Moshi instance
 * and used in both directions.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CurrentWeatherAirQualityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CurrentWeatherAirQuality>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the when
   * branches in fromJson, from 0 for mtomId up to 8 for city.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mtomId",
      "weatherText",
      "iconNumber",
      "iconLink",
      "tempF",
      "tempC",
      "humidity",
      "airQuality",
      "city")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "productId")

  /**
   * Uses the boxed Integer type so that a JSON null, or a value that was never read, can be held
   * as Kotlin null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "iconNumber")

  private val nullableAirQualityDataAdapter: JsonAdapter<AirQualityData?> =
      moshi.adapter(AirQualityData::class.java, emptySet(), "airQuality")

  /**
   * Filled on the first read that lacks a key. It is volatile so a constructor found by one thread
   * is visible to others, though concurrent first reads may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<CurrentWeatherAirQuality>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("CurrentWeatherAirQuality").append(')')
    }

  override fun fromJson(reader: JsonReader): CurrentWeatherAirQuality {
    var productId: String? = null
    var weatherText: String? = null
    var iconNumberValue: Int? = null
    var iconLinkValue: String? = null
    var tempFValue: Int? = null
    var tempCValue: Int? = null
    var humidityValue: Int? = null
    var airQualityValue: AirQualityData? = null
    var cityValue: String? = null
    // Starts with all bits set. Bit i is cleared when key i is read, even if its value is JSON
    // null. A repeated key only overwrites the local, and its bit is already clear.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          productId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          weatherText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          iconNumberValue = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          iconLinkValue = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          tempFValue = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          tempCValue = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          humidityValue = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          airQualityValue = nullableAirQualityDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          cityValue = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFE00 is the mask with bits 0 through 8 cleared, which means all nine keys were
    // present. For example, an object with only mtomId and city leaves 0xFFFFFEFE, so the
    // reflective branch runs.
    if (mask0 == 0xFFFFFE00.toInt()) {
      // All parameters have defaults, call the constructor with all arguments:
      return CurrentWeatherAirQuality(
          productId,
          weatherText,
          iconNumberValue,
          iconLinkValue,
          tempFValue,
          tempCValue,
          humidityValue,
          airQualityValue,
          cityValue
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<CurrentWeatherAirQuality> = this.constructorRef
          ?: CurrentWeatherAirQuality::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, AirQualityData::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Caches the lookup so later reads with missing keys skip reflection. The last two
          // parameter types are the int mask and the marker.
          this.constructorRef = it
        }
      // The bits still set in mask0 mark which parameters take their declared defaults, and the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          productId,
          weatherText,
          iconNumberValue,
          iconLinkValue,
          tempFValue,
          tempCValue,
          humidityValue,
          airQualityValue,
          cityValue,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CurrentWeatherAirQuality?) {
    if (value_ == null) {
      // Only the object itself is rejected when null; null properties still go through the
      // nullable adapters below.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mtomId")
    nullableStringAdapter.toJson(writer, value_.productId)
    writer.name("weatherText")
    nullableStringAdapter.toJson(writer, value_.weatherText)
    writer.name("iconNumber")
    nullableIntAdapter.toJson(writer, value_.iconNumber)
    writer.name("iconLink")
    nullableStringAdapter.toJson(writer, value_.iconLink)
    writer.name("tempF")
    nullableIntAdapter.toJson(writer, value_.tempF)
    writer.name("tempC")
    nullableIntAdapter.toJson(writer, value_.tempC)
    writer.name("humidity")
    nullableIntAdapter.toJson(writer, value_.humidity)
    writer.name("airQuality")
    nullableAirQualityDataAdapter.toJson(writer, value_.airQuality)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.endObject()
  }
}

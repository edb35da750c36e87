/*
 * Converts between JSON objects and CurrentWeather values through Moshi, reading five known keys
 * and skipping any others. fromJson stores each value in a local and clears one mask bit for each
 * key it sees. When all five keys appeared it calls the ordinary constructor; otherwise it calls a
 * reflective constructor, cached in constructorRef, that applies defaults for the missing keys.
 * toJson writes the same five keys in a fixed order and maps the productId property to the key
 * mtomId.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CurrentWeatherJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CurrentWeather>() {
  /**
   * These positions are the indices selectName returns, so any reordering here must also be made
   * in the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mtomId",
      "weatherText",
      "iconNumber",
      "temperature",
      "city")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "iconNumber")

  @Volatile
  private var constructorRef: Constructor<CurrentWeather>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CurrentWeather").append(')')
    }

  override fun fromJson(reader: JsonReader): CurrentWeather {
    var productId: String? = null
    var weatherText: String? = null
    var iconNumberValue: Int? = null
    var temperatureValue: Int? = null
    var cityValue: String? = null
    // -1 sets every bit. Each key read clears its own bit, whether or not its value was null.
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
          temperatureValue = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          cityValue = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFE0 has bits 0 to 4 cleared, so it matches only when every key was read. For example,
    // if temperature is missing, bit 3 stays set, giving 0xFFFFFFE8 and the reflective path.
    if (mask0 == 0xFFFFFFE0.toInt()) {
      // All parameters have defaults, call the constructor with all arguments:
      return CurrentWeather(
          productId,
          weatherText,
          iconNumberValue,
          temperatureValue,
          cityValue
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<CurrentWeather> = this.constructorRef ?:
          CurrentWeather::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Caches the lookup for later reads. The final two parameter types are the int mask and
          // the marker.
          this.constructorRef = it
        }
      // Passes mask0 so that parameters whose bits remain set receive their defaults, and passes
      // null for the marker argument.
      return localConstructor.newInstance(
          productId,
          weatherText,
          iconNumberValue,
          temperatureValue,
          cityValue,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CurrentWeather?) {
    // Null objects are rejected here, while null properties are still handed to the nullable
    // adapters.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mtomId")
    nullableStringAdapter.toJson(writer, value_.productId)
    writer.name("weatherText")
    nullableStringAdapter.toJson(writer, value_.weatherText)
    writer.name("iconNumber")
    nullableIntAdapter.toJson(writer, value_.iconNumber)
    writer.name("temperature")
    nullableIntAdapter.toJson(writer, value_.temperature)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.endObject()
  }
}

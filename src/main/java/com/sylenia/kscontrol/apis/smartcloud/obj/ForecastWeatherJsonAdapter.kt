/*
 * Converts ForecastWeather to and from a JSON object whose eight keys are listed in options, with
 * the JSON key "mtomId" carrying the productId property. fromJson reads each known key into a
 * local variable through a shared sub-adapter and clears one mask bit per key found. When every
 * key was seen it calls the regular constructor; otherwise it calls a reflected constructor and
 * passes the mask to it. That constructor is looked up once and cached. toJson writes the same
 * eight keys in the same order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class ForecastWeatherJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ForecastWeather>() {
    /**
     * The position of each name here is the index that selectName returns, so reordering this list
     * means renumbering the branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mtomId", "date", "text",
        "maximum", "minimum", "city", "day", "night")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "productId")

    private val dateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "date")

    /**
     * javaObjectType gives the boxed Integer, so a JSON null can be read and written as a null
     * maximum or minimum.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "maximum")

    private val weatherPartAdapter: JsonAdapter<ForecastWeather.WeatherPart?> =
        moshi.adapter(ForecastWeather.WeatherPart::class.java, emptySet(), "day")

    /**
     * Written without a lock, so two threads may both look up the constructor; each stores the
     * same result, so the extra lookup does no harm.
     */
    @Volatile
    private var constructorRef: Constructor<ForecastWeather>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ForecastWeather").append(')')
    }

    override fun fromJson(reader: JsonReader): ForecastWeather {
        var productId: String? = null
        var date: Date? = null
        var text: String? = null
        var maximum: Int? = null
        var minimum: Int? = null
        var city: String? = null
        var day: ForecastWeather.WeatherPart? = null
        var night: ForecastWeather.WeatherPart? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped. A repeated key overwrites the earlier value.
            // An explicit JSON null still clears its bit, so it counts as present rather than as
            // missing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    productId = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    date = dateAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    text = stringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    maximum = intAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    minimum = intAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    city = stringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    day = weatherPartAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    night = weatherPartAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // -256 is -1 with its low eight bits cleared, which means all eight keys were seen. If
        // only "date" was missing, mask is -254 and the reflection path runs.
        if (mask == -256) {
            return ForecastWeather(productId, date, text,
                maximum, minimum, city, day, night)
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor
            val localConstructor: Constructor<ForecastWeather> = this.constructorRef ?:
                    ForecastWeather::class.java.getDeclaredConstructor(String::class.java, Date::class.java,
                        String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                        String::class.java, ForecastWeather.WeatherPart::class.java,
                        ForecastWeather.WeatherPart::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The mask fills the trailing Int parameter and the null fills the marker slot. The
            // argument order must match the parameter types given to getDeclaredConstructor above.
            return localConstructor.newInstance(productId, date, text, maximum, minimum, city,
                day, night, mask, null)
        }
    }

    /**
     * Every key is written even when its value is null; whether a null actually appears in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ForecastWeather?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mtomId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("date")
        dateAdapter.toJson(writer, value_.date)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("maximum")
        intAdapter.toJson(writer, value_.maximum)
        writer.name("minimum")
        intAdapter.toJson(writer, value_.minimum)
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("day")
        weatherPartAdapter.toJson(writer, value_.day)
        writer.name("night")
        weatherPartAdapter.toJson(writer, value_.night)
        writer.endObject()
    }
}

/*
 * Converts Property to and from JSON objects with the keys value, timestamp and name, reading each
 * one through an adapter fetched once from the Moshi instance. fromJson records which keys
 * appeared in a bitmask. When all three keys appeared it builds the object directly; otherwise it
 * calls the reflective defaults constructor and caches it for later reads. toJson always emits the
 * three keys in a fixed order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.google.gson.JsonElement
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "VARIABLE_WITH_REDUNDANT_INITIALIZER", "PRIVATE_REPEATED_IDENTIFIER",
    "PropertyName", "unused", "LocalVariableName", "UNUSED_ANONYMOUS_PARAMETER",
    "LocalVariableName", "RedundantVisibilityModifier", "RedundantExplicitType",
    "LocalVariableName", "SENSELESS_COMPARISON", "LocalVariableName", "RemoveRedundantBackticks")
class PropertyJsonAdapter(moshi: Moshi) : JsonAdapter<Property>() {
    /**
     * Looked up on the first read that lacks a key; it is volatile so other threads see it, and a
     * race only repeats an identical lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Property>? = null

    /**
     * The key order must match the when branches 0, 1 and 2; selectName returns -1 for any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "timestamp",
        "name")

    private val nullableJsonElementAdapter: JsonAdapter<JsonElement?> =
        moshi.adapter(JsonElement::class.java, emptySet(),
    "value")

    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(),
        "timestamp")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(),
        "name")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Property").append(')') }

    override fun fromJson(reader: JsonReader): Property {
        var ___value: JsonElement? = null
        var __timestamp: Date? = null
        var __name: String? = null

        // A cleared bit marks a field read from JSON; set bits fall back to the constructor defaults.
        var __fieldPresent = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    ___value = nullableJsonElementAdapter.fromJson(reader)
                    __fieldPresent = __fieldPresent and 0x00000001.inv()
                }
                1 -> {
                    __timestamp = nullableDateAdapter.fromJson(reader)
                    __fieldPresent = __fieldPresent and 0x00000002.inv()
                }
                2 -> {
                    __name = nullableStringAdapter.fromJson(reader)
                    __fieldPresent = __fieldPresent and 0x00000004.inv()
                }
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFF8 has only bits 0 to 2 cleared, so every key was present. If only value is
        // present, the mask is 0xFFFFFFFE, and timestamp and name take their defaults.
        if (__fieldPresent == 0xFFFFFFF8.toInt()) {

            return Property(value = ___value,
                timestamp = __timestamp,
                name = __name)
        }

        var constructor = this.constructorRef
        if (constructor == null) {
            // This is the signature of Kotlin's synthetic defaults constructor: the three field
            // types, an Int mask and the marker type.
            constructor = Property::class.java.getDeclaredConstructor(
                    JsonElement::class.java, Date::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
        }
        // The bitmask and a null marker follow the three values; each set bit makes Kotlin ignore
        // the passed value and use the declared default.
        return constructor.newInstance(___value,
            __timestamp,
            __name,
            __fieldPresent,
            null)
    }

    override fun toJson(writer: JsonWriter, value_: Property?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        nullableJsonElementAdapter.toJson(writer, value_.value)

        writer.name("timestamp")
        nullableDateAdapter.toJson(writer, value_.timestamp)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.endObject()
    }
}

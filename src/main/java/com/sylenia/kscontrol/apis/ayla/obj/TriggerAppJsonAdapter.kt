/*
 * Converts TriggerApp objects to and from JSON objects keyed by param3, key, param1, param2 and
 * name. fromJson accepts the names in any order and records which defaulted properties appeared in
 * a bitmask. It then calls the primary constructor when all four appeared, or otherwise a
 * reflectively found constructor that fills in Kotlin defaults. toJson writes all five names in a
 * fixed order.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TriggerAppJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TriggerApp>() {
    /**
     * The order of these names sets the indices that selectName returns to the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("param3", "key", "param1", "param2", "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "param3",
        )

    /**
     * The boxed Integer type lets a JSON null be read into the nullable key.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "key")

    /**
     * Caches the reflective constructor across calls, so the lookup normally happens once per
     * adapter.
     */
    @Volatile
    private var constructorRef: Constructor<TriggerApp>? = null

    override fun fromJson(reader: JsonReader): TriggerApp {
        var param3: String? = null
        var key: Int? = null
        var param1: String? = null
        var param2: String? = null
        var name: String? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    param3 = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    key = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    param1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    param2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All bits start set, and the four defaulted fields clear 0x2, 0x4, 0x8 and 0x10,
        // totalling 30, so -1 becomes -31 only when every one of them was read. For example, with
        // key missing the mask is -29, and bit 0x2 stays set.
        if (mask0 == -31) {
            return TriggerApp(param3, key, param1, param2, name)
        }
        // Some values were absent, so let the synthetic constructor apply their defaults.
        val localConstructor: Constructor<TriggerApp> = this.constructorRef
            ?: TriggerApp::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Each still-set bit makes the constructor use that field's Kotlin default, so a missing
        // key becomes 0. The final null fills the marker parameter.
        return localConstructor.newInstance(param3, key, param1, param2, name, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: TriggerApp?) {
        // This adapter rejects a null value itself; callers wanting null output must wrap it with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("param3")
        nullableStringAdapter.toJson(writer, value_.param3)
        writer.name("key")
        nullableIntAdapter.toJson(writer, value_.key)
        writer.name("param1")
        nullableStringAdapter.toJson(writer, value_.param1)
        writer.name("param2")
        nullableStringAdapter.toJson(writer, value_.param2)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("TriggerApp").append(')')
    }
}

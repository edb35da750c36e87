/*
 * Converts Trigger objects to and from JSON objects with Moshi, taking one delegate adapter per
 * field type from the Moshi instance it is built with. fromJson reads fields in any order into
 * local variables and records in a bit mask which defaulted fields appeared. If one or more are
 * absent, it builds the Trigger through a defaults constructor found by reflection and cached in
 * constructorRef. toJson writes all eight fields back under the same names in a fixed order.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TriggerJsonAdapter(moshi: Moshi) : JsonAdapter<Trigger>() {
    /**
     * The position of each name is the index selectName returns, and the when branches in fromJson
     * match on it, so reordering names means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("propertyNickname", "trigger_type", "compare_type", "value", "deviceNickname", "trigger_apps", "key", "property_key")
    /**
     * Reused for all four nullable String fields, not only propertyNickname.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "propertyNickname")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "trigger_type")
    private val nullableListOfTriggerAppAdapter: JsonAdapter<List<TriggerApp>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TriggerApp::class.java), emptySet(), "trigger_apps")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "key")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "property_key")
    @Volatile
    private var constructorRef: Constructor<Trigger>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Trigger)".length.let {
            StringBuilder(it).let { sb ->
                sb.append("GeneratedJsonAdapter(")
                    .append("Trigger")
                    .append(')').toString()
            }
        }
    }

    override
    fun fromJson(reader: JsonReader): Trigger {
        var propertyNickname: String? = null
        var trigger_type: String? = null
        var compare_type: String? = null
        var value: String? = null
        var deviceNickname: String? = null
        var trigger_apps: List<TriggerApp>? = null
        // key starts at 0 rather than null: if the name never appears, its mask bit stays set and
        // the reflective call substitutes Trigger's own default for it.
        var key: Int? = 0
        var property_key: Int? = null
        // Each property with a default value clears its bit once it has been read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    propertyNickname = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    trigger_type = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails at once; an absent trigger_type is caught only
                    // after endObject.
                    if (trigger_type == null) {
                        throw Util.unexpectedNull("trigger_type", "trigger_type", reader)
                    }
                }
                2 -> {
                    compare_type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    deviceNickname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    trigger_apps = nullableListOfTriggerAppAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    key = intAdapter.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    property_key = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present, so the primary constructor can be used
        if (mask0 == 0xffffff03.toInt()) {
            return Trigger(
                propertyNickname,
                trigger_type ?: throw Util.missingProperty("trigger_type", "trigger_type", reader),
                compare_type,
                value,
                deviceNickname,
                trigger_apps,
                key!!,
                property_key
            )
        }
        // Eight property types followed by an int mask and the marker type select Kotlin's
        // defaults constructor.
        val localConstructor: Constructor<Trigger> = this.constructorRef ?: 
            Trigger::class.java.getDeclaredConstructor(
                String::class.java, 
                String::class.java, 
                String::class.java, 
                String::class.java, 
                String::class.java, 
                List::class.java, 
                Int::class.java, 
                Int::class.javaObjectType, 
                Int::class.javaPrimitiveType, 
                Util.DEFAULT_CONSTRUCTOR_MARKER   
            ).also { this.constructorRef = it }
        // Set bits in mask0 make the constructor replace those arguments with defaults; the final
        // null fills the marker parameter.
        return localConstructor.newInstance(propertyNickname, 
            (trigger_type ?: throw Util.missingProperty("trigger_type", "trigger_type", reader)), 
            compare_type, 
            value, 
            deviceNickname, 
            trigger_apps, 
            key, 
            property_key, 
            mask0, 
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Trigger?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is handed to the writer, nulls included; whether nulls appear follows the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("propertyNickname")
        nullableStringAdapter.toJson(writer, value_.propertyNickname)
        writer.name("trigger_type")
        stringAdapter.toJson(writer, value_.trigger_type)
        writer.name("compare_type")
        nullableStringAdapter.toJson(writer, value_.compare_type)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("deviceNickname")
        nullableStringAdapter.toJson(writer, value_.deviceNickname)
        writer.name("trigger_apps")
        nullableListOfTriggerAppAdapter.toJson(writer, value_.trigger_apps)
        writer.name("key")
        intAdapter.toJson(writer, value_.key)
        writer.name("property_key")
        nullableIntAdapter.toJson(writer, value_.property_key)
        writer.endObject()
    }
}

/*
 * Converts ProductConfig to and from a JSON object with Moshi. The constructor builds one adapter
 * for each of the fourteen properties from the shared Moshi instance, and both directions hand
 * each value to its adapter. fromJson accepts keys in any order and gathers values into local
 * variables. It builds the object only after the JSON object closes: models and version must be
 * present and non-null, while the other twelve maps may be absent or null. toJson writes all
 * fourteen keys in one fixed order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProductConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ProductConfig>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it: for example, "version" is at 3, which stores into version.
     * Reordering this list without renumbering the branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cycles", "models", "options", "version", "tempMaps", "tempRanges", "cookModes", "alerts", "drawerModes", "racModes", "airPurifierModes", "fanSpeeds", "thawTables", "meatTypes")

    /**
     * The trailing field name only labels this lookup in Moshi's error message if no adapter
     * exists for the type.
     */
    private val nullableMapOfStringCycleAdapter: JsonAdapter<Map<String, Cycle>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Cycle::class.java), emptySet(), "cycles")

    /**
     * The adapter's type is non-null, so fromJson turns a JSON null for models into an error
     * instead of storing it.
     */
    private val mapOfStringModelAdapter: JsonAdapter<Map<String, Model>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Model::class.java), emptySet(), "models")

    private val nullableMapOfStringOptionAdapter: JsonAdapter<Map<String, Option>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Option::class.java), emptySet(), "options")

    /**
     * Typed non-null like models: fromJson rejects a null version.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

    /**
     * The value type is built from a nested parameterized type, so each entry maps a name to its
     * own string-to-string map.
     */
    private val nullableMapOfStringMapOfStringStringAdapter: JsonAdapter<Map<String, Map<String, String>>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)), emptySet(), "tempMaps")

    /**
     * javaObjectType gives the boxed Integer class, which is the element type a generic List
     * holds.
     */
    private val nullableMapOfStringListOfIntAdapter: JsonAdapter<Map<String, List<Int>>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(List::class.java, Int::class.javaObjectType)), emptySet(), "tempRanges")

    private val nullableMapOfStringCookModeAdapter: JsonAdapter<Map<String, CookMode>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, CookMode::class.java), emptySet(), "cookModes")

    /**
     * Two-level map: outer key to a map of keys to AlertCode values.
     */
    private val nullableMapOfStringMapOfStringAlertCodeAdapter: JsonAdapter<Map<String, Map<String, AlertCode>>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(Map::class.java, String::class.java, AlertCode::class.java)), emptySet(), "alerts")

    private val nullableMapOfStringDrawerModeAdapter: JsonAdapter<Map<String, DrawerMode>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, DrawerMode::class.java), emptySet(), "drawerModes")

    private val nullableMapOfStringRacModeAdapter: JsonAdapter<Map<String, RacMode>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, RacMode::class.java), emptySet(), "racModes")

    private val nullableMapOfStringAirPurifierModeAdapter: JsonAdapter<Map<String, AirPurifierMode>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, AirPurifierMode::class.java), emptySet(), "airPurifierModes")

    private val nullableMapOfStringFanSpeedsAdapter: JsonAdapter<Map<String, FanSpeeds>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, FanSpeeds::class.java), emptySet(), "fanSpeeds")

    private val nullableMapOfStringThawTableAdapter: JsonAdapter<Map<String, ThawTable>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, ThawTable::class.java), emptySet(), "thawTables")

    private val nullableMapOfStringMeatTypeAdapter: JsonAdapter<Map<String, MeatType>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, MeatType::class.java), emptySet(), "meatTypes")

    /**
     * Capacity 35 is exactly the label's length: 21 characters before the class name, 13 for it
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("ProductConfig").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ProductConfig {
        // Every slot starts as null, so after the loop a null means the key never appeared or held
        // a JSON null.
        var cycles: Map<String, Cycle>? = null
        var models: Map<String, Model>? = null
        var options: Map<String, Option>? = null
        var version: Int? = null
        var tempMaps: Map<String, Map<String, String>>? = null
        var tempRanges: Map<String, List<Int>>? = null
        var cookModes: Map<String, CookMode>? = null
        var alerts: Map<String, Map<String, AlertCode>>? = null
        var drawerModes: Map<String, DrawerMode>? = null
        var racModes: Map<String, RacMode>? = null
        var airPurifierModes: Map<String, AirPurifierMode>? = null
        var fanSpeeds: Map<String, FanSpeeds>? = null
        var thawTables: Map<String, ThawTable>? = null
        var meatTypes: Map<String, MeatType>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and the later value replaces the earlier one.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are passed over, name and value together, so extra fields in
                    // the input do not cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null is stored as null for the optional maps.
                0 -> cycles = nullableMapOfStringCycleAdapter.fromJson(reader)
                // An explicit null is reported as an unexpected null, which is a different error
                // from a missing key.
                1 -> models = mapOfStringModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("models", "models", reader)
                2 -> options = nullableMapOfStringOptionAdapter.fromJson(reader)
                3 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                4 -> tempMaps = nullableMapOfStringMapOfStringStringAdapter.fromJson(reader)
                5 -> tempRanges = nullableMapOfStringListOfIntAdapter.fromJson(reader)
                6 -> cookModes = nullableMapOfStringCookModeAdapter.fromJson(reader)
                7 -> alerts = nullableMapOfStringMapOfStringAlertCodeAdapter.fromJson(reader)
                8 -> drawerModes = nullableMapOfStringDrawerModeAdapter.fromJson(reader)
                9 -> racModes = nullableMapOfStringRacModeAdapter.fromJson(reader)
                10 -> airPurifierModes = nullableMapOfStringAirPurifierModeAdapter.fromJson(reader)
                11 -> fanSpeeds = nullableMapOfStringFanSpeedsAdapter.fromJson(reader)
                12 -> thawTables = nullableMapOfStringThawTableAdapter.fromJson(reader)
                13 -> meatTypes = nullableMapOfStringMeatTypeAdapter.fromJson(reader)
            }
        }
        // Closing the object first means malformed input fails before any required-field check.
        reader.endObject()
        // A missing models or version throws missingProperty, and absent optional maps stay null
        // in the result.
        return ProductConfig(
            cycles = cycles,
            models = models ?: throw Util.missingProperty("models", "models", reader),
            options = options,
            version = version ?: throw Util.missingProperty("version", "version", reader),
            tempMaps = tempMaps,
            tempRanges = tempRanges,
            cookModes = cookModes,
            alerts = alerts,
            drawerModes = drawerModes,
            racModes = racModes,
            airPurifierModes = airPurifierModes,
            fanSpeeds = fanSpeeds,
            thawTables = thawTables,
            meatTypes = meatTypes
        )
    }

    /**
     * Accepts a nullable type only to match JsonAdapter and rejects null outright.
     */
    override fun toJson(writer: JsonWriter, value_: ProductConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same fixed order every time, regardless of the order they were read
        // in.
        writer.beginObject()
        writer.name("cycles")
        // A null map reaches the writer as a JSON null, and the writer's own null settings decide
        // whether that key appears.
        nullableMapOfStringCycleAdapter.toJson(writer, value_.cycles)
        writer.name("models")
        mapOfStringModelAdapter.toJson(writer, value_.models)
        writer.name("options")
        nullableMapOfStringOptionAdapter.toJson(writer, value_.options)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.name("tempMaps")
        nullableMapOfStringMapOfStringStringAdapter.toJson(writer, value_.tempMaps)
        writer.name("tempRanges")
        nullableMapOfStringListOfIntAdapter.toJson(writer, value_.tempRanges)
        writer.name("cookModes")
        nullableMapOfStringCookModeAdapter.toJson(writer, value_.cookModes)
        writer.name("alerts")
        nullableMapOfStringMapOfStringAlertCodeAdapter.toJson(writer, value_.alerts)
        writer.name("drawerModes")
        nullableMapOfStringDrawerModeAdapter.toJson(writer, value_.drawerModes)
        writer.name("racModes")
        nullableMapOfStringRacModeAdapter.toJson(writer, value_.racModes)
        writer.name("airPurifierModes")
        nullableMapOfStringAirPurifierModeAdapter.toJson(writer, value_.airPurifierModes)
        writer.name("fanSpeeds")
        nullableMapOfStringFanSpeedsAdapter.toJson(writer, value_.fanSpeeds)
        writer.name("thawTables")
        nullableMapOfStringThawTableAdapter.toJson(writer, value_.thawTables)
        writer.name("meatTypes")
        nullableMapOfStringMeatTypeAdapter.toJson(writer, value_.meatTypes)
        writer.endObject()
    }
}

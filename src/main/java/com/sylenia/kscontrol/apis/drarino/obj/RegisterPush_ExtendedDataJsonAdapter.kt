/*
 * Converts RegisterPush.ExtendedData to and from a JSON object with the keys app_identifier,
 * app_version, app_build_number and app_build_type. fromJson reads the keys in any order and
 * clears one bit of constructorMask for each key it finds, so the mask records which of the four
 * constructor arguments were supplied. When all four are present the plain constructor is called.
 * Otherwise a defaults constructor, found by reflection and cached in constructorRef, fills in the
 * missing ones. toJson always writes the four keys in the same order.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [RegisterPush.ExtendedData].
 */
@Suppress("unused")
public class RegisterPush_ExtendedDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RegisterPush.ExtendedData>() {

    /**
     * Index i returned by selectName for these keys corresponds to bit i of constructorMask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app_identifier", "app_version",
        "app_build_number", "app_build_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "app_identifier")

    /**
     * The adapter is built for the primitive int type, but reads still yield a nullable Int, so a
     * JSON null is caught and rejected in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "app_build_number")

    /**
     * The constructor is cached once it is found. Volatile publishes it to other threads, and a
     * race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RegisterPush.ExtendedData>? = null

    /**
     * The capacity is the exact length: 21 characters for the prefix, 25 for the name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("RegisterPush.ExtendedData").append(')')
    }


    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): RegisterPush.ExtendedData {
        var constructorMask = -1
        var appIdentifier = null as String? 
        var appVersion = null as String? 
        var appBuildNumber = 0
        var appBuildType = null as String? 
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { 
                    appIdentifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_identifier",
                        "app_identifier", reader)

                    // Each key clears its own bit: app_identifier clears bit 0, app_version bit 1,
                    // app_build_number bit 2 and app_build_type bit 3. Repeating a key leaves the
                    // mask unchanged.
                    constructorMask = constructorMask and 0xfffffffe.toInt() 
                }
                1 -> { 
                    appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_version",
                        "app_version", reader)

                    constructorMask = constructorMask and 0xfffffffd.toInt() 
                }
                2 -> { 
                    appBuildNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_build_number",
                        "app_build_number", reader)

                    constructorMask = constructorMask and 0xfffffffb.toInt() 
                }
                3 -> { 
                    appBuildType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_build_type",
                        "app_build_type", reader)

                    constructorMask = constructorMask and 0xfffffff7.toInt() 
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are all cleared, so every key was read and the non-null
        // assertions below hold. For example, JSON with only app_identifier and app_version gives
        // 0xfffffffc. Bits 2 and 3 stay set, so the reflective branch uses the defaults for the
        // build number and the build type.
        if (constructorMask == 0xfffffff0.toInt()) {
            // All parameters with reflection-compatible argument order
            @Suppress("UNCHECKED_CAST")
            return RegisterPush.ExtendedData(
                app_identifier = appIdentifier!!,
                app_version = appVersion!!,
                app_build_number = appBuildNumber,
                app_build_type = appBuildType!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RegisterPush.ExtendedData> = this.constructorRef ?:
                    RegisterPush.ExtendedData::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Integer.TYPE, String::class.java, Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments must follow the order of the lookup above: the values in parameter
            // order, then the mask, then a null marker. No missing-key error is raised because
            // each parameter has its own mask bit and so can fall back on its default.
            val value_ = localConstructor.newInstance(
                appIdentifier,
                appVersion,
                appBuildNumber,
                appBuildType,
                constructorMask,
                null
            )
            return value_
        }
    }


    override fun toJson(writer: JsonWriter, value_: RegisterPush.ExtendedData?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("app_identifier")
        stringAdapter.toJson(writer, value_.app_identifier)

        writer.name("app_version")
        stringAdapter.toJson(writer, value_.app_version)

        writer.name("app_build_number")
        intAdapter.toJson(writer, value_.app_build_number)

        writer.name("app_build_type")
        stringAdapter.toJson(writer, value_.app_build_type)

        writer.endObject()
    }
}

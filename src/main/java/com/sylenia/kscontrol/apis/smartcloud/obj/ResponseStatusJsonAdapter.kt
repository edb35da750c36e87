/*
 * Maps ResponseStatus to and from JSON with three keys, using Moshi's Int and String adapters.
 * fromJson tracks which keys appeared in a bit mask. When all three appeared it calls the primary
 * constructor; otherwise it calls, through reflection, the Kotlin constructor that fills absent
 * fields with their declared defaults.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "UNUSED_PARAMETER")
class ResponseStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseStatus>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "errorCode", "errorMesage")

    private val intAdapter: JsonAdapter<Int?> =
            moshi.adapter(
                    Int::class.javaObjectType,
                    emptySet(),
                    "code")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(
                    String::class.java,
                    emptySet(),
                    "errorCode")

    /**
     * Caches the reflective lookup. It is volatile so other threads see it once it is set, and a
     * race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ResponseStatus>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ResponseStatus").append(')')
    }

    override fun fromJson(reader: JsonReader): ResponseStatus {
        var code: Int? = null
        var errorCode: String? = null
        var errorMesage: String? = null
        reader.beginObject()
        // All bits start set, and each key read clears its bit (1 for code, 2 for errorCode, 4 for
        // errorMesage), so the bits still set mark absent fields.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // The bit clears even when the value is JSON null, so an explicit null code
                    // stays null rather than becoming 0.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    errorCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    errorMesage = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the three low bits cleared, meaning every key was present.
        return if (mask0 == 0xfffffff8.toInt()) {
            ResponseStatus(
                    code = code,
                    errorCode = errorCode,
                    errorMesage = errorMesage
            )
        } else {
            // Some fields were absent: use the synthetic defaults constructor
            val localConstructorRef = this.constructorRef
                    ?: ResponseStatus::class.java.getDeclaredConstructor(
                            Int::class.javaObjectType,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // For example, when only code is present, mask0 is 0xfffffffe, so bits 2 and 4 tell
            // the constructor to use the defaults for errorCode and errorMesage. The trailing null
            // fills the marker parameter.
            localConstructorRef.newInstance(code, errorCode, errorMesage, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ResponseStatus?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("errorCode")
        stringAdapter.toJson(writer, value.errorCode)
        writer.name("errorMesage")
        stringAdapter.toJson(writer, value.errorMesage)
        writer.endObject()
    }
}

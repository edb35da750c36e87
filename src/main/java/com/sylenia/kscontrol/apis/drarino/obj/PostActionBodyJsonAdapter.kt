/*
 * Reads and writes PostActionBody JSON with Moshi, using one nullable-string adapter for type,
 * value, data and error and an int adapter for attrId. fromJson records in a bitmask which of the
 * five keys appeared. It calls the constructor directly when all five are present; when any is
 * missing it uses the cached reflective default-arguments constructor so the class defaults apply.
 * toJson always writes all five keys in a fixed order.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PostActionBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PostActionBody>() {
    /**
     * The indexes 0 to 4 that selectName returns follow this order and map to mask bits 0 to 4.
     */
    private val options = JsonReader.Options.of(
        "type", "attrId", "value", "data", "error")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "attrId")

    @Volatile
    private var constructorRef: Constructor<PostActionBody>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PostActionBody").append(')')
    }

    override fun fromJson(reader: JsonReader): PostActionBody {
        // This initial value never reaches the object when the key is absent, because the default
        // path applies the class default; an explicit JSON null stays null.
        var type: String? = "attribute_write"
        var attrId: Int = 0
        var actionValue: String? = null
        var data: String? = null
        var error: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null for attrId throws; a missing attrId gets the default 0 through
                    // the mask path.
                    attrId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attrId", "attrId", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    actionValue = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    data = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a body with only attrId and value gives mask 0xfffffff9, so type, data and
        // error take their defaults.
        if (mask0 == 0xffffffe0.toInt()) {
            return PostActionBody(
                type = type,
                attrId = attrId,
                value = actionValue,
                data = data,
                error = error,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: PostActionBody::class.java.getDeclaredConstructor(
                String::class.java,
                kotlin.Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                kotlin.Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 is passed as the defaults bitmask, and null fills the marker parameter.
            return localConstructor.newInstance(type, attrId, actionValue, data, error, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PostActionBody?) {
        // Throws IllegalArgumentException on null instead of writing a JSON null.
        requireNotNull(value_) {"value_ was null! Wrap in .nullSafe() to write nullable values."}
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("attrId")
        intAdapter.toJson(writer, value_.attrId)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("data")
        nullableStringAdapter.toJson(writer, value_.data)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}

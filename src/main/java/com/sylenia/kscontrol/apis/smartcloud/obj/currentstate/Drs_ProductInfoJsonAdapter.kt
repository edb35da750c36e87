/*
 * Converts Drs.ProductInfo to and from JSON objects with keys asin, quantity and unit. fromJson
 * reads keys in any order, skips unknown ones and marks only quantity in a bitmask. That mask
 * selects the direct constructor or a cached reflective defaults constructor. toJson writes all
 * three keys in a fixed order.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj.currentstate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Drs_ProductInfoJsonAdapter(moshi: Moshi) : JsonAdapter<Drs.ProductInfo>() {
    @Volatile
    private var constructorRef: Constructor<Drs.ProductInfo>? = null
    /**
     * The when branches in fromJson match on these positions.
     */
    private val options = JsonReader.Options.of("asin", "quantity", "unit")
    /**
     * Shared by asin and unit.
     */
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "asin")
    private val doubleAdapter = moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(), "quantity")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Drs.ProductInfo)"
    }

    override fun fromJson(reader: JsonReader): Drs.ProductInfo {
        var asin: String? = null
        var quantity = 0.0
        var unit: String? = null
        // Only bit 1, for quantity, is ever cleared; asin and unit are read without touching the
        // mask.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    asin = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    // A JSON null for quantity throws instead of leaving 0.0.
                    quantity = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "quantity", "quantity",
                        reader
                    )
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    unit = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // -1 with bit 1 cleared is -3, so this branch requires quantity; if it is missing, the
        // mask stays -1 and is passed unchanged below.
        if (mask0 == -3) {
            // All parameters
            return Drs.ProductInfo(
                asin,
                quantity,
                unit
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                // String, primitive double and String, then the int mask and the marker, matching
                // the three properties in order.
                localConstructorRef = Drs.ProductInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    java.lang.Double.TYPE,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructorRef!!
            }
            return localConstructorRef.newInstance(
                asin,
                quantity,
                unit,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Drs.ProductInfo?) {
        // Null input is rejected; use nullSafe to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("asin")
        nullableStringAdapter.toJson(writer, value_.asin)
        writer.name("quantity")
        doubleAdapter.toJson(writer, value_.quantity)
        writer.name("unit")
        nullableStringAdapter.toJson(writer, value_.unit)
        writer.endObject()
    }
}

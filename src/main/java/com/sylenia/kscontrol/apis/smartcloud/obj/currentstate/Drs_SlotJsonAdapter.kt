/*
 * Converts JSON objects to and from Drs.Slot with Moshi. fromJson matches each key against options
 * by index and reads the value with a shared primitive or list adapter. For each field it finds,
 * it clears one bit of mask0. After the object ends, the mask decides whether to call the Slot
 * constructor directly or to use a cached reflective constructor that fills in the fields that
 * were absent. toJson writes all nine fields back in the same fixed order, and the only state kept
 * between calls is the cached constructor in constructorRef.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj.currentstate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Drs_SlotJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Drs.Slot>() {
    /**
     * Each key's position in this list is the index selectName returns, so the order must match
     * the branches 0 to 8 in fromJson and the bit each branch clears; the keys must also match the
     * JSON spelling exactly.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscribed",
            "subscriptionChangedTs", "lastOrderPlacedTs", "lasOrderDeliveryEstiamteTs",
            "orderCancelCount", "lasOrderCancelledTs", "orderedQty", "remainingQty",
            "productInfoList")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "subscribed")

    /**
     * One adapter serves all four Long fields, for both reading and writing.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "subscriptionChangedTs")

    /**
     * Shared by orderCancelCount, orderedQty and remainingQty.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "orderCancelCount")

    /**
     * Unlike the primitive adapters, this one accepts a JSON null and stores it as a null list.
     */
    private val nullableListOfProductInfoAdapter: JsonAdapter<List<Drs.ProductInfo>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            Drs.ProductInfo::class.java), emptySet(), "productInfoList")

    @Volatile
    private var constructorRef: Constructor<Drs.Slot>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Drs.Slot").append(')')
    }

    override fun fromJson(reader: JsonReader): Drs.Slot {
        // These starting values are placeholders: any field whose bit is still set in mask0 gets
        // the constructor's default instead.
        var subscribed: Boolean? = false
        var subscriptionChangedTs: Long? = 0L
        var lastOrderPlacedTs: Long? = 0L
        var lasOrderDeliveryEstiamteTs: Long? = 0L
        var orderCancelCount: Int? = 0
        var lasOrderCancelledTs: Long? = 0L
        var orderedQty: Int? = 0
        var remainingQty: Int? = 0
        var productInfoList: List<Drs.ProductInfo>? = null
        // Starts with all bits set; reading field i clears bit i, so a low bit that is still set
        // means that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName()
                    reader.skipValue() }
                0 -> {
                    // An explicit JSON null for a primitive field throws instead of falling back
                    // to the default.
                    subscribed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "subscribed", "subscribed", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    subscriptionChangedTs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "subscriptionChangedTs", "subscriptionChangedTs", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    lastOrderPlacedTs = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("lastOrderPlacedTs",
                            "lastOrderPlacedTs", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    lasOrderDeliveryEstiamteTs = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("lasOrderDeliveryEstiamteTs",
                            "lasOrderDeliveryEstiamteTs", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    orderCancelCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "orderCancelCount", "orderCancelCount", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    lasOrderCancelledTs = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("lasOrderCancelledTs",
                            "lasOrderCancelledTs", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    orderedQty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "orderedQty", "orderedQty", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    remainingQty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "remainingQty", "remainingQty", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    productInfoList = nullableListOfProductInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 has the low nine bits clear, which means every key was present. If only
        // productInfoList is missing, bit 8 stays set, mask0 is 0xfffffeff, and the reflective
        // branch runs instead.
        if (mask0 == 0xfffffe00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return Drs.Slot(
                subscribed!!,
                subscriptionChangedTs!!,
                lastOrderPlacedTs!!,
                lasOrderDeliveryEstiamteTs!!,
                orderCancelCount!!,
                lasOrderCancelledTs!!,
                orderedQty!!,
                remainingQty!!,
                productInfoList
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, then create the instance
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Drs.Slot> =
                constructorRef ?: Drs.Slot::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // mask0 tells the synthetic constructor which arguments to replace with defaults, and
            // the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                subscribed,
                subscriptionChangedTs,
                lastOrderPlacedTs,
                lasOrderDeliveryEstiamteTs,
                orderCancelCount,
                lasOrderCancelledTs,
                orderedQty,
                remainingQty,
                productInfoList,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Drs.Slot?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written on each call, in options order, whether or not it equals its
        // default.
        writer.beginObject()
        writer.name("subscribed")
        booleanAdapter.toJson(writer, value_.subscribed)
        writer.name("subscriptionChangedTs")
        longAdapter.toJson(writer, value_.subscriptionChangedTs)
        writer.name("lastOrderPlacedTs")
        longAdapter.toJson(writer, value_.lastOrderPlacedTs)
        writer.name("lasOrderDeliveryEstiamteTs")
        longAdapter.toJson(writer, value_.lasOrderDeliveryEstiamteTs)
        writer.name("orderCancelCount")
        intAdapter.toJson(writer, value_.orderCancelCount)
        writer.name("lasOrderCancelledTs")
        longAdapter.toJson(writer, value_.lasOrderCancelledTs)
        writer.name("orderedQty")
        intAdapter.toJson(writer, value_.orderedQty)
        writer.name("remainingQty")
        intAdapter.toJson(writer, value_.remainingQty)
        writer.name("productInfoList")
        nullableListOfProductInfoAdapter.toJson(writer, value_.productInfoList)
        writer.endObject()
    }
}

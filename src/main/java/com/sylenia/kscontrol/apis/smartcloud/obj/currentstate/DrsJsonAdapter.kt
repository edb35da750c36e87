/*
 * Converts Drs values to and from JSON objects keyed registered, createdTs, lastUpdatedTs and
 * slots, handing each value to an adapter taken from the Moshi instance. fromJson accepts keys in
 * any order and records in a bitmask which ones it read, then calls either the plain constructor
 * or a reflectively found defaults constructor. toJson writes all four keys in a fixed order. The
 * cached constructor is the only state kept between calls.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj.currentstate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DrsJsonAdapter(moshi: Moshi) : JsonAdapter<Drs>() {
    /**
     * Filled by fromJson the first time a key is missing, then reused; volatile so other threads
     * see it, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Drs>? = null
    /**
     * The index of each name is what selectName returns, so the when branches in fromJson rely on
     * this order.
     */
    private val options = JsonReader.Options.of("registered", "createdTs", "lastUpdatedTs", "slots")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "registered")
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "createdTs")
    private val nullableMapOfStringSlotAdapter = moshi.adapter<Map<String, Drs.Slot>?>(
        Types.newParameterizedType(
            Map::class.java, String::class.java,
            Drs.Slot::class.java
        ), emptySet(), "slots"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(Drs)"
    }

    override fun fromJson(reader: JsonReader): Drs {
        var registered = false
        var createdTs = 0L
        var lastUpdatedTs = 0L
        var slots: Map<String, Drs.Slot>? = null
        // Starts with every bit set; each key read clears its bit (registered 0, createdTs 1,
        // lastUpdatedTs 2, slots 3), so a set bit means absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored; a repeated known key overwrites the
                    // earlier value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for this primitive throws instead of falling back to false.
                    registered = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "registered", "registered",
                        reader
                    )
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    createdTs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "createdTs", "createdTs",
                        reader
                    )
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    lastUpdatedTs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastUpdatedTs", "lastUpdatedTs",
                        reader
                    )
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    // Read without a null check, so an explicit null clears the bit and passes
                    // null, while an absent key leaves the bit set.
                    slots = nullableMapOfStringSlotAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // -1 with the low four bits cleared is -16; without slots the mask would be -8 and the
        // else branch runs.
        if (mask0 == -16) {
            // All parameters
            return Drs(
                registered,
                createdTs,
                lastUpdatedTs,
                slots
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                // Constructor taking the four values plus an int mask and a marker; set mask bits
                // make it use that parameter's default.
                localConstructorRef = Drs::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    MutableMap::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructorRef!!
            }
            return localConstructorRef.newInstance(
                registered,
                createdTs,
                lastUpdatedTs,
                slots,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Drs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("registered")
        booleanAdapter.toJson(writer, value_.registered)
        writer.name("createdTs")
        longAdapter.toJson(writer, value_.createdTs)
        writer.name("lastUpdatedTs")
        longAdapter.toJson(writer, value_.lastUpdatedTs)
        writer.name("slots")
        nullableMapOfStringSlotAdapter.toJson(writer, value_.slots)
        writer.endObject()
    }
}

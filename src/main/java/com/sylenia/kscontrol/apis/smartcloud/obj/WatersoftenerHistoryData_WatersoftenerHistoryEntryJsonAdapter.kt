package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

/**
 * ```
 * data class WatersoftenerHistoryEntry(
 *     val groupId: String?,
 *     val aggregate: Int,
 *     val timestamp: Date?,
 *     val count: Int,
 *     val propertyValue: String?,
 * )
 * ```
 */
class WatersoftenerHistoryData_WatersoftenerHistoryEntryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WatersoftenerHistoryData.WatersoftenerHistoryEntry>() {
    /**
     * Cached after the first lookup so reflection runs once per adapter; a race only repeats the
     * lookup and stores an equal constructor.
     */
    @Volatile
    private var constructorRef:
        Constructor<WatersoftenerHistoryData.WatersoftenerHistoryEntry>? = null

    /**
     * The order here fixes the indexes that selectName returns, so it must match the branches of
     * the when below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("groupId", "aggregate", "timestamp", "count", "propertyValue")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "groupId")

    /**
     * One adapter serves both aggregate and count; it is a primitive int adapter, so a JSON null
     * surfaces as null and is rejected below.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "aggregate")

    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter<Date?>(Date::class.java, emptySet<Annotation>(), "timestamp")

    override fun toString(): String =
        "GeneratedJsonAdapter(WatersoftenerHistoryData.WatersoftenerHistoryEntry)"

    override fun fromJson(reader: JsonReader): WatersoftenerHistoryData.WatersoftenerHistoryEntry {
        var groupId: String? = null
        // Zero is only a placeholder; when the key is absent its mask bit stays set and the
        // constructor default replaces it.
        var aggregate: Int = 0
        var count: Int = 0

        var timestamp: Date? = null
        var propertyValue: String? = null

        // Starting from -1 sets every bit; each parsed property clears its own bit, so 1, 2, 4, 8
        // and 16 map to the five properties in order.
        var mask = -1 // A set bit means the constructor's default value is used for that property.

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Name unknown; skip it
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // Parse value with adapter according to property
                0 -> {
                    groupId = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }

                1 -> {
                    // An explicit null for a non-null Int fails here instead of silently becoming
                    // 0.
                    aggregate = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aggregate", "aggregate", reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    timestamp = nullableDateAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }

                3 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                    mask = mask and 8.inv() // 8.inv() = 0b1111_0111
                }

                4 -> {
                    propertyValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and (16.inv())
                }
            }
        }
        reader.endObject()

        // Clearing bits 0 to 4 of -1 leaves 0xffffffe0, so only a JSON holding all five keys takes
        // the direct path, even if some values were null.
        return if (mask == 0xffffffe0.toInt()) { // -32: the bits of all five properties are cleared
            // Every property was present, so the plain constructor is used.
            WatersoftenerHistoryData.WatersoftenerHistoryEntry(
                groupId, aggregate, timestamp, count, propertyValue
            )
        } else {
            // Some properties were missing, so the synthetic defaults constructor is used.

            var constructor = constructorRef
            if (constructor == null) {

                // The parameter list must mirror the data class fields in order, plus the Int mask
                // and the marker, or the lookup throws NoSuchMethodException.
                constructor = WatersoftenerHistoryData.WatersoftenerHistoryEntry::class.java.getDeclaredConstructor( // Constructor Int + Marker --> call when not all arguments provided
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Date::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { constructorRef = this }
            }
            // Missing keys get the class defaults; the upper mask bits stay set but name no
            // parameter.
            constructor.newInstance(
                groupId, aggregate, timestamp, count, propertyValue,
                mask, // When a bit is set in this mask the default value is used.
                null // The final parameter is always the default constructor marker.
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: WatersoftenerHistoryData.WatersoftenerHistoryEntry?,
    ) {
        // Null is refused rather than written, so callers needing null output must wrap the
        // adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is always written, with nulls emitted as JSON null unless the writer is set
        // to drop them.
        writer.beginObject()
        writer.name("groupId")
        nullableStringAdapter.toJson(writer, value_.groupId)

        writer.name("aggregate")
        intAdapter.toJson(writer, value_.aggregate)

        writer.name("timestamp")
        nullableDateAdapter.toJson(writer, value_.timestamp)

        writer.name("count")
        intAdapter.toJson(writer, value_.count)

        writer.name("propertyValue")
        nullableStringAdapter.toJson(writer, value_.propertyValue)

        writer.endObject()
    }
}

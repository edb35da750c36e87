/*
 * Converts Device to and from JSON by field name, handing each value to a per-type adapter
 * obtained from the Moshi instance. fromJson matches names against a fixed options table and notes
 * which optional fields appeared in a bit mask. It then builds the Device through the primary
 * constructor when every optional field was seen, or otherwise through the reflective
 * default-argument constructor so absent fields get their Kotlin defaults. properties is assigned
 * after construction because it is not a constructor parameter. toJson writes all seventeen names
 * in a fixed order.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class DeviceJsonAdapter(moshi: Moshi) : JsonAdapter<Device>() {
    /**
     * The position of each name here is the index selectName returns, from 0 for dsn to 16 for
     * properties; the when branches in fromJson depend on this order.
     */
    private val options = JsonReader.Options.of(
        "dsn",
        "mac",
        "oem_model",
        "product_name",
        "template_id",
        "connected_at",
        "key",
        "has_properties",
        "product_class",
        "connection_status",
        "grant",
        "regtoken",
        "setup_token",
        "ip",
        "ssid",
        "lanIp",
        "properties",
    )

    /**
     * Non-null adapter for the required dsn.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "dsn")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mac")
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "connected_at")
    /**
     * javaObjectType asks for the boxed Integer, so a JSON null can be held.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "key")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "has_properties")
    private val nullableGrantAdapter: JsonAdapter<Grant?> = moshi.adapter(Grant::class.java, emptySet(), "grant")
    /**
     * Adapter for a parameterized List of Property, used for both reading and writing the
     * properties field.
     */
    private val nullableListOfPropertyAdapter: JsonAdapter<List<Property>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Property::class.java),
        emptySet(),
        "properties",
    )

    @Volatile
    private var constructorRef: Constructor<Device>? = null

    override fun fromJson(reader: JsonReader): Device {
        var dsn: String? = null
        var mac: String? = null
        var oemModel: String? = null
        var productName: String? = null
        var templateId: String? = null
        var connectedAt: Date? = null
        var key: Int? = null
        var hasProperties: Boolean? = null
        var productClass: String? = null
        var connectionStatus: String? = null
        var grant: Grant? = null
        var regtoken: String? = null
        var setupToken: String? = null
        var ip: String? = null
        var ssid: String? = null
        var lanIp: String? = null
        var properties: List<Property>? = null
        // All 32 bits start set; each optional field read clears bit (its parameter index), from
        // bit 1 for mac through bit 15 (0x8000) for lanIp. Any bit still set tells the
        // default-argument constructor to use that parameter's default.
        var mask = -1
        // Separates a missing properties key, which leaves the field untouched, from an explicit
        // JSON null.
        var propertiesSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for dsn fails here, while a missing dsn fails later with
                // missingProperty.
                0 -> dsn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dsn", "dsn", reader)
                1 -> {
                    mac = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    oemModel = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    productName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    templateId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    connectedAt = nullableDateAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    key = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    hasProperties = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    productClass = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    connectionStatus = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    grant = nullableGrantAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    regtoken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    setupToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    ip = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    ssid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()
                }
                15 -> {
                    lanIp = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8000.inv()
                }
                16 -> {
                    properties = nullableListOfPropertyAdapter.fromJson(reader)
                    // properties gets no mask bit because it is not a constructor parameter.
                    propertiesSet = true
                }
            }
        }
        reader.endObject()
        val result: Device
        // All optional fields present: use the primary constructor directly
        if (mask == 0xFFFF0001.toInt()) {
            // With all fifteen optional fields seen, bits 1 to 15 are cleared from 0xFFFFFFFF,
            // leaving 0xFFFF0001: the high bits plus bit 0 for dsn, which is always passed.
            result = Device(
                dsn = dsn ?: throw Util.missingProperty("dsn", "dsn", reader),
                mac = mac,
                oem_model = oemModel,
                product_name = productName,
                template_id = templateId,
                connected_at = connectedAt,
                key = key,
                has_properties = hasProperties,
                product_class = productClass,
                connection_status = connectionStatus,
                grant = grant,
                regtoken = regtoken,
                setup_token = setupToken,
                ip = ip,
                ssid = ssid,
                lanIp = lanIp,
            )
        } else {
            // Looks up the synthetic constructor that takes the sixteen field values, then an int
            // mask (primitive, unlike the boxed key) and a marker parameter.
            @Suppress("UNCHECKED_CAST")
            val constructor = constructorRef ?: Device::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Date::class.java,
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                Grant::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // Values for fields whose bit is still set are ignored, and the constructor
            // substitutes their defaults, all null here. The trailing null fills the marker slot.
            result = constructor.newInstance(
                dsn ?: throw Util.missingProperty("dsn", "dsn", reader),
                mac,
                oemModel,
                productName,
                templateId,
                connectedAt,
                key,
                hasProperties,
                productClass,
                connectionStatus,
                grant,
                regtoken,
                setupToken,
                ip,
                ssid,
                lanIp,
                mask,
                null,
            )
        }
        // Applied only when the key appeared, so an explicit null still overwrites the default.
        if (propertiesSet) {
            result.properties = properties
        }
        return result
    }

    /**
     * Takes a nullable Device to match JsonAdapter, but rejects null; nullSafe() wraps the adapter
     * to write null instead.
     */
    override fun toJson(writer: JsonWriter, value_: Device?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every field is written in a fixed order whatever its value. Whether null values appear
        // in the output is left to the writer's own settings.
        writer.name("dsn")
        stringAdapter.toJson(writer, value_.dsn)
        writer.name("mac")
        nullableStringAdapter.toJson(writer, value_.mac)
        writer.name("oem_model")
        nullableStringAdapter.toJson(writer, value_.oem_model)
        writer.name("product_name")
        nullableStringAdapter.toJson(writer, value_.product_name)
        writer.name("template_id")
        nullableStringAdapter.toJson(writer, value_.template_id)
        writer.name("connected_at")
        nullableDateAdapter.toJson(writer, value_.connected_at)
        writer.name("key")
        nullableIntAdapter.toJson(writer, value_.key)
        writer.name("has_properties")
        nullableBooleanAdapter.toJson(writer, value_.has_properties)
        writer.name("product_class")
        nullableStringAdapter.toJson(writer, value_.product_class)
        writer.name("connection_status")
        nullableStringAdapter.toJson(writer, value_.connection_status)
        writer.name("grant")
        nullableGrantAdapter.toJson(writer, value_.grant)
        writer.name("regtoken")
        nullableStringAdapter.toJson(writer, value_.regtoken)
        writer.name("setup_token")
        nullableStringAdapter.toJson(writer, value_.setup_token)
        writer.name("ip")
        nullableStringAdapter.toJson(writer, value_.ip)
        writer.name("ssid")
        nullableStringAdapter.toJson(writer, value_.ssid)
        writer.name("lanIp")
        nullableStringAdapter.toJson(writer, value_.lanIp)
        writer.name("properties")
        // Written like the other fields even though reading sets it after construction.
        nullableListOfPropertyAdapter.toJson(writer, value_.properties)
        writer.endObject()
    }

    /**
     * Fixed label for debugging output; it holds no state.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Device)"
}

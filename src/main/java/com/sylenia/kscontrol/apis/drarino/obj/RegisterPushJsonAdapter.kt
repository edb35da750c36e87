/*
 * Converts RegisterPush objects to and from JSON objects with the keys mobileDeviceId, pushId,
 * platform and extendedData. One Moshi String adapter handles the three string fields, and an
 * ExtendedData adapter handles the nested object. fromJson reads the keys in any order into local
 * variables and uses a bit mask to record whether platform was seen. It then builds the object
 * through the plain constructor, or through a defaults constructor found by reflection and cached
 * in constructorRef when platform is absent. extendedData is not a constructor argument, so it is
 * assigned after construction, and toJson writes all four keys in a fixed order.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [RegisterPush].
 */
@Suppress("unused")
public class RegisterPushJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RegisterPush>() {

    /**
     * The key order sets the indices that selectName returns in fromJson: 0 is mobileDeviceId, 1
     * is pushId, 2 is platform and 3 is extendedData, so reordering the keys means changing the
     * when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mobileDeviceId", "pushId", "platform",
        "extendedData")

    /**
     * One adapter instance serves all three string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "mobileDeviceId")

    private val extendedDataAdapter: JsonAdapter<RegisterPush.ExtendedData> =
        moshi.adapter(RegisterPush.ExtendedData::class.java, emptySet(), "extendedData")

    /**
     * The defaults constructor is looked up lazily and cached here. Volatile makes a lookup done
     * on one thread visible to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RegisterPush>? = null

    /**
     * The capacity is the exact length: 21 characters for the prefix, 12 for the name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("RegisterPush").append(')')
    }


    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): RegisterPush {
        // The mask starts with every bit set, and only bit 2 (platform) is ever cleared. A bit
        // that is still set later tells the defaults constructor to use that parameter's default.
        var constructorMask = -1
        var mobileDeviceId = null as String? 
        var pushId = null as String? 
        var platform = null as String? 
        var extendedData = null as RegisterPush.ExtendedData? 
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { 
                    // An explicit JSON null throws here, while a repeated key simply overwrites
                    // the earlier value.
                    mobileDeviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobileDeviceId",
                        "mobileDeviceId", reader)
                }
                1 -> { 
                    pushId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushId", "pushId",
                        reader)
                }
                2 -> { 
                    platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform", "platform",
                        reader)

                    // Clearing bit 2 a second time for a duplicate key leaves the mask unchanged.
                    constructorMask = constructorMask and 0xfffffffb.toInt() 
                }
                3 -> { 
                    extendedData = extendedDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extendedData",
                        "extendedData", reader)

                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, when platform is present the mask becomes -1 and 0xfffffffb = 0xfffffffb,
        // which takes this branch. When platform is absent the mask stays -1 and the reflective
        // branch runs. mobileDeviceId and pushId are checked in both branches and throw if
        // missing.
        if (constructorMask == 0xfffffffb.toInt()) {
            // Every constructor parameter was present, so the plain constructor can be used
            @Suppress("UNCHECKED_CAST")
            return RegisterPush(
                mobileDeviceId = mobileDeviceId ?: throw Util.missingProperty("mobileDeviceId",
                    "mobileDeviceId", reader),
                pushId = pushId ?: throw Util.missingProperty("pushId", "pushId", reader),
                platform = platform!!
            ).also {
                // If extendedData was absent from the JSON, this keeps whatever value the
                // constructor gave the property.
                it.extendedData = extendedData ?: it.extendedData
            }
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RegisterPush> = this.constructorRef ?:
                    RegisterPush::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The arguments follow the parameter list looked up above: three strings, then the
            // mask, then null for the marker. platform may be null here because its bit is set, so
            // the constructor replaces it with its default.
            val value_ = localConstructor.newInstance(
                mobileDeviceId ?: throw Util.missingProperty("mobileDeviceId", "mobileDeviceId", reader),
                pushId ?: throw Util.missingProperty("pushId", "pushId", reader),
                platform,
                constructorMask,
                null
            ).also { it.extendedData = extendedData ?: it.extendedData }
            return value_
        }
    }


    override fun toJson(writer: JsonWriter, value_: RegisterPush?) {
        // A null value is rejected here; writing null requires wrapping this adapter with
        // nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("mobileDeviceId")
        stringAdapter.toJson(writer, value_.mobileDeviceId)

        writer.name("pushId")
        stringAdapter.toJson(writer, value_.pushId)

        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)

        writer.name("extendedData")
        extendedDataAdapter.toJson(writer, value_.extendedData)

        writer.endObject()
    }
}

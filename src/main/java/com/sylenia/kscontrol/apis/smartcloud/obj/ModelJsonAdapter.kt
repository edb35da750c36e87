/*
 * Converts a Model to and from a JSON object with Moshi, one field at a time. The constructor asks
 * the given Moshi for one delegate adapter per distinct field type, and both fromJson and toJson
 * share those delegates and the name table in options. Reading collects each recognized key into a
 * local variable, skips unknown keys, and builds the Model only after the object closes. It fails
 * if provider, faq or userManual arrive as JSON null or never appear. Writing emits all
 * forty-three fields in the same order as the name table.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is only used during construction to resolve the delegate adapters, so every
 * delegate is looked up once per adapter instance rather than per call.
 */
class ModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Model>() {
    /**
     * selectName returns the position of a key in this list, so each case number in fromJson must
     * equal the key's index here: inserting a name in the middle shifts every later case. Keys are
     * compared exactly as spelled, so renaming one here stops the matching JSON key from being
     * read.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("regularCyclesAvailable",
        "downloadCyclesAvailable", "provider", "ssid", "faq", "userManual", "quickStart",
        "installationManual", "canRemoteSelectCycle", "canRemoteStart", "hasControlLock",
        "hasStayFresh", "hasStaticShield", "isTopLoad", "optionsAvailable", "options",
        "drawerModes", "canRemoteSetDrawerMode", "hasDrawerLock", "canSetControlLock",
        "hasThawMode", "showDrawerTemp", "iceMakerInRefrigerator", "iceMakerInFreezer",
        "hasMechanicalIceMakerSwitch", "accelaIceReqiuresIceMakerOn", "hasRefrigeratorAccelaChill",
        "hasFreezerAccelaChill", "hasCamera", "hasMaxAir", "hasWaterHistory", "hasH2Water",
        "fToCMap", "cToFMap", "refCRange", "refFRange", "freezerCRange", "freezerFRange",
        "airFilter", "waterFilter", "cookModesAvailable", "drsEnabled", "togglesWork")

    /**
     * Shared by regularCyclesAvailable and downloadCyclesAvailable; the trailing name argument
     * only labels Moshi's error messages, so it naming one field does not limit the adapter to
     * that field.
     */
    private val nullableMapOfStringCycleAdapter: JsonAdapter<Map<String, Cycle>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
        Cycle::class.java), emptySet(), "regularCyclesAvailable")

    /**
     * Declared non-null, but Kotlin still treats fromJson's result as nullable, which is why the
     * provider case in fromJson guards it with an elvis throw.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "provider")

    /**
     * Reused for ssid and for all six temperature strings from fToCMap through freezerFRange.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "ssid")

    /**
     * Used only for faq, which fromJson treats as required.
     */
    private val faqAdapter: JsonAdapter<Faq> = moshi.adapter(Faq::class.java, emptySet(), "faq")

    /**
     * Serves the required userManual field, while the nullable adapter below serves the optional
     * quickStart and installationManual fields of the same type.
     */
    private val userManualAdapter: JsonAdapter<UserManual> = moshi.adapter(UserManual::class.java,
        emptySet(), "userManual")

    private val nullableUserManualAdapter: JsonAdapter<UserManual?> =
        moshi.adapter(UserManual::class.java, emptySet(), "quickStart")

    /**
     * javaObjectType requests the boxed Boolean class, for which Moshi returns a null-tolerant
     * adapter; the primitive boolean class would make a JSON null fail instead of becoming a null
     * property. One instance serves all twenty-two flag fields.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "canRemoteSelectCycle")

    /**
     * Shared by optionsAvailable, drawerModes and cookModesAvailable.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "optionsAvailable")

    private val nullableMapOfStringOptionAdapter: JsonAdapter<Map<String, Option>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
        Option::class.java), emptySet(), "options")

    /**
     * Shared by airFilter and waterFilter.
     */
    private val nullableRefrigeratorFilterAdapter: JsonAdapter<RefrigeratorFilter?> =
        moshi.adapter(RefrigeratorFilter::class.java, emptySet(), "airFilter")

    /**
     * The capacity 27 is exactly the length of the built text, since "GeneratedJsonAdapter(" is 21
     * characters, "Model" 5 and ")" 1.
     */
    override fun toString(): String = buildString(27) { append("GeneratedJsonAdapter(").append("Model").append(')') }

    /**
     * Each local starts as null, so for optional fields a missing key and an explicit JSON null
     * produce the same Model. If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): Model {
        var regularCyclesAvailable: Map<String, Cycle>? = null
        var downloadCyclesAvailable: Map<String, Cycle>? = null
        var provider: String? = null
        var ssid: String? = null
        var faq: Faq? = null
        var userManual: UserManual? = null
        var quickStart: UserManual? = null
        var installationManual: UserManual? = null
        var canRemoteSelectCycle: Boolean? = null
        var canRemoteStart: Boolean? = null
        var hasControlLock: Boolean? = null
        var hasStayFresh: Boolean? = null
        var hasStaticShield: Boolean? = null
        var isTopLoad: Boolean? = null
        var optionsAvailable: List<String>? = null
        var options: Map<String, Option>? = null
        var drawerModes: List<String>? = null
        var canRemoteSetDrawerMode: Boolean? = null
        var hasDrawerLock: Boolean? = null
        var canSetControlLock: Boolean? = null
        var hasThawMode: Boolean? = null
        var showDrawerTemp: Boolean? = null
        var iceMakerInRefrigerator: Boolean? = null
        var iceMakerInFreezer: Boolean? = null
        var hasMechanicalIceMakerSwitch: Boolean? = null
        var accelaIceReqiuresIceMakerOn: Boolean? = null
        var hasRefrigeratorAccelaChill: Boolean? = null
        var hasFreezerAccelaChill: Boolean? = null
        var hasCamera: Boolean? = null
        var hasMaxAir: Boolean? = null
        var hasWaterHistory: Boolean? = null
        var hasH2Water: Boolean? = null
        var fToCMap: String? = null
        var cToFMap: String? = null
        var refCRange: String? = null
        var refFRange: String? = null
        var freezerCRange: String? = null
        var freezerFRange: String? = null
        var airFilter: RefrigeratorFilter? = null
        var waterFilter: RefrigeratorFilter? = null
        var cookModesAvailable: List<String>? = null
        var drsEnabled: Boolean? = null
        var togglesWork: Boolean? = null
        // Requires the next token to open an object; the loop below then runs until that object
        // has no more members.
        reader.beginObject()
        while (reader.hasNext()) {
            // A return of -1 means the key is not in the options table. The numbers 0 to 42 follow
            // the table order.
            when (reader.selectName(this.options)) {
                0 -> regularCyclesAvailable = nullableMapOfStringCycleAdapter.fromJson(reader)
                1 -> downloadCyclesAvailable = nullableMapOfStringCycleAdapter.fromJson(reader)
                // A JSON null for provider fails here at once, with the property name and reader
                // path, instead of being left for the missing-property check after the loop.
                2 -> provider = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("provider", "provider", reader)
                // ssid may be absent or null, unlike provider just above.
                3 -> ssid = nullableStringAdapter.fromJson(reader)
                // faq and userManual follow the same rule as provider: an explicit null throws
                // immediately.
                4 -> faq = faqAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("faq", "faq", reader)
                5 -> userManual = userManualAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userManual", "userManual", reader)
                6 -> quickStart = nullableUserManualAdapter.fromJson(reader)
                7 -> installationManual = nullableUserManualAdapter.fromJson(reader)
                8 -> canRemoteSelectCycle = nullableBooleanAdapter.fromJson(reader)
                9 -> canRemoteStart = nullableBooleanAdapter.fromJson(reader)
                10 -> hasControlLock = nullableBooleanAdapter.fromJson(reader)
                11 -> hasStayFresh = nullableBooleanAdapter.fromJson(reader)
                12 -> hasStaticShield = nullableBooleanAdapter.fromJson(reader)
                13 -> isTopLoad = nullableBooleanAdapter.fromJson(reader)
                14 -> optionsAvailable = nullableListOfStringAdapter.fromJson(reader)
                15 -> options = nullableMapOfStringOptionAdapter.fromJson(reader)
                16 -> drawerModes = nullableListOfStringAdapter.fromJson(reader)
                17 -> canRemoteSetDrawerMode = nullableBooleanAdapter.fromJson(reader)
                18 -> hasDrawerLock =nullableBooleanAdapter.fromJson(reader)
                19 -> canSetControlLock = nullableBooleanAdapter.fromJson(reader)
                20 -> hasThawMode = nullableBooleanAdapter.fromJson(reader)
                21 -> showDrawerTemp = nullableBooleanAdapter.fromJson(reader)
                22 -> iceMakerInRefrigerator = nullableBooleanAdapter.fromJson(reader)
                23 -> iceMakerInFreezer = nullableBooleanAdapter.fromJson(reader)
                24 -> hasMechanicalIceMakerSwitch = nullableBooleanAdapter.fromJson(reader)
                25 -> accelaIceReqiuresIceMakerOn = nullableBooleanAdapter.fromJson(reader)
                26 -> hasRefrigeratorAccelaChill = nullableBooleanAdapter.fromJson(reader)
                27 -> hasFreezerAccelaChill = nullableBooleanAdapter.fromJson(reader)
                28 -> hasCamera = nullableBooleanAdapter.fromJson(reader)
                29 -> hasMaxAir = nullableBooleanAdapter.fromJson(reader)
                30 -> hasWaterHistory = nullableBooleanAdapter.fromJson(reader)
                31 -> hasH2Water = nullableBooleanAdapter.fromJson(reader)
                32 -> fToCMap = nullableStringAdapter.fromJson(reader)
                33 -> cToFMap = nullableStringAdapter.fromJson(reader)
                34 -> refCRange = nullableStringAdapter.fromJson(reader)
                35 -> refFRange = nullableStringAdapter.fromJson(reader)
                36 -> freezerCRange = nullableStringAdapter.fromJson(reader)
                37 -> freezerFRange = nullableStringAdapter.fromJson(reader)
                38 -> airFilter = nullableRefrigeratorFilterAdapter.fromJson(reader)
                39 -> waterFilter = nullableRefrigeratorFilterAdapter.fromJson(reader)
                40 -> cookModesAvailable = nullableListOfStringAdapter.fromJson(reader)
                41 -> drsEnabled = nullableBooleanAdapter.fromJson(reader)
                42 -> togglesWork = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // On a miss, selectName leaves the name unread, so both calls are needed.
                    // skipName consumes the key and skipValue drops its whole value, including
                    // nested objects or arrays. Without them the reader would stay on the unknown
                    // key and the loop would not advance.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Runs only once hasNext is false, closing the object opened by beginObject.
        reader.endObject()
        // The three required fields are checked here, in argument order, for keys that never
        // appeared. For example, input holding provider and faq but no userManual key passes the
        // loop and then throws missingProperty for userManual.
        return Model(
            regularCyclesAvailable = regularCyclesAvailable,
            downloadCyclesAvailable = downloadCyclesAvailable,
            provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
            ssid = ssid,
            faq = faq ?: throw Util.missingProperty("faq", "faq", reader),
            userManual = userManual ?: throw Util.missingProperty("userManual", "userManual",
                reader),
            quickStart = quickStart,
            installationManual = installationManual,
            canRemoteSelectCycle = canRemoteSelectCycle,
            canRemoteStart = canRemoteStart,
            hasControlLock = hasControlLock,
            hasStayFresh = hasStayFresh,
            hasStaticShield = hasStaticShield,
            isTopLoad = isTopLoad,
            optionsAvailable = optionsAvailable,
            options = options,
            drawerModes = drawerModes,
            canRemoteSetDrawerMode = canRemoteSetDrawerMode,
            hasDrawerLock = hasDrawerLock,
            canSetControlLock = canSetControlLock,
            hasThawMode = hasThawMode,
            showDrawerTemp = showDrawerTemp,
            iceMakerInRefrigerator = iceMakerInRefrigerator,
            iceMakerInFreezer = iceMakerInFreezer,
            hasMechanicalIceMakerSwitch = hasMechanicalIceMakerSwitch,
            accelaIceReqiuresIceMakerOn = accelaIceReqiuresIceMakerOn,
            hasRefrigeratorAccelaChill = hasRefrigeratorAccelaChill,
            hasFreezerAccelaChill = hasFreezerAccelaChill,
            hasCamera = hasCamera,
            hasMaxAir = hasMaxAir,
            hasWaterHistory = hasWaterHistory,
            hasH2Water = hasH2Water,
            fToCMap = fToCMap,
            cToFMap = cToFMap,
            refCRange = refCRange,
            refFRange = refFRange,
            freezerCRange = freezerCRange,
            freezerFRange = freezerFRange,
            airFilter = airFilter,
            waterFilter = waterFilter,
            cookModesAvailable = cookModesAvailable,
            drsEnabled = drsEnabled,
            togglesWork = togglesWork
        )
    }

    /**
     * Writes every field of value_ as one JSON object; whether null-valued fields appear in the
     * output depends on the writer's null-serialization setting, not on this method.
     */
    override fun toJson(writer: JsonWriter, value_: Model?) {
        // A null Model is rejected rather than written as JSON null; callers needing nulls must
        // use the nullSafe wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call must be followed by exactly one value write before the next name,
        // otherwise JsonWriter reports a nesting error. The order matches the options table,
        // though fromJson accepts keys in any order.
        writer.beginObject()
        writer.name("regularCyclesAvailable")
        nullableMapOfStringCycleAdapter.toJson(writer, value_.regularCyclesAvailable)
        writer.name("downloadCyclesAvailable")
        nullableMapOfStringCycleAdapter.toJson(writer, value_.downloadCyclesAvailable)
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.name("ssid")
        nullableStringAdapter.toJson(writer, value_.ssid)
        writer.name("faq")
        faqAdapter.toJson(writer, value_.faq)
        writer.name("userManual")
        userManualAdapter.toJson(writer, value_.userManual)
        writer.name("quickStart")
        nullableUserManualAdapter.toJson(writer, value_.quickStart)
        writer.name("installationManual")
        nullableUserManualAdapter.toJson(writer, value_.installationManual)
        writer.name("canRemoteSelectCycle")
        nullableBooleanAdapter.toJson(writer, value_.canRemoteSelectCycle)
        writer.name("canRemoteStart")
        nullableBooleanAdapter.toJson(writer, value_.canRemoteStart)
        writer.name("hasControlLock")
        nullableBooleanAdapter.toJson(writer, value_.hasControlLock)
        writer.name("hasStayFresh")
        nullableBooleanAdapter.toJson(writer, value_.hasStayFresh)
        writer.name("hasStaticShield")
        nullableBooleanAdapter.toJson(writer, value_.hasStaticShield)
        writer.name("isTopLoad")
        nullableBooleanAdapter.toJson(writer, value_.isTopLoad)
        writer.name("optionsAvailable")
        nullableListOfStringAdapter.toJson(writer, value_.optionsAvailable)
        writer.name("options")
        nullableMapOfStringOptionAdapter.toJson(writer, value_.options)
        writer.name("drawerModes")
        nullableListOfStringAdapter.toJson(writer, value_.drawerModes)
        writer.name("canRemoteSetDrawerMode")
        nullableBooleanAdapter.toJson(writer, value_.canRemoteSetDrawerMode)
        writer.name("hasDrawerLock")
        nullableBooleanAdapter.toJson(writer, value_.hasDrawerLock)
        writer.name("canSetControlLock")
        nullableBooleanAdapter.toJson(writer, value_.canSetControlLock)
        writer.name("hasThawMode")
        nullableBooleanAdapter.toJson(writer, value_.hasThawMode)
        writer.name("showDrawerTemp")
        nullableBooleanAdapter.toJson(writer, value_.showDrawerTemp)
        writer.name("iceMakerInRefrigerator")
        nullableBooleanAdapter.toJson(writer, value_.iceMakerInRefrigerator)
        writer.name("iceMakerInFreezer")
        nullableBooleanAdapter.toJson(writer, value_.iceMakerInFreezer)
        writer.name("hasMechanicalIceMakerSwitch")
        nullableBooleanAdapter.toJson(writer, value_.hasMechanicalIceMakerSwitch)
        writer.name("accelaIceReqiuresIceMakerOn")
        nullableBooleanAdapter.toJson(writer, value_.accelaIceReqiuresIceMakerOn)
        writer.name("hasRefrigeratorAccelaChill")
        nullableBooleanAdapter.toJson(writer, value_.hasRefrigeratorAccelaChill)
        writer.name("hasFreezerAccelaChill")
        nullableBooleanAdapter.toJson(writer, value_.hasFreezerAccelaChill)
        writer.name("hasCamera")
        nullableBooleanAdapter.toJson(writer, value_.hasCamera)
        writer.name("hasMaxAir")
        nullableBooleanAdapter.toJson(writer, value_.hasMaxAir)
        writer.name("hasWaterHistory")
        nullableBooleanAdapter.toJson(writer, value_.hasWaterHistory)
        writer.name("hasH2Water")
        nullableBooleanAdapter.toJson(writer, value_.hasH2Water)
        writer.name("fToCMap")
        nullableStringAdapter.toJson(writer, value_.fToCMap)
        writer.name("cToFMap")
        nullableStringAdapter.toJson(writer, value_.cToFMap)
        writer.name("refCRange")
        nullableStringAdapter.toJson(writer, value_.refCRange)
        writer.name("refFRange")
        nullableStringAdapter.toJson(writer, value_.refFRange)
        writer.name("freezerCRange")
        nullableStringAdapter.toJson(writer, value_.freezerCRange)
        writer.name("freezerFRange")
        nullableStringAdapter.toJson(writer, value_.freezerFRange)
        writer.name("airFilter")
        nullableRefrigeratorFilterAdapter.toJson(writer, value_.airFilter)
        writer.name("waterFilter")
        nullableRefrigeratorFilterAdapter.toJson(writer, value_.waterFilter)
        writer.name("cookModesAvailable")
        nullableListOfStringAdapter.toJson(writer, value_.cookModesAvailable)
        writer.name("drsEnabled")
        nullableBooleanAdapter.toJson(writer, value_.drsEnabled)
        writer.name("togglesWork")
        nullableBooleanAdapter.toJson(writer, value_.togglesWork)
        // Closes the object begun above; a writer left without this call holds an unfinished
        // document.
        writer.endObject()
    }
}

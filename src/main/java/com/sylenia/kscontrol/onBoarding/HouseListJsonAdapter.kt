/*
 * Reads and writes HouseList as JSON through Moshi; the only field is "houseList". The list itself
 * is handed to a Moshi adapter for List<HouseInfo>. fromJson records in mask0 which constructor
 * parameters were seen, so a missing field takes the HouseList default instead of null. toJson
 * always writes the field, even when its value is null.
 */
package com.sylenia.kscontrol.onBoarding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HouseListJsonAdapter(moshi: Moshi) : JsonAdapter<HouseList>() {
    /**
     * A pre-encoded name table: selectName returns 0 for "houseList" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("houseList")

    private val nullableListOfHouseInfoAdapter: JsonAdapter<List<HouseInfo>?> = moshi.adapter(Types.newParameterizedType(List::class.java, HouseInfo::class.java),
        emptySet(), "houseList")

    /**
     * Looked up lazily and cached. Volatile makes a constructor found on one thread visible to the
     * others; a race only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<HouseList>? = null

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("HouseList").append(')') }

    override fun fromJson(reader: JsonReader): HouseList {
        var houseList: List<HouseInfo>? = null
        // Bit 0 set means houseList has not been seen yet; clearing that bit turns -1 into -2.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // houseList
                    houseList = nullableListOfHouseInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A value of -2 means every property was read, so the plain constructor is used. For
        // example, {"houseList":[]} ends with mask0 = -2 and gives HouseList(houseList=[]). With
        // {} mask0 stays -1, and the defaults constructor is used below.
        if (mask0 == -2) {
            return HouseList(
                houseList = houseList
            )
        }
        // Absent properties fall back to the constructor defaults.
        val localConstructor: Constructor<HouseList> = this.constructorRef
            ?: HouseList::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the synthetic constructor which parameters to replace with their
        // defaults; the trailing null fills the marker parameter.
        return localConstructor.newInstance(houseList, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: HouseList?) {
        if (value_ == null) {
            // Null HouseList values are only written when this adapter is wrapped with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("houseList")
        nullableListOfHouseInfoAdapter.toJson(writer, value_.houseList)
        writer.endObject()
    }
}

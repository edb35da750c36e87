/*
 * Converts a JSON object with a single userDevices key to and from DeviceList, handing the list
 * itself to a Moshi adapter for List<CurrentState>. Reading records in a bitmask whether the key
 * appeared. If the key was missing, the object is built through a defaults constructor that is
 * found by reflection and then cached. Writing always emits the userDevices key.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceListJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userDevices")

    private val nullableListOfCurrentStateAdapter: JsonAdapter<List<CurrentState>?> = moshi.adapter(Types.newParameterizedType(List::class.java, CurrentState::class.java),
        emptySet(), "userDevices")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; if two threads
     * race, each one only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceList>? = null

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("DeviceList").append(')') }

    override fun fromJson(reader: JsonReader): DeviceList {
        var userDevices: List<CurrentState>? = null
        // A set bit 0 means userDevices has not been read yet; clearing it on read turns -1 into
        // -2, the all-present value tested after the loop.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // userDevices
                    userDevices = nullableListOfCurrentStateAdapter.fromJson(reader)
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
        // If the key repeats, the last value read is the one used, and the mask is still -2.
        if (mask0 == -2) {
            return DeviceList(
                userDevices = userDevices
            )
        }
        // Absent properties fall back to the constructor defaults.
        val localConstructor: Constructor<DeviceList> = this.constructorRef
            ?: DeviceList::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // mask0 is passed as the defaults mask, so if bit 0 is still set the constructor uses its
        // default rather than the null held in userDevices.
        return localConstructor.newInstance(userDevices, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: DeviceList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userDevices")
        nullableListOfCurrentStateAdapter.toJson(writer, value_.userDevices)
        writer.endObject()
    }
}

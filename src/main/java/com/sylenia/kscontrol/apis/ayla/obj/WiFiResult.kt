/*
 * Holds one Wi-Fi result entry that Moshi reads from JSON and that Android can write into a Parcel
 * and rebuild field by field.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WiFiResult(
    val ssid: String?,
    val type: String?,
    val chan: Int,
    val signal: Int,
    val bars: Int,
    val security: String?,
    val bssid: String?
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other silently shifts values between fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ssid)
        parcel.writeString(type)
        parcel.writeInt(chan)
        parcel.writeInt(signal)
        parcel.writeInt(bars)
        parcel.writeString(security)
        parcel.writeString(bssid)
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates the creator through the static CREATOR field, so this companion must keep
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<WiFiResult> {
        override fun createFromParcel(parcel: Parcel): WiFiResult {
            return WiFiResult(parcel)
        }

        override fun newArray(size: Int): Array<WiFiResult?> {
            return arrayOfNulls(size)
        }
    }
}

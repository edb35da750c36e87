/*
 * Moshi-serializable connection state of a hub, with every field defaulted so partial JSON still
 * decodes.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HubConnectInfo(
    var deviceId: String? = null,
    var isVisible:Boolean = false,
    var isConnected:Boolean = false,
    var isConnectable:Boolean = false,
    var rssi:Long = 0L,
    var friendlyName:String? = null
)

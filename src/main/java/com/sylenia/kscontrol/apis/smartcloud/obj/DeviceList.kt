package com.sylenia.kscontrol.apis.smartcloud.obj

import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.squareup.moshi.JsonClass

/**
 * Device List
 *
 *
 */
@JsonClass(generateAdapter = true)
data class DeviceList(var userDevices: List<CurrentState>? = null)

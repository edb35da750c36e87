/*
 * Menu version and URL, serialized as JSON through UserMenuJsonAdapter.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserMenu(val version: Int, val url: String)

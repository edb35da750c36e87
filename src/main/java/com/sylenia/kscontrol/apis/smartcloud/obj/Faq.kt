/*
 * Faq entry holding a url and an integer version, mapped by Moshi.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Faq(
    val url: String,
    val version: Int
)

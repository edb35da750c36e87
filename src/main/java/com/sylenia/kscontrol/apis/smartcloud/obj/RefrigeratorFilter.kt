/*
 * Pairs a filter's searsURL string with its replaceAt integer.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefrigeratorFilter(
    val searsURL: String,
    val replaceAt: Int
)

/*
 * Mutable pair of two required strings, mapped through ProductIdAndAuthJsonAdapter.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductIdAndAuth(
    var mtomId: String,
    var sessionIdAuth: String
)

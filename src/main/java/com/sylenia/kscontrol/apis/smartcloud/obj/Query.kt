/*
 * Carries one nullable flag, serialized as ignore_sticky_posts by both Moshi and Gson; it defaults
 * to false.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Query(
        @Json(name = "ignore_sticky_posts")
        @SerializedName("ignore_sticky_posts")
        var ignoreStickyPosts: Boolean? = false
)

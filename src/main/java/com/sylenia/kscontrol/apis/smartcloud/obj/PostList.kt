/*
 * Holds one page of posts with its status, paging counts and query, readable by both Moshi and
 * Gson through the paired key annotations.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostList (
    var status: String?,
    @JvmField var pages: Int = 0,
    @SerializedName("count_total") @Json(name = "count_total") @JvmField var countTotal: Int = 0,
    var count: Int = 0,
    @JvmField var posts: ArrayList<Post>,
    var query: Query?
)

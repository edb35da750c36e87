/*
 * Holds one category record; Gson and Moshi both map the JSON key post_count to postCount, and
 * absent fields keep their defaults of 0 or null.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Categories(
    @SerializedName("post_count") @Json(name = "post_count") var postCount: Int = 0,
    var id: Int = 0,
    var slug: String? = null,
    var title: String? = null,
    var description: String? = null,
    var parent: Int = 0
)

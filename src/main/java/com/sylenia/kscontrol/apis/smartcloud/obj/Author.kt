package com.sylenia.kscontrol.apis.smartcloud.obj

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Author of a post; only id has a default, so an absent "id" reads as zero.
 */
@JsonClass(generateAdapter = true)
data class Author(
    var slug: String?,
    var url: String?,
    var id: Int = 0,
    var nickname: String?,
    @SerializedName("last_name") @Json(name = "last_name") var lastName: String?,
    var description: String?,
    var name: String?,
    @SerializedName("first_name") @Json(name = "first_name") var firstName: String?
)

/*
 * Holds one post record for JSON binding with both Gson and Moshi. Each snake_case key, such as
 * comment_count, carries both a SerializedName and a Json annotation, so the two libraries map the
 * same JSON key to the same camelCase property.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * id and commentCount default to 0. commentStatus and customFields are non-null with no default,
 * unlike the other reference fields.
 */
@JsonClass(generateAdapter = true)
data class Post(
    var id: Int = 0,
    var comments: ArrayList<String>?,
    var categories: ArrayList<Categories>?,
    @SerializedName("comment_count") @Json(name = "comment_count") var commentCount: Int = 0,
    var excerpt: String?,
    var author: Author?,
    var modified: String?,
    @SerializedName("title_plain") @Json(name = "title_plain") var titlePlain: String?,
    var tags: ArrayList<String>?,
    var type: String?,
    @JvmField var title: String?,
    var url: String?,
    var date: String?,
    @SerializedName("comment_status") @Json(name = "comment_status") var commentStatus: String,
    var slug: String?,
    var attachments: ArrayList<String>?,
    @SerializedName("custom_fields") @Json(name = "custom_fields") var customFields: CustomFields,
    var status: String?,
    @JvmField var content: String?
)

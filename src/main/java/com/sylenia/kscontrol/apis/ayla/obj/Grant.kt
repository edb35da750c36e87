/*
 * Nullable grant record whose four fields default to null, serialized by Moshi through
 * GrantJsonAdapter.
 */
package com.sylenia.kscontrol.apis.ayla.obj

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class Grant(
    var user_id: String? = null,
    var start_date_at: Date? = null,
    var end_date_at: Date? = null,
    var operation: String? = null
)

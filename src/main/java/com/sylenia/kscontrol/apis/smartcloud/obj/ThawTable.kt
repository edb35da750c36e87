/*
 * Named entry with a sort_order and thawTime list; Moshi generates its adapter.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThawTable(
        val name: String,
        val sort_order: Int,
        val thawTime: List<Int>
)

/*
 * Immutable, serializable title and id pair; its Moshi adapter rejects missing or null values.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class VideoEntry(val title: String, val id: String): Serializable {}

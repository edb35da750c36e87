/*
 * Pairs an image string with its Date timestamp for JSON mapping.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ImageData(
    val image: String,
    val timestamp: Date)

/*
 * Id, string value and update timestamp, which Moshi maps to same-named JSON keys.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Attribute(
	@JvmField var id: Int = 0,
	@JvmField var value: String? = null,
	@JvmField var updatedTimestamp: Long = 0
)

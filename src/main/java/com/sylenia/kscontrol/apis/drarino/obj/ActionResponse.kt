/*
 * Action reply whose four fields Moshi maps to same-named JSON keys through
 * ActionResponseJsonAdapter.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActionResponse (
	var type: String? = null,
	var sender: String? = null,
	var requestId: Int = 0,
	var timestampMs: Long = 0
)

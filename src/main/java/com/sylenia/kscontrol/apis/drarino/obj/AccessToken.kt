/*
 * Token record whose six nullable fields Moshi maps to same-named JSON keys through
 * AccessTokenJsonAdapter.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccessToken (
	@JvmField var access_token: String? = null,
	@JvmField var refresh_token: String? = null,
	@JvmField var token_type: String? = null,
	@JvmField var expires_in: Long? = null,
	var scope: String? = null,
	var error: String? = null
) {
	/**
	 * Sets only the two tokens; the other four fields keep their null defaults.
	 */
	constructor(token: String?, rToken: String?) : this() {
		access_token = token
		refresh_token = rToken
	}
}

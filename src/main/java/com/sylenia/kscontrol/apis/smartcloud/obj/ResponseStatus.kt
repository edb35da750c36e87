/*
 * Holds a result code and an optional error code and message, all defaulted so each may be absent,
 * plus named code values.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseStatus (
    var code: Int? = 0,
    var errorCode: String? = null,
    var errorMesage: String? = null     /* Sic. */
) {
    companion object {
        const val ACCOUNT_EXISTS = 1000
        const val ACCOUNT_NOT_FOUND = 1001
        const val ACCOUNT_VERIFY_PENDING = 1000
    }
}

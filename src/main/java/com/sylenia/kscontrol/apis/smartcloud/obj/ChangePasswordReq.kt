/*
 * Request body carrying an auth token with the old and new password.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChangePasswordReq(
    val authToken: String,
    val oldPassword: String,
    val newPassword: String
) {
}

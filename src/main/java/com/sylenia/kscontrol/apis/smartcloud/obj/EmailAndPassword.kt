/*
 * Holds an email, a password and an optional token that defaults to null.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EmailAndPassword(
    var email: String,
    var password: String,
    var recaptchaToken: String? = null
)

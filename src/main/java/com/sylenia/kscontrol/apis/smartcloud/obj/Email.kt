package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

/**
 * Request body holding one e-mail address, sent as { "email": ... }.
 */
@JsonClass(generateAdapter = true)
class Email(
    var email: String
)

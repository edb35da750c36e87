/*
 * Request body that carries an auth token plus the editable profile fields, all nullable.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProfileChangeReq(
    var authToken: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var phone: String? = null,
    var zipcode: String? = null
) {
    /**
     * Copies only the four mutable fields; email and status are dropped.
     */
    constructor(authToken: String?, up: UserProfile) : this(authToken, up.firstName, up.lastName, up.phone, up.zipcode)
}

/*
 * Optional profile fields that default to null; name, phone and zipcode are mutable JVM fields,
 * while email and status are read-only.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserProfile(
    @JvmField var firstName: String? = null,
    @JvmField var lastName: String? = null,
    @JvmField var phone: String? = null,
    @JvmField var zipcode: String? = null,
    val email: String? = null,
    val status: String? = null
)

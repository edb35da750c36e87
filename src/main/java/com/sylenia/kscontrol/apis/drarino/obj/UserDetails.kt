/*
 * Holds one nullable, mutable user id, exposed as a plain JVM field.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDetails (@JvmField var userId: String?)

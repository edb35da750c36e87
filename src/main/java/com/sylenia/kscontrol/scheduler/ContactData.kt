/*
 * Contact record that @Parcelize turns into an Android Parcelable; every field is read-only except
 * the primary flag.
 */
package com.sylenia.kscontrol.scheduler

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only the two name fields and addressLine2 may be null.
 */
@Parcelize
data class ContactData(
    val id: String,
    val userId: String,
    val firstname:String?,
    val lastname: String?,
    val addressLine1: String,
    val addressLine2: String?,
    val city: String,
    val state: String,
    val zipcode: String,
    val country: String,
    val phone: String,
    var primary: Boolean
): Parcelable

/*
 * Holds a new address with its contact details, every field a non-null String.
 */
package com.sylenia.kscontrol.apis.scheduler.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewAddressModel(
    val firstName: String,
    val lastName: String,
    val emailId: String,
    val phone: String,
    val address: String,
    val streetAddr: String,
    val state: String,
    val city: String,
    val zipCode: String) :
    Parcelable

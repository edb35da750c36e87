/*
 * Holds a cancel-order reply, and @Parcelize generates its Parcelable code for Bundles.
 */
package com.sylenia.kscontrol.apis.scheduler.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CancelOrderResponseModel(
    val correlationId: String,
    val responseCode: String,
    val responseMessage: String) :
    Parcelable

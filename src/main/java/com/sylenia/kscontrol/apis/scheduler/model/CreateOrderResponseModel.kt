/*
 * Holds the seven non-null strings returned after an order is created.
 */
package com.sylenia.kscontrol.apis.scheduler.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CreateOrderResponseModel(
    val correlationId: String,
    val custKey: String,
    val itemSuffix: String,
    val order: String,
    val responseCode: String,
    val responseMessage: String,
    val unit: String) :
    Parcelable

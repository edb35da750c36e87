/*
 * Pairs a session id with the id to delete, as a plain non-Parcelable class.
 */
package com.sylenia.kscontrol.apis.scheduler.model

data class DeleteRequestModel(
    val sessionId: String,
    val id: String
)

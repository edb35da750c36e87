package com.sylenia.kscontrol.apis.scheduler.model

/**
 * Request body for the saved addresses of the session's account.
 */
data class GetAddressRequestModel(
    val sessionId: String
)

/*
 * Bundles session, token, email and app id into one usage request.
 */
package com.sylenia.kscontrol.onBoarding

data class UsageRequest(
    val sessionId: String,
    val token: String,
    val email: String,
    val appId: String
)

/*
 * Bundles three tokens; os is always "Android" and is excluded from equals and copy.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

data class PushRegistration (
    val sessionIdAuth: String,
    val pushToken: String,
    val accessToken: String,
){
    val os = "Android"
}

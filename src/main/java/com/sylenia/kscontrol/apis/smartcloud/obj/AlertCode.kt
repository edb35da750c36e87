/*
 * Describes one alert code as eight nullable text fields plus three nullable flags; Moshi
 * generates its JSON adapter, and the class is Java-serializable.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AlertCode(
    val code: String?,
    val title: String?,
    val historyTitle: String?,
    val shortTitle: String?,
    val cause: String?,
    val remedy: String?,
    val explanation: String?,
    val historyString: String?,
    val showInHistory: Boolean?,
    val showInBanner: Boolean?,
    val showAsAlert: Boolean?
) : Serializable

/*
 * Mutable data class holding two nullable strings, both null until assigned.
 */
package com.sylenia.kscontrol.onetrust.models

data class ConsentIntegration(
    var consentApi: String? = null,
    var requestInformation: String? = null
)

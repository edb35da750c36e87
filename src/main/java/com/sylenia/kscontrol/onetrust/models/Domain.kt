/*
 * Mutable holder of domain flags, strings and nested objects: booleans default to false, nullable
 * references to null, and ruleSet to a fresh empty list per instance.
 */
package com.sylenia.kscontrol.onetrust.models

/**
 * As a plain class rather than a data class, equality and toString use the default identity-based
 * behaviour, not the property values.
 */
class Domain(
    var isCookieSPAEnabled: Boolean = false,
    var isUseV2: Boolean = false,
    var isMobileSDK: Boolean = false,
    var isSkipGeolocation: Boolean = false,
    var scriptType: String? = null,
    var version: String? = null,
    var optanonDataJSON: String? = null,
    var geolocationUrl: String? = null,
    var ruleSet: ArrayList<RuleSet> = arrayListOf(),
    var iabData: IabData? = null,
    var consentIntegrationObject: ConsentIntegration? = null,
    var isUseSDKRefactor: Boolean = false
)

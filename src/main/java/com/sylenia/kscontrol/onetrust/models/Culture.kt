/*
 * Pairs optional domain and common data; both start null and can be reassigned.
 */
package com.sylenia.kscontrol.onetrust.models

data class Culture(
    var domainData: DomainData? = null,
    var commonData: CommonData? = null
)

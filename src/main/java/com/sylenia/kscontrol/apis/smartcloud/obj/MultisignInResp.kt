/*
 * Carries the providerSignIns list, parsed from JSON by a Moshi-generated adapter.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultisignInResp (
    val providerSignIns: List<ProviderSignIn>,
)

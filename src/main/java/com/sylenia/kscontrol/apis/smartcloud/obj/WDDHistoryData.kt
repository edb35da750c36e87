/*
 * Day, month and year history periods, each null when JSON omits it.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WDDHistoryData (
    var day: WDDHistoryPeriod? = null,
    var month: WDDHistoryPeriod? = null,
    var year: WDDHistoryPeriod? = null
)

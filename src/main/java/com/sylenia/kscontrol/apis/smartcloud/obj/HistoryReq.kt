/*
 * Request body for a history query in which sessionIdAuth is required and the other fields are
 * optional. One secondary constructor sets type and no dates, and the other sets a date range
 * instead.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class HistoryReq(
    var sessionIdAuth : String,
    var mtomId: String?,
    var interval: String? = null,
    var type: String? = null,
    var fromDate: Long? = null,
    var toDate: Long? = null
) {
    constructor(sessionIdAuth : String, mtomId: String?, tp: String?, interval: String?) : this(sessionIdAuth = sessionIdAuth, mtomId = mtomId, interval=interval, type=tp, null, null)
    /**
     * Both dates become epoch milliseconds through Joda's millis, and type stays null.
     */
    constructor(sessionIdAuth : String, mtomId: String?, interval: String?, fromDate: DateTime, toDate: DateTime) : this(sessionIdAuth = sessionIdAuth, mtomId = mtomId, interval=interval, null, fromDate=fromDate.millis, toDate=toDate.millis)
}

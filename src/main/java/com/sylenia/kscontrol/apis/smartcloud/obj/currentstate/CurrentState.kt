/*
 * Mutable holder for a state record with optional Drs data, tokens and Property values keyed by
 * string.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj.currentstate

import com.sylenia.kscontrol.apis.smartcloud.obj.Property
import java.util.Date

data class CurrentState(
    var createdTimestamp: Date?,
    var modifiedTimestamp: Date? = null,
    @JvmField var mtoMId: String,
    var userId: String? = null,
    var deviceType: String?,
    var cloudName: String?,
    var notes: String? = null,
    var status: String? = null,
    var drs: Drs? = null,
    var drsTokens: DrsTokens? = null,
    var propertyValuesMap: Map<String, Property>? = null,
) {}

/*
 * Pairs an mtoMId with an optional map of named Property values that defaults to null.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj.currentstate

import com.sylenia.kscontrol.apis.smartcloud.obj.Property

data class UpdateProperties(
    val mtoMId: String,
    val propertyValuesMap: Map<String, Property>? = null
)

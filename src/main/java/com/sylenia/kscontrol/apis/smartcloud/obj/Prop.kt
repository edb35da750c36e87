/*
 * Plain pair of non-null strings with data-class equality.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

data class Prop(
    val propName: String,
    val propValue: String,
)

/*
 * Holds one drawer mode's label, its selection flag and a first mode value.
 */
package com.sylenia.kscontrol.products.refrigerator

data class DrawerData(
    val modes: String,
    var isSelectable: Boolean,
    val firstMode: String
)

/*
 * Holds one ambient mode entry; both adapters show modes as the row label and use isSelectable as
 * the single-choice mark.
 */
package com.sylenia.kscontrol.products.grillthermometer

data class AmbientData(
        val type: Int,
        val modes: String,
        var isSelectable: Boolean = false
)

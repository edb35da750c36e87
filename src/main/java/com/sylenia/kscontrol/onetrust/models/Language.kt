/*
 * Wraps one nullable culture string, which is null until assigned.
 */
package com.sylenia.kscontrol.onetrust.models

data class Language(
    var culture: String? = null
)

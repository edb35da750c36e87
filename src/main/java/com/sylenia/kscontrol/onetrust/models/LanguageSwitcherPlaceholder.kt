/*
 * Holds one nullable default string, which is null until assigned.
 */
package com.sylenia.kscontrol.onetrust.models

data class LanguageSwitcherPlaceholder(
    var default: String? = null
)

/*
 * Holds a rule set's fields as mutable, all-defaulted properties.
 */
package com.sylenia.kscontrol.onetrust.models

/**
 * When not set, countries is an empty list, the flags are false and the other fields are null.
 */
class RuleSet(
    var id: String? = null,
    var name: String? = null,
    var countries: ArrayList<String> = arrayListOf(),
    var states: States? = null,
    var languageSwitcherPlaceholder: LanguageSwitcherPlaceholder? = null,
    var bannerPushesDown: Boolean = false,
    var default: Boolean = false,
    var global: Boolean = false
)

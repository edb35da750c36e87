/*
 * Pairs an optional Domain with an optional Culture, both null by default.
 */
package com.sylenia.kscontrol.onetrust.models

data class MainObject(

    var domain: Domain? = null,

    var culture: Culture? = null

)

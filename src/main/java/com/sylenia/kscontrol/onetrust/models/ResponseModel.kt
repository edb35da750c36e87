/*
 * Same nullable domain and culture fields as MainObject; data-class equality compares both.
 */
package com.sylenia.kscontrol.onetrust.models

data class ResponseModel(

    var domain: Domain? = null,

    var culture: Culture? = null

)

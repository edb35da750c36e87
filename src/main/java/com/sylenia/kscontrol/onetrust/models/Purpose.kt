/*
 * Describes a purpose by numeric ID, name and description; ID defaults to 0.0.
 */
package com.sylenia.kscontrol.onetrust.models

data class Purpose(

    var purposeId: Float = 0.0f,

    var purposeName: String? = null,

    var description: String? = null

)

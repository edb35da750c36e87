/*
 * Moshi-serialized data holding an optional association id and an optional location, both null by
 * default.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceAssociateBody(
        var associationId : String? = null,
        var location : Location? = null,
)
{
    constructor(
            assId : String
    ) : this(assId, null)
}

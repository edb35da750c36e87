/*
 * Moshi-serialized device tag whose type defaults to account; tags typed as system are treated as
 * not editable.
 */
package com.sylenia.kscontrol.apis.drarino.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceTag(var deviceTagId: String? = null,
                     var key:     String? = null,
                     var value:   String? = null,
                     var deviceTagType: String? = TAG_TYPE_ACCOUNT,
                     var localizationKey: String? = null) {

    companion object {
        const val TAG_TYPE_ACCOUNT = "ACCOUNT"
        const val TAG_TYPE_SYSTEM  = "SYSTEM"
    }

    /**
     * A null type yields false, since null == false is false; "account" in any letter case yields
     * true.
     */
    fun isEditable() = this.deviceTagType?.equals(TAG_TYPE_SYSTEM, ignoreCase=true) == false
}

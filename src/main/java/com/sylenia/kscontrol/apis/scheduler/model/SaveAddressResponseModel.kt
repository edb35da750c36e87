/*
 * Holds a single success flag; data class equality compares only that flag.
 */
package com.sylenia.kscontrol.apis.scheduler.model

data class SaveAddressResponseModel(
    val success: Boolean
)

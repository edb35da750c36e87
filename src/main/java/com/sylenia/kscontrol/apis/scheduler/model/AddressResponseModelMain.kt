/*
 * Pairs an integer status with an AddressResponseModel payload.
 */
package com.sylenia.kscontrol.apis.scheduler.model

data class AddressResponseModelMain(
        val status: Int,
        val payload: AddressResponseModel
)

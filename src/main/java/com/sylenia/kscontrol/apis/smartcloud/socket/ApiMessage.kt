/*
 * Pairs a message type name with its payload for sending as JSON.
 */
package com.sylenia.kscontrol.apis.smartcloud.socket

data class ApiMessage(
        val messageType:String,
        val message: Any?
)

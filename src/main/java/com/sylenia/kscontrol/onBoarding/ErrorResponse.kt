/*
 * Pairs a response code with its message, both kept as strings.
 */
package com.sylenia.kscontrol.onBoarding

data class ErrorResponse(
        val responseCode : String,
        val responseMessage: String)

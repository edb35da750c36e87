/*
 * Mutable pair of status and error strings; both fields can be reassigned.
 */
package com.sylenia.kscontrol.onBoarding

data class ErrorResponseGeneric(var status : String, var error: String)

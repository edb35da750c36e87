package com.sylenia.kscontrol.onBoarding

/*
* Data class for an error status code and message
* */
data class EmptyResponse(
        val statusCode : String,
        val errorMessage: String)

package com.sylenia.kscontrol.apis.ayla.lan

/**
 * Base of the LAN errors; errorType tells which kind of failure it is.
 */
open class AylaError(val errorType: ErrorType, detailMessage: String, cause: Throwable? = null) : Exception(detailMessage, cause) {
    enum class ErrorType {
        AuthError,
        InvalidArgument
    }
}

/*
 * Signals an invalid argument as an AylaError of type InvalidArgument, with or without an
 * underlying cause.
 */
package com.sylenia.kscontrol.apis.ayla.lan

class InvalidArgumentError : AylaError {
    constructor(detailMessage: String) : super(AylaError.ErrorType.InvalidArgument, detailMessage)
    constructor(detailMessage: String, cause: Throwable) : super(AylaError.ErrorType.InvalidArgument, detailMessage, cause)
}

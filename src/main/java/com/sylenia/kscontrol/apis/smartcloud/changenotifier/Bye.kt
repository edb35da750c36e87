package com.sylenia.kscontrol.apis.smartcloud.changenotifier

/**
 * Last message before the client closes the connection.
 */
class Bye(val uaid: String) {
    val messageType: String = "bye"
}

package com.sylenia.kscontrol.apis.smartcloud.changenotifier

/**
 * First message on a new connection: names this client and the signed-in user.
 */
class Hello(val uaid: String, val userToken: String?) {
    val messageType: String = "hello"
}

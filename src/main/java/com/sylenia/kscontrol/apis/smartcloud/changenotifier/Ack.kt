/*
 * Builds the acknowledgement for a notification: one AckUpdate per incoming update, sent with
 * fixed "ack" and "Android" type strings.
 */
package com.sylenia.kscontrol.apis.smartcloud.changenotifier

class Ack(msg: IncomingMessage) {
    val messageType: String
    val deviceType: String
    var updates: MutableList<AckUpdate>

    init {
        messageType = "ack"
        deviceType = "Android"
        updates = ArrayList()
        for (update in msg.updates) {
            updates.add(AckUpdate(update))
        }
    }
}

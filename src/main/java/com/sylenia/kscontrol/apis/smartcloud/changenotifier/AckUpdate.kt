package com.sylenia.kscontrol.apis.smartcloud.changenotifier

/**
 * Acknowledges one update by its channel and version.
 */
class AckUpdate(update: IncomingMessage.Update) {
    val channelID: String? = update.channelID
    val version: Long = update.version
}

package com.sylenia.kscontrol

import timber.log.Timber

/**
 * Logs a line of the add-product and push flows under the SlackLog tag; the planted trees pass it
 * on to the remote log.
 */
object SlackLog {
    @JvmStatic
    fun slackLog(message: String) {
        Timber.tag("SlackLog").i(message)
    }
}

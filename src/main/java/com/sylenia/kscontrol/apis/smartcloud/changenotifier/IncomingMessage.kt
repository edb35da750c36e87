package com.sylenia.kscontrol.apis.smartcloud.changenotifier

import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState

/**
 * A message read from the push socket; a "notification" carries updates, each with the new state
 * of one product.
 */
class IncomingMessage {
    var messageType: String? = null
    var updates: List<Update> = ArrayList()

    class Update {
        val channelID: String? = null
        val version: Long = 0
        val currentState: CurrentState? = null
    }
}

/*
 * Contract for a state: enter and exit hooks, plus message handling that returns HANDLED or
 * NOT_HANDLED.
 */
package com.sylenia.kscontrol.HierarchicalStateMachine

import android.os.Message

interface IState {
    fun enter()

    fun exit()

    fun processMessage(msg: Message): Boolean

    val name: String get() = ""

    companion object {
        const val HANDLED = true
        const val NOT_HANDLED = false
    }
}

/*
 * Base state whose hooks do nothing and whose processMessage treats every message as not handled.
 */
package com.sylenia.kscontrol.HierarchicalStateMachine

import android.os.Message

/** A class to define the state. */
open class State protected constructor() : IState {
    override fun enter() {}

    override fun exit() {}

    override fun processMessage(msg: Message): Boolean = false

    override val name: String get() {
        val name = javaClass.name
        // A name like "Machine$Idle" yields "Idle"; with no '$', index 0 keeps the full class
        // name.
        return name.substring(name.lastIndexOf('$') + 1)
    }
}

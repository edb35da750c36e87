package com.sylenia.kscontrol.HierarchicalStateMachine

import android.os.Handler
import android.os.Looper
import android.os.Message
import timber.log.Timber

/**
 * A hierarchical state machine driven by a Handler on the main looper, since its states update
 * views. A message the current state does not handle goes to its parent, then to the parent's
 * parent. A transition exits the active states up to the nearest one that the destination shares,
 * then enters the states below it down to the destination. Messages deferred before a transition
 * go to the front of the queue after it, in the order they were deferred.
 */
open class StateMachine(private val smName: String) {

    private class StateInfo(val state: IState, val parent: StateInfo?) {
        var active = false
    }

    private val smStates = HashMap<IState, StateInfo>()
    private val smDeferred = ArrayList<Message>()
    private var smInitial: IState? = null
    private var smCurrent: StateInfo? = null
    private var smDest: IState? = null

    private val smHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) = smProcess(msg)
    }

    /** The innermost active state; null until the machine has started. */
    val currentState: IState?
        get() = smCurrent?.state

    /** A parent that was not added yet is added as a top state. */
    fun addState(state: State, parent: State? = null) {
        smStates[state] = StateInfo(state, parent?.let { smStates.getOrPut(it) { StateInfo(it, null) } })
    }

    fun setInitialState(state: State) {
        smInitial = state
    }

    /** Enters the initial state and its parents, outermost first, before any queued message. */
    fun start() {
        smHandler.postAtFrontOfQueue {
            smDest = smInitial
            smTransition()
        }
    }

    /** The transition takes place once the message being processed is done. */
    fun transitionTo(destState: IState) {
        smDest = destState
    }

    fun deferMessage(msg: Message) {
        smDeferred.add(Message.obtain(msg))
    }

    fun sendMessage(what: Int) {
        smHandler.sendMessage(smHandler.obtainMessage(what))
    }

    fun sendMessage(what: Int, obj: Any?) {
        smHandler.sendMessage(smHandler.obtainMessage(what, obj))
    }

    fun sendMessageDelayed(what: Int, delayMillis: Long) {
        smHandler.sendMessageDelayed(smHandler.obtainMessage(what), delayMillis)
    }

    /** Removes the queued, delayed and deferred messages with this code. */
    fun removeMessages(what: Int) {
        smHandler.removeMessages(what)
        smDeferred.removeAll { it.what == what }
    }

    private fun smProcess(msg: Message) {
        var info = smCurrent
        while (info != null && !info.state.processMessage(msg)) {
            info = info.parent
        }
        if (info == null) {
            Timber.d("$smName: unhandled what=${msg.what} in ${smCurrent?.state?.name}")
        }
        smTransition()
    }

    private fun smTransition() {
        var moved = false
        while (smDest != null) {
            val dest = smStates.getValue(smDest!!)
            smDest = null
            // The destination's inactive parents, innermost first; the walk stops at the shared one.
            val toEnter = ArrayList<StateInfo>()
            var shared: StateInfo? = dest
            while (shared != null && !shared.active) {
                toEnter.add(shared)
                shared = shared.parent
            }
            var info = smCurrent
            while (info != null && info !== shared) {
                info.state.exit()
                info.active = false
                info = info.parent
            }
            smCurrent = dest
            for (entering in toEnter.asReversed()) {
                entering.active = true
                entering.state.enter()
            }
            moved = true
        }
        if (moved) {
            for (msg in smDeferred.asReversed()) {
                smHandler.sendMessageAtFrontOfQueue(msg)
            }
            smDeferred.clear()
        }
    }
}

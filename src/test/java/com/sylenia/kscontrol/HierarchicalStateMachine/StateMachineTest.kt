/*
 * Checks the hierarchical state machine with a washer-shaped machine whose states log each enter,
 * exit and message into one shared list. Each test sets applianceState, sends messages through
 * run(), which idles the main looper, and compares the returned log with the expected order. A
 * state whose handler returns false passes the message to its parent, so online also sees what
 * running and paused leave. An update that changes the state is deferred, and the state entered
 * gets it again before any message queued after it.
 */
package com.sylenia.kscontrol.HierarchicalStateMachine

import android.os.Looper
import android.os.Message
import com.sylenia.kscontrol.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A machine built as WasherSM builds its states: offline, and online as the parent of the rest. */
@RunWith(AppTestRunner::class)
class StateMachineTest {
    /**
     * Every state writes here: label.enter, label.exit or label.<message what>.
     */
    private val log = ArrayList<String>()
    /**
     * Read by next() and by the update handlers; null stands for an offline appliance.
     */
    private var applianceState: String? = null
    private val looper = shadowOf(Looper.getMainLooper())

    inner class WasherLikeSM : StateMachine("washer") {
        val evUpdate = 1
        val evOffBtn = 2
        val evPauseTimeout = 6

        // The default handles nothing, so each message also reaches the parent; the log line is
        // written before handles decides.
        open inner class Logged(private val label: String, private val handles: (Message) -> Boolean = { false }) : State() {
            override fun enter() { log.add("$label.enter") }
            override fun exit() { log.add("$label.exit") }
            override fun processMessage(msg: Message): Boolean {
                log.add("$label.${msg.what}")
                return handles(msg)
            }
        }

        // Any other appliance state, null included, maps to online itself.
        private fun next(): State = when (applianceState) { "RUNNING" -> stateRunning; "PAUSED" -> statePaused; else -> stateOnline }

        val stateOffline: State = Logged("offline") { msg ->
            if (msg.what == evUpdate && applianceState != null) {
                deferMessage(msg)
                transitionTo(next())
            }
            true
        }
        val stateOnline: State = Logged("online") { msg ->
            if (msg.what == evUpdate && currentState != next()) {
                deferMessage(msg)
                transitionTo(if (applianceState == null) stateOffline else next())
            }
            true
        }
        val stateRunning: State = Logged("running") { msg -> msg.what == evPauseTimeout }
        val statePaused: State = object : Logged("paused") {
            override fun enter() {
                super.enter()
                removeMessages(evPauseTimeout)
            }
        }

        init {
            addState(stateOffline)
            addState(stateOnline)
            addState(stateRunning, stateOnline)
            addState(statePaused, stateOnline)
            setInitialState(stateOffline)
        }
    }

    /**
     * Returns a copy because log is cleared by the next call.
     */
    private fun run(sm: WasherLikeSM, vararg whats: Int): List<String> {
        log.clear()
        whats.forEach { sm.sendMessage(it) }
        looper.idle()
        return log.toList()
    }

    @Test
    fun updatesMoveThroughTheOnlineParentAndTheDeferredUpdateReachesTheNewState() {
        val sm = WasherLikeSM()
        sm.start()
        looper.idle()
        assertEquals(listOf("offline.enter"), log)

        // The deferred update comes before the message queued after it; a message the child
        // leaves goes to its parent.
        applianceState = "RUNNING"
        assertEquals(
            listOf("offline.1", "offline.exit", "online.enter", "running.enter", "running.1", "online.1", "running.2", "online.2"),
            run(sm, sm.evUpdate, sm.evOffBtn)
        )

        // Between siblings only the child changes; the parent stays entered.
        applianceState = "PAUSED"
        assertEquals(listOf("running.1", "online.1", "running.exit", "paused.enter", "paused.1", "online.1"), run(sm, sm.evUpdate))

        applianceState = null
        assertEquals(listOf("paused.1", "online.1", "paused.exit", "online.exit", "offline.enter", "offline.1"), run(sm, sm.evUpdate))
    }

    @Test
    fun aDelayedMessageArrivesAfterItsDelayUnlessTheStateEnteredRemovesIt() {
        val sm = WasherLikeSM()
        sm.start()
        applianceState = "RUNNING"
        run(sm, sm.evUpdate)

        log.clear()
        // Due after 30000 ms: nothing at 29 s; at 30 s running handles it alone, so online logs no
        // 6.
        sm.sendMessageDelayed(sm.evPauseTimeout, 30000L)
        looper.idleFor(Duration.ofSeconds(29))
        assertEquals(emptyList<String>(), log)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("running.6"), log)

        // This timeout is still pending when paused is entered, and paused's enter removes it, so
        // 60 s later nothing arrives.
        sm.sendMessageDelayed(sm.evPauseTimeout, 30000L)
        applianceState = "PAUSED"
        run(sm, sm.evUpdate)
        log.clear()
        looper.idleFor(Duration.ofSeconds(60))
        assertEquals(emptyList<String>(), log)
    }
}

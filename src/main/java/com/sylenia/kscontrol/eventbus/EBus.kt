package com.sylenia.kscontrol.eventbus

import com.google.common.eventbus.EventBus

/**
 * The app-wide event bus: an event posted here reaches every registered object's @Subscribe
 * method for its type, on the posting thread.
 */
object EBus {
    private val bus = EventBus("kscontrol")

    @JvmStatic
    fun post(event: Any) = bus.post(event)

    @JvmStatic
    fun register(subscriber: Any) = bus.register(subscriber)

    @JvmStatic
    fun unregister(subscriber: Any) = bus.unregister(subscriber)
}

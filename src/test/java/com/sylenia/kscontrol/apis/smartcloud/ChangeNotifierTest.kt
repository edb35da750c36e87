/*
 * Drives ChangeNotifier through a whole session against a MockWebServer WebSocket. open must send
 * a hello with the user token, and the server answers it with one notification. The notifier must
 * ack that update with its channel and version and pass its current state to subscribers, and
 * close must send a bye carrying the uaid the hello gave. The server's listener parses every frame
 * into the shared queue and reacts by message type, cancelling the socket on bye. The URI comes
 * from the changenotifier.uri property, which is set before getInstance and cleared in finally.
 */
package com.sylenia.kscontrol.apis.smartcloud

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.apis.smartcloud.changenotifier.ChangeNotifier
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(AppTestRunner::class)
class ChangeNotifierTest {
    private val received = LinkedBlockingQueue<JsonObject>()

    /** The next message other than the keep-alive pings ("{}"). */
    private fun next(): JsonObject {
        while (true) {
            // The !! turns a 10 s timeout into a failure. Empty objects are skipped so that
            // keep-alive frames mixed in with the replies don't shift the order the test reads.
            val message = received.poll(10, TimeUnit.SECONDS)!!
            if (message.size() > 0) return message
        }
    }

    @Test
    fun helloOnConnectThenEachNotificationIsAckedAndItsStatePassedOn() {
        val server = MockWebServer()
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                val message = JsonParser.parseString(text).asJsonObject
                received.add(message)
                when (message["messageType"]?.asString) {
                    "hello" -> webSocket.send("""{"messageType":"notification","updates":[{"channelID":"c1","version":3,
                        "currentState":{"mtoMId":"m1","deviceType":"Washer"}}]}""")
                    "bye" -> webSocket.cancel()
                }
            }
        }))
        server.start()
        System.setProperty("changenotifier.uri", "ws://${server.hostName}:${server.port}/simplepush/websocket")
        val notifier = ChangeNotifier.getInstance()
        // The observer is attached before open, so the state from the first notification is
        // already being observed when it arrives.
        val states = notifier.subscribeCurrentStateUpdates().test()
        try {
            notifier.open("user-token")
            val hello = next()
            assertEquals(listOf("hello", "user-token"), listOf(hello["messageType"].asString, hello["userToken"].asString))

            val ack = next()
            val update = ack["updates"].asJsonArray.single().asJsonObject
            assertEquals(listOf("ack", "Android", "c1", 3L), listOf(ack["messageType"].asString, ack["deviceType"].asString,
                update["channelID"].asString, update["version"].asLong))
            // awaitCount blocks until the observer holds one state or its own timeout passes; in
            // the second case the assertion below fails.
            states.awaitCount(1)
            assertEquals(listOf("m1", "Washer"), states.values().map { it.mtoMId } + states.values().map { it.deviceType })

            notifier.close()
            val bye = next()
            // The bye must repeat the uaid from the hello, so the notifier has to keep that id for
            // the whole session.
            assertEquals(listOf("bye", hello["uaid"].asString), listOf(bye["messageType"].asString, bye["uaid"].asString))
            // The only recorded request is the upgrade, and its path is the one from the property,
            // unchanged.
            assertEquals("/simplepush/websocket", server.takeRequest().path)
        } finally {
            System.clearProperty("changenotifier.uri")
            server.shutdown()
        }
    }
}

/*
 * Checks that a current state handed to ApiSocket before any connection exists still reaches the
 * server once the socket opens. A MockWebServer upgrades the first request to a WebSocket and
 * copies each text frame into a blocking queue. ApiSocket takes its URI from the apisocket.uri
 * system property and its session token from SecSharedPrefs, so both are set before sendMessage.
 * The finally block closes the socket and clears the property, so later tests don't reach a server
 * that has shut down.
 */
package com.sylenia.kscontrol.apis.smartcloud

import com.google.gson.JsonParser
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.apis.smartcloud.socket.ApiSocket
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
class ApiSocketTest {
    @Test
    fun stateSentWhileClosedIsQueuedAndSentOnceTheSocketOpens() {
        val received = LinkedBlockingQueue<String>()
        val server = MockWebServer()
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                received.add(text)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answering the close with the same code completes the WebSocket close handshake
                // from the server side.
                webSocket.close(code, null)
            }
        }))
        server.start()
        // The query ends in sessionIdAuth= and the stored token is appended to it, as the path
        // assertion below expects ("sc1" gives "/dev?sessionIdAuth=sc1").
        System.setProperty("apisocket.uri", "ws://${server.hostName}:${server.port}/dev?sessionIdAuth=")
        SecSharedPrefs.putString("scToken", "sc1")
        try {
            ApiSocket.sendMessage(CurrentState(null, mtoMId = "m1", deviceType = "Thermometer", cloudName = "sc"))

            // poll waits up to 10 s and returns null on timeout, so a frame that never arrives
            // makes this line throw instead of hanging the test.
            val message = JsonParser.parseString(received.poll(10, TimeUnit.SECONDS)).asJsonObject
            assertEquals("/dev?sessionIdAuth=sc1", server.takeRequest().path)
            assertEquals(listOf("addProduct", "m1", "Thermometer"), listOf(message["messageType"].asString,
                message["message"].asJsonObject["mtoMId"].asString, message["message"].asJsonObject["deviceType"].asString))
        } finally {
            ApiSocket.close()
            System.clearProperty("apisocket.uri")
            server.shutdown()
        }
    }
}

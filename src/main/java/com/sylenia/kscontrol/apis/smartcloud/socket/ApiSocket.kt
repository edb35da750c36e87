/*
 * Keeps one WebSocket connection shared by all callers and counts its users. open records a device
 * id, raises the count and starts an asynchronous connect only when no socket is open or opening.
 * close shuts everything down once the count reaches zero. sendMessage sends known payloads as
 * JSON in an ApiMessage envelope when connected. Otherwise it queues messages that carry an mtoMId
 * and calls open with the stored token, and onConnected later sends the queue.
 */
package com.sylenia.kscontrol.apis.smartcloud.socket

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.smartcloud.obj.RemoveProduct
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.UpdateProperties
import timber.log.Timber
import java.io.IOException
import java.lang.reflect.Type
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

/**
 * Single shared socket for the app; open and close count users, so every open needs a
 * matching close.
 */
object ApiSocket: WebSocketAdapter() {
    private val TAG = "ApiSocket1"
    private val uri = "wss://socket.example/dev?sessionIdAuth="
    /**
     * Null before the first open; replaced whenever open connects while no socket is open or
     * opening.
     */
    private var ws: WebSocket? = null
    private val devicesParam = "&deviceList="
    /**
     * Device ids added by open and cleared by close; also the lock that makes open calls run one
     * at a time.
     */
    private val deviceList:MutableSet<String> = mutableSetOf()

    private val factory = WebSocketFactory()

    private val users = AtomicInteger(0)
    /**
     * Messages held while the socket is not open; onConnected sends them and close drops them.
     */
    private val queuedMessages = arrayListOf<Any>()

    /**
     * True from the start of an asynchronous connect until onConnected, onConnectError,
     * onDisconnected or close clears it; it stops open from starting a second connect.
     */
    private var isOpening = false

    private var userToken:String? = null

    // Accepts dates sent either as epoch millis or as date strings
    private fun parseDate(
            element: JsonElement?,
            type: Type?,
            context: JsonDeserializationContext?
    ):Date? {
        // Numbers are read as epoch milliseconds and strings go through Date(String); null,
        // objects, arrays and booleans give null.
        var date:Date? = null
        if(element != null && element.isJsonPrimitive) {
            if(element.asJsonPrimitive.isNumber) {
                date = Date(element.asLong)
            }else if(element.asJsonPrimitive.isString) {
                date = Date(element.asString)
            }

        }
        return date
    }
    /**
     * The Date adapter is only a deserializer, so it affects parsing; toJson in sendMessage writes
     * Dates in Gson's default form.
     */
    private val gson = GsonBuilder().registerTypeAdapter(
                Date::class.java,
                JsonDeserializer { element, type, context -> parseDate(element, type, context) }
        ).create()

    fun open(userToken: String, mtomId: String) {
        Timber.tag(TAG).d("Open Call")
        synchronized(deviceList) {
            // An empty token skips everything, including the user count, which is why sendMessage
            // undoes the count only for a non-empty token.
            if (userToken.isNotEmpty()) {
                deviceList.add(mtomId)
                // Every open is counted, including opens that reuse a live socket.
                users.incrementAndGet()

                Timber.tag(TAG).d("Devices $deviceList")
                if (ws?.isOpen != true && !isOpening) {
                    try {
                        Timber.tag(TAG).d("Start Open")
                        // The system property apisocket.uri, when set, replaces the default base
                        // URI; the token is appended to whichever base is used.
                        ws = factory.createSocket(System.getProperty("apisocket.uri", uri) + userToken)
                        ws?.addListener(this)
                        ws?.connectAsynchronously()
                        this.userToken = userToken
                        isOpening = true
                        Timber.d("Users $users")
                    } catch (e: IOException) {
                        Timber.tag(TAG).e(e, "Fail ")
                    }
                }
            }
        }
    }

    fun close() {
        // Example: with two users, the first close leaves 1 and keeps the socket; the second
        // reaches 0 and shuts down. An extra close would reach -1, which set(0) resets.
        if(users.decrementAndGet() <= 0) {
            Timber.d("Closing socket")
            users.set(0)
            deviceList.clear()
            queuedMessages.clear()
            // The listener is removed before closing, so onDisconnected will not run for this
            // close; isOpening is reset here instead.
            isOpening = false
            ws?.removeListener(this)
            ws?.sendClose()
        }

    }


    fun sendMessage(message: Any) {
        if(ws?.isOpen == true) {
            // When connected, unrecognized payloads are still sent, tagged unknown.
            val messageString = when(message) {
                is CurrentState -> "addProduct"
                is UpdateProperties -> "updateProperties"
                is RemoveProduct -> "removeProduct"
                else -> {
                    "unknown"
                }
            }
            val gsonStr = gson.toJson(
                            ApiMessage(
                                    messageType = messageString,
                                    message = message
                            )
                    )
            Timber.tag(TAG).d("Sending: $gsonStr")
            ws?.sendText(gsonStr)
        }else{
            // Only the three known types yield an mtoMId; anything else gives null and is not
            // queued.
            val mtoId = when(message) {
                is CurrentState -> {
                    message.mtoMId
                }
                is UpdateProperties -> {
                    message.mtoMId
                }
                is RemoveProduct -> {
                    message.mtoMId
                }
                else -> {
                    null
                }
            }

            Timber.d("queue message: $message")
            if (mtoId != null) {
                queuedMessages.add(message)
                val token = SecSharedPrefs.getString("scToken", "")
                // Example: with two users, open raises the count to 3 and the decrement below
                // brings it back to 2. With an empty scToken, open does nothing and the message
                // waits for a later connect.
                open(token, mtoId)
                // This internal open has no owner that will close it, so it is not counted.
                if (token.isNotEmpty()) users.decrementAndGet()
            }

        }
    }

    override fun onTextMessage(websocket: WebSocket, message: String) {
        // Long messages are logged in two parts
        if(message.length > 4000) {
            // A 6000-character message logs its first 4000 characters, then the remaining 2000.
            Timber.tag(TAG).d("onTextMessage: %s", message.substring(0, 4000))
            Timber.tag(TAG).d("onTextMessage: %s", message.substring(4000))
        }else{
            Timber.tag(TAG).d("onTextMessage: $message")
        }
    }

    override fun onConnected(
            websocket: WebSocket,
            headers: Map<String, List<String>>
    ) {
        isOpening = false
        Timber.tag(TAG).d("Socket Opened")
        // Pings every 60,000 ms, one minute; pongs are only logged in onPongFrame.
        websocket.setPingInterval(1 * 60 * 1000L)
        // The socket is open here, so each queued message takes sendMessage's send branch; the
        // queue is cleared only after the loop.
        for (message in queuedMessages) {
            sendMessage(message)
        }
        queuedMessages.clear()

    }

    override fun onPongFrame(websocket: WebSocket?, frame: WebSocketFrame?) {
        Timber.tag(TAG).d("Pong received")
    }

    override fun onDisconnected(
            websocket: WebSocket,
            serverCloseFrame: WebSocketFrame,
            clientCloseFrame: WebSocketFrame,
            closedByServer: Boolean
    ) {
        // Clearing isOpening lets a later open reconnect after a disconnect that close did not
        // start.
        isOpening = false
        Timber.tag(TAG).d("Socket Disconnected")
    }

    override fun onConnectError(websocket: WebSocket, exception: WebSocketException) {
        super.onConnectError(websocket, exception)
        // Clearing isOpening lets the next open or queued send try a fresh connection.
        isOpening = false
        Timber.tag(TAG).e(exception, "onConnectError")
    }
}

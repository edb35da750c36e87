/*
 * Keeps one WebSocket to the push endpoint for the whole process and republishes each CurrentState
 * carried by incoming notifications through an Rx subject. open() creates the socket and connects
 * asynchronously. onConnected then sends a Hello with the device id and token and starts the
 * keep-alive timer. Every received text message resets the missed-ping counter, while each
 * keep-alive tick increments it, sends "{}", and reconnects if the previous tick went unanswered.
 * The companion's isOpened flag decides whether a disconnect or connect error leads to a reopen or
 * to shutdown. close() clears that flag before sending Bye.
 */
package com.sylenia.kscontrol.apis.smartcloud.changenotifier

import com.google.android.gms.iid.InstanceID
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.SmartApplication
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import timber.log.Timber

class ChangeNotifier private constructor() : WebSocketAdapter() {
    private var userToken: String? = null
    private val factory: WebSocketFactory
    private var ws: WebSocket? = null
    /**
     * Parses every incoming frame and serialises Hello, Ack and Bye; the Date handler registered
     * here applies to every Date field inside parsed messages.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, JsonDeserializer { json, typeOfT, context ->
            var result: Date? = null
            // Numbers are read as epoch milliseconds and strings go through the Date(String)
            // constructor; a string it cannot read, or any other JSON shape, yields a null Date.
            if (json != null && json.isJsonPrimitive) {
                if (json.asJsonPrimitive.isNumber) {
                    result = Date(json.asLong)
                } else if (json.asJsonPrimitive.isString) {
                    result = try {
                        Date(json.asString)
                    } catch (iae: IllegalArgumentException) {
                        Timber.e(iae)
                        null
                    }
                }
            }
            result
        })
        .create()
    /**
     * A PublishSubject does not replay, so subscribers only see states emitted after they
     * subscribe.
     */
    private val csSubject = PublishSubject.create<CurrentState>()
    private var timer: Timer? = null
    /**
     * Counts keep-alive ticks since the last received message; it is zeroed by open, by
     * onConnected and by every incoming text.
     */
    private var missedPings = 0
    /**
     * The stored email joined with the Instance ID, sent in both Hello and Bye.
     */
    private val uaid: String

    init {
        factory = WebSocketFactory()
        factory.connectionTimeout = CONNECTION_TIMEOUT
        uaid = SecSharedPrefs.getString("email", "") + InstanceID.getInstance(SmartApplication.appContext).id
    }

    /**
     * isOpened is set only after createSocket succeeds, so an IOException leaves it false and a
     * later call tries again; while isOpened is true and the socket is down, this does nothing and
     * reconnecting is left to reopen.
     */
    fun open(userToken: String) {
        synchronized(this) {
            // An empty token, or a socket that is already open while the notifier is open, makes
            // this a no-op, so repeated calls do not stack connections.
            if (userToken.isEmpty() || isOpened && ws != null && ws!!.isOpen) {
                return
            }
            if (!isOpened) {
                try {
                    Timber.tag(TAG).d("WS Open")
                    // Detaching from the previous socket keeps its late callbacks, such as
                    // onDisconnected, from reaching this listener.
                    ws?.removeListener(this)
                    // The system property "changenotifier.uri", when set, replaces the built-in
                    // endpoint.
                    ws = factory.createSocket(System.getProperty("changenotifier.uri", uri))
                    if (ws != null) {
                        ws!!.addListener(this)
                    }
                    if (ws != null) {
                        ws!!.connectAsynchronously()
                    }
                    missedPings = 0
                    this.userToken = userToken
                    isOpened = true
                } catch (e: IOException) {
                    Timber.tag(TAG).e(e, "WS Websocket fail ")
                }
            }
        }
    }

    /**
     * Shares the instance monitor with open and keepAlive. Removing the listener before disconnect
     * stops the old socket's onDisconnected from calling reopen again. An IOException is
     * swallowed, leaving ws on the previous socket; the still-running keep-alive timer will call
     * reopen on a later tick.
     */
    @Synchronized
    private fun reopen() {
        try {
            Timber.tag(TAG).d("WS ReOpen")
            ws?.removeListener(this)
            ws?.disconnect()
            ws = factory.createSocket(System.getProperty("changenotifier.uri", uri))
            if (ws != null) {
                ws!!.addListener(this)
            }
            if (ws != null) {
                ws!!.connectAsynchronously()
            }
        } catch (ignored: IOException) {
        }
    }

    /**
     * isOpened is cleared first so the disconnect that follows does not reopen. Bye goes out at
     * once, and the close frame is sent only after 30 s if the socket is still open, leaving the
     * server time to answer with its own bye.
     */
    fun close() {
        isOpened = false
        keepAlive(false)
        if (ws != null) {
            ws!!.sendText(gson.toJson(Bye(uaid)))
            val closing = ws
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    if (closing != null && closing.isOpen) {
                        closing.sendClose()
                    }
                }
            }, 30000)
        }
    }

    /**
     * Any message from the server counts as a reply to the keep-alive pings, because missedPings
     * is reset before the type is examined.
     */
    override fun onTextMessage(websocket: WebSocket?, text: String?) {
        val len = text!!.length
        val msg = gson.fromJson(text, IncomingMessage::class.java)
        val messageType = msg.messageType
        missedPings = 0
        if (messageType != null) {
            when (messageType) {
                "hello" -> {
                    Timber.tag(TAG).d("WS Received HELLO")
                }
                "bye" -> {
                    Timber.tag(TAG).d("WS Received BYE")
                    ws!!.sendClose()
                }
                "notification" -> {
                    // The ack is sent before any state is published, with one AckUpdate for each
                    // update in the message.
                    val ack = Ack(msg)
                    ws?.sendText(gson.toJson(ack))
                    for (u in msg.updates) {
                        // Updates without a currentState are still acknowledged but emit nothing.
                        if (u.currentState != null) {
                            csSubject.onNext(u.currentState)
                        }
                    }
                }
                else -> Timber.tag(TAG).d("WS default messageType: " + msg.messageType)
            }
        }
    }

    fun subscribeCurrentStateUpdates(): Observable<CurrentState> {
        return csSubject
    }

    /**
     * Hello carries the token saved by open. keepAlive(true) replaces any existing timer and fires
     * its first tick with no delay.
     */
    override fun onConnected(
        websocket: WebSocket?, headers: Map<String?,
                MutableList<String?>?>?,
    ) {
        Timber.tag(TAG).d("WS Connected")
        missedPings = 0
        val h = Hello(uaid, userToken)
        Timber.tag(TAG).d("WS Sending: " + gson.toJson(h))
        ws?.sendText(gson.toJson(h))
        keepAlive(true)
    }

    override fun onDisconnected(
        websocket: WebSocket?, serverCloseFrame: WebSocketFrame?,
        clientCloseFrame: WebSocketFrame?, closedByServer: Boolean,
    ) {
        // A set flag means the drop was not requested, so the socket is rebuilt and the keep-alive
        // timer keeps running.
        if (isOpened) {
            Timber.tag(TAG).d("WS disconnected, reopening")
            reopen()
        } else {
            Timber.tag(TAG).d("WS disconnected")
            keepAlive(false)
        }
    }

    override fun onConnectError(websocket: WebSocket?, exception: WebSocketException?) {
        super.onConnectError(websocket, exception)
        Timber.e(exception, "WS onConnectError")
        // A failed connect retries after one keep-alive interval while the notifier is open.
        if (isOpened && websocket === ws) {
            val retry = Timer()
            retry.schedule(object : TimerTask() {
                override fun run() {
                    retry.cancel()
                    // Checked again when the timer fires, since close() or another reopen may have
                    // run during the wait.
                    if (isOpened && websocket === ws) {
                        reopen()
                    }
                }
            }, KEEP_ALIVE_TIMER.toLong())
        }
    }

    /**
     * Example: the tick at 0 ms raises missedPings to 1 and sends "{}". If any message arrives
     * before 15000 ms, the count is back to 0. Otherwise the tick at 15000 ms sees 1, calls
     * reopen, and raises it to 2, until onConnected resets it and restarts the timer.
     */
    @Synchronized
    fun keepAlive(active: Boolean) {
        if (active) {
            if (timer != null) timer!!.cancel()
            timer = Timer()
            timer!!.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    Timber.tag(TAG).d("WS keepAlive fire ")
                    if (missedPings > 0) {
                        Timber.tag(TAG).w("WS Missed SP Pings: $missedPings")
                        reopen()
                    }
                    missedPings++
                    ws!!.sendText("{}")
                }
            }, 0, KEEP_ALIVE_TIMER.toLong())
        } else {
            Timber.tag(TAG).d("WS timer cancel")
            if (timer != null) {
                timer!!.cancel()
                timer = null
            }
        }
    }

    /**
     * isOpened lives here, so every caller shares one flag. The eager instance reads the stored
     * email and the Instance ID when the companion is first used.
     */
    companion object {
        private val instance: ChangeNotifier = ChangeNotifier()
        private const val CONNECTION_TIMEOUT = 5000
        private var isOpened = false

        private const val uri = "wss://push.home-cloud.example/simplepush/websocket"
        private const val TAG = "SimplePush"
        /**
         * In milliseconds; used both as the ping period and as the retry delay after a failed
         * connect.
         */
        private const val KEEP_ALIVE_TIMER = 15000

        fun getInstance(): ChangeNotifier {
            return instance
        }
    }
}

// Stand-in for the smart cloud (accounts, the account's devices, the push socket, the config files): see README.md.
package standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * A small smart cloud on 127.0.0.1 that keeps what the app sends it in memory: accounts with their
 * tokens and profiles, each account's devices with their attributes, alerts and push registrations.
 * It answers the app's requests from that state and sends each device's new state over the push
 * socket after every change. [start] points the app's settings (system properties) at it.
 */
class SmartCloud(private val configDir: File = File("stubs/standin/config")) : Dispatcher() {
    class Account(val email: String, var password: String) {
        var firstName: String? = null
        var lastName: String? = null
        var phone: String? = null
        var zipcode: String? = null
        var status: String = "Active"
        var authToken = token()
        var refreshToken = token()
        var sessionId = token()
        val scToken = token()
        val devices = mutableListOf<Device>()
        val pushTokens = mutableListOf<String>()
    }

    class Device(val mtoMId: String, val deviceType: String, val cloudName: String = "SmartCloud") {
        val attributes = LinkedHashMap<String, JsonElement>()
        val alerts = mutableListOf<Pair<String, String>>()
        /** Fields of the device's state beside its attributes (the supply-reordering drs and drsTokens). */
        val fields = LinkedHashMap<String, JsonElement>()
        var modified = System.currentTimeMillis()
        var version = 0L

        /** Sets an attribute; an s-attribute (the app's request) is applied to the g-state it asks for. */
        fun set(name: String, value: JsonElement) {
            attributes[name] = value
            if (name.startsWith("s") && name.length > 1) {
                if (name == "sThawingState") thaw(value)
                // A mode asked for by name turns that flag of a state made of flags on, the others off
                val state = attributes["g" + name.substring(1)]
                if (name in cycleOptions) setCycleOption(name, value)
                else attributes["g" + name.substring(1)] = if (name == "sApplianceState") applianceCommand(value)
                    else if (name == "sDelayStartTime") delayLeft(value)
                    else if (state is JsonObject && value.isJsonPrimitive)
                    JsonObject().also { flags -> state.keySet().forEach { flags.addProperty(it, it == value.asString) } } else value
                if (name.startsWith("sRunState")) ovenCommand(name.removePrefix("sRunState"), value)
            }
            modified = System.currentTimeMillis()
            version++
        }
    }

    val accounts = LinkedHashMap<String, Account>()
    /** One request the app made: method, path and body text. */
    data class Call(val method: String, val path: String, val body: String)

    /** Every request the app made, in order, for a run or test to read. */
    val requests = CopyOnWriteArrayList<Call>()
    private val sockets = CopyOnWriteArrayList<WebSocket>()
    private val server = MockWebServer()
    private val appliances = Executors.newSingleThreadScheduledExecutor { Thread(it, "appliances").apply { isDaemon = true } }
    private val gson = Gson()

    fun start(): SmartCloud {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return pointHere()
    }

    /** Points the app's settings at this stand-in again, should a test of one client have pointed them elsewhere. */
    fun pointHere(): SmartCloud {
        System.setProperty("smartapi.root", server.url("/").toString())
        System.setProperty("changenotifier.uri", "ws://127.0.0.1:${server.port}/simplepush/websocket")
        System.setProperty("apisocket.uri", "ws://127.0.0.1:${server.port}/dev?sessionIdAuth=")
        // The other clouds and services are reached here too, so that no run goes out to their hosts;
        // what this stand-in doesn't serve is answered 404.
        for (root in listOf("drarino.root", "ayla.root", "scheduler.root", "address.root", "smarty.root", "retailer.root",
                "onboarding.root", "onboarding.dev.root")) {
            System.setProperty(root, server.url("/").toString())
        }
        // The supplies page's address is appended to this root as "/settings".
        System.setProperty("drsweb.root", "http://127.0.0.1:${server.port}")
        System.setProperty("recaptcha.uri", server.url("/recaptcha/").toString())
        System.setProperty("sso.uri", server.url("/sso/").toString())
        System.setProperty("aylamodule.host", "127.0.0.1:${server.port}")
        return this
    }

    fun stop() {
        sockets.forEach { it.close(1000, null) }
        server.shutdown()
    }

    @Synchronized
    fun addAccount(email: String, password: String): Account =
        Account(email, password).also { accounts[email] = it }

    @Synchronized
    fun addDevice(account: Account, mtoMId: String, deviceType: String, attributes: Map<String, Any?>,
                  cloudName: String = "SmartCloud"): Device {
        val device = Device(mtoMId, deviceType, cloudName)
        attributes.forEach { (k, v) -> device.attributes[k] = gson.toJsonTree(v) }
        account.devices.add(device)
        return device
    }

    /** Sets attributes the way the appliance itself would report them, and pushes the new state. */
    fun report(device: Device, attributes: Map<String, Any?>) {
        synchronized(this) {
            attributes.forEach { (k, v) -> device.attributes[k] = gson.toJsonTree(v) }
            device.modified = System.currentTimeMillis()
            device.version++
        }
        push(device)
    }

    fun push(device: Device) {
        val update = JsonObject().apply {
            addProperty("channelID", device.mtoMId)
            addProperty("version", device.version)
            add("currentState", state(device))
        }
        val message = JsonObject().apply {
            addProperty("messageType", "notification")
            add("updates", JsonArray().apply { add(update) })
        }
        sockets.forEach { it.send(message.toString()) }
    }

    internal fun state(device: Device): JsonObject = JsonObject().apply {
        addProperty("mtoMId", device.mtoMId)
        addProperty("deviceType", device.deviceType)
        addProperty("cloudName", device.cloudName)
        addProperty("createdTimestamp", device.modified)
        addProperty("modifiedTimestamp", device.modified)
        device.fields.forEach { (k, v) -> add(k, v) }
        add("propertyValuesMap", JsonObject().also { map ->
            device.attributes.forEach { (k, v) ->
                map.add(k, JsonObject().apply {
                    add("value", v)
                    addProperty("timestamp", device.modified)
                    addProperty("name", k)
                })
            }
        })
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath.removePrefix("/")
        val text = request.body.readUtf8()
        val call = Call(request.method!!, path, text)
        requests.add(call)
        if (path == "simplepush/websocket") return MockResponse().withWebSocketUpgrade(PushSocket())
        if (path == "dev") return MockResponse().withWebSocketUpgrade(DeviceSocket(request.requestUrl!!.queryParameter("sessionIdAuth")))
        if (path.startsWith("s/config/")) return config(path.removePrefix("s/config/"))
        val body = runCatching { JsonParser.parseString(text) }.getOrNull() as? JsonObject ?: JsonObject()
        synchronized(this) {
            return when (path) {
                "account/v2/usermgt/authenticate" -> authenticate(body)
                "account/v2/usermgt/multiprovidersignin" -> multiSignIn(body)
                "account/v1/usermgt/refreshauthenticationtoken" -> refresh(body)
                "account/v1/usermgt/getaccountprofile" -> byAuthToken(body) { json(profile(it)) }
                "account/v1/usermgt/updateprofile" -> byAuthToken(body) { updateProfile(it, body) }
                "account/v1/usermgt/logout" -> byAuthToken(body) { it.authToken = token(); ok() }
                "devices/v1/userdevices" -> bySession(body) { a -> json(JsonObject().apply {
                    add("userDevices", JsonArray().apply { a.devices.forEach { add(state(it)) } })
                }) }
                "devices/v1/currentstate" -> byDevice(body) { _, d -> json(state(d)) }
                "devices/v1/attributes" -> byDevice(body) { _, d -> setAttributes(d, body) }
                "devices/v1/getalerts" -> bySession(body) { alerts(it, body) }
                "devices/v2/pushregistration" -> bySession(body) { a ->
                    a.pushTokens.add(body.get("pushToken").asString)
                    ok()
                }
                else -> areas.firstNotNullOfOrNull { it(this, call, body, request) } ?: MockResponse().setResponseCode(404)
            }
        }
    }

    private fun authenticate(body: JsonObject): MockResponse {
        val account = accounts[body.get("email")?.asString]
        if (account == null || account.password != body.get("password")?.asString) {
            return error(401, "Invalid email or password")
        }
        return json(profile(account).apply {
            addProperty("sessionId", account.sessionId)
            addProperty("authToken", account.authToken)
            addProperty("refreshToken", account.refreshToken)
        })
    }

    private fun multiSignIn(body: JsonObject): MockResponse {
        val account = accounts.values.firstOrNull { it.authToken == body.get("token")?.asString }
            ?: return error(403, "Expired token")
        fun signIn(cloud: String, token: String) = JsonObject().apply {
            addProperty("access_token", token)
            addProperty("refresh_token", account.refreshToken)
            addProperty("expires_in", 3600)
            addProperty("cloudName", cloud)
            addProperty("accountId", account.email)
        }
        return json(JsonObject().apply {
            add("providerSignIns", JsonArray().apply {
                add(signIn("SmartCloud", account.scToken))
                add(signIn("Ayla", account.scToken))
                add(signIn("Drarino", account.scToken))
            })
        })
    }

    private fun refresh(body: JsonObject): MockResponse {
        val account = accounts.values.firstOrNull { it.refreshToken == body.get("refreshToken")?.asString }
            ?: return error(401, "Invalid refresh token")
        account.authToken = token()
        account.refreshToken = token()
        return json(JsonObject().apply {
            addProperty("authToken", account.authToken)
            addProperty("refreshToken", account.refreshToken)
        })
    }

    private fun profile(account: Account) = JsonObject().apply {
        addProperty("email", account.email)
        addProperty("firstName", account.firstName)
        addProperty("lastName", account.lastName)
        addProperty("phone", account.phone)
        addProperty("zipcode", account.zipcode)
        addProperty("status", account.status)
    }

    private fun updateProfile(account: Account, body: JsonObject): MockResponse {
        body.get("firstName")?.let { account.firstName = it.asString }
        body.get("lastName")?.let { account.lastName = it.asString }
        body.get("phone")?.let { account.phone = it.asString }
        body.get("zipcode")?.let { account.zipcode = it.asString }
        // A profile completed after an SSO sign-in makes the account active.
        if (account.status == "InfoUpdatePending") account.status = "Active"
        return ok()
    }

    private fun setAttributes(device: Device, body: JsonObject): MockResponse {
        body.getAsJsonArray("propertyValuesList")?.forEach {
            val property = it.asJsonObject
            device.set(property.get("name").asString, property.get("value"))
        }
        // The appliance's new state follows the cloud's answer to the request, as it does from the real cloud.
        appliances.schedule({ synchronized(this) { push(device) } }, 100, TimeUnit.MILLISECONDS)
        return ok()
    }

    private fun alerts(account: Account, body: JsonObject): MockResponse {
        val only = body.get("mtomId")?.takeIf { !it.isJsonNull }?.asString
        val errors = JsonArray()
        account.devices.filter { only == null || it.mtoMId == only }.forEach { d ->
            d.alerts.forEachIndexed { i, (name, value) ->
                errors.add(JsonObject().apply {
                    addProperty("mtoMId", d.mtoMId)
                    addProperty("deviceType", d.deviceType)
                    addProperty("propertyName", name)
                    addProperty("propertyValue", value)
                    addProperty("eventTimestamp", d.modified - (d.alerts.size - i) * 60_000L)
                })
            }
        }
        return json(JsonObject().apply { add("errors", errors) })
    }

    internal fun config(name: String): MockResponse {
        val file = File(configDir, name)
        // A config file names this server's files (manuals, FAQs) under the placeholder host standin.invalid.
        return if (file.isFile) MockResponse().setBody(file.readText().replace("http://standin.invalid/", server.url("/").toString()))
            .setHeader("Content-Type", "application/json")
        else MockResponse().setResponseCode(404)
    }

    internal fun byAuthToken(body: JsonObject, answer: (Account) -> MockResponse): MockResponse {
        val account = accounts.values.firstOrNull { it.authToken == body.get("authToken")?.asString }
        return if (account == null) error(403, "Invalid token") else answer(account)
    }

    internal fun bySession(body: JsonObject, answer: (Account) -> MockResponse): MockResponse {
        val account = accounts.values.firstOrNull { it.scToken == body.get("sessionIdAuth")?.asString }
        return if (account == null) error(403, "Invalid session") else answer(account)
    }

    internal fun byDevice(body: JsonObject, answer: (Account, Device) -> MockResponse): MockResponse = bySession(body) { a ->
        val device = a.devices.firstOrNull { it.mtoMId == body.get("mtomId")?.asString }
        if (device == null) error(404, "Unknown device") else answer(a, device)
    }

    internal fun json(body: JsonElement) = MockResponse().setBody(body.toString()).setHeader("Content-Type", "application/json")

    internal fun ok() = MockResponse().setResponseCode(200).setBody("")

    internal fun error(code: Int, message: String) =
        MockResponse().setResponseCode(code).setBody(JsonObject().apply { addProperty("message", message) }.toString())

    private inner class PushSocket : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            sockets.add(webSocket)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = JsonParser.parseString(text).asJsonObject
            when (message.get("messageType")?.asString) {
                "hello" -> webSocket.send("""{"messageType":"hello"}""")
                "bye" -> webSocket.send("""{"messageType":"bye"}""").also { webSocket.close(1000, null) }
                null -> webSocket.send("{}") // the keep-alive ping, answered in kind: else the app reopens a second socket
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            sockets.remove(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets.remove(webSocket)
        }
    }

    /**
     * The socket over which the app uploads its local (BLE) products: addProduct adds the device to
     * the account of the session, updateProperties sets its attributes, removeProduct removes it.
     */
    private inner class DeviceSocket(private val session: String?) : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val envelope = JsonParser.parseString(text).asJsonObject
            val message = envelope.getAsJsonObject("message") ?: return
            val mtoMId = message.get("mtoMId")?.asString ?: return
            synchronized(this@SmartCloud) {
                val account = accounts.values.firstOrNull { it.scToken == session } ?: return
                val device = account.devices.firstOrNull { it.mtoMId.equals(mtoMId, ignoreCase = true) }
                when (envelope.get("messageType")?.asString) {
                    "addProduct" -> if (device == null) account.devices.add(
                        Device(mtoMId, message.get("deviceType")?.asString ?: "", "Local").also { set(it, message) })
                    "updateProperties" -> device?.let { set(it, message) }
                    "removeProduct" -> device?.let { account.devices.remove(it) }
                }
            }
        }

        private fun set(device: Device, message: JsonObject) {
            message.getAsJsonObject("propertyValuesMap")?.entrySet()?.forEach { (name, property) ->
                property.asJsonObject.get("value")?.let { device.attributes[name] = it }
            }
            device.modified = System.currentTimeMillis()
            device.version++
        }
    }

    /** Forgets every account and request, for the next test on the shared stand-in. */
    @Synchronized
    fun reset() {
        sockets.forEach { it.close(1000, null) } // the push sockets that the app's last run left open, so that no two push at once
        accounts.clear()
        requests.clear()
        pointHere()
    }

    companion object {
        /** The other areas' requests, each answered in its own file (null: not that area's). */
        private val areas: List<SmartCloud.(Call, JsonObject, RecordedRequest) -> MockResponse?> = listOf(
            SmartCloud::accountArea, SmartCloud::addProductArea, SmartCloud::laundryArea, SmartCloud::fridgeArea,
            SmartCloud::ovenArea, SmartCloud::airArea, SmartCloud::serviceArea)

        /** One stand-in for a whole test run: the app's singletons keep the addresses they first read. */
        val shared: SmartCloud by lazy { SmartCloud().start() }

        fun token(): String = UUID.randomUUID().toString()
    }
}

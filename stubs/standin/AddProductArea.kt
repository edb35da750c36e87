// Stand-in for the Drarino and Ayla provisioning clouds and the Ayla module's LAN API (the appliance's access point): see SmartCloud.kt and README.md.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.ConcurrentHashMap

/**
 * The appliances at hand that are in no account yet, and the home networks they can reach; a run
 * or test puts them here. A Drarino appliance joins the account that sends its Smart-code's
 * association code; the Ayla appliance is the one whose access point the phone is on.
 */
object Appliances {
    /** Drarino appliances by the association code of their Smart-code label. */
    val drarino = ConcurrentHashMap<String, SmartCloud.Device>()
    /** The Ayla appliance (its DSN is its id), or null. */
    @Volatile var ayla: SmartCloud.Device? = null
    /** The home networks in reach: name to password ("" for an open one). */
    val networks = ConcurrentHashMap<String, String>()
    /** What the Ayla module holds: its join attempts and the setup token it got with the last one. */
    internal val history = ArrayList<JsonObject>()
    internal var setupToken: String? = null

    fun clear() {
        drarino.clear()
        ayla = null
        networks.clear()
        history.clear()
        setupToken = null
    }
}

/** Answers this area's requests from the stand-in's state; null for a request of another area. */
internal fun SmartCloud.addProductArea(call: SmartCloud.Call, body: JsonObject, request: RecordedRequest): MockResponse? {
    val p = call.path.split("/")
    val url = request.requestUrl!!
    return when {
        // The Drarino cloud: its bearer token is the account's session token.
        call.path == "v1/users/me" -> byBearer(request) { json(JsonObject().apply { addProperty("userId", it.email) }) }
        p.size == 4 && p[0] == "v1" && p[1] == "users" && p[3] == "mobileDevices" -> byBearer(request) { a ->
            body.get("pushToken")?.takeIf { !it.isJsonNull }?.let { a.pushTokens.add(it.asString) }
            json(JsonObject())
        }
        p.size >= 4 && p[0] == "v1" && p[1] == "accounts" && p[3] == "devices" -> byBearer(request) { a ->
            if (p[2] != a.email) return@byBearer error(403, "Not your account")
            val device = p.getOrNull(4)?.let { id -> a.devices.firstOrNull { it.mtoMId == id } }
            when {
                p.size == 4 && call.method == "POST" -> associate(a, body)
                device == null -> error(404, "Unknown device")
                p.size == 5 && call.method == "DELETE" -> { a.devices.remove(device); MockResponse().setResponseCode(204) }
                p.size == 6 && (p[5] == "timezone" || p[5] == "location") && call.method == "PUT" -> {
                    device.set(p[5], body); MockResponse().setResponseCode(204)
                }
                p.size == 6 && p[5] == "timezone" -> json(device.attributes["timezone"] ?: JsonObject())
                p.size == 6 && p[5] == "location" -> json(device.attributes["location"] ?: JsonObject())
                p.size == 6 && p[5] == "actions" -> action(device, body)
                else -> null
            }
        }
        // The Ayla cloud: a device is known once it joined the home network with the setup token.
        call.path == "apiv1/devices/connected" -> {
            val device = Appliances.ayla
            if (device == null || device.mtoMId != url.queryParameter("dsn") || Appliances.setupToken != url.queryParameter("setup_token")
                    || device.attributes["online"]?.asBoolean != true) error(404, "Device not connected")
            else json(aylaDevice(device))
        }
        call.path == "apiv1/devices" && call.method == "POST" -> byAylaToken(request) { a ->
            val device = Appliances.ayla
            val asked = body.getAsJsonObject("device")
            if (device == null || device.mtoMId != asked?.get("dsn")?.asString || Appliances.setupToken != asked.get("setup_token")?.asString) {
                error(422, "Not registrable")
            } else {
                device.attributes["id"] = gson(device.mtoMId.hashCode() and 0xffffff)
                if (device !in a.devices) a.devices.add(device)
                Appliances.ayla = null
                push(device)
                json(aylaDevice(device))
            }
        }
        p.size == 3 && p[0] == "apiv1" && p[1] == "devices" && call.method == "DELETE" -> byAylaToken(request) { a ->
            val device = a.devices.firstOrNull { it.cloudName == "Ayla" && it.attributes["id"]?.asInt?.toString() == p[2] }
            if (device == null) error(404, "Unknown device") else { a.devices.remove(device); MockResponse().setResponseCode(204) }
        }
        p.size == 4 && p[0] == "apiv1" && p[1] == "devices" && (p[3] == "locations" || p[3] == "time_zones") -> byAylaToken(request) { a ->
            val device = a.devices.firstOrNull { it.cloudName == "Ayla" && it.attributes["id"]?.asInt?.toString() == p[2] }
            when {
                device == null -> error(404, "Unknown device")
                call.method == "GET" -> json(JsonObject().apply { add("time_zone", device.attributes["time_zone"] ?: JsonObject()) })
                p[3] == "locations" -> { device.set("location", body); ok() }
                else -> {
                    device.set("time_zone", body)
                    json(JsonObject().apply { add("time_zone", body) })
                }
            }
        }
        // The Ayla module's LAN API, on the access point the phone has joined.
        call.path == "wifi_scan.json" -> MockResponse().setResponseCode(204)
        call.path == "status.json" -> Appliances.ayla?.let { d ->
            json(JsonObject().apply { addProperty("dsn", d.mtoMId); addProperty("DSN", d.mtoMId); addProperty("api_version", "1.0") })
        } ?: error(404, "No module")
        call.path == "wifi_scan_results.json" -> json(JsonObject().apply {
            add("wifi_scan", JsonObject().apply {
                addProperty("mtime", System.currentTimeMillis() / 1000)
                add("results", JsonArray().apply {
                    Appliances.networks.forEach { (ssid, password) ->
                        add(JsonObject().apply {
                            addProperty("ssid", ssid); addProperty("type", "AP"); addProperty("chan", 6)
                            addProperty("signal", -50); addProperty("bars", 3); addProperty("bssid", "00:00:00:00:00:00")
                            addProperty("security", if (password.isEmpty()) "None" else "WPA2_Personal")
                        })
                    }
                })
            })
        })
        call.path == "wifi_connect.json" -> {
            val ssid = url.queryParameter("ssid") ?: ""
            val joined = Appliances.networks[ssid]?.let { it == (url.queryParameter("key") ?: "") } == true
            synchronized(Appliances) {
                Appliances.setupToken = url.queryParameter("setup_token")
                Appliances.history.add(JsonObject().apply {
                    addProperty("ssid_info", ssid); addProperty("ssid_len", ssid.length)
                    addProperty("error", if (joined) 0 else if (Appliances.networks.containsKey(ssid)) 20 else 1)
                    addProperty("msg", if (joined) "none" else if (Appliances.networks.containsKey(ssid)) "Wrong key" else "Network not found")
                    addProperty("mtime", System.nanoTime())
                })
            }
            if (joined) Appliances.ayla?.set("online", gson(true))
            MockResponse().setResponseCode(204)
        }
        call.path == "wifi_status.json" -> json(JsonObject().apply {
            add("wifi_status", JsonObject().apply {
                addProperty("dsn", Appliances.ayla?.mtoMId)
                synchronized(Appliances) { add("connect_history", JsonArray().apply { Appliances.history.forEach { add(it) } }) }
            })
        })
        call.path == "wifi_stop_ap.json" -> MockResponse().setResponseCode(204)
        else -> null
    }
}

/** The account whose session token the Drarino cloud request carries as its bearer token. */
private fun SmartCloud.byBearer(request: RecordedRequest, answer: (SmartCloud.Account) -> MockResponse?): MockResponse? {
    val token = request.getHeader("Authorization")?.removePrefix("Bearer ")
    val account = accounts.values.firstOrNull { it.scToken == token }
    return if (account == null) error(401, "Invalid token") else answer(account)
}

private fun SmartCloud.byAylaToken(request: RecordedRequest, answer: (SmartCloud.Account) -> MockResponse): MockResponse {
    val token = request.getHeader("Authorization")?.removePrefix("auth_token ")
    val account = accounts.values.firstOrNull { it.scToken == token }
    return if (account == null) error(401, "Invalid token") else answer(account)
}

/** The appliance with that association code joins the account; it reaches the cloud through the phone's hub. */
private fun SmartCloud.associate(account: SmartCloud.Account, body: JsonObject): MockResponse {
    val code = body.get("associationId")?.takeIf { !it.isJsonNull }?.asString
    val device = Appliances.drarino[code] ?: return error(404, "Unknown association code")
    if (account.devices.any { it.mtoMId == device.mtoMId }) return error(409, "Already associated")
    device.set("online", gson(true))
    body.get("location")?.takeIf { !it.isJsonNull }?.let { device.set("location", it) }
    account.devices.add(device)
    push(device)
    return json(JsonObject().apply { addProperty("deviceId", device.mtoMId) })
}

/**
 * An attribute write: the Wi-Fi credentials (attribute 65006, the hex of "ssid\npassword") go to
 * the appliance, which joins the network when the password is right (wifiSetupState CONNECTED)
 * and reports HANDSHAKE_FAILED when it is not.
 */
private fun SmartCloud.action(device: SmartCloud.Device, body: JsonObject): MockResponse {
    if (body.get("attrId")?.asInt == 65006) {
        val hex = body.get("data")?.asString ?: ""
        val text = String(ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() })
        val ssid = text.substringBefore("\n")
        val joined = Appliances.networks[ssid] == text.substringAfter("\n", "")
        // The appliance tries the network, then reports its set-up result and its steady connection
        // state, each a moment later as it comes; on the network it reports its state: online, and
        // the network it joined.
        Thread {
            for ((name, value) in listOf("wifiSetupState" to (if (joined) 2 else 5), "wifiSteadyState" to (if (joined) 2 else 0))) {
                Thread.sleep(300)
                synchronized(this) {
                    device.set(name, gson(value))
                    if (joined) { device.set("online", gson(true)); device.set("ssid", gson(ssid)) }
                }
                push(device)
            }
        }.start()
    }
    return json(JsonObject().apply {
        addProperty("type", body.get("type")?.asString)
        addProperty("requestId", device.version)
        addProperty("timestampMs", System.currentTimeMillis())
    })
}

private fun aylaDevice(device: SmartCloud.Device) = JsonObject().apply {
    add("device", JsonObject().apply {
        addProperty("dsn", device.mtoMId)
        addProperty("oem_model", device.deviceType)
        device.attributes["id"]?.let { add("key", it) }
        addProperty("connection_status", "Online")
    })
}

private fun gson(value: Any) = com.google.gson.Gson().toJsonTree(value)

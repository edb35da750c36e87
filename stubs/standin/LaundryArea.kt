// Stand-in for the smart cloud's requests of one area (washer, dryer and dishwasher pages, supply reordering): see SmartCloud.kt and README.md.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.WeakHashMap

/** Answers this area's requests from the stand-in's state; null for a request of another area. */
internal fun SmartCloud.laundryArea(call: SmartCloud.Call, body: JsonObject, request: RecordedRequest): MockResponse? = when (call.path) {
    "devices/v1/laundry/history", "devices/v1/dishwasher/history" -> byDevice(body) { _, d -> history(d, body) }
    "devices/v2/drssetup" -> byDevice(body) { _, d -> drsSetup(d, body) }
    "devices/v1/drsaccesstoken" -> byDevice(body) { _, d ->
        val tokens = d.fields["drsTokens"]?.asJsonObject ?: return@byDevice error(404, "No replenishment for this device")
        json(JsonObject().apply {
            add("accessToken", tokens.get("accessToken"))
            add("accessTokenExprationTs", tokens.get("accessTokenExpirationTs"))
        })
    }
    // The supplies page that the subscription's access token opens.
    "settings" -> suppliesPage(request.requestUrl?.queryParameter("access_token"))
    else -> null
}

/**
 * What a washer, dryer or dishwasher makes of the command it is sent in sApplianceState: the state it
 * goes to. It starts only while remote start is on at the appliance (else it stays as it was), into
 * its delay when one is set; running it at once or turning it off clears the delay.
 */
internal fun SmartCloud.Device.applianceCommand(command: JsonElement): JsonElement {
    val state = attributes["gApplianceState"]
    return JsonPrimitive(when (command.asString) {
        "START" -> when {
            attributes["gRemoteStart"]?.asBoolean != true -> return state ?: command
            (attributes["gDelayStartTime"]?.asLong ?: 0) > 0 && state?.asString == "PROGRAMMING" -> "DELAY_START"
            else -> "RUNNING"
        }
        "PAUSE" -> "PAUSED"
        "CANCEL_DELAY_START" -> "RUNNING".also { attributes["gDelayStartTime"] = JsonPrimitive(0) }
        "OFF" -> "OFF".also { attributes["gDelayStartTime"] = JsonPrimitive(0) }
        else -> command.asString
    })
}

/** The washer's and the dryer's options that the app sets one by one; the appliance reports them among its cycle options. */
internal val cycleOptions = setOf("sStayFresh", "sStaticShield", "sWrinkleGuard")

/**
 * Sets an option in the appliance's gCycleOptions (flat, or in its booleanByNameMap) by the
 * option's name there: sStayFresh becomes STAY_FRESH.
 */
internal fun SmartCloud.Device.setCycleOption(name: String, value: JsonElement) {
    val options = attributes["gCycleOptions"]?.takeIf { it.isJsonObject }?.asJsonObject?.deepCopy() ?: JsonObject()
    (options.getAsJsonObject("booleanByNameMap") ?: options)
        .add(name.substring(1).replace(Regex("(?<=.)([A-Z])"), "_$1").uppercase(), value)
    attributes["gCycleOptions"] = options
}

/** The delay an appliance reports (gDelayStartTime, whole minutes left) for the start time it is sent (epoch ms; 0 for none). */
internal fun delayLeft(startTime: JsonElement): JsonElement =
    JsonPrimitive(((startTime.asLong - System.currentTimeMillis()) / 60_000).coerceAtLeast(0))

/** The cycles each appliance has finished: when, and the energy it used (Wh). */
private val cyclesRun = WeakHashMap<SmartCloud.Device, MutableList<Pair<Long, Float>>>()

/** Records a cycle that [device] finished at [at] (epoch ms), as the appliance reports it, for its usage history. */
fun SmartCloud.runCycle(device: SmartCloud.Device, at: Long, wattHours: Float) = synchronized(this) {
    cyclesRun.getOrPut(device) { mutableListOf() }.add(at to wattHours)
}

/** The energy used and the cycles run per day (interval "day") or per month ("month"), from the stored cycles. */
private fun SmartCloud.history(device: SmartCloud.Device, body: JsonObject): MockResponse {
    val interval = body.get("interval")?.asString ?: "day"
    val format = SimpleDateFormat(if (interval == "month") "yyyyMM" else "yyyyMMdd")
    val periods = (cyclesRun[device] ?: emptyList<Pair<Long, Float>>()).groupBy { format.format(Date(it.first)) }.values
    fun entries(value: (List<Pair<Long, Float>>) -> Float) = JsonArray().apply {
        periods.forEach { runs ->
            add(JsonObject().apply {
                addProperty("date", runs.first().first)
                addProperty("value", value(runs))
                addProperty("count", runs.size)
            })
        }
    }
    return json(JsonObject().apply {
        add(interval, JsonObject().apply {
            add("energyUsage", entries { runs -> runs.sumOf { it.second.toDouble() }.toFloat() })
            add("cyclesCompleted", entries { it.size.toFloat() })
        })
    })
}

/** The supplies each kind of appliance reorders. */
private fun slots(deviceType: String) = when {
    deviceType.startsWith("Washer") -> listOf("DetergentPods")
    deviceType.startsWith("Dryer") -> listOf("DryerSheets")
    deviceType.startsWith("Dishwasher") -> listOf("DetergentPods", "RinseAid")
    else -> emptyList()
}

/**
 * Signs the device up for replenishment with the authorisation code the app got from Amazon: keeps
 * the code and the app's client id, verifier and redirect, gives the device its access tokens and
 * subscribes its supplies.
 */
private fun SmartCloud.drsSetup(device: SmartCloud.Device, body: JsonObject): MockResponse {
    if (body.get("code")?.asString.isNullOrBlank()) return error(400, "No authorization code")
    val now = System.currentTimeMillis()
    device.fields["drsSetup"] = body.deepCopy().apply { remove("sessionIdAuth") }
    device.fields["drsTokens"] = JsonObject().apply {
        addProperty("accessToken", SmartCloud.token())
        addProperty("refreshToken", SmartCloud.token())
        addProperty("accessTokenExpirationTs", now + 3_600_000)
        add("clientId", body.get("clientId"))
        add("codeVerifier", body.get("codeVerifier"))
        addProperty("deviceId", device.mtoMId)
        add("redirectUri", body.get("requestUri"))
    }
    device.fields["drs"] = JsonObject().apply {
        addProperty("registered", true)
        addProperty("createdTs", now)
        addProperty("lastUpdatedTs", now)
        add("slots", JsonObject().apply {
            slots(device.deviceType).forEach { add(it, JsonObject().apply {
                addProperty("subscribed", true)
                addProperty("subscriptionChangedTs", now)
            }) }
        })
    }
    device.modified = now
    device.version++
    push(device)
    return ok()
}

private fun SmartCloud.suppliesPage(token: String?): MockResponse {
    val device = accounts.values.flatMap { it.devices }
        .firstOrNull { token != null && it.fields["drsTokens"]?.asJsonObject?.get("accessToken")?.asString == token }
        ?: return MockResponse().setResponseCode(401).setBody("<html><body>Sign in to manage your supplies</body></html>")
    val slots = device.fields["drs"]?.asJsonObject?.getAsJsonObject("slots")?.entrySet().orEmpty()
    val rows = slots.joinToString("") { (name, slot) ->
        "<li>$name: ${if (slot.asJsonObject.get("subscribed")?.asBoolean == true) "subscribed" else "not subscribed"}</li>"
    }
    return MockResponse().setHeader("Content-Type", "text/html")
        .setBody("<html><body><h1>Supplies for ${device.mtoMId}</h1><ul>$rows</ul></body></html>")
}

// Stand-in for the smart cloud's requests of one area (wall oven, water heater and water softener pages, the oven's cook commands): see SmartCloud.kt and README.md.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.WeakHashMap

/** Answers this area's requests from the stand-in's state; null for a request of another area. */
internal fun SmartCloud.ovenArea(call: SmartCloud.Call, body: JsonObject, request: RecordedRequest): MockResponse? = when (call.path) {
    // Minutes cooked in each cavity, per day, month or year
    "devices/v1/walloven/history" -> byDevice(body) { _, d ->
        val key = when (body.get("interval")?.asString) { "month" -> "monthly"; "year" -> "yearly"; else -> "daily" }
        fun cavity(part: String) = JsonObject().apply {
            listOf("daily", "monthly", "yearly").forEach { add(it, if (it == key) history(d, part, body, "date", "value") else JsonArray()) }
        }
        json(JsonObject().apply { add("upperOven", cavity("Top")); add("lowerOven", cavity("Bottom")) })
    }
    // Energy the water heater used, or water the softener let through, per hour, day, month or year
    "devices/v1/waterheater/heaterhistory" -> byDevice(body) { _, d ->
        json(JsonObject().apply { add(interval(body), history(d, "", body, "date", "value")) })
    }
    "devices/v1/watersoftener/consumptionhistory" -> byDevice(body) { _, d ->
        json(JsonObject().apply { add(interval(body), history(d, "", body, "timestamp", "aggregate")) })
    }
    else -> null
}

/**
 * What a wall oven makes of the run state it is sent for a cavity ("Top" or "Bottom"): START starts
 * the cook that the same request set (its mode, temperature and delay are already in place), into
 * its delay when one was given, else preheating; CANCEL leaves the cavity idle.
 */
internal fun SmartCloud.Device.ovenCommand(cavity: String, command: JsonElement) {
    val delay = attributes["gDelayTime$cavity"]?.takeIf { it.isJsonPrimitive }?.asLong ?: 0
    when (command.asString) {
        "START" -> attributes["gApplianceState$cavity"] = JsonPrimitive(if (delay > 0) "DELAY_START" else "PREHEATING")
        "CANCEL" -> attributes["gApplianceState$cavity"] = JsonPrimitive("IDLE")
    }
}

/** One use that an appliance reported: of which part (an oven's "Top" or "Bottom" cavity, else ""), how much, when. */
class Use(val part: String, val amount: Float, val at: Long)

private val uses = WeakHashMap<SmartCloud.Device, MutableList<Use>>()

/**
 * Records a use of the device as the appliance reports it (seconds an oven cavity cooked, Wh a water
 * heater used, gallons a softener let through), for the history the app asks for.
 */
fun SmartCloud.use(device: SmartCloud.Device, amount: Float, part: String = "", at: Long = System.currentTimeMillis()) {
    synchronized(this) { uses.getOrPut(device) { mutableListOf() }.add(Use(part, amount, at)) }
}

private fun interval(body: JsonObject) = body.get("interval")?.asString?.lowercase() ?: "day"

/** The device's uses of that part between the request's dates, summed per period of its interval, oldest first. */
private fun history(device: SmartCloud.Device, part: String, body: JsonObject, dateName: String, amountName: String): JsonArray {
    val from = body.get("fromDate")?.takeIf { !it.isJsonNull }?.asLong ?: Long.MIN_VALUE
    val to = body.get("toDate")?.takeIf { !it.isJsonNull }?.asLong ?: Long.MAX_VALUE
    val interval = interval(body)
    fun start(at: Long): Long {
        val time = ZonedDateTime.ofInstant(Instant.ofEpochMilli(at), ZoneId.systemDefault())
        return when (interval) {
            "hour" -> time.truncatedTo(ChronoUnit.HOURS)
            "month" -> time.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1)
            "year" -> time.truncatedTo(ChronoUnit.DAYS).withDayOfYear(1)
            else -> time.truncatedTo(ChronoUnit.DAYS)
        }.toInstant().toEpochMilli()
    }
    return JsonArray().apply {
        (uses[device] ?: mutableListOf()).filter { it.part == part && it.at in from..to }.groupBy { start(it.at) }.toSortedMap()
            .forEach { (start, list) ->
                add(JsonObject().apply {
                    addProperty(dateName, start)
                    addProperty(amountName, if (amountName == "aggregate") list.sumOf { it.amount.toDouble() }.toInt() else list.sumOf { it.amount.toDouble() })
                    addProperty("count", list.size)
                })
            }
    }
}

// Stand-in for the smart cloud's requests of one area (the refrigerator page): see SmartCloud.kt and README.md.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.Base64
import java.util.Calendar
import java.util.WeakHashMap

/** What each refrigerator has reported: its usage readings by history list, and its last inside picture. */
private class FridgeRecords {
    val usage = LinkedHashMap<String, MutableList<Pair<Long, Float>>>()
    var image: ByteArray? = null
    var imageTime = 0L
    /** The drawer's mode before it began to thaw, which it goes back to when the thaw ends. */
    var modeBeforeThaw: JsonElement? = null
}

private val fridges = WeakHashMap<SmartCloud.Device, FridgeRecords>()

/** The history lists that each requested type fills. */
private val historyLists = mapOf("energy" to listOf("energyUsage"), "count" to listOf("doorStatus"),
    "water" to listOf("waterUsage", "waterH2Usage"))

/**
 * Records a usage reading as the refrigerator reports it: [list] is the history list it belongs to
 * (energyUsage, doorStatus, waterUsage or waterH2Usage).
 */
@Synchronized
fun SmartCloud.reportUsage(device: SmartCloud.Device, list: String, time: Long, value: Float) {
    fridges.getOrPut(device) { FridgeRecords() }.usage.getOrPut(list) { mutableListOf() }.add(time to value)
}

/** Keeps the picture that the refrigerator's inside camera took. */
@Synchronized
fun SmartCloud.reportImage(device: SmartCloud.Device, picture: ByteArray, time: Long = System.currentTimeMillis()) {
    fridges.getOrPut(device) { FridgeRecords() }.apply { image = picture; imageTime = time }
}

/**
 * What the drawer makes of the thaw it is sent (sThawingState, minutes; 0 ends it): it thaws
 * ("Thaw" as its mode) and reports the minutes left, or goes back to the mode it had before.
 */
@Synchronized
internal fun SmartCloud.Device.thaw(minutes: JsonElement) {
    val records = fridges.getOrPut(this) { FridgeRecords() }
    if (minutes.asInt > 0) {
        if (attributes["gPantryRoomTempSetting"]?.asString != "Thaw") records.modeBeforeThaw = attributes["gPantryRoomTempSetting"]
        attributes["gPantryRoomTempSetting"] = JsonPrimitive("Thaw")
    } else if (attributes["gPantryRoomTempSetting"]?.asString == "Thaw") {
        val before = records.modeBeforeThaw
        if (before != null) attributes["gPantryRoomTempSetting"] = before else attributes.remove("gPantryRoomTempSetting")
    }
    attributes["gThawRemainingTime"] = JsonPrimitive(minutes.asInt.coerceAtLeast(0))
}

/** Answers this area's requests from the stand-in's state; null for a request of another area. */
internal fun SmartCloud.fridgeArea(call: SmartCloud.Call, body: JsonObject, request: RecordedRequest): MockResponse? = when (call.path) {
    "devices/v1/refrigerator/history" -> byDevice(body) { _, d -> json(history(fridges[d], body)) }
    "devices/v1/getimage" -> byDevice(body) { _, d ->
        val records = fridges[d]
        val picture = records?.image
        if (picture == null) error(404, "No image") else json(JsonObject().apply {
            addProperty("image", Base64.getEncoder().encodeToString(picture))
            addProperty("timestamp", records.imageTime)
        })
    }
    else -> null
}

/** Sums the readings of the requested type by day ("day") or by month (any other interval). */
private fun history(records: FridgeRecords?, body: JsonObject): JsonObject {
    val daily = body.get("interval")?.asString == "day"
    val answer = JsonObject()
    for (list in historyLists[body.get("type")?.asString].orEmpty()) {
        val sums = sortedMapOf<Long, Float>()
        records?.usage?.get(list)?.forEach { (time, value) ->
            val start = Calendar.getInstance().apply {
                timeInMillis = time
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
                if (!daily) set(Calendar.DAY_OF_MONTH, 1)
            }.timeInMillis
            sums[start] = (sums[start] ?: 0f) + value
        }
        val entries = JsonArray()
        sums.forEach { (date, value) -> entries.add(JsonObject().apply { addProperty("date", date); addProperty("value", value) }) }
        answer.add(list, JsonObject().apply { add(if (daily) "daily" else "monthly", entries) })
    }
    return answer
}

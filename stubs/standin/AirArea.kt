// Stand-in for the smart cloud's requests of one area (air purifier and room air conditioner pages): see SmartCloud.kt and README.md.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt

/** The weather and the outdoor air at a device's place, as the cloud's weather service reports them; a run or test sets them. */
class Outdoor(var city: String = "Springfield", var tempF: Int = 72, var weatherText: String = "Sunny",
              var iconNumber: Int = 1, var humidity: Int = 40, var pm2_5: Double = 8.0)

/** Each device's outdoor weather, by the device's id; a device with none set gets the defaults. */
val outdoor = ConcurrentHashMap<String, Outdoor>()

/** The scenarios each account saved, by account e-mail and scenario name: their device actions. */
private val scenarios = ConcurrentHashMap<String, JsonArray>()

/** Answers this area's requests from the stand-in's state; null for a request of another area. */
internal fun SmartCloud.airArea(call: SmartCloud.Call, body: JsonObject, request: RecordedRequest): MockResponse? = when (call.path) {
    "devices/v2/weather/currentweather" -> byDevice(body) { _, d ->
        val w = outdoor.getOrPut(d.mtoMId) { Outdoor() }
        json(JsonObject().apply {
            addProperty("mtomId", d.mtoMId)
            addProperty("weatherText", w.weatherText)
            addProperty("iconNumber", w.iconNumber)
            // Without a scheme, as the app adds it; the icon is asked of this stand-in.
            addProperty("iconLink", "${request.requestUrl!!.host}:${request.requestUrl!!.port}/weather/icons/${w.iconNumber}.png")
            addProperty("tempF", w.tempF)
            addProperty("tempC", ((w.tempF - 32) * 5 / 9.0).roundToInt())
            addProperty("humidity", w.humidity)
            add("airQuality", JsonObject().apply { addProperty("pm2_5Levels", w.pm2_5) })
            addProperty("city", w.city)
        })
    }
    "scenario/save" -> bySession(body) { a ->
        scenarios[a.email + "/" + body.get("scenarioName").asString] = body.getAsJsonArray("scenarioActionList") ?: JsonArray()
        json(JsonObject().apply { addProperty("message", "Scenario saved") })
    }
    "scenario/run" -> bySession(body) { a ->
        val actions = scenarios[a.email + "/" + body.get("scenarioName").asString]
        if (actions == null) error(404, "Unknown scenario") else {
            // Each action sets its device's properties as the app's own requests do, and pushes the new state.
            actions.map { it.asJsonObject }.forEach { action ->
                a.devices.firstOrNull { it.mtoMId == action.get("mtomId").asString }?.let { d ->
                    action.getAsJsonArray("propList").map { it.asJsonObject }
                        .forEach { d.set(it.get("propName").asString, JsonPrimitive(it.get("propValue").asString)) }
                    push(d)
                }
            }
            json(JsonObject().apply { addProperty("message", "Scenario run") })
        }
    }
    else -> null
}

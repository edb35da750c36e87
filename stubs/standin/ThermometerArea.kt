// Stand-in for the smart cloud's requests of one area (the grill thermometer, alerts and push): see SmartCloud.kt and README.md.
package standin

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** Answers this area's requests from the stand-in's state; null for a request of another area. */
internal fun SmartCloud.thermometerArea(call: SmartCloud.Call, body: JsonObject, request: RecordedRequest): MockResponse? = when (call.path) {
    else -> null
}

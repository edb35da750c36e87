// Stand-in for the smart cloud's requests of one area (the Drarino and Ayla provisioning clouds and the Ayla module's LAN API): see SmartCloud.kt and README.md.
package standin

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** Answers this area's requests from the stand-in's state; null for a request of another area. */
internal fun SmartCloud.addProductArea(call: SmartCloud.Call, body: JsonObject, request: RecordedRequest): MockResponse? = when (call.path) {
    else -> null
}

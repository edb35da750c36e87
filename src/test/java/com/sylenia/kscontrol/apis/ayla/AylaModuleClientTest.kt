/*
 * Routes AylaModuleClient to a MockWebServer through the aylamodule.host property and a shadow
 * network. It then checks the status, scan-list and Wi-Fi connect calls: their methods, paths,
 * queries and Content-Type, what is parsed from the answers, and the socket bound through the
 * network. Responses are queued in call order and taken back with takeRequest in that same order.
 */
package com.sylenia.kscontrol.apis.ayla

import com.sylenia.kscontrol.AppTestRunner
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(AppTestRunner::class)
class AylaModuleClientTest {
    @Test
    fun moduleIsAskedThroughTheGivenNetworkAndItsAnswersRead() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"dsn":"AC000W1","api_version":"1.0","features":["ap-sta","wps"]}"""))
        server.enqueue(MockResponse().setBody("""{"wifi_scan":{"mtime":5,"results":[{"ssid":"Home","chan":6,"signal":-40,"bars":3,"security":"WPA2"}]}}"""))
        server.enqueue(MockResponse().setResponseCode(204))
        server.start()
        // Unlike the root URLs in other tests, this property holds only host and port.
        System.setProperty("aylamodule.host", "${server.hostName}:${server.port}")
        try {
            // This network is handed to setupRestClient; its shadow counts the sockets bound to
            // it.
            val network = ShadowNetwork.newInstance(7)
            AylaModuleClient.setupRestClient(network)
            val api = AylaModuleClient.get()!!

            val status = api.getStatus().blockingGet()
            val scan = api.getScanList().blockingGet().wifi_scan!!.results!!.single()
            // The SSID, key, setup token and location all go in the POST's query string.
            val connect = api.connectToWiFi("Home", "secret", "tok1", location = "47.6,-122.3").blockingGet()

            assertEquals(listOf("AC000W1", listOf("ap-sta", "wps")), listOf(status.dsn, status.features))
            assertEquals(listOf("Home", 3, "WPA2"), listOf(scan.ssid, scan.bars, scan.security))
            // The third queued answer is a bare 204, read from the response code.
            assertEquals(204, connect.code())
            assertEquals(listOf("GET /status.json application/json", "GET /wifi_scan_results.json application/json",
                "POST /wifi_connect.json?ssid=Home&key=secret&setup_token=tok1&location=47.6,-122.3 application/json"),
                List(3) { server.takeRequest().run { "$method $path ${getHeader("Content-Type")}" } })
            // After the three calls, exactly one socket is expected to have been bound through the
            // given network.
            assertEquals(1, shadowOf(network).boundSocketCount())
        } finally {
            // Runs in finally, so the property is cleared and the server stopped even when an
            // assertion fails.
            System.clearProperty("aylamodule.host")
            server.shutdown()
        }
    }
}

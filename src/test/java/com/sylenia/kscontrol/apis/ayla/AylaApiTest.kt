/*
 * Points AylaApiModule's API at a MockWebServer through the ayla.root property, stores an access
 * token, then checks the connected-device request and how its answer is read.
 */
package com.sylenia.kscontrol.apis.ayla

import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.SecSharedPrefs
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class AylaApiTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // The property is set before provideAylaApi is called, so the client built in the test
        // uses the mock server's root.
        System.setProperty("ayla.root", server.url("/").toString())
        // The stored token is expected to reach the Authorization header as "auth_token ayla-tok".
        SecSharedPrefs.putString("aylaAccessToken", "ayla-tok")
    }

    @After
    fun tearDown() {
        // Clearing the property keeps later tests from using this stopped server's URL.
        System.clearProperty("ayla.root")
        server.shutdown()
    }

    @Test
    fun confirmConnectedSendsTheAylaTokenAndReadsTheDevice() {
        server.enqueue(MockResponse().setBody("""{"device":{"dsn":"AC000W1","connection_status":"Online"}}"""))
        val device = AylaApiModule().provideAylaApi().confirmConnected("AC000W1", "setup-1").blockingGet()

        val request = server.takeRequest()
        assertEquals("GET /apiv1/devices/connected?dsn=AC000W1&setup_token=setup-1", "${request.method} ${request.path}")
        assertEquals("auth_token ayla-tok", request.getHeader("Authorization"))
        assertEquals(listOf("AC000W1", "Online"), listOf(device.dsn, device.connectionStatus))
    }
}

/*
 * Checks the requests DrarinoApi sends to a MockWebServer, and how it reads the answers, for
 * associating a device and posting an attribute write. setUp starts the server, points
 * drarino.root at it, stores an access token and clears DrarinoApiModule.token before building the
 * API. The client therefore targets this server, and each request's Bearer header carries the
 * stored token; tearDown clears the property and stops the server.
 */
package com.sylenia.kscontrol.apis.drarino

import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.drarino.obj.DeviceAssociateBody
import com.sylenia.kscontrol.apis.drarino.obj.PostActionBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class DrarinoApiTest {
    private val server = MockWebServer()
    private lateinit var api: DrarinoApi

    @Before
    fun setUp() {
        server.start()
        System.setProperty("drarino.root", server.url("/").toString())
        SecSharedPrefs.putString("drarinoAccessToken", "tok")
        // The module's token field outlives a test; clearing it keeps an earlier value out of this
        // test's header.
        DrarinoApiModule.token = null
        api = DrarinoApiModule().providesDrarinoApi()
    }

    @After
    fun tearDown() {
        System.clearProperty("drarino.root")
        server.shutdown()
    }

    @Test
    fun deviceAssociateSendsBodyAndBearerTokenAndReadsAbsentKeysAsDefaults() {
        server.enqueue(MockResponse().setBody("""{"deviceId":"d1","updating":true,"attributes":[{"id":3,"data":"0A"}]}"""))
        val response = api.deviceAssociate("acc", DeviceAssociateBody("assoc-1"), "en-US").blockingGet()

        val request = server.takeRequest()
        // The comma in the expansions value is sent encoded as %2C.
        assertEquals("POST /v1/accounts/acc/devices?expansions=state%2Cprofile%2Cattributes&verified=true&locale=en-US",
            "${request.method} ${request.path}")
        assertEquals("Bearer tok", request.getHeader("Authorization"))
        assertEquals("""{"associationId":"assoc-1"}""", request.body.readUtf8())
        // virtual is absent from the answer and reads as false.
        assertEquals(listOf("d1", true, false, "0A"),
            listOf(response.deviceId, response.updating, response.virtual, response.attributes!!.single().data))
    }

    @Test
    fun postActionWritesTheAttributeAndReadsTheAnswer() {
        server.enqueue(MockResponse().setBody("""{"type":"ack","sender":"hub","requestId":12,"timestampMs":1700000000000}"""))
        // Only attrId and data are set; the body is still written with type "attribute_write"
        // first.
        val body = PostActionBody().apply { attrId = 5; data = "01" }
        val response = api.postAction("acc", "dev", body).blockingGet()

        val request = server.takeRequest()
        assertEquals("POST /v1/accounts/acc/devices/dev/actions", "${request.method} ${request.path}")
        assertEquals("""{"type":"attribute_write","attrId":5,"data":"01"}""", request.body.readUtf8())
        // The millisecond timestamp is read as a Long.
        assertEquals(listOf("ack", 12, 1700000000000L), listOf(response.type, response.requestId, response.timestampMs))
    }
}

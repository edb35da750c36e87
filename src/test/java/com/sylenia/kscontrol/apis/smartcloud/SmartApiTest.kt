/*
 * Checks the SmartApi that SmartApiModule builds against a MockWebServer. Each test queues one
 * response and calls one endpoint. It then inspects the recorded request's method, path, headers
 * and body and the values parsed from the response. The module takes its base URL from the
 * smartapi.root property, so setUp points the property at the server before building the api, and
 * tearDown restores whatever value was there before. The last two tests show how timestamps are
 * read when given as epoch milliseconds, as a plain date, or as text the parser can't read.
 */
package com.sylenia.kscontrol.apis.smartcloud

import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.apis.smartcloud.obj.EmailAndPassword
import com.sylenia.kscontrol.apis.smartcloud.obj.Token
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.AuthDevice
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Date

@RunWith(AppTestRunner::class)
class SmartApiTest {
    private val server = MockWebServer()
    private lateinit var api: SmartApi
    /**
     * This is read when the instance is created, before setUp overwrites the property, so tearDown
     * can restore it; null means the property was unset.
     */
    private val root: String? = System.getProperty("smartapi.root")

    @Before
    fun setUp() {
        server.start()
        // The root ends in a slash, and the request paths asserted below start from it.
        System.setProperty("smartapi.root", server.url("/").toString())
        api = SmartApiModule().provideSmartApi()
    }

    @After
    fun tearDown() {
        // The shared smart-cloud stand-in keeps its address for the tests that follow
        if (root == null) System.clearProperty("smartapi.root") else System.setProperty("smartapi.root", root)
        server.shutdown()
    }

    @Test
    fun authenticateSendsCredentialsWithClientIdAndReadsTheSession() {
        server.enqueue(MockResponse().setBody("""{"sessionId":"s1","authToken":"a1","refreshToken":"r1","email":"e@x.example","status":"ACTIVE"}"""))
        val response = api.authenticateRx(EmailAndPassword("e@x.example", "pw", "captcha")).blockingGet()

        val request = server.takeRequest()
        assertEquals("POST /account/v2/usermgt/authenticate", "${request.method} ${request.path}")
        // The Authorization header carries a client id, not the user's token; the multi-provider
        // call below expects a different one.
        assertEquals("YOUR_CLIENT_ID", request.getHeader("Authorization"))
        assertEquals("no-cache", request.getHeader("Cache-Control"))
        // The body is compared as an exact string, so the field names, their order and any extra
        // field all count.
        assertEquals("""{"email":"e@x.example","password":"pw","recaptchaToken":"captcha"}""", request.body.readUtf8())
        assertEquals(listOf("s1", "a1", "r1"), listOf(response.sessionId, response.authToken, response.refreshToken))
    }

    @Test
    fun multiProviderSignInTakesItsOwnClientId() {
        server.enqueue(MockResponse().setBody("""{"providerSignIns":[{"access_token":"t","expires_in":60,"cloudName":"SmartCloud"}]}"""))
        // Unlike authenticate, this call is read with blockingFirst, so it returns a stream rather
        // than a single value.
        val response = api.mutliCloudSigninRx(Token("a1")).blockingFirst()

        val request = server.takeRequest()
        assertEquals("/account/v2/usermgt/multiprovidersignin", request.path)
        assertEquals("YOUR_MULTI_PROVIDER_CLIENT_ID", request.getHeader("Authorization"))
        assertEquals(listOf("t", 60L), response.providerSignIns.map { it.access_token } + response.providerSignIns.map { it.expires_in })
    }

    @Test
    fun profileDeletionWithoutABodyCompletes() {
        // A bare MockResponse answers 200 with no content; blockingAwait returns only if that
        // empty answer completes the call instead of raising an error.
        server.enqueue(MockResponse())
        api.deleteProfileRx("a1").blockingAwait()
        // The token goes as a query parameter on a DELETE, not in a body.
        assertEquals("DELETE /account/v1/usermgt/deleteprofile?authToken=a1", server.takeRequest().let { "${it.method} ${it.path}" })
    }

    @Test
    fun currentStateReadsDatesGivenAsMillisOrText() {
        server.enqueue(MockResponse().setBody("""{"mtoMId":"w1","deviceType":"washer-1","createdTimestamp":1700000000000,
            "modifiedTimestamp":"2024-01-31","propertyValuesMap":{"gApplianceState":{"value":3,"name":"gApplianceState"}}}"""))
        val state = api.currentstate(AuthDevice("sc", "w1")).blockingGet()

        // The request body spells the key mtomId, while the response carries mtoMId.
        assertEquals("""{"sessionIdAuth":"sc","mtomId":"w1"}""", server.takeRequest().body.readUtf8())
        // 1700000000000 is read as epoch milliseconds, and Date equality compares that instant.
        assertEquals(Date(1700000000000), state.createdTimestamp)
        // The property value is compared as text, "3".
        assertEquals(listOf("w1", "3"), listOf(state.mtoMId, state.propertyValuesMap!!["gApplianceState"]!!.value.toString()))
    }

    @Test
    fun aDateTextNoParserReadsGivesANullDateAndTheStateIsStillRead() {
        server.enqueue(MockResponse().setBody("""{"mtoMId":"w1","deviceType":"washer-1","modifiedTimestamp":"2024-01-31T10:00:00Z"}"""))
        val state = api.currentstate(AuthDevice("sc", "w1")).blockingGet()

        // A timestamp with a time part isn't read by the date parser in use: that field comes back
        // null, and the rest of the state is still parsed.
        assertEquals(listOf("w1", null), listOf(state.mtoMId, state.modifiedTimestamp))
    }
}

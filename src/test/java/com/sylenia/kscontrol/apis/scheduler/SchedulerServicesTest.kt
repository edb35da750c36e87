/*
 * Checks the two scheduler service builders against one MockWebServer shared by the class: product
 * lookup through ServiceBuilderRetrofit, and saved addresses through
 * AddressServiceBuilderRetrofit. Both roots are set as system properties before either builder is
 * first used. They are cleared, and the server stopped, after all tests. Each test queues one
 * answer and takes back its own request.
 */
package com.sylenia.kscontrol.apis.scheduler

import com.sylenia.kscontrol.apis.scheduler.model.GetAddressRequestModel
import com.sylenia.kscontrol.apis.scheduler.service.AddressServiceBuilderRetrofit
import com.sylenia.kscontrol.apis.scheduler.service.ServiceBuilderRetrofit
import com.sylenia.kscontrol.apis.scheduler.service.ZipLookUpService
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test

/**
 * Plain JUnit: no Android is involved, and the builders are objects that read their root once, so
 * these copies stay apart from the ones the Robolectric tests load.
 */
class SchedulerServicesTest {
    companion object {
        /**
         * Kept in the companion, so the static class-level methods can start it once before all
         * tests and stop it after them.
         */
        private val server = MockWebServer()

        @BeforeClass @JvmStatic
        fun start() {
            server.start()
            // The scheduler root is bare, and the service adds /wholehome/services/; the address
            // root already ends in /wholehome/homeservices/, to which getaddress is added.
            System.setProperty("scheduler.root", server.url("/").toString())
            System.setProperty("address.root", server.url("/wholehome/homeservices/").toString())
        }

        @AfterClass @JvmStatic
        fun stop() {
            System.clearProperty("scheduler.root")
            System.clearProperty("address.root")
            server.shutdown()
        }
    }

    @Test
    fun productsAreFetchedWithTheGivenHeadersAndReadByName() {
        server.enqueue(MockResponse().setBody(
            """{"products":{"Washer":{"merchCode":"WASHR","brand":["K"],"natureOfProblem":["Leaks","Noise"]}},"warrantyArray":[]}"""))
        val products = ServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)
            .getProducts(mapOf("client_id" to "c1"), "repair").blockingFirst()

        val request = server.takeRequest()
        assertEquals("GET /wholehome/services/repair c1", "${request.method} ${request.path} ${request.getHeader("client_id")}")
        val washer = products.products.getValue("Washer")
        assertEquals(listOf("WASHR", listOf("Leaks", "Noise")), listOf(washer.merchCode, washer.natureOfProblem))
    }

    @Test
    fun savedAddressesArePostedForTheSession() {
        server.enqueue(MockResponse().setBody(
            """{"status":200,"payload":{"addressList":[{"addressId":"a1","city":"Springfield","primary":true}]}}"""))
        val response = AddressServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)
            .getAddress(emptyMap(), GetAddressRequestModel("sc1"))!!.blockingFirst()

        val request = server.takeRequest()
        assertEquals("POST /wholehome/homeservices/getaddress", "${request.method} ${request.path}")
        // The request model is written with the session id as sessionId.
        assertEquals("""{"sessionId":"sc1"}""", request.body.readUtf8())
        val address = response.payload.addressList.single()
        assertEquals(listOf("a1", "Springfield", true), listOf(address.addressId, address.city, address.primary))
    }
}

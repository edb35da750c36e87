/*
 * Holds one process-wide AylaModApi built for a chosen Network, as a singleton instead of a Dagger
 * module. setupRestClient builds the client the same way AylaModApiModule does: gateway of the
 * default route as host, sockets from the network, masked body logging, 15-second timeouts. It
 * then stores the client for get() to return. Callers must run setupRestClient before get(), and
 * each later call replaces the stored client.
 */
package com.sylenia.kscontrol.apis.ayla

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.RouteInfo

import com.google.gson.GsonBuilder
import com.sylenia.kscontrol.GsonUTCDateAdapter
import com.sylenia.kscontrol.SmartApplication

import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

object AylaModuleClient {
    /**
     * Null until setupRestClient has run.
     */
    private var REST_CLIENT: AylaModApi? = null
    private val sensitiveQuery = Regex("([?&](?:key|setup_token)=)[^&\\s]*")

    private fun redactQuery(message: String): String = sensitiveQuery.replace(message, "\$1██")

    /**
     * Returns whatever client the last setupRestClient call built, or null if none has.
     */
    fun get(): AylaModApi? {
        return REST_CLIENT
    }

    /**
     * Must be given a non-null network, since the socket factory is read with !!.
     */
    fun setupRestClient(network: Network?) {
        var ROOT: String? = null
        // A missing context or missing link properties leave routes empty, so the host falls back
        // below.
        val connectivityManager = SmartApplication.appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val cProp = connectivityManager?.getLinkProperties(network)
        var routes = listOf<RouteInfo>()
        if (cProp != null) {
            routes = cProp.getRoutes()
        }
        // The module is reached through the gateway of the default route
        for(route in routes) {
            Timber.d(route.toString() + ", Gateway: " + route.gateway)
            if (route.isDefaultRoute) {
                ROOT = route.gateway?.hostAddress
                break
            }
        }

        val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                // The tag is built from frame 0, the log method itself, and is the same
                // "AylaModApi/" tag the Dagger module uses.
                val currentThrowerFrame = Throwable().stackTrace[0]
                Timber.tag("AylaModApi/"+currentThrowerFrame.methodName+"/"+currentThrowerFrame.lineNumber+"/"+currentThrowerFrame.fileName+"\"").i(redactQuery(message))
            }
        })
        // Bodies are logged in full, with only key and setup_token values masked.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .registerTypeAdapter(Date::class.java, GsonUTCDateAdapter())
                .create()
        val clientBuilder = OkHttpClient.Builder()
        val client = clientBuilder
                .socketFactory(network!!.socketFactory)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build()
        val retrofit = Retrofit.Builder()
                .baseUrl("http://" + (System.getProperty("aylamodule.host") ?: ROOT ?: "192.168.0.1"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(client)
                .build()
        // A direct assignment, so clients created earlier stay with whoever already holds them.
        REST_CLIENT = retrofit.create(AylaModApi::class.java)
    }
}

/*
 * Builds one shared Retrofit client for the smarty.root base URL, defaulting to URL, with Gson
 * bodies and RxJava2 return types, and returns interface implementations from buildService. Its
 * OkHttp client runs two interceptors in the order they are added: the chunking logger first, then
 * a rewrite that replaces the RETAILER prefix with the retailer.root property, so the logger
 * records each URL before it is rewritten.
 */
package com.sylenia.kscontrol.apis.scheduler.service

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

object ServiceBuilder {
    // URL

    /** The host of the interface's absolute addresses; the "retailer.root" setting points it elsewhere. */
    private const val RETAILER = "https://www.retailer.example/"
    private const val URL = "https://www.retailer.example/hss/smarty/"
    private const val URLQA = "https://qa.retailer.example/hss/smarty/"
    private val chunkSize = 4000
    // Create OkHttpBuilder
    private val okHttp = OkHttpClient.Builder()

    // logingInterceptor
    val logingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            val stackTraceElement = Throwable().stackTrace[0]
            var i = 0
            while (i < message.length) {
                Timber.tag(
                    "ServiceBuild/" + stackTraceElement.methodName + "/" +
                    stackTraceElement.lineNumber + "/" + stackTraceElement.fileName
                ).i(message.substring(i, Math.min(message.length, i + chunkSize)))
                i += chunkSize
            }
        }
    })

    //logingInterceptor level
    init {
        logingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        okHttp.addInterceptor(logingInterceptor)
        // Without retailer.root the replacement is RETAILER itself and the URL is unchanged; with
        // it, a request to RETAILER plus hss/smarty/address_lookup/a/b keeps
        // hss/smarty/address_lookup/a/b after the new host.
        okHttp.addInterceptor { it.proceed(it.request().newBuilder().url(it.request().url.toString().replace(RETAILER, System.getProperty("retailer.root", RETAILER))).build()) }
    }

    // Build the Retrofit

    private val builder = Retrofit.Builder()
        .baseUrl(System.getProperty("smarty.root", URL))
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(okHttp.build())

    /**
     * Retrofit requires the base URL to end in a slash, so a smarty.root value without one fails
     * when this object initializes.
     */
    private val retrofit = builder.build()

    // buildService function.

    fun <T> buildService(serviceType: Class<T>): T {
        return retrofit.create(serviceType)
    }
}

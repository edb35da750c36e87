/*
 * Provides the shared Retrofit client for the scheduler.root base URL, defaulting to the cloud
 * host in URL, with Gson bodies and RxJava2 return types. The logging interceptor at NONE goes
 * first and the retailer.root rewrite second. Both are added in init before builder calls
 * okHttp.build(), an order that the top-to-bottom run of the object's initializers guarantees.
 */
package com.sylenia.kscontrol.apis.scheduler.service

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

// _________________ SERVICE RETROFIT ZIP CODE __________
object ServiceBuilderRetrofit {
    // URL

    /** The host of the interface's absolute addresses; the "retailer.root" setting points it elsewhere. */
    private const val RETAILER = "https://www.retailer.example/"
    private const val URL = "https://cloud.vendor-home.example/"

    private val chunkSize = 4000
    // Create OkHttpBuilder

    private val okHttp = OkHttpClient.Builder()

    // logingInterceptor
    val logingInterceptor =
            HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                override fun log(message: String) {
                    // stackTrace[0] is the frame where this Throwable is created, which is this
                    // log method, so each piece's tag carries log, its line and this file's name.
                    val stackTraceElement = Throwable().stackTrace[0]
                    var i = 0
                    while (i < message.length) {
                        Timber.tag(

                                "ServiceBuild/" + stackTraceElement.methodName + "/" +
                                        stackTraceElement.lineNumber + "/" + stackTraceElement.fileName
                        ).i(

                                message.substring(
                                        i, Math.min(message.length, i + chunkSize)
                                )
                        )
                        i += chunkSize
                    }
                }
            })

    //logingInterceptor level
    init {
        logingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        okHttp.addInterceptor(logingInterceptor)
        // The rewrite sees each request after any absolute @GET or @POST URL is resolved, so it
        // also redirects the retailer URLs in ZipLookUpService even though this base URL is a
        // different host.
        okHttp.addInterceptor { it.proceed(it.request().newBuilder().url(it.request().url.toString().replace(RETAILER, System.getProperty("retailer.root", RETAILER))).build()) }

    }


    var gson =

            GsonBuilder().setLenient().create()
    // Build the Retrofit

    private val builder = Retrofit.Builder().baseUrl(System.getProperty("scheduler.root", URL))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttp.build())

    private val retrofit = builder.build()

    // buildService function.

    fun <T> buildService(serviceType: Class<T>): T {
        return retrofit.create(
                serviceType
        )
    }


}

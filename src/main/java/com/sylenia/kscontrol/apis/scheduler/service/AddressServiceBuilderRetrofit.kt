/*
 * Creates one shared Retrofit client whose base URL comes from the address.root system property,
 * falling back to URL, with Gson bodies and RxJava2 return types; buildService turns an annotated
 * interface into calls on it. The object's initializers and init block run top to bottom on first
 * access, so the logging interceptor is added to the OkHttp builder before builder calls
 * okHttp.build().
 */
package com.sylenia.kscontrol.apis.scheduler.service

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

// _________________ ADDRESS RETROFIT __________

object AddressServiceBuilderRetrofit {
    // URL
    private const val URL =
            "https://cloud.vendor-home.example/wholehome/homeservices/"
    private val chunkSize = 4000

    // Create OkHttpBuilder
    private val okHttp = OkHttpClient.Builder()

    // logingInterceptor
    val logingInterceptor =
            HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                override fun log(message: String) {
                    val stackTraceElement = Throwable().stackTrace[0]
                    var i = 0
                    // Logs in 4000-character pieces, so a 9000-character body yields the pieces
                    // 0-4000, 4000-8000 and 8000-9000, and an empty message logs nothing.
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
        // At NONE the interceptor never calls log, so traffic only shows up if other code raises
        // the level of the public logingInterceptor.
        logingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        okHttp.addInterceptor(logingInterceptor)
    }

    // Build the Retrofit
    private val builder = Retrofit.Builder().baseUrl(System.getProperty("address.root", URL))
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

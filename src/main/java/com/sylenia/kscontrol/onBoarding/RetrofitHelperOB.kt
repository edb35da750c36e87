/*
 * Builds Retrofit instances for the onboarding API. getInstance makes a new Retrofit and
 * OkHttpClient on each call, with the base URL from the "onboarding.root" system property or
 * baseUrl3, 60-second timeouts and the shared logging interceptor. getClient builds once from the
 * prebuilt builder, whose base URL comes from "onboarding.dev.root" or baseUrl2 and whose client
 * logs at level NONE. The two paths share no client or settings.
 */
package com.sylenia.kscontrol.onBoarding

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitHelperOB {
    val baseUrl = "http://backend.example:8023/api/"
    val baseUrl1 = "https://cloud.example/green/"
    val baseUrl2 = "https://cloud-dev.example/wholehome/"
    val baseUrl3 = "https://cloud.example/wholehome/"
    private var retrofit: Retrofit? = null
    private val baseURL = "http://backend.example:8023/api/"
    /**
     * In seconds; used for the connect, read and write timeouts in getHttpLogClient.
     */
    private const val REQUEST_TIMEOUT = 60
    private var logging = HttpLoggingInterceptor()
    fun getInstance(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("onboarding.root", baseUrl3))
            .addConverterFactory(GsonConverterFactory.create())
            .client(getHttpLogClient())
            .build()
    }

    /**
     * Created once when the object initialises, so every getClient result uses this client.
     */
    private val okHttp: OkHttpClient.Builder = OkHttpClient.Builder().addInterceptor(
        HttpLoggingInterceptor().also { interceptor ->
            interceptor.level = HttpLoggingInterceptor.Level.NONE
        })

    private val builder: Retrofit.Builder = Retrofit.Builder()
        .baseUrl(System.getProperty("onboarding.dev.root", baseUrl2))
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttp.build())

    private fun getHttpLogClient(): OkHttpClient {
        val httpClient = OkHttpClient().newBuilder()
        httpClient.connectTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.SECONDS)
        httpClient.addInterceptor(logging)
        return httpClient.build()
    }

    /**
     * The first call builds from builder and stores it, and later calls return that same instance.
     */
    fun getClient(): Retrofit {
        if (retrofit == null) {
            retrofit = builder.build()
        }
        return retrofit!!
    }
}

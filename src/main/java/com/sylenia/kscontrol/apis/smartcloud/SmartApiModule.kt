/*
 * Builds the single SmartApi implementation as a Dagger provider by chaining an OkHttp client, a
 * Gson instance and a Retrofit builder. Every request first goes through an interceptor that sets
 * Content-Type, Authorization and Cache-Control, then through a logging interceptor that splits
 * long lines into chunks. The Gson Date adapter accepts epoch milliseconds or strings whose
 * pattern is chosen by their length. RxJava calls subscribe on the io scheduler, and the base URL
 * can be replaced with the smartapi.root system property.
 */
package com.sylenia.kscontrol.apis.smartcloud

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer

import dagger.Module
import dagger.Provides

import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import timber.log.Timber

@Module
class SmartApiModule {
    /**
     * The default base URL, used when the smartapi.root system property is not set.
     */
    private val ROOT = "https://api.example/"
    private val ROOT_change = "http://internal-host.example:8080/sal/"
    /**
     * Largest number of characters logged per line; a 9000-character message is logged as 4000,
     * 4000 and 1000.
     */
    private val chunkSize = 4000


    /**
     * This provider has no scope annotation, so each injection builds a new client, Gson instance
     * and Retrofit proxy.
     */
    @Provides
    fun provideSmartApi(): SmartApi {
        // Logs long messages in chunks so they are not truncated
        val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
            val stackTraceElement = Throwable().stackTrace[0]
            var i = 0
            while (i < message.length) {
                Timber.tag("SmartApi/" + stackTraceElement.methodName + "/" + stackTraceElement.lineNumber + "/" + stackTraceElement.fileName)
                    .i(
                        message.substring(
                            i,
                            Math.min(message.length, i + chunkSize)
                        )
                    )
                i += chunkSize
            }
        })
        // BASIC logs only the request line and the response status and timing, so headers and
        // bodies never reach the log.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        val authInterceptor: Interceptor = object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                Timber.d("Request searsURL: " + request.url)
                // Matching on the full URL string means any path containing "multiprovidersignin"
                // gets the multi-provider value.
                val extra:String = if (request.url.toString().contains("multiprovidersignin")) "YOUR_MULTI_PROVIDER_CLIENT_ID" else "YOUR_CLIENT_ID"
                // header() replaces any existing value, so this overrides Authorization and
                // Content-Type set by annotations on SmartApi.
                val newRequest = request.newBuilder()
                    .header("Content-Type", "application/json")
                    .header("Authorization", extra)
                    .header("Cache-Control", "no-cache")
                    .method(request.method, request.body)
                    .build()
                // A timeout is rethrown as a plain IOException with the message "Socket Timeout",
                // so callers see that type instead of SocketTimeoutException.
                try {
                    return chain.proceed(newRequest)
                } catch (ste: SocketTimeoutException) {
                    Timber.e(ste, "Socket Timeout")
                    throw IOException("Socket Timeout")
                }
            }
        }
        val gson = GsonBuilder().registerTypeAdapter(
            Date::class.java,
            JsonDeserializer<Date>
        { json, typeOfT, context ->

            var date: Date? = null

            // JSON null, objects and arrays are left unparsed, and the field becomes null.
            if (json != null && json.isJsonPrimitive()) {

                if (json.getAsJsonPrimitive().isNumber()) {
                    // Numbers are read as epoch milliseconds.
                    date = Date(json.getAsLong())
                } else if (json.getAsJsonPrimitive().isString()) {
                    val dateStr = json.asString

                    var forDate: String

                    // The pattern is picked by string length alone. For example, a 25-character
                    // value laid out as yyyy-MM-ddTHH:mm:ss+hh:mm takes the ISO pattern, and a
                    // 10-character value takes yyyy-MM-dd.
                    when (dateStr.length) {
                        4 -> // format for year only
                            forDate = "yyyy"
                        7 -> // year-month
                            forDate = "yyyy-MM"
                        10 -> // year-month-day
                            forDate = "yyyy-MM-dd"
                        13 -> // year-month-day-hour
                            forDate = "yyyy-MM-dd-HH"
                        25 -> // ISO 8601 with offset
                            forDate = "yyyy-MM-dd'T'HH:mm:ssXXX"
                        else ->
                            // all other date formats defaults here
                            forDate = "EEE MMM dd HH:mm:ss zzz yyyy"
                    }

                    try {
                        Timber.d("Date format: " + forDate + " " + dateStr)
                        // Locale.US keeps day and month names parsing in English on any device
                        // locale. A new formatter is made per call, so no SimpleDateFormat
                        // instance is shared between threads.
                        val simpleDateFormat = SimpleDateFormat(forDate, Locale.US)
                        date = simpleDateFormat.parse(dateStr)
                    } catch (e: ParseException) {
                        // The deprecated Date(String) constructor can throw
                        // IllegalArgumentException; such a value gives a null Date.
                        Timber.e(e)
                        // fall back to the legacy Date string parser
                        date = try {
                            // Reached only after the chosen pattern has failed to parse.
                            Date(dateStr)
                        } catch (iae: IllegalArgumentException) {
                            Timber.e(iae)
                            null
                        }
                    }
                }
            }
            // The result can be null, so Date fields in the model types may be null even when the
            // key was present.
            date

        }).create()

        // Interceptors run in the order added, so the logger sees the request after the auth
        // headers are added. Reads may take 120 seconds, writes 30, and connect keeps OkHttp's
        // default.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor).build()

        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("smartapi.root", ROOT))
            .addConverterFactory(ScalarsConverterFactory.create()) // when we are expecting some type of string response ...
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            )
            .client(okHttpClient)
            .build()

        // Retrofit checks each method's annotations and return type when the method is first
        // called, not here.
        return retrofit.create(SmartApi::class.java)
    }

}

/*
 * Supplies a Dagger-provided AylaApi backed by OkHttp and Gson. Each request passes first through
 * an interceptor that sets JSON headers and the stored access token. It then passes through a
 * body-level logger that masks sensitive query values and the Authorization header, and splits
 * long output into chunks. If the server answers 400, 401 or 403, a background re-sign-in starts
 * while the original response still goes back to the caller.
 */
package com.sylenia.kscontrol.apis.ayla

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sylenia.kscontrol.GsonUTCDateAdapter
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.account.TokenUtils
import com.sylenia.kscontrol.apis.smartcloud.obj.MultisignInResp

import dagger.Module
import dagger.Provides

import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Date

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

@Module
class AylaApiModule {
    /**
     * Default base URL, used when the ayla.root system property is unset.
     */
    private val ROOT = "https://ads-field.aylanetworks.com/"
    /**
     * Longest slice logged at once, so a 9000-character message prints as 4000, 4000 and 1000
     * characters.
     */
    private val chunkSize = 4000
    /**
     * Group 1 keeps the "?key=" or "&setup_token=" prefix, and the value runs up to the next & or
     * whitespace, so "?dsn=X&setup_token=abc" becomes "?dsn=X&setup_token=██".
     */
    private val sensitiveQuery = Regex("([?&](?:key|setup_token)=)[^&\\s]*")

    private fun redactQuery(message: String): String = sensitiveQuery.replace(message, "\$1██")

    @Provides
    fun provideAylaApi(): AylaApi {
        val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                // The Throwable is made inside log, so frame 0 is this log method, and the tag
                // shows its name, line and file.
                val currentThrowerFrame = Throwable().stackTrace[0]
                // Log in chunks so long bodies are not cut off
                val text = redactQuery(message)
                // Despite its name this is the start offset of the current chunk, stepping by
                // chunkSize until it passes the text length.
                var maxLogStringLength = 0
                while (maxLogStringLength < text.length) {
                    Timber.tag("AylaApi/" + currentThrowerFrame.methodName + "/" + currentThrowerFrame.lineNumber + "/" + currentThrowerFrame.fileName + "\"").i(text.substring(maxLogStringLength, Math.min(text.length, maxLogStringLength + chunkSize)))
                    maxLogStringLength += chunkSize
                }
            }
        })
        // BODY logs request and response lines, headers and bodies, so redaction must happen
        // before anything is printed.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        loggingInterceptor.redactHeader("Authorization")
        val AYLA_AUTH = Interceptor { chain ->
            var newRequest: Request
            val request = chain.request()

            // The token is read from SecSharedPrefs on every request, so a token saved by a
            // re-sign-in applies to the next call without rebuilding the client.
            newRequest = request.newBuilder()
                    .header("Content-Type", "application/json")
                    .header("Accept", "application/json")
                    .header("Authorization", "auth_token " + SecSharedPrefs.getString("aylaAccessToken", ""))
                    .method(request.method, request.body)
                    .build()


            try {
                val ayApiresponse = chain.proceed(newRequest)
                // A rejected token triggers a background re-sign-in
                when (ayApiresponse.code) {
                    // The sign-in runs on the io scheduler and is not awaited, so the failed call
                    // is not retried and the caller still gets the 400/401/403 response.
                    400, 401, 403 -> {
                        TokenUtils.multiTokenSignin(true).subscribeOn(Schedulers.io()).subscribe(Consumer<MultisignInResp> { multisignInResp ->

                        }, Consumer<Throwable> { throwable ->
                            Timber.e(throwable)
                        })
                    }
                }
                return@Interceptor ayApiresponse

            } catch (e: SocketTimeoutException) {
                Timber.e(e, "Socket Timeout")
                throw IOException("Timeout")
            }
        }
        val gson: Gson
        // Dates use the given pattern, and Date fields go through GsonUTCDateAdapter.
        gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .registerTypeAdapter(Date::class.java, GsonUTCDateAdapter())
                .create()
        // Application interceptors run in the order added, so the logger sees the headers
        // AYLA_AUTH set, with Authorization masked.
        val client = OkHttpClient.Builder().addInterceptor(AYLA_AUTH).addInterceptor(loggingInterceptor).build()
        // The ayla.root system property overrides ROOT, and the adapter subscribes calls on
        // Schedulers.io().
        val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("ayla.root", ROOT))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(client)
                .build()

        return retrofit.create(AylaApi::class.java)
    }
}

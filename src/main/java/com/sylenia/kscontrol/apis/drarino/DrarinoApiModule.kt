/*
 * Dagger module that builds a DrarinoApi client whenever one is requested, since the provider
 * carries no scope annotation. Each request first passes an interceptor that adds a bearer token,
 * then a logger that writes headers and bodies in 4000-character pieces, then goes to the network
 * with 60-second timeouts. The token lives in the shared companion field: it is read from secure
 * preferences only while that field is null, so code that changes the stored token must also set
 * or clear the field. Responses are parsed with Moshi, and the Rx calls are subscribed on the io
 * scheduler.
 */
package com.sylenia.kscontrol.apis.drarino

import com.sylenia.kscontrol.SecSharedPrefs

import dagger.Module
import dagger.Provides

import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

import timber.log.Timber

@Module
class DrarinoApiModule {

    val GRANT_TYPE_PASSWORD = "password"
    val GRANT_TYPE_REFRESH_TOKEN = "refresh_token"

    /**
     * The logger redacts this header name.
     */
    val HEADER_AUTHORIZATION = "Authorization"

    @Provides
    fun providesDrarinoApi(): DrarinoApi {
        val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                val ste = Throwable().stackTrace[0]
                // long bodies are logged in chunks
                for (i in 0 until message.length step chunkSize) {
                    // A 9000-character message is logged as pieces 0–4000, 4000–8000 and
                    // 8000–9000; min keeps the last substring inside the message.
                    Timber.tag("DrarinoApi/${ste.methodName}/${ste.lineNumber}/${ste.fileName}\"").i(message.substring(i, Math.min(message.length, i + chunkSize)))
                }
            }
        })
        // BODY logs the request and response lines, headers and full bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // keep the bearer token out of the logged headers
        loggingInterceptor.redactHeader(HEADER_AUTHORIZATION)


        val drarinoInterceptor = Interceptor { chain ->
            val request = chain.request()

            val requestBuilder = request.newBuilder()

            with(requestBuilder) {

                // Once a value is cached here, later requests skip the preferences lookup.
                if (token == null) {
                    token = SecSharedPrefs.getString("drarinoAccessToken", "")
                }

                // Only whether a token is present is logged, never its value.
                Timber.d("Using token ${if (token.isNullOrEmpty()) "(none)" else "(set)"}")


                token?.let {
                    // An Authorization header already on the request is kept, so a caller-supplied
                    // header takes priority over the cached token.
                    if (request.header("Authorization") == null) {
                        header("Authorization", "Bearer $it")
                    }
                }

            }

            // SocketTimeoutException is already an IOException; it is logged and rethrown as a
            // plain IOException with a fixed message, so subscribers see that message. Other
            // exceptions pass through unchanged.
            return@Interceptor try {
                chain.proceed(requestBuilder.build())
            } catch (e: SocketTimeoutException) {
                Timber.e(e, "Socket Timeout")
                throw IOException("Socket Timeout")

            }
        }


        // Interceptors run in the order they are added, so the logger sees the header added by
        // drarinoInterceptor. The logger then hides that header through redactHeader.
        val okHttpBuilder = OkHttpClient.Builder()
                .addInterceptor(drarinoInterceptor)
                .addInterceptor(loggingInterceptor)
                .connectTimeout(DEFAULT_SERVICE_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .readTimeout(DEFAULT_SERVICE_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_SERVICE_TIMEOUT.toLong(), TimeUnit.SECONDS)

        val retrofitBuilder = Retrofit.Builder()
                .client(okHttpBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(MoshiConverterFactory.create())

        // The system property drarino.root overrides the default base URL. An override with a path
        // must end in "/", or Retrofit rejects it at build time.
        val retrofit = retrofitBuilder.baseUrl(System.getProperty("drarino.root", BASE_URL_DRARINO)).build()

        return retrofit.create(DrarinoApi::class.java)
    }

    companion object {
        /**
         * Given in seconds and used for the connect, read and write timeouts alike.
         */
        private const val DEFAULT_SERVICE_TIMEOUT = 60

        private const val chunkSize = 4000


        private const val BASE_URL_DRARINO = "https://api.drarino.io"

        /**
         * Shared by every client this module builds. Setting it to null makes the next request
         * reload it from preferences.
         */
        var token : String? = null

    }

}

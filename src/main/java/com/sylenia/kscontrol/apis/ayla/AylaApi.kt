/*
 * Declares the cloud REST endpoints as a Retrofit interface, used to confirm and register devices,
 * read and set their location and time zone, list properties, and manage property triggers and the
 * app triggers attached to them. AylaApiModule builds the implementation, adding the auth headers,
 * JSON conversion and an io-scheduled RxJava adapter. Single results carry a parsed body.
 * Completable results report only success or failure. Some calls need a key returned by earlier
 * calls: createAppTrigger takes the key of a trigger made by createPropertyTrigger.
 */
package com.sylenia.kscontrol.apis.ayla

import com.sylenia.kscontrol.apis.ayla.obj.AyDevice
import com.sylenia.kscontrol.apis.ayla.obj.AyProperty
import com.sylenia.kscontrol.apis.ayla.obj.AylaLocation
import com.sylenia.kscontrol.apis.ayla.obj.AylaTimezone
import com.sylenia.kscontrol.apis.ayla.obj.TimezoneId
import com.sylenia.kscontrol.apis.ayla.obj.WrappedTrigger
import com.sylenia.kscontrol.apis.ayla.obj.WrappedTriggerApp

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Relative paths resolve against the base URL chosen in AylaApiModule.
 */
interface AylaApi {
    @GET("apiv1/devices/connected")
    fun confirmConnected(@Query("dsn") dsn: String, @Query("setup_token") setup_token: String): Single<AyDevice>

    @POST("apiv1/devices")
    fun registerDevice(@Body device: AyDevice): Single<AyDevice>

    @GET("apiv1/dsns/{dsn}")
    fun getDeviceDetails(@Path("dsn") dsn: String): Single<AyDevice>

    @DELETE("apiv1/devices/{dsn}")
    fun removeDevice(@Path("dsn") dsn: String): Completable

    /**
     * Overloads removeDevice on the same route, so the path segment is either a DSN string or a
     * numeric key, chosen by the argument type.
     */
    @DELETE("apiv1/devices/{key}")
    fun removeDevice(@Path("key") key: Int): Completable

    @POST("apiv1/devices/{dsn}/locations")
    fun setDeviceLocation(@Path("dsn") dsn: String, @Body location: AylaLocation): Completable

    @GET("apiv1/devices/{id}/time_zones")
    fun getDeviceTimezone(@Path("id") id: String): Single<AylaTimezone>

    @PUT("apiv1/devices/{id}/time_zones")
    fun setDeviceTimezone(@Path("id") id: String, @Body timezone: TimezoneId): Single<AylaTimezone>

    @GET("apiv1/dsns/{dsn}/properties")
    fun getProperties(@Path("dsn") dsn: String): Single<List<AyProperty>>

    /**
     * The "all" segment makes this a different route from the POST below, which creates a trigger
     * on the same property.
     */
    @GET("apiv1/dsns/{dsn}/properties/{property}/triggers/all")
    fun getPropertyTriggers(@Path("dsn") dsn: String, @Path("property") property: String): Single<List<WrappedTrigger>>

    @POST("apiv1/dsns/{dsn}/properties/{property}/triggers")
    fun createPropertyTrigger(@Path("dsn") dsn: String, @Path("property") property: String, @Body trigger: WrappedTrigger): Single<WrappedTrigger>

    /**
     * Returns the raw Response instead of a Completable, so the caller can read the status code
     * itself.
     */
    @DELETE("apiv1/triggers/{key}")
    fun removePropertyTrigger(@Path("key") key: Int): Single<Response<Void>>

    /**
     * Like the other paths this has the "apiv1/" prefix, so it resolves under the versioned API.
     */
    @DELETE("apiv1/trigger_apps/{key}")
    fun removeAppTrigger(@Path("key") key: Number): Completable

    @POST("apiv1/triggers/{trigger_key}/trigger_apps")
    fun createAppTrigger(@Path("trigger_key") triggerKey: Number, @Body triggerApp: WrappedTriggerApp): Single<WrappedTriggerApp>
}

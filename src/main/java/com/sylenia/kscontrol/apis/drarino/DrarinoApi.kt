/*
 * Declares the HTTP endpoints of the device cloud service as a Retrofit interface: registering a
 * phone for push messages, linking and unlinking devices, sending device actions, reading and
 * writing location and timezone, and fetching the current user. Retrofit builds the implementation
 * from the annotations at runtime. Each call returns an RxJava Single for a parsed body, or a
 * Completable where only success matters. Path segments are filled from the annotated parameters.
 * The fixed query on the association endpoints asks for state, profile and attributes to be
 * expanded (the comma is sent encoded as %2C) and marks the device as verified.
 */
package com.sylenia.kscontrol.apis.drarino

import com.sylenia.kscontrol.apis.drarino.obj.ActionResponse
import com.sylenia.kscontrol.apis.drarino.obj.DeviceAssociateBody
import com.sylenia.kscontrol.apis.drarino.obj.DeviceAssociateResponse
import com.sylenia.kscontrol.apis.drarino.obj.DeviceTimezone
import com.sylenia.kscontrol.apis.drarino.obj.DeviceTimezoneResponse
import com.sylenia.kscontrol.apis.drarino.obj.Location
import com.sylenia.kscontrol.apis.drarino.obj.PostActionBody
import com.sylenia.kscontrol.apis.drarino.obj.RegisterPush
import com.sylenia.kscontrol.apis.drarino.obj.UserDetails

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every path starts with "/", so Retrofit resolves it against the host root, and any path in the
 * base URL is dropped.
 */
interface DrarinoApi {

    // /v1/users/:userId/mobileDevices (post)
    @POST("/v1/users/{userId}/mobileDevices")
    fun registerPush(@Path("userId") userId: String,
                     @Body registerPush: RegisterPush): Single<ResponseBody>

    // /v1/accounts/:accountId/devices (post), add verified=true to the request
    @POST("/v1/accounts/{accountId}/devices?expansions=state%2Cprofile%2Cattributes&verified=true")
    fun deviceAssociate(@Path("accountId")accountId: String,
                        @Body deviceAssociateBody: DeviceAssociateBody): Single<DeviceAssociateResponse>

    /**
     * Same request as the overload above, plus a locale query parameter; Retrofit leaves out a
     * query whose value is null, so passing null gives exactly the two-argument request.
     */
    @POST("/v1/accounts/{accountId}/devices?expansions=state%2Cprofile%2Cattributes&verified=true")
    fun deviceAssociate(@Path("accountId")accountId: String,
                        @Body deviceAssociateBody: DeviceAssociateBody,
                        @Query("locale") locale: String?): Single<DeviceAssociateResponse>

    // /v1/accounts/:accountId/devices/:deviceId (delete)
    @DELETE("/v1/accounts/{accountId}/devices/{deviceId}")
    fun deviceDisassociate(@Path("accountId")accountId: String,
                           @Path("deviceId")deviceId: String): Completable

    // /v1/accounts/:accountId/devices/:deviceId/actions (post)
    @POST("/v1/accounts/{accountId}/devices/{deviceId}/actions")
    fun postAction(@Path("accountId")accountId: String,
                   @Path("deviceId")deviceId: String,
                   @Body body: PostActionBody): Single<ActionResponse>


    //location
    @GET("/v1/accounts/{accountId}/devices/{deviceId}/location")
    fun getDeviceLocation(@Path("accountId")accountId: String,
                   @Path("deviceId")deviceId: String): Single<Location>

    /**
     * The Location is serialized as the JSON body by the converter the client is built with; the
     * Completable completes on a successful status and errors otherwise.
     */
    @PUT("/v1/accounts/{accountId}/devices/{deviceId}/location")
    fun setDeviceLocation(@Path("accountId")accountId: String,
                             @Path("deviceId")deviceId: String, @Body location: Location): Completable

    //timezone
    @GET("/v1/accounts/{accountId}/devices/{deviceId}/timezone")
    fun getDeviceTimezone(@Path("accountId")accountId: String,
                          @Path("deviceId")deviceId: String): Single<DeviceTimezoneResponse>

    /**
     * Reading gives a DeviceTimezoneResponse but writing takes a DeviceTimezone, so the read and
     * write shapes are separate types.
     */
    @PUT("/v1/accounts/{accountId}/devices/{deviceId}/timezone")
    fun setDeviceTimezone(@Path("accountId")accountId: String,
                          @Path("deviceId")deviceId: String, @Body body: DeviceTimezone): Completable

    //user details
    @GET("/v1/users/me")
    fun usersMe(): Single<UserDetails>
}

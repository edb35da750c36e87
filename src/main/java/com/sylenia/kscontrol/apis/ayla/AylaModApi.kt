/*
 * Declares the local HTTP endpoints of the device module: scanning for and listing Wi-Fi networks,
 * reading module and Wi-Fi status, leaving AP mode and joining a network. The host is the gateway
 * picked in AylaModApiModule or AylaModuleClient. Only JSON headers come from annotations, since
 * those clients add no auth. Calls that return Response<Void> carry only a status.
 */
package com.sylenia.kscontrol.apis.ayla

import com.sylenia.kscontrol.apis.ayla.obj.ModuleStatus
import com.sylenia.kscontrol.apis.ayla.obj.WrappedWiFiList
import com.sylenia.kscontrol.apis.ayla.obj.WrappedWifiStatus

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface AylaModApi {
    @GET("wifi_scan_results.json")
    @Headers("Content-Type: application/json")
    fun getScanList(): Single<WrappedWiFiList>

    @GET("status.json")
    @Headers("Content-Type: application/json")
    fun getStatus(): Single<ModuleStatus>

    @GET("wifi_status.json")
    @Headers("Content-Type: application/json")
    fun getWifiStatus(): Single<WrappedWifiStatus>

    /**
     * Starts a scan; results are read afterwards with getScanList.
     */
    @POST("wifi_scan.json")
    @Headers("Content-Type: application/json")
    fun startScan(): Single<Response<Void>>

    @PUT("wifi_stop_ap.json")
    @Headers("Content-Type: application/json")
    fun stopAPMode(): Single<Response<Void>>

    @POST("wifi_connect.json")
    @Headers("Content-Type: application/json")
    fun connectToWiFi(@Query("ssid") ssid: String, @Query("key") key: String, @Query("setup_token") setup_token: String?=null, @Query("hidden") hidden: String? = null):Single<Response<Void>>

    @POST("wifi_connect.json")
    @Headers("Content-Type: application/json")
    fun connectToWiFi(@Query("ssid") ssid: String, @Query("key") key: String, @Query("setup_token") setup_token: String, @Query(value = "location", encoded = true) location: String? = null, @Query("hidden") hidden: String? = null):Single<Response<Void>>
}

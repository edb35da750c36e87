/*
 * Declares the Retrofit endpoints of the cloud service: account sign-up and sign-in, device state
 * and history, weather, scenarios, onboarding and static config files. Most calls return RxJava
 * types, while the onboarding calls are suspend functions that return a raw Response.
 * SmartApiModule builds the implementation and supplies the base URL, headers, JSON date parsing
 * and the scheduler for the RxJava calls. Return types decide how errors arrive: a Single of a
 * body or a Completable signals an error on a non-2xx status, while a Response wrapper hands back
 * the status code for the caller to check.
 */
package com.sylenia.kscontrol.apis.smartcloud

import com.sylenia.kscontrol.apis.smartcloud.obj.AlertHistory
import com.sylenia.kscontrol.apis.smartcloud.obj.AuthToken
import com.sylenia.kscontrol.apis.smartcloud.obj.AuthenticateResp
import com.sylenia.kscontrol.apis.smartcloud.obj.ChangePasswordReq
import com.sylenia.kscontrol.apis.smartcloud.obj.ConfigVersion
import com.sylenia.kscontrol.apis.smartcloud.obj.CurrentWeather
import com.sylenia.kscontrol.apis.smartcloud.obj.CurrentWeatherAirQuality
import com.sylenia.kscontrol.apis.smartcloud.obj.DRSToken
import com.sylenia.kscontrol.apis.smartcloud.obj.DeviceList
import com.sylenia.kscontrol.apis.smartcloud.obj.DrsSetup
import com.sylenia.kscontrol.apis.smartcloud.obj.Email
import com.sylenia.kscontrol.apis.smartcloud.obj.EmailAndPassword
import com.sylenia.kscontrol.apis.smartcloud.obj.ForecastWeather
import com.sylenia.kscontrol.apis.smartcloud.obj.GrillThermometerData
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryReq
import com.sylenia.kscontrol.apis.smartcloud.obj.ImageData
import com.sylenia.kscontrol.apis.smartcloud.obj.MultisignInResp
import com.sylenia.kscontrol.apis.smartcloud.obj.PostList
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductIdAndAuth
import com.sylenia.kscontrol.apis.smartcloud.obj.PushRegistration
import com.sylenia.kscontrol.apis.smartcloud.obj.RefreshToken
import com.sylenia.kscontrol.apis.smartcloud.obj.RefrigeratorHistoryData
import com.sylenia.kscontrol.apis.smartcloud.obj.Scenario
import com.sylenia.kscontrol.apis.smartcloud.obj.ScenarioResponse
import com.sylenia.kscontrol.apis.smartcloud.obj.SetAttributes
import com.sylenia.kscontrol.apis.smartcloud.obj.Token
import com.sylenia.kscontrol.apis.smartcloud.obj.TokenSigninResp
import com.sylenia.kscontrol.apis.smartcloud.obj.UserProfile
import com.sylenia.kscontrol.apis.smartcloud.obj.UserProfileChangeReq
import com.sylenia.kscontrol.apis.smartcloud.obj.VideoEntry
import com.sylenia.kscontrol.apis.smartcloud.obj.WDDHistoryData
import com.sylenia.kscontrol.apis.smartcloud.obj.WallOvenHistoryData
import com.sylenia.kscontrol.apis.smartcloud.obj.WaterheaterHistoryData
import com.sylenia.kscontrol.apis.smartcloud.obj.WatersoftenerHistoryData
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.AuthDevice
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.AuthSession
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.onBoarding.HouseAddress
import com.sylenia.kscontrol.onBoarding.SaveAddressRequest
import com.sylenia.kscontrol.onBoarding.SearchResponseGeneric
import com.sylenia.kscontrol.onBoarding.UpdateAddressRequest
import com.sylenia.kscontrol.onBoarding.UsageRequest

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The methods only declare HTTP shape. Any return type used here needs a matching call adapter or
 * converter registered in SmartApiModule, or creating the proxy fails.
 */
@Suppress("unused")
interface SmartApi {

    /**
     * Wraps Void in a Response so the caller gets the status code and headers, and a non-2xx
     * status does not become an error.
     */
    @POST("/account/v1/usermgt/generatecreateaccounttoken")
    fun generateAccountTokenRx(@Body emailAndPassword: EmailAndPassword): Single<Response<Void?>>

    /**
     * The token goes into the query string, so it must be given exactly as issued.
     */
    @GET("account/v1/usermgt/verifycreateaccounttoken")
    fun verifyAccountTokenRx(@Query("token") token: String): Completable

    @POST("account/v1/usermgt/regeneratecreateaccounttoken")
    fun regenerateAccountTokenRx(@Body email: Email): Completable

    /**
     * Unlike the sign-up and reset calls, this one parses the response body, so an empty or
     * non-JSON body fails the Single.
     */
    @POST("account/v2/usermgt/authenticate")
    fun authenticateRx(@Body emailAndPassword: EmailAndPassword): Single<AuthenticateResp>

    /* account/v1/usermgt/tokensignin */
    @GET("account/v1/usermgt/tokensignin")
    fun tokenSigninRx(@Query("token") token: String): Single<TokenSigninResp>

    /**
     * A Flowable here still emits one parsed response and then completes, because each Retrofit
     * call makes a single HTTP exchange. SmartApiModule's interceptor finds this path by the text
     * "multiprovidersignin" and sends a different Authorization value for it.
     */
    @POST("account/v2/usermgt/multiprovidersignin")
    fun mutliCloudSigninRx(@Body token: Token): Flowable<MultisignInResp>

    /**
     * Emits the new AuthToken once. Callers that need the new token must wait for this emission
     * before they make further authenticated calls.
     */
    @POST("account/v1/usermgt/refreshauthenticationtoken")
    fun refreshAuthTokenRx(@Body refreshToken: RefreshToken): Flowable<AuthToken>

    @POST("account/v1/usermgt/getaccountprofile")
    fun getAccountProfileRx(@Body authToken: AuthToken): Single<UserProfile>

    @PUT("account/v1/usermgt/updateprofile")
    fun updateProfileRx(@Body updateProfileReq: UserProfileChangeReq): Single<Response<Void?>>

    @PUT("account/v1/usermgt/manage")
    fun manageRx(@Body email: Email): Single<Response<Void?>>

    @POST("account/v1/usermgt/logout")
    fun logoutRx(@Body authToken: AuthToken): Completable

    /**
     * The auth token is sent as a query parameter because this DELETE has no body.
     */
    @DELETE("account/v1/usermgt/deleteprofile")
    fun deleteProfileRx(@Query("authToken") authToken: String): Completable

    @POST("account/v1/usermgt/generateresetpasswordtoken")
    fun resetPasswordRx(@Body email: Email): Completable

    /**
     * Returns a fresh AuthToken, which the caller is expected to use in place of the previous one.
     */
    @PUT("account/v1/usermgt/changepassword")
    fun changePasswordRx(@Body chPasswd: ChangePasswordReq): Single<AuthToken>

    /**
     * Being a suspend function, this call skips the RxJava adapter and its io scheduler and runs
     * on the calling coroutine's dispatcher. The interceptor writes the same Content-Type and
     * Authorization headers again, so these annotations match what every other call sends.
     */
    @Headers("Content-Type: application/json", "Authorization: YOUR_CLIENT_ID")
    @POST("usage")
    suspend fun usageInfo(@Body usageRequest: UsageRequest): Response<Any>

    @Headers("Content-Type: application/json", "Authorization: YOUR_CLIENT_ID")
    @POST("property/save")
    suspend fun onBoardingHouseInfoUpdate(@Body houseInfo: UpdateAddressRequest): Response<Any>

    /**
     * Only this onboarding call names its body type. The others return Response<Any>, so their
     * bodies arrive as generic Gson maps and lists.
     */
    @Headers("Content-Type: application/json", "Authorization: YOUR_CLIENT_ID")
    @POST("property/v2/search")
    suspend fun onBoardingHouseInfo(@Body searchAddressRequest: HouseAddress): Response<SearchResponseGeneric>

    @Headers("Content-Type: application/json", "Authorization: YOUR_CLIENT_ID")
    @POST("address/save")
    suspend fun saveAddress(@Body usageReques: SaveAddressRequest): Response<Any>

    @Headers("Content-Type: application/json", "Authorization: YOUR_CLIENT_ID")
    @POST("property/reset")
    suspend fun resetOnboarding(@Body usageRequest: UsageRequest): Response<Any>

    /**
     * The devices calls carry their credentials in the JSON body (AuthSession or AuthDevice), not
     * in headers.
     */
    @POST("devices/v1/userdevices")
    fun devices(@Body authSession: AuthSession): Single<DeviceList>

    @POST("devices/v1/currentstate")
    fun currentstate(@Body authDevice: AuthDevice): Single<CurrentState>

    @POST("devices/v2/pushregistration")
    fun registerForPush(@Body pushRegistration: PushRegistration): Completable

    /**
     * The v1 and v2 currentweather paths take the same AuthDevice body but are parsed into
     * different types, and only the v2 type includes air quality.
     */
    @POST("devices/v1/weather/currentweather")
    fun getCurrentWeather(@Body authDevice: AuthDevice): Single<CurrentWeather>

    @POST("devices/v2/weather/currentweather")
    fun getWeatherAir(@Body authDevice: AuthDevice): Single<CurrentWeatherAirQuality>

    @POST("devices/v2/drssetup")
    fun drsSetup(@Body drsSetup: DrsSetup): Single<Response<Void?>>

    @POST("devices/v1/drsaccesstoken")
    fun drsGetToken(@Body productIdAndAuth: ProductIdAndAuth) : Single<DRSToken>

    /**
     * The body is a JSON array, parsed into a list with one ForecastWeather per entry.
     */
    @POST("devices/v1/weather/forecastweather")
    fun getForecastWeather(@Body authDevice: AuthDevice): Single<List<ForecastWeather>>

    @POST("devices/v1/getimage")
    fun getImage(@Body authDevice: AuthDevice): Single<ImageData>

    @POST("devices/v1/getalerts")
    fun getAlertHistory(@Body historyReq: HistoryReq): Single<AlertHistory>

    /**
     * Completes with no value on success and errors on a non-2xx status.
     */
    @PUT("devices/v1/attributes")
    fun setAttibutes(@Body setAttributes: SetAttributes): Completable

    /**
     * The history calls share HistoryReq as the request body, and each parses its response into a
     * device-specific type.
     */
    @POST("devices/v1/watersoftener/consumptionhistory")
    fun getWatersoftenerHistory(@Body historyReq: HistoryReq): Single<WatersoftenerHistoryData>

    @POST("devices/v1/waterheater/heaterhistory")
    fun getWaterheaterHistory(@Body historyReq: HistoryReq): Single<WaterheaterHistoryData>

    @POST("devices/v1/walloven/history")
    fun getWallOvenHistory(@Body historyReq: HistoryReq): Single<WallOvenHistoryData>

    @POST("devices/v1/refrigerator/history")
    fun getRefrigeratorHistory(@Body historyReq: HistoryReq): Single<RefrigeratorHistoryData>

    /**
     * Save, run and delete all post the whole Scenario and parse the reply into the same
     * ScenarioResponse.
     */
    @POST("scenario/save")
    fun scenarioSave(@Body scenario: Scenario) : Single<ScenarioResponse>

    @POST("scenario/run")
    fun scenarioRun(@Body scenario: Scenario) : Single<ScenarioResponse>

    @POST("scenario/delete")
    fun scenarioDelete(@Body scenario: Scenario) : Single<ScenarioResponse>


    /** config
     * Get the static data from the config files.
     */
    @GET("s/config/VIDEO.json")
    fun getVideoList() : Single<Map<String, ArrayList<VideoEntry>>>

    /**
     * The manifest maps each config name to its ConfigVersion. Callers can compare versions before
     * they fetch a single file through getProductConfig.
     */
    @GET("s/config/CONFIG.json")
    fun getConfigManifest(): Single<Map<String, ConfigVersion>>

    /**
     * Returns the raw JSON text because the scalars converter is registered first. The name is
     * substituted into the path, so "FOO" requests s/config/FOO.json, and a null name makes
     * Retrofit fail the call before any request is sent.
     */
    @GET("s/config/{config}.json")
    fun getProductConfig(@Path("config") config: String?): Single<String>

    /**
     * Uses the same URL pattern as getProductConfig, but Gson parses the file into a PostList.
     */
    @GET("s/config/{product}.json")
    fun getFAQs(@Path("product") product: String): Single<PostList>

    @GET("s/config/LEGAL.json")
    fun getLegalDocs(): Single<PostList>

    @GET("s/config/THERMOMETER.json")
    fun getGrillTempDetails(): Single<GrillThermometerData>

    /**
     * The type is placed in the path, so "walloven" requests the same URL as getWallOvenHistory,
     * but the reply is parsed as WDDHistoryData.
     */
    @POST("devices/v1/{type}/history")
    fun getWDDHistory(@Path("type") type:String, @Body historyReq: HistoryReq): Single<WDDHistoryData>
}

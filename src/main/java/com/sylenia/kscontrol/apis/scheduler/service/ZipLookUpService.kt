/*
 * Declares the HTTP endpoints for zip lookup, address suggestions and validation, saved addresses,
 * and the ordering, availability, rescheduling, cancelling and history of services; Retrofit
 * builds the implementation from the annotations when a builder's buildService receives this
 * interface. Relative paths resolve against that builder's base URL. getAddressSuggestion and
 * addressValidation carry absolute URLs that Retrofit uses as written, so only an interceptor such
 * as the retailer.root rewrite can redirect them. With the builders'
 * RxJava2CallAdapterFactory.create(), each Observable or Single sends its request on the
 * subscribing thread when subscribed, and a non-2xx status arrives as an HttpException error.
 */
package com.sylenia.kscontrol.apis.scheduler.service

import com.sylenia.kscontrol.apis.scheduler.model.AddressResponseModelMain
import com.sylenia.kscontrol.apis.scheduler.model.AddressSuggestionsModel
import com.sylenia.kscontrol.apis.scheduler.model.AddressUpdateRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.CancelOrderRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.CancelOrderResponseModel
import com.sylenia.kscontrol.apis.scheduler.model.CreateOrderRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.CreateOrderResponseModel
import com.sylenia.kscontrol.apis.scheduler.model.GetAddressRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.GetOrderRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.OrderHistoryResponse
import com.sylenia.kscontrol.apis.scheduler.model.ProductModel
import com.sylenia.kscontrol.apis.scheduler.model.RescheduleRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.SaveAddressRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerAvailabilityBody
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerAvailabilityModel
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerZipCodeModel
import com.sylenia.kscontrol.scheduler.AddressValidationRequest
import com.sylenia.kscontrol.scheduler.ResponseAddressModel
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ZipLookUpService {
    /**
     * The zip code fills one path segment and is percent-encoded, so "12345 6" goes out as
     * "12345%206"; the reply must be a JSON array, since it is parsed into a list.
     */
    @GET("zip_lookup/{zipcode}")
    fun getZipCodeScheduler(
            @Path("zipcode") zipCode: String?
    ): Observable<List<SchedulerZipCodeModel.SchedulerZipCodeNewItem>>

    /**
     * Both values are percent-encoded into their segments, so a slash or space inside an address
     * cannot add path segments; the retailer prefix here is what the retailer.root interceptor
     * swaps.
     */
    @GET("https://www.retailer.example/hss/smarty/address_lookup/{address}/{zipcode}")
    fun getAddressSuggestion(
            @Path("address") address: String?,
            @Path("zipcode") zipCode: String?
    ): Observable<AddressSuggestionsModel>

    // _________________ PRODUCTS FROM SHIELD SERVICE ____________

    @GET("wholehome/services/{service}")
    fun getProducts(
            @HeaderMap header: Map<String,
                    String>, @Path("service") service: String
    ):
            Observable<ProductModel>

    /**
     * Cancel is a PUT while reschedule below is a PATCH, yet both replies are parsed into
     * CancelOrderResponseModel, so a change to that model affects both calls.
     */
    @PUT("wholehome/services/cancel-order")
    fun cancelOrder(
            @HeaderMap header: Map<String,
                    String>?, @Body cancelRequestModel: CancelOrderRequestModel?
    ):
            Observable<CancelOrderResponseModel>

    @PATCH("wholehome/services/reschedule-order")
    fun rescheduleOrder(
            @HeaderMap header: Map<String,
                    String>?, @Body cancelRequestModel: RescheduleRequestModel?
    ):
            Observable<CancelOrderResponseModel>

    // _________________ AVAILABILITY FROM SHIELD SERVICE ____________

    @POST("wholehome/services/availability")
    fun availability(
            @HeaderMap header: Map<String,
                    String>?, @Body schedulerAvailabilityBody: SchedulerAvailabilityBody?
    ):
            Observable<SchedulerAvailabilityModel>

    // _________________ CREATE ORDER FROM SHIELD SERVICE ____________

    @POST("wholehome/services/create-order")
    fun createOrder(
            @HeaderMap header: Map<String,
                    String>?, @Body createOderBody: CreateOrderRequestModel?
    ):
            Observable<CreateOrderResponseModel>

    // _________________ SAVE ADDRESS SERVICE ____________

    @POST("saveaddress")
    fun saveAddress(
            @HeaderMap header: Map<String,
                    String>?, @Body saveAddressRequestModel: SaveAddressRequestModel?
    ):
            Observable<ResponseAddressModel>

    /**
     * A Single gives its subscriber exactly one onSuccess or onError, and update and delete share
     * ResponseAddressModel with saveAddress.
     */
    @PUT("updateaddress")
    fun updateAddress(
            @HeaderMap header: Map<String,
                    String>?, @Body updateRequestModel: AddressUpdateRequestModel?
    ):
            Single<ResponseAddressModel>

    /**
     * Both identifiers fill path segments, so each must be non-null and is percent-encoded; with
     * no body, the headers and the path carry the whole request.
     */
    @DELETE("deleteaddress/session/{sessionId}/id/{id}")
    fun deleteAddress(
            @HeaderMap header: Map<String,
                    String>?, @Path("sessionId") sessionId: String?, @Path("id") id: String?
    ):
            Single<ResponseAddressModel>

    // _________________ GET ADDRESS SERVICE ____________

    @POST("getaddress")
    fun getAddress(
            @HeaderMap header: Map<String,
                    String>?, @Body getAddressRequestModel: GetAddressRequestModel?
    ):
            Observable<AddressResponseModelMain>

    // _________________ GET ORDER SERVICE ____________

    @GET("wholehome/services/order")
    fun getOrderLookUp(
            @HeaderMap headersMap: Map<String,
                    String>?, @Query("unit") unit: String?, @Query("order") order: String?, @Query(
            "phone"
    ) phone: String?
    ):
            Observable<GetOrderRequestModel>

    // _________________ ADDRESS VALIDATION ____________

    @POST("https://www.retailer.example/hss/v2/apishs/address-validation")
    fun addressValidation(
            @HeaderMap headersMap: Map<String, String>,
            @Body addressValidationRequest: AddressValidationRequest?
    ): Observable<Any>

    // _________________ HISTORY ORDER SERVICE ____________
    @GET("wholehome/services/order-history")
    fun orderHistory(
            @HeaderMap headersMap: Map<String,
                    String>?, @Query("emailId") emailId: String?
    ):
            Observable<OrderHistoryResponse>
}

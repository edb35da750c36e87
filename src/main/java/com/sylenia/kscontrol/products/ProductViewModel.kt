/*
 * Holds the live state of one appliance, identified by productId, and turns its cloud property
 * values into typed reads and writes for screens. New CurrentState objects arrive from
 * ChangeNotifier and, for ids starting with "ble", from BleService.csFlow. Both go through
 * update(), and every accessor reads from the currentState it fills. Writes go through
 * setProperty, which sends one attribute and checks the reported value after 5 seconds, and after
 * 30 seconds when an errorBlock is given. Name, model number and serial number are staged in
 * SecSharedPrefs and resent on each read until the cloud reports the same value.
 */
package com.sylenia.kscontrol.products

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.drarino.DrarinoApi
import com.sylenia.kscontrol.apis.ayla.AylaApi
import com.sylenia.kscontrol.apis.smartcloud.SmartApi
import com.sylenia.kscontrol.apis.smartcloud.changenotifier.ChangeNotifier
import com.sylenia.kscontrol.apis.smartcloud.obj.GrillThermometerData
import com.sylenia.kscontrol.apis.smartcloud.obj.Property
import com.sylenia.kscontrol.apis.smartcloud.obj.SetAttributes
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.AuthDevice
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.ble.BleService
import com.sylenia.kscontrol.di.DaggerApiComponent

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.URLDecoder
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.DateTime
import org.reactivestreams.Subscription

import timber.log.Timber

open class ProductViewModel(val productId: String?) : ViewModel() {

    companion object {
        const val DEVICE_TYPE_WATER_HEATER = 1
        const val DEVICE_TYPE_WATER_SOFTENER = 2
        const val DEVICE_TYPE_WASHER = 3
        const val DEVICE_TYPE_DRYER = 4
        const val DEVICE_TYPE_REFRIGERATOR = 5
        const val DEVICE_TYPE_RAC = 6
        const val DEVICE_TYPE_DISHWASHER = 8
        const val DEVICE_TYPE_MICROWAVE = 9
        const val DEVICE_TYPE_TL_WASHER = 10
        const val DEVICE_TYPE_WALL_OVEN = 12
        const val DEVICE_THERMOMETER = 13
        const val DEVICE_TYPE_AIR_PURIFIER = 14
        const val DEVICE_TYPE_INVALID = -1
        const val DEVICE_TYPE_UNKNOWN = 0

        /**
         * These maps sit in the companion object, so every instance shares them. They are keyed
         * only by attribute name, not by productId, and hold the pending 5-second and 30-second
         * checks started by setProperty.
         */
        private val timers = HashMap<String, Disposable>()
        private val failTimers = HashMap<String, Disposable>()
    }

    @Inject
    lateinit var aylaApi: AylaApi

    @Inject
    lateinit var smartApi: SmartApi

    @Inject
    lateinit var drarinoApi: DrarinoApi

    private val compositeDisposable = CompositeDisposable()
    private var apiJob: Job? = null


    private var subscription: Subscription? = null

    val progressBar = MutableLiveData<Boolean>()
    var _progressBar = progressBar

    private val grillData = MutableLiveData<GrillThermometerData>()
    var _grillData = grillData

    private var wifiName: String? = null
    private var wifiConnected = false

    val currentState = MutableLiveData<CurrentState>()

    init {
        // Injection runs first, so aylaApi, smartApi and drarinoApi are set before any method
        // below can use them.
        DaggerApiComponent.create().inject(this)

        // Only states whose mtoMId equals productId reach update(), and they arrive on the main
        // thread; the subscription is held in compositeDisposable and ends in onCleared.
        compositeDisposable.add(
            ChangeNotifier.getInstance().subscribeCurrentStateUpdates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { state -> state.mtoMId == productId }
                .subscribe { currentState -> update(currentState) }
        )
        // Ids beginning with "ble" also take states from BleService.csFlow, filtered by the same
        // mtoMId match.
        if (productId?.substring(0..2) == "ble") {
            CoroutineScope(Dispatchers.IO).launch {
                BleService.csFlow.collect { state ->
                    if (state.mtoMId == productId)
                        // LiveData.setValue must run on the main thread, so each collected state
                        // is handed to Main before update().
                        withContext(Dispatchers.Main) {
                            update(state)
                        }
                }
            }
        }

        wifiName = ""
    }

    /**
     * Feed the data to the MutableLiveData
     * Override loadData in your child and call super.loadData()
     */
    open fun loadData() {
        // Make sure we have the cached current state
        val currentState = ProductCollection.getCurrentState(productId)
        // When nothing is cached for productId, currentState keeps whatever it already held.
        currentState?.let {
            // Update the current state
            update(currentState)
        }
    }

    val deviceType: Int get() {
        // Only the exact string "Washer-3" maps to the top-load washer. Any other string is cut at
        // its first hyphen and matched case-sensitively, so "Dryer-2" becomes "Dryer" and gives 4.
        // A missing state or an unmatched prefix gives DEVICE_TYPE_UNKNOWN.
        return if (currentState.value?.deviceType == "Washer-3") {
            DEVICE_TYPE_TL_WASHER
        } else {
            //else use standard deviceType naming to get full categories
            currentState.value?.deviceType?.replace("-.*$".toRegex(), "")
                ?.let { deviceType ->
                    when (deviceType) {
                        "WaterHeater" -> DEVICE_TYPE_WATER_HEATER
                        "Dryer" -> DEVICE_TYPE_DRYER
                        "RAC" -> DEVICE_TYPE_RAC
                        "Refrigerator" -> DEVICE_TYPE_REFRIGERATOR
                        "Washer" -> DEVICE_TYPE_WASHER
                        "WaterSoftener" -> DEVICE_TYPE_WATER_SOFTENER
                        "Dishwasher" -> DEVICE_TYPE_DISHWASHER
                        "wallOven" -> DEVICE_TYPE_WALL_OVEN
                        "Thermometer" -> DEVICE_THERMOMETER
                        "purifier" -> DEVICE_TYPE_AIR_PURIFIER
                        else -> DEVICE_TYPE_UNKNOWN
                    }
                } ?: DEVICE_TYPE_UNKNOWN
        }
    }

    open fun isReviewEligible(): Boolean {

        // All four checks must pass. With no created timestamp, getCreatedTime returns the present
        // moment, so adding one month never lies in the past and the result is false.
        return getPropertyAsString("gErrorCode") == "NO_ERROR" && isWiFiConfigured()
                && SecSharedPrefs.getInt("appOpens", 0) >= 8
                && getCreatedTime().plusMonths(1).isBeforeNow
    }

    fun getCreatedTime(): DateTime {
        // Falls back to the current time when there is no state or no createdTimestamp.
        return if (currentState.value != null && currentState.value?.createdTimestamp != null)
            DateTime(currentState.value?.createdTimestamp)
        else DateTime()

    }

    fun setProperty(
        attribute: String, value: Any?,
        errorBlock: (() -> Unit)? = null,
        expectedValue: Any? = null,
        getter: ((String) -> Any?)? = null
    ): Completable {
        progressBar.postValue(true)

        val properties = ArrayList<Property>().apply {
            add(Property(attribute, value))
        }
        // A null productId is sent as an empty string, and the token is read from prefs at call
        // time.
        val attributes = SetAttributes(productId ?: "", SecSharedPrefs.getString("scToken", ""), properties)

        var timer: Disposable? = null
        var timeoutTimer: Disposable? = null

        // Cancels the checks left by an earlier write of the same attribute name, so an old timer
        // cannot judge this new value.
        timers.remove(attribute)?.dispose()
        failTimers.remove(attribute)?.dispose()

        progressBar.postValue(true)

        // The follow-up work sits in doOnError and doOnComplete, so it only runs once the returned
        // Completable is subscribed. The property setters below subscribe with empty handlers for
        // that reason.
        return smartApi.setAttibutes(attributes).observeOn(AndroidSchedulers.mainThread())
                .doOnError { errorBlock?.invoke() }
                .doOnComplete {
                    // The reported value is read from another attribute. Names starting with "sc"
                    // are kept, and a leading "s" on other names becomes "g", so "sMode" is
                    // checked as "gMode". A name starting with neither is read as it stands.
                    val vAttr = if (attribute.startsWith("sc")) {
                        attribute
                    } else {
                        attribute.replace("^s".toRegex(), "g")
                    }

                    timer = Flowable.timer(5, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // A getter from the caller replaces the lookup in currentState.
                                val p = if (getter != null) {
                                    getter(vAttr)?.toString()
                                } else {
                                    getProperty(vAttr)?.value?.asString
                                }

                                // If no value is reported, nothing is done here. progressBar then
                                // stays true until the 30-second check hides it, if that check
                                // exists.
                                if (p != null)
                                    // Values are compared as strings, and expectedValue wins over
                                    // value when given. For example, sending 1 with expectedValue
                                    // "ON" counts as confirmed only when "ON" is reported.
                                    if (p != expectedValue?.toString() ?: value.toString()) {
                                        // On a mismatch, a fresh current state is requested from
                                        // the cloud, and progressBar is hidden whether that call
                                        // succeeds or fails.
                                        smartApi.currentstate(
                                                AuthDevice(
                                                        SecSharedPrefs.getString("scToken", ""),
                                                        productId
                                                )
                                        ).subscribe({
                                            progressBar.postValue(false)
                                            Timber.d("Success CurrentStateApi after set attribute call")
                                        }, {
                                            progressBar.postValue(false)
                                            Timber.e("Error CurrentStateApi after set attribute call")
                                        })
                                    } else {
                                        progressBar.postValue(false)
                                        // A confirmed match cancels the 30-second check, so
                                        // errorBlock is not called.
                                        timeoutTimer?.dispose()
                                    }
                                timer?.dispose()
                            }, {
                                Timber.e(it)
                            })
                    // Stored under the attribute name so that a later write of the same attribute
                    // can dispose of it.
                    timer?.let { timers[attribute] = it }

                    // Without an errorBlock there is no 30-second check, so only the 5-second path
                    // hides progressBar.
                    if (errorBlock != null) {
                        timeoutTimer = Flowable.timer(30, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    timeoutTimer?.dispose()
                                    val p = if (getter != null) {
                                        getter(vAttr)?.toString()
                                    } else {
                                        getProperty(vAttr)?.value?.asString
                                    }
                                    Timber.i("errorBlock $vAttr, ${p}, ${expectedValue?.toString() ?: value.toString()}")
                                    // This uses the same string comparison as the 5-second check.
                                    // A null reading counts as a mismatch here and calls
                                    // errorBlock.
                                    if (p != expectedValue?.toString() ?: value.toString())
                                        errorBlock()
                                    progressBar.postValue(false)
                                }, {
                                    Timber.e(it)
                                })
                        timeoutTimer?.let { failTimers[attribute] = it }
                    }

                }
    }

    fun setProperties(attrs: List<Property>): Completable {
        val attributes = SetAttributes(productId ?: "", SecSharedPrefs.getString("scToken", ""), attrs)
        // Sends all given properties in one request, with no progressBar, read-back or timeout
        // handling.
        return smartApi.setAttibutes(attributes)
    }

    protected fun getProperty(attribute: String): Property? {
        // This is null until the first state arrives, so every getter built on it returns null
        // before then.
        return currentState.value?.propertyValuesMap
            ?.get(attribute)
    }

    fun getDeviceTypeString(): String? {
        return currentState.value?.deviceType
    }

    fun isWiFiConfigured(): Boolean {
        var wifiConfigured = true

        if (isDrarinoProduct()) {
            val wifiSteadyState = getPropertyAsInteger("wifiSteadyState")
            // For Drarino products, wifiSteadyState 2 or 8, or a Wi-Fi name set through
            // setWifiName(), counts as configured. All other providers always report true.
            if (wifiSteadyState != null && wifiSteadyState == 2 || wifiSteadyState != null && wifiSteadyState == 8 || wifiConnected) {
                wifiConfigured = true
            } else {
                wifiConfigured = false
            }

        }


        return wifiConfigured

    }

    fun getWifiName(): String {
        val wifiName = getPropertyAsString("ssid")
        // The ssid is decoded as URL-encoded UTF-8, so "My%20Net" becomes "My Net"; a missing ssid
        // gives "".
        return URLDecoder.decode(wifiName ?: "", "UTF-8")
    }

    fun setWifiName(name: String) {
        wifiName = name
        // Once set, wifiConnected makes isWiFiConfigured return true for Drarino products for the
        // rest of this instance's life.
        wifiConnected = true
    }

    fun getProvider(): String? {
        return this.currentState.value?.cloudName
    }

    val isLocalProduct: Boolean get() {
        // Provider checks compare cloudName exactly and case-sensitively; with no state, each one
        // returns false.
        return getProvider()?.contentEquals("Local") ?: false
    }

    fun isDrarinoProduct(): Boolean {
        return getProvider()?.contentEquals("Drarino") ?: false
    }

    fun isAylaProduct(): Boolean {
        return getProvider()?.contentEquals("Ayla") ?: false
    }

    fun isATTProduct(): Boolean {
        return getProvider()?.contentEquals("ATT") ?: false
    }

    private var productModelNumber: String? = null

    fun getProductModelNumber(): String? {
        // The key is productId plus "M". A non-blank value there is a model number set locally
        // that the cloud has not yet reported.
        val prefModel = SecSharedPrefs.getString(productId + "M", "")
        return if (prefModel.isNotBlank()) {
            // While the cloud value differs, the write is resent on every read. Once the values
            // match, the staged value is cleared and later reads take the else branch.
            if (getPropertyAsString("scProductModelNumber") != prefModel) {
                setProperty("scProductModelNumber", prefModel).subscribe({ }, { })
            } else {
                SecSharedPrefs.putString(productId + "M", "")
            }
            prefModel
        } else {
            // The lookup order is the value set on this instance, then "scProductModelNumber",
            // then "productModelNumber".
            productModelNumber ?: (getPropertyAsString("scProductModelNumber")
                ?: getPropertyAsString("productModelNumber"))
        }
    }

    fun setProductModelNumber(modelNumber: String?) {
        this.productModelNumber = modelNumber
        // The value is staged before sending, so a write that fails is retried by the next
        // getProductModelNumber call.
        SecSharedPrefs.putString(productId + "M", modelNumber)
        setProperty("scProductModelNumber", modelNumber!!).subscribe({ }, { })
    }

    var productSerialNumber: String? = null

        get() {
        // Same staging as the model number, under the key productId plus "S".
        val prefSN = SecSharedPrefs.getString(productId + "S", "")
        return if (prefSN.isNotBlank()) {
            if (getPropertyAsString("scProductSerialNumber") != prefSN) {
                setProperty("scProductSerialNumber", prefSN).subscribe({ }, { })
            } else {
                SecSharedPrefs.putString(productId + "S", "")
            }
            prefSN
        } else {
            field ?: (getPropertyAsString("scProductSerialNumber")
                ?: getPropertyAsString("productSerialNumber"))
        }
    }

        set(serialNumber) {
        field = serialNumber
        SecSharedPrefs.putString(productId + "S", serialNumber)
        setProperty("scProductSerialNumber", serialNumber!!).subscribe({ }, { })
    }

    var name: String? = null

        get() {
        // Same staging as the model number, under the key productId plus "Name".
        val prefName = SecSharedPrefs.getString(productId + "Name", "")
        return if (prefName.isNotBlank()) {
            Timber.d("NAME: not blank")
            if (getPropertyAsString("scProductName") != prefName) {
                setProperty("scProductName", prefName).subscribe({ }, { })
            } else {
                SecSharedPrefs.putString(productId + "Name", "")
            }
            prefName
        } else {
            var name2 = field ?: (getPropertyAsString("scProductName")
                ?: getPropertyAsString("productName"))
            // A name equal to productId is treated as no name and returned as null.
            if (name2 == productId) {
                name2 = null
            }
            name2
        }
    }

        set(nm) {
        field = nm
        SecSharedPrefs.putString(productId + "Name", nm)
        setProperty("scProductName", nm!!).subscribe({ }, { })
    }

    fun getPropertyAsString(property: String): String? {
        // Gson throws when a value cannot be read as the requested type; that exception is turned
        // into null here and in the float and integer readers below.
        return try {
            getProperty(property)?.value?.asString
        } catch (e: Exception) {
            null
        }
    }

    fun getPropertyAsFloat(property: String): Float? {
        return try {
            getProperty(property)?.value?.asFloat
        } catch (e: Exception) {
            null
        }
    }

    fun getPropertyAsInteger(property: String): Int? {
        return try {
            getProperty(property)?.value?.asInt
        } catch (e: Exception) {
            null
        }
    }

    fun getPropertyAsBoolean(property: String): Boolean? {
        // Booleans are read directly, numbers count as true when nonzero (0 gives false, 2 gives
        // true), and strings give null.
        return getProperty(property)?.value?.asJsonPrimitive?.let {
            if (it.isBoolean) {
                it.asBoolean
            } else if (it.isNumber) {
                it.asInt != 0
            } else {
                null
            }
        }
    }

    fun getPropertyTimestamp(property: String): DateTime {
        // A missing property gives a null timestamp, and Joda's DateTime treats null as the
        // present moment.
        return DateTime(getProperty(property)?.timestamp)
    }

    fun getPropertyAsObject(property: String): JsonObject? {
        return getProperty(property)
            ?.value?.asJsonObject?.let {
            // An object that wraps a "booleanByNameMap" is unwrapped, so callers get the inner
            // map.
            if (it.has("booleanByNameMap")) {
                it["booleanByNameMap"].asJsonObject
            } else {
                it
            }
        }
    }

    /**
     * Override to handle setting current but make sure to call super.update(currentState)
     */
    protected open fun update(currentState: CurrentState) {
        // This sets the value directly, so it must be called on the main thread; both sources in
        // init switch to it first.
        this.currentState.value = currentState
    }

    fun remove(): Completable {
        // A null productId completes without doing anything.
        return productId?.let {
            // Ayla, Drarino and Local products are removable; every other provider, ATT included,
            // fails with "Not Removable".
            when {
                isAylaProduct() -> {
                    // The product leaves ProductCollection as soon as remove() is called, before
                    // the returned Completable runs the cloud call.
                    ProductCollection.removeProduct(it)
                    // Ayla removal uses the numeric "id" property, or 0 when it is missing.
                    aylaApi.removeDevice(getPropertyAsInteger("id") ?: 0)
                }
                isDrarinoProduct() -> {
                    ProductCollection.removeProduct(it)
                    drarinoApi.deviceDisassociate(
                        SecSharedPrefs.getString("accountId", ""), it
                    )
                }
                isLocalProduct -> {
                    // Local products need no network call, so removal completes at once.
                    ProductCollection.removeLocalBleProduct(productId, getPropertyAsString("macAddress"))
                    Completable.complete()
                }
                else -> Completable.error(RuntimeException("Not Removable"))
            }
        } ?: Completable.complete()
    }


    fun fetchGrillData() {
        // The result is set on grillData on the main thread, and errors are only logged.
        smartApi.getGrillTempDetails()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ grillDetail ->
                grillData.setValue(grillDetail)
                _grillData = grillData
                Timber.d("grill data ${_grillData.value}")
            }, {
                Timber.e(it)
            })

    }

    override fun onCleared() {
        super.onCleared()
        // Ends the ChangeNotifier subscription made in init.
        compositeDisposable.dispose()
    }
}

/*
 * Keeps one registry of the user's appliances for the whole process, keyed by product id, and
 * builds each Product by reflection from a CurrentState whose device-type prefix selects a class
 * in typeClassMap. start() loads the device list from smartApi once per started cycle and streams
 * each new product through startSubject. When the list completes, it registers push triggers
 * through aylaApi, marks the app active and runs one BLE scan for products whose cloud name is
 * "Local". Later state changes arrive from ChangeNotifier and from BleService.csFlow and pass
 * through currentstateUpdate, which either creates the product or replaces its state and publishes
 * the id. stop() and reset() dispose subscriptions, empty the registry and unbind BleService,
 * while removed BLE addresses persist in SecSharedPrefs across all of this.
 */
package com.sylenia.kscontrol.products

import android.bluetooth.BluetoothDevice
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.util.Log
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.SmartApplication
import com.sylenia.kscontrol.apis.ApiBase
import com.sylenia.kscontrol.apis.ayla.obj.WrappedTrigger
import com.sylenia.kscontrol.apis.ayla.obj.WrappedTriggerApp
import com.sylenia.kscontrol.apis.scheduler.location.LocationAddress
import com.sylenia.kscontrol.apis.smartcloud.changenotifier.ChangeNotifier
import com.sylenia.kscontrol.apis.smartcloud.obj.CurrentWeather
import com.sylenia.kscontrol.apis.smartcloud.obj.CurrentWeatherAirQuality
import com.sylenia.kscontrol.apis.smartcloud.obj.Property
import com.sylenia.kscontrol.apis.smartcloud.obj.RemoveProduct
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.AuthDevice
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.AuthSession
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.apis.smartcloud.socket.ApiSocket
import com.sylenia.kscontrol.ble.AT02BleManager
import com.sylenia.kscontrol.ble.BleScanner
import com.sylenia.kscontrol.ble.BleService
import com.sylenia.kscontrol.di.DaggerApiComponent
import com.sylenia.kscontrol.products.airpurifier.AirPurifier
import com.sylenia.kscontrol.products.dishwasher.Dishwasher
import com.sylenia.kscontrol.products.dryer.Dryer
import com.sylenia.kscontrol.products.grillthermometer.GrillThermometer
import com.sylenia.kscontrol.products.rac.RAC
import com.sylenia.kscontrol.products.refrigerator.RefrigeratorUI
import com.sylenia.kscontrol.products.walloven.WallOven
import com.sylenia.kscontrol.products.washer.Washer
import com.sylenia.kscontrol.products.waterheater.WaterHeater
import com.sylenia.kscontrol.products.watersoftener.WaterSoftener
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import timber.log.Timber
import io.reactivex.schedulers.Schedulers

/**
 * Being an object, a single instance holds the registry, the subjects and the BLE state for the
 * process, and every method below reads and writes these same fields.
 */
object ProductCollection : ApiBase() {

    /**
     * Emits a product id when that product's current state is replaced or its air-quality weather
     * arrives, so observers re-read it through getCurrentState or getCurrentWeatherAir.
     */
    private val stateAllSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Emits from addProduct, including when an existing id is replaced.
     */
    private val productCreateSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Emits on every removeProduct call, even when the id was not in the registry.
     */
    private val productRemoveSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Emits each product as the initial device list loads; start() returns this subject. Once
     * onComplete has been called, a PublishSubject cannot emit again, so the next unstarted
     * start() replaces a completed subject.
     */
    private var startSubject: PublishSubject<Product> = PublishSubject.create()

    /**
     * Holds the device-list and ChangeNotifier subscriptions of the current cycle. It is null
     * until the first start() and disposed by stop().
     */
    private var compositeDisposable: CompositeDisposable? = null

    /**
     * The registry, keyed by productId. stop() and reset() assign a new map instead of clearing
     * this one, so any holder of the previous map reference keeps its old contents.
     */
    private var productList: MutableMap<String, Product> =
        Collections.synchronizedMap(HashMap<String, Product>())

    /**
     * Keyed by product id and read through getCurrentWeather.
     */
    private var weatherList: MutableMap<String, CurrentWeather> =
        Collections.synchronizedMap(HashMap<String, CurrentWeather>())

    /**
     * Filled in start() for products whose showsWeather is true, keyed by productId.
     */
    private var weatherListAir: MutableMap<String, CurrentWeatherAirQuality> =
        Collections.synchronizedMap(HashMap<String, CurrentWeatherAirQuality>())

    /**
     * Set in onServiceConnected and cleared on disconnect, on binding death, in stop() and in
     * stopForService(). While it is null, connectToDevice starts and binds the service instead of
     * calling it.
     */
    private var bleService: BleService? = null
    /**
     * True from the moment a device-list request is issued until that request fails, or until
     * stop() or stopForService() runs. start() and the lookup methods check it to avoid a second
     * request.
     */
    private var isStarted = false

    /**
     * MAC addresses the user removed, persisted under "removedBleDevices". The methods below
     * reload it from prefs before using it because several of them write it back.
     */
    var removedBleMacs: MutableSet<String> = SecSharedPrefs.getSet("removedBleDevices")

    /**
     * Runs when the object is first accessed and fills the injected members through the Dagger
     * component.
     */
    init {
        val apiComponent = DaggerApiComponent.create()
        apiComponent.inject(this)
    }

    /**
     * Holds one address filter per "Local" product found during the device-list load. It is
     * cleared on every start() and stop(), and pruned of removed addresses in startBleScan and
     * removeLocalBleProduct.
     */
    val localDeviceFilters = ArrayList<ScanFilter>()
    /**
     * Devices reported by the scans. stop() does not clear this set, so currentstateUpdate can
     * still reconnect these devices after a reset.
     */
    val localBluetoothDevices = HashSet<BluetoothDevice>()
    /**
     * Records whether Bluetooth was on at the last connectToDevice. isRefreshCallRequired compares
     * it with the current state.
     */
    internal var lastBleStateEnable = false

    /**
     * Four cases decide the result. With the cycle unstarted and a token present, it requests the
     * device list and returns startSubject. With the cycle unstarted and no token, it schedules a
     * retry in one second and returns startSubject, which receives products once a later call
     * loads them. With the cycle started and a token present, it returns a snapshot of the
     * registry. With the cycle started and no token, it keeps rescheduling itself every second.
     */
    fun start(): Observable<Product> {
        if (!isStarted) {
            // Subscriptions are only replaced when no cycle is running, so a repeated call during
            // loading keeps the running request alive.
            compositeDisposable?.dispose()
            compositeDisposable = CompositeDisposable()
            if (startSubject.hasComplete()) startSubject = PublishSubject.create()
        }
        // This runs on every call, including when a cycle is already started, and in that case no
        // filters are added back until the next full load.
        localDeviceFilters.clear()
        Timber.d("PC start")
        // A blank "scToken" means there is no session, so no device-list request can be made.
        val token = SecSharedPrefs.getString("scToken", "")
        if (token.isBlank()) {
            Timber.d("auth blank on start")
        }
        // The flag is set before the request goes out, so getProduct, getCurrentState or another
        // start() arriving during the load do not issue a second request.
        if (!isStarted && !token.isBlank()) {
            isStarted = true

            Timber.d("CurrentStateDevice, starting")
            // The request runs on the io scheduler and is observed on the main thread, so every
            // callback below and every subject emission happens there. The result is flattened to
            // one item per user device, and ids already in the registry are skipped, so a reload
            // after stopForService only adds new devices.
            val disposable = smartApi.devices(AuthSession(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable()
                .flatMap { Flowable.fromIterable(it.userDevices) }
                .filter { !productList.containsKey(it.mtoMId) }
                .subscribe(
                    { currentState ->
                        val className =
                            typeClassMap[currentState.deviceType!!.split("-")[0].lowercase(Locale.getDefault())]
                        // The class key is the deviceType text before the first hyphen,
                        // lowercased, so "Thermometer-2" becomes "thermometer" and selects
                        // GrillThermometer. A null deviceType throws from !!, which RxJava routes
                        // to the error callback and which ends the load.
                        var product: Product? = null
                        if (className != null) {
                            Timber.d("Device type ${currentState.deviceType} class Name ${className.canonicalName}")
                            try {
                                // The removed set is reloaded for each device because
                                // connectToDevice may have changed it since the last read.
                                removedBleMacs =
                                    SecSharedPrefs.getSet("removedBleDevices")
                                // Every mapped class needs a public constructor taking a
                                // CurrentState. If it is missing, the NoSuchMethodException is
                                // logged and the device is skipped.
                                val constructor = className.getConstructor(CurrentState::class.java)
                                // Quote characters are stripped so the text compares with bare
                                // stored addresses. A missing macAddress gives the text "null",
                                // while a null propertyValuesMap throws from !!.
                                val macAddress =
                                    currentState.propertyValuesMap!!.get("macAddress")?.value.toString()
                                        .replace("\"", "")
                                // Devices whose address the user removed are not recreated, even
                                // though the cloud still lists them.
                                if (!removedBleMacs.contains(macAddress)) {
                                    product = constructor.newInstance(currentState) as Product
                                }

                            } catch (e: NoSuchMethodException) {
                                Timber.e(e)
                            } catch (e: InstantiationException) {
                                Timber.e(e)
                            } catch (e: IllegalAccessException) {
                                Timber.e(e)
                            } catch (e: InvocationTargetException) {
                                Timber.e(e)
                            }

                        } else {
                            Timber.e("Unknown product $currentState")
                        }
                        // product is null for an unknown type, a removed address or a failed
                        // construction, and none of these cases is emitted.
                        if (product != null) {
                            addProduct(product)
                            // A "Local" cloud name marks a BLE-only product. Its address becomes a
                            // scan filter, and the scan starts once the whole list has completed.
                            if (currentState.cloudName == "Local") {
                                Timber.d("Start BLE Scan")
                                localDeviceFilters.add(
                                    ScanFilter.Builder()
                                        .setDeviceAddress(currentState.propertyValuesMap?.get("macAddress")?.value?.asString)
                                        .build()
                                )
                            }

                            // This weather request is not added to compositeDisposable, so stop()
                            // does not cancel it. On success the value is stored and the id is
                            // emitted so observers refresh.
                            if (product.showsWeather) {
                                smartApi
                                    .getWeatherAir(AuthDevice(token, product.productId))
                                    .subscribe({ currentWeather ->
                                        Timber.d("CurrentWeather: $currentWeather")
                                        weatherListAir[product.productId] = currentWeather
                                        stateAllSubject.onNext(product.productId)
                                    }, { error ->
                                        Timber.e(error)
                                    })
                            }
                            // Emitted after addProduct so that a subscriber receiving it can
                            // already find the product through getProduct.
                            startSubject.onNext(product)
                        }
                    },
                    { error ->
                        Timber.e(error, "CurrentStateDevice List Error")
                        // Clearing the flag lets the next start() retry. Completing the subject
                        // ends its subscribers, and the next unstarted start() then replaces it.
                        isStarted = false
                        startSubject.onComplete()
                    },
                    {
                        // Runs once every device has been processed. The subject completes first,
                        // then triggers, app activity and the scan follow. An exception in one
                        // step skips the steps after it.
                        try {

                            startSubject.onComplete()
                            // This must follow all addProduct calls of the load, because it
                            // iterates the registry.
                            subscribeAylaPush()
                            setAppActive(true)
                            Timber.d("set AppActive")
                            // The scan is skipped when no "Local" product contributed a filter.
                            if (localDeviceFilters.isNotEmpty()) {
                               startBleScan()
                            } else {
                                Timber.d("No BLE to scan for")
                            }
                        } catch (ex: Exception) {
                            Timber.e(ex)

                        }
                    }
                )
            // Disposed in stop(). A new CompositeDisposable is created when start() runs unstarted, so
            // disposing the old one does not affect the next cycle.
            compositeDisposable?.add(disposable)

            // Cloud state pushes are observed on the main thread, like the device list, and feed
            // currentstateUpdate. They share the composite, so stop() ends them.
            val disposable2 = ChangeNotifier.getInstance().subscribeCurrentStateUpdates()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()) //<- observing on android ui thread
                .subscribe(
                    { updatePc ->
                        currentstateUpdate(updatePc)
                    },
                    { error ->
                        Timber.e(error)
                    }
                )
            compositeDisposable?.add(disposable2)

        } else {
            // Polls once per second by calling start() again until a token is stored. This timer
            // is not in compositeDisposable, so stop() does not cancel it.
            if (token.isBlank()) {
                Flowable.timer(1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {

                            start()
                                .subscribe(
                                    {}, { error -> Timber.e(error) }
                                )
                        },
                        { error ->
                            Timber.e(error)
                        }
                    )
            } else {
                // Already started: the cached products are replayed to this caller.
                return Observable.fromIterable(ArrayList<Product>(productList.values))
            }
        }
        // The subject does not replay earlier items, so a subscriber sees only products emitted
        // after it subscribes.
        return startSubject
    }

    /**
     * Reruns the BLE scan with whatever filters remain from the last load. startBleScan itself
     * returns early on an empty list, and the check here only logs that case.
     */
    fun refresh() {
        Timber.d("PC refresh")
        startBleScan()
        if (localDeviceFilters.isEmpty()) {
            Timber.d("No BLE to scan for")
        }
    }

    /**
     * After pruning removed addresses, it starts one scan with the remaining filters. A batch of
     * results connects every reported device. A single result either resets the whole collection,
     * when Bluetooth has come on since the last connect, or connects the device and stops the
     * scan.
     */
    private fun startBleScan() {
        Timber.d("startBleScan PC $localDeviceFilters")
        removedBleMacs = SecSharedPrefs.getSet("removedBleDevices")
        // Prunes filters and seen devices whose address the user removed. Note that this iterates
        // over copies while removing from the collections.
        for (item in ArrayList(localDeviceFilters)){
            if (removedBleMacs.contains(item.deviceAddress)){
                localDeviceFilters.remove(item)
                for (deviceItem in HashSet(localBluetoothDevices)){
                    if (removedBleMacs.contains(deviceItem.address))
                        localBluetoothDevices.remove(deviceItem)
                }
            }
        }
        Timber.d("local device filter size "+localDeviceFilters.size)
        // With every filter pruned, no scan is started at all.
        if (localDeviceFilters.isEmpty()) {
            return
        }
        BleScanner.singleAgressiveScan(localDeviceFilters, object : ScanCallback() {

            override fun onScanFailed(errorCode: Int) {
                super.onScanFailed(errorCode)
                Timber.d("onScanFailed $errorCode")
            }

            // Each device is both connected and recorded. The scan is stopped after every batch,
            // even an empty one.
            override fun onBatchScanResults(results: MutableList<ScanResult>) {
                super.onBatchScanResults(results)
                for (result in results) {
                    Timber.d("BLE Scan $result")
                }
                if (results.size > 0) {
                    for (result in results) {
                        connectToDevice(result.device)
                        localBluetoothDevices.add(result.device)
                    }

                }
                BleScanner.stop(this)
            }

            // The device is recorded before any reset, and because stop() keeps
            // localBluetoothDevices, the recorded device survives the reload.
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                super.onScanResult(callbackType, result)
                Timber.d("singleAgressiveScan onScan $result")
                localBluetoothDevices.add(result.device)
                if (isRefreshCallRequired()) {
                    Timber.d("onScanResult Reset Required")
                    // Setting the flag before reset makes the next result after the reload take
                    // the connect path instead of resetting again.
                    lastBleStateEnable = true
                    reset()
                } else {
                    connectToDevice(result.device)
                    BleScanner.stop(this)
                }
            }
        })
    }

    /**
     * True only when Bluetooth is on now but was off at the last connectToDevice, or no connect
     * has happened yet. Because the flag starts false, the first scan result of a process with
     * Bluetooth on takes the reset path.
     */
    internal fun isRefreshCallRequired(): Boolean {
        return !lastBleStateEnable && BleScanner.isBleEnable()
    }

    /**
     * It records the Bluetooth state, takes the address off the removed set and then hands the
     * device to the bound service, or starts and binds the service when none is bound.
     */
    private fun connectToDevice(device: BluetoothDevice, cs: CurrentState? = null) {
        Timber.d("connectToDevice PC $localDeviceFilters")
        lastBleStateEnable = BleScanner.isBleEnable()
        removedBleMacs = SecSharedPrefs.getSet("removedBleDevices")
        // Persisting the shortened set means a device the user removed is created again by later
        // loads once any scan connects to it.
        removedBleMacs.remove(device.address)
        SecSharedPrefs.putSet("removedBleDevices", removedBleMacs)
        Timber.d("BLE Service $bleService $device")
        if (bleService != null) {
            // onServiceConnected sets bleService asynchronously, so calls made before binding
            // completes each start and bind the service again.
            bleService?.connectToDevice(device)
        } else {
            Timber.d("Start Service $device $cs")
            var context = SmartApplication.appContext
            // Without an application context, the device is neither connected nor handed to a
            // service.
            if (context != null) {
                Timber.d("Start Service $device")
                BleService.startService(context, "Grill Thermometer", device)
                context.bindService(Intent(context, BleService::class.java), mConnection, Context.BIND_AUTO_CREATE)
            }
        }
    }

    /**
     * Always starts and binds the service, even when one is already bound. A null appContext
     * throws from !!.
     */
    fun startService(device: BluetoothDevice){
        Timber.d("startService PC $device")
        BleService.startService(SmartApplication.appContext!!, "Grill Thermometer", device)
        SmartApplication.appContext!!.bindService(Intent(SmartApplication.appContext!!, BleService::class.java), mConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * stop() stops scanning with this callback, and other callers hand it to BleScanner. Unlike
     * the callback in startBleScan, it does not record devices in localBluetoothDevices and never
     * stops the scan itself. A batch connects only its first result.
     */
    val thermometerScanCallback: ScanCallback = object : ScanCallback() {
        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            super.onBatchScanResults(results)
            for (result in results) {
                Timber.d("thermometerScanCallback $result")
            }
            if (results.size > 0) {
                val device = results[0].device
                connectToDevice(device)
            }
        }

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            Timber.d("BLE Scan $result")
            if(isRefreshCallRequired()){
                Timber.d("onScanResult thermometerScanCallback PC")
                lastBleStateEnable = true
                // Same reset rule as in startBleScan: the flag is set first so that the reload's
                // next result connects.
                reset()
            } else {
                connectToDevice(result.device)
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            Timber.d("onScanFailed PC $errorCode")
        }
    }

    /**
     * On connect it keeps the service and collects BleService.csFlow on the IO dispatcher. Each
     * state is then switched to the main thread before currentstateUpdate, matching the thread
     * that the cloud paths use.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder: BleService.BleServiceBinder = service as BleService.BleServiceBinder
            bleService = binder.getService()
            Timber.d("onServiceConnected PC")
            CoroutineScope(Dispatchers.IO).launch {
                BleService.csFlow.collect {
                    withContext(Dispatchers.Main) {
                        Timber.d("csFlowCollect PC")
                        currentstateUpdate(it)
                    }
                }
            }
        }

        override fun onServiceDisconnected(className: ComponentName) {
            Timber.d("onServiceDisconnected PC")
            bleService = null
        }
        // A dead binding is handled like a disconnect, so the next connectToDevice starts and
        // binds the service again.
        override fun onBindingDied(name: ComponentName) {
            Timber.d("onBindingDied PC")
            bleService = null
        }
    }

    /**
     * Like the other alarm setters below, this looks up the manager by mtoMid. The call does
     * nothing when no service is bound or when the manager is not an AT02BleManager.
     */
    fun setAlarmRange(mtoMid: String?, probeId: Int, loTemp: Float, hiTemp: Float){
        Timber.d("setAlarmRange PC $mtoMid")
        val thermometerBleManager: AT02BleManager? = bleService?.getBleManager(mtoMid) as? AT02BleManager
        thermometerBleManager?.setAlarmRange(probeId, loTemp, hiTemp)
    }

    /**
     * Same lookup rule as setAlarmRange: without a bound service or an AT02BleManager, nothing is
     * sent.
     */
    fun setAlarmPeak(mtoMid: String?, probeId: Int, temp: Float){
        Timber.d("setAlarmPeak $mtoMid $probeId $temp $bleService")
        val thermometerBleManager: AT02BleManager? = bleService?.getBleManager(mtoMid) as? AT02BleManager
        Timber.d("setAlarmPeak $thermometerBleManager")
        (bleService?.getBleManager(mtoMid) as? AT02BleManager)?.setAlarmPeak(probeId, temp)
    }

    /**
     * Clears the alarm of one probe, under the same lookup rule.
     */
    fun setAlarmNone(mtoMid: String?, probeId: Int){
        Timber.d("setAlarmNone PC $mtoMid")
        val thermometerBleManager: AT02BleManager? = bleService?.getBleManager(mtoMid) as? AT02BleManager
        thermometerBleManager?.setAlarmNone(probeId)
    }

    /**
     * Forwards the meat settings unchanged. The nullable arguments are passed through as they are.
     */
    fun setAlarmMeat(mtoMid: String?, probeId: Int, meatType: String?, doneness: String?, pendingTemp: Int?){
        val thermometerBleManager: AT02BleManager? = bleService?.getBleManager(mtoMid) as? AT02BleManager
        Timber.d("setAlarmMeat PC $thermometerBleManager")
        (bleService?.getBleManager(mtoMid) as? AT02BleManager)?.setAlarmMeat(probeId, meatType, doneness, pendingTemp)
    }

    /**
     * Stops every alarm on the device, under the same lookup rule.
     */
    fun stopAlarms(mtoMid: String?){
        Timber.d("stopAlarms PC $mtoMid")
        (bleService?.getBleManager(mtoMid) as? AT02BleManager)?.stopAlarms()
    }

    /**
     * An unknown id creates a product, but only for a non-"Local" state with a known type. Such a
     * product is announced on productCreateSubject only, not on startSubject or stateAllSubject. A
     * known id gets its state replaced, and then seen BLE devices matching the state's macAddress
     * may be reconnected.
     */
    fun currentstateUpdate(currentState: CurrentState) {
        val product = productList[currentState.mtoMId]
        if (product == null) {
            val coClass =
                typeClassMap[currentState.deviceType!!.split("-")[0].lowercase(Locale.getDefault())]
            // A "Local" state for an id missing from the registry is logged as unknown and
            // dropped, since local products are only registered through addLocalBleProduct or the
            // device-list load.
            if (currentState.cloudName != "Local" && coClass != null) {
                try {
                    val constructor = coClass.getConstructor(CurrentState::class.java)
                    addProduct(constructor.newInstance(currentState) as Product)
                } catch (e: NoSuchMethodException) {
                    Timber.e(e)
                } catch (e: InstantiationException) {
                    Timber.e(e)
                } catch (e: IllegalAccessException) {
                    Timber.e(e)
                } catch (e: InvocationTargetException) {
                    Timber.e(e)
                }
            } else {
                Timber.e("Unknown product $currentState")
            }
        } else {
            product.currentState = currentState
            stateAllSubject.onNext(product.productId)
            // Reconnection is attempted only while BleService is not running in the foreground.
            if(!BleService.isServiceRunningInForeground()) {
                for (item in localBluetoothDevices) {
                    val address = item.address
                    // Quotes are stripped so the value compares with BluetoothDevice.address. A
                    // missing property gives "null" and matches no device.
                    val serialNo =
                        currentState.propertyValuesMap?.get("macAddress")?.value.toString()
                            .replace("\"", "")
                    if (address == serialNo
                        && (BleService.failedToConnectDevices.isEmpty() || !BleService.failedToConnectDevices.contains(
                            item.address
                        ))
                    ) {
                        Timber.d("connectToDevice Called PC")
                        // Devices listed in BleService.disconnectedtDevices are skipped too.
                        if (!BleService.disconnectedtDevices.contains(item.address)) {
                            connectToDevice(item)
                        }
                    }
                }
            }
        }

    }

    /**
     * stop() clears isStarted and the registry, so start() issues a fresh request when a token
     * exists. It also unbinds BleService.
     */
    fun reset(): Observable<Product> {
        Timber.d("reset PC")
        stop()
        productList = Collections.synchronizedMap(HashMap<String, Product>())
        return start()
    }

    /**
     * Only the service is torn down. Products, filters and subscriptions stay, so the next start()
     * disposes the old subscriptions and reloads, adding only ids not already registered.
     */
    fun stopForService() {
        var context = SmartApplication.appContext
        if (context != null && bleService != null) {
            Timber.d("stop BLE Service")
            context.unbindService(mConnection)
            BleService.stopService(context)
            bleService = null
        }
        isStarted = false
    }

    /**
     * Subscriptions are disposed before the registry is replaced, so no callback of the old load
     * adds to the new map. Weather maps, localBluetoothDevices and removedBleMacs are kept.
     */
    fun stop() {
        Timber.d("stop PC")
        compositeDisposable?.dispose()
        localDeviceFilters.clear()
        // TODO: is this the correct solution?
        productList = Collections.synchronizedMap(HashMap<String, Product>())
        var context = SmartApplication.appContext
        if (context != null  && bleService != null) {
            Timber.d("stop BLE Service")
            context.unbindService(mConnection)
            BleService.stopService(context)
            bleService = null
        }
        BleScanner.stop(thermometerScanCallback)
        isStarted = false
    }

    /**
     * Only products that are not local are touched. true sends appActive=1 to each of them, and
     * false sends 0 only to products whose deviceTypeString is exactly "purifier-1". The requests
     * are not tracked, and failures are only logged.
     */
    fun setAppActive(active: Boolean){
        Timber.d("set AppActive PC")
        for (product in productList.values) {
            if (!product.isLocalProduct) {
                if (active==false){
                    if (product.deviceTypeString.equals("purifier-1")){
                        product.setProperty("appActive", if (active) 1 else 0)
                            .subscribe({ },
                                { throwable -> Timber.e(throwable) })
                    }
                } else {
                    product.setProperty("appActive", if (active) 1 else 0)
                        .subscribe({ },
                            { throwable -> Timber.e(throwable) })
                }
                Timber.d("--->   ${product.name} ${product.productId} ${active}")
            }
        }

    }

    /**
     * The whole lookup runs under createLock, the same lock that addProduct and removeProduct
     * take. A missing product triggers start() when the cycle is unstarted but still returns null
     * on this call. When the product carries a latitude, that latitude and the longitude are
     * stored once and then reverse-geocoded.
     */
    fun getCurrentState(id: String?): CurrentState? {
        synchronized(createLock) {
            var product = productList[id]
            // Fall back to a case-insensitive match on the product id
            for ((key, value) in productList) {
                // When a key in the loop matches, it overrides the exact hit, so the key "ABC" is
                // returned for the id "abc". An id containing uppercase letters only matches
                // through the exact lookup.
                if (key.lowercase(Locale.ROOT) == id)
                    product = value
            }

            if (product == null) {
                Timber.d("No product, $id, $productList $isStarted")
                if (!isStarted) {
                    start()
                        .subscribe(
                            {}, { Timber.e(it) }
                        )
                }
            }

            val property = product?.currentState?.propertyValuesMap?.get("latitude")
            val property1 = product?.currentState?.propertyValuesMap?.get("longitude")

            val latitudes = SecSharedPrefs.getString("latitude","")
            // "${property?.value}" gives "null" both for a missing property and for a null value,
            // so coordinates are stored only when present, and never again while a latitude is
            // stored.
            if(latitudes.isEmpty() && "${property?.value}" != "null"){
                SecSharedPrefs.putString("latitude","${property?.value}")
                SecSharedPrefs.putString("longitude","${property1?.value}")
                val lat = SecSharedPrefs.getString("latitude","")
                val lng = SecSharedPrefs.getString("longitude", "")
                Timber.i("Latitude in Scheduler>>>>>> " + lat)
                Timber.i("Longitude in Scheduler>>>>>> " + lng)
                val locationAddress = LocationAddress()
                val context = SmartApplication.appContext
                if (context != null)
                    locationAddress.getAddressFromLocation(lat.toDouble(),lng.toDouble(), context, GeoCodeHandler())
            }

            return product?.currentState
        }
    }

    /**
     * Only the exact id is matched, unlike getCurrentState. A miss starts loading when the cycle
     * is unstarted, and still returns null on this call.
     */
    fun getProduct(id: String?): Product? {
        Timber.d("getProduct PC")
        synchronized(createLock) {
            val product = productList[id]
            if (product == null) {
                Timber.d("No product, $id, $productList $isStarted")
                if (!isStarted) {
                    start()
                        .subscribe(
                            {}, { Timber.e(it) }
                        )
                }
            }
            return product
        }
    }

    val numberOfProducts: Int get() {
        return productList.size
    }

    /**
     * Returns a copy, so callers can iterate it while the registry changes.
     */
    val allProducts: List<Product> get() {
        return ArrayList<Product>(productList.values)
    }

    /**
     * Returns a copy of the keys at the time of the call.
     */
    fun getAllProductIds(): List<String> {
        return ArrayList<String>(productList.keys)
    }

    /**
     * Builds one "type: id, model" entry per product, each followed by a newline and indentation.
     * An empty registry gives the empty text.
     */
    val deviceTypeIdString: String get() {
        var str = ""
        if (!productList.isEmpty()) {
            for (e in productList) {
                str += e.value.deviceTypeString + ": " + e.key + ", " +
                        (e.value.productModelNumber ?: "No Model Number") + "\n     "
            }

        }
        return str
    }

    /**
     * Returns null when no weather is stored for the id.
     */
    fun getCurrentWeather(id: String?): CurrentWeather? {
        return weatherList[id]
    }

    /**
     * Returns null until the request in start() has succeeded for that product.
     */
    fun getCurrentWeatherAir(id: String?): CurrentWeatherAirQuality? {
        return weatherListAir[id]
    }

    /**
     * A message with what == 1 stores the bundle's "address". Any other message stores the text
     * "null", and a missing bundle value is also stored as "null" through toString.
     */
    class GeoCodeHandler : Handler() {
        override fun handleMessage(message: Message) {
            val locationAddress = when (message.what) {
                1 -> {
                    val bundle = message.data
                    bundle.getString("address")
                }
                else -> {
                    "null"
                }
            }
            Log.d("Address>>>>>>>", locationAddress.toString())
            SecSharedPrefs.putString("address",locationAddress.toString())
            if (locationAddress != null) {
                val myAddress  = locationAddress.split("\n")
            }
        }
    }

    /**
     * Guards the registry in addProduct, removeProduct, getProduct and getCurrentState. Being
     * declared after the methods is harmless, because it is only read when they are called.
     */
    private val createLock = Any()

    /**
     * It creates a state with default probe, alarm and unit properties and the cloud name "Local".
     * The state is sent over ApiSocket, the product is registered and the device is connected. The
     * lookup uses only the type prefix, so any "thermometer-..." type resolves to
     * GrillThermometer.
     */
    fun addLocalBleProduct(device: BluetoothDevice, deviceType: String, name: String? = null) {
        Timber.d("addLocalBleProduct PC")
        val className = typeClassMap[deviceType.split("-")[0].lowercase(Locale.getDefault())]
        if (className != null) {
            Timber.d("Device type $deviceType class Name ${className.canonicalName}")
            try {
                val constructor = className.getConstructor(CurrentState::class.java)
                val map = hashMapOf<String, Property>()
                map.put("macAddress", Property(Date(), device.address))
                map.put("gProbe1Connected", Property(Date(), false))
                map.put("gProbe2Connected", Property(Date(), false))
                map.put("gProbe3Connected", Property(Date(), false))
                map.put("gProbe4Connected", Property(Date(), false))
                map.put("gAmbientTempAlarmType", Property(Date(), "NOT_SET"))
                map.put("gProbe1AlarmType", Property(Date(), "NOT_SET"))
                map.put("gProbe2AlarmType", Property(Date(), "NOT_SET"))
                map.put("gProbe3AlarmType", Property(Date(), "NOT_SET"))
                map.put("gProbe4AlarmType", Property(Date(), "NOT_SET"))
                map.put("gAmbientTimerAlarm", Property(Date(), -1))
                map.put("gProbe1TimerAlarm", Property(Date(), -1))
                map.put("gProbe2TimerAlarm", Property(Date(), -1))
                map.put("gProbe3TimerAlarm", Property(Date(), -1))
                map.put("gProbe4TimerAlarm", Property(Date(), -1))
                map.put("gTempUnit", Property(Date(), "F"))
                map.put("gDisconnectAlarm", Property(Date(), false))
                map.put("gAlarmType", Property(Date(), "NO_ALARM"))
                map.put("gAlarmProbe", Property(Date(), 0))
                map.put("online", Property(Date(), false))
                // rawOffset excludes daylight saving and is cut to whole hours: -18000000 ms /
                // 3600000 gives -5, and 19800000 ms gives 5.
                map.put("timeZone", Property(Date(), GregorianCalendar().timeZone.rawOffset/(1000*60*60)))
                // Only the exact text "Thermometer-2" gets "AT02". Any other type gets "AT01".
                map.put("scProductModelNumber", Property(Date(), if (deviceType=="Thermometer-2") "AT02" else "AT01"))
                if (name != null) {
                    map.put("scProductName", Property(Date(), name))
                }
                // The id is "ble" plus the address without colons, so "00:11:22:33:44:55" becomes
                // "ble001122334455", the form that removeLocalBleProduct parses back.
                val currentState = CurrentState(Date(), null, "ble"+device.address.replace(":", ""), null,
                    deviceType, "Local", null, null, null, null, map)
                val product = constructor.newInstance(currentState) as Product
                ApiSocket.sendMessage(currentState)
                addProduct(product)
                // connectToDevice also takes the address off the removed set, so re-adding a
                // device the user removed lets later loads create it again.
                connectToDevice(device, currentState)
            } catch (e: NoSuchMethodException) {
                Timber.e(e)
            } catch (e: InstantiationException) {
                Timber.e(e)
            } catch (e: IllegalAccessException) {
                Timber.e(e)
            } catch (e: InvocationTargetException) {
                Timber.e(e)
            }

        } else {
            Timber.e("Unknown product $deviceType")
        }
    }

    fun removeLocalBleProduct(id: String, macAddress: String?) {
        Timber.d("removeLocalBleProduct PC")
        // With macAddress null, the id "ble001122334455" gives "001122334455" and then
        // "00:11:22:33:44:55:", and the trailing colon is removed.
        var add = macAddress
        // Rebuild the MAC address from the id by inserting a colon after every two characters
        add = add ?: id.substring(3).replace("..".toRegex(), fun(mr: MatchResult): CharSequence {
            return mr.value + ":"
        }).replace(":$".toRegex(), "")

        Timber.d("removeLocal $id $macAddress $add")
        // The device is disconnected and the removal is sent over the socket. Then the filter is
        // dropped so refresh() will not rescan it, and the address is persisted so start() and
        // startBleScan skip it. Finally the product leaves the registry.
        bleService?.disconnectMac(add)
        ApiSocket.sendMessage(RemoveProduct(id))

        localDeviceFilters.removeAll { it.deviceAddress == add }
        removedBleMacs = SecSharedPrefs.getSet("removedBleDevices")
        removedBleMacs.add(add)
        SecSharedPrefs.putSet("removedBleDevices", removedBleMacs)

        removeProduct(id)
    }

    /**
     * An existing entry with the same productId is replaced. The emission happens outside the
     * lock, on the caller's thread.
     */
    fun addProduct(p: Product) {
        synchronized(createLock) {
            productList[p.productId] = p
        }
        Timber.d("No product, add product ${p.productId} $p")
        productCreateSubject.onNext(p.productId)
    }

    /**
     * Emits even when nothing was removed, and does so inside the lock.
     */
    fun removeProduct(productId: String) {
        synchronized(createLock) {
            val removed = productList.remove(productId)
            if (removed != null) {
                Timber.d("Removed $removed size ${productList.size}")
            } else {
                Timber.d("Could not remove $productId")
            }
            productRemoveSubject.onNext(productId)
        }
    }

    /**
     * Hot stream without replay, emitting on the thread that changed the state, which is the main
     * thread for the start and service paths.
     */
    fun subscribeAllCurrentStateUpdates(): Observable<String> {
        return stateAllSubject
    }

    /**
     * Late subscribers miss earlier creates. They can read allProducts for the current set.
     */
    fun subscribeProductCreates(): Observable<String> {
        return productCreateSubject
    }

    /**
     * Emits removals from removeProduct and removeLocalBleProduct.
     */
    fun subscribeProductRemoves(): Observable<String> {
        return productRemoveSubject
    }

    /**
     * Nothing is registered without a stored "fbtoken". Each product with isAylaProduct gets
     * triggers chosen by its deviceType value, and values without a case get none. Each
     * setTriggerFor call passes the property, trigger type, comparison, comparison value and push
     * message template.
     */
    private fun subscribeAylaPush() {

        val miniToken = SecSharedPrefs.getString("fbtoken", "")
        for (dev in productList.values) {
            if (dev.isAylaProduct) {
                if (miniToken.isNotEmpty()) {
                    Timber.d("Subscribe Ayla Push ${dev.deviceType}")
                    when (dev.deviceType) {
                        1 -> {
                            setTriggerFor(
                                dev,
                                "leakSenserStatus",
                                "on_change",
                                null,
                                null,
                                "Water Heater:Leak Sensor:[[property_value]]"
                            )
                            setTriggerFor(
                                dev,
                                "errorCode",
                                "on_change",
                                null,
                                null,
                                "Water Heater:Error Detected code:[[property_value]]"
                            )
                        }
                        2 -> {
                            setTriggerFor(
                                dev,
                                "gContinualWaterUsageAlert",
                                "on_change",
                                null,
                                null,
                                "Water Softener:cWater:[[property_value]]"
                            )
                            setTriggerFor(
                                dev,
                                "gSaltLevel",
                                "on_change",
                                null,
                                null,
                                "Water Softener:saltLevel:[[property_value]]"
                            )
                            setTriggerFor(
                                dev,
                                "gWaterUsageAlert",
                                "on_change",
                                null,
                                null,
                                "Water Softener:eWater:[[property_value]]"
                            )
                            setTriggerFor(
                                dev,
                                "gErrorCode",
                                "on_change",
                                null,
                                null,
                                "Water Softener:eCode:[[property_value]]"
                            )
                        }
                        // Both device-type values register the same pair of triggers.
                        3, 10 -> {
                            setTriggerFor(
                                dev,
                                "gApplianceState",
                                "on_change",
                                "==",
                                "4",
                                "Washer:cycleComplete:[[property_value]]"
                            )
                            setTriggerFor(
                                dev,
                                "gErrorCode",
                                "on_change",
                                null,
                                null,
                                "Washer:eCode:[[property_value]]"
                            )
                        }
                        // Dryer 4
                        4 -> {
                            setTriggerFor(
                                dev,
                                "gApplianceState",
                                "on_change",
                                "==",
                                "4",
                                "Dryer:cycleComplete:[[property_value]]"
                            )
                            setTriggerFor(
                                dev,
                                "gErrorCode",
                                "on_change",
                                null,
                                null,
                                "Dryer:eCode:[[property_value]]"
                            )
                        }
                        // These two triggers use "compare_absolute" with the comparison "=="
                        // against "1", instead of "on_change".
                        5 -> {
                            setTriggerFor(
                                dev,
                                "gDoorAlarm",
                                "compare_absolute",
                                "==",
                                "1",
                                "Refrigerator:doorAlarm:[[property_value]]"
                            )
                            setTriggerFor(
                                dev,
                                "gErrorCode",
                                "on_change",
                                null,
                                null,
                                "Refrigerator:eCode:[[property_value]]"
                            )
                            setTriggerFor(
                                dev,
                                "gThawingCompleteAlarm",
                                "compare_absolute",
                                "==",
                                "1",
                                "Refrigerator:thawComplete:[[property_value]]"
                            )
                        }
                        // Dishwasher
                        8 -> {
                            setTriggerFor(
                                dev,
                                "gApplianceState",
                                "on_change",
                                "==",
                                "4",
                                "Dishwasher:cycleComplete:[[property_value]]"
                            )
                            setTriggerFor(
                                dev,
                                "gErrorCode",
                                "on_change",
                                null,
                                null,
                                "Dishwasher:eCode:[[property_value]]"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the existing triggers for the property on io. For apps whose param1 equals the
     * stored token, "push_android" triggers are deleted, the first "push_android_fcm" match sets
     * the flag, and any later trigger matching the token after that is deleted. A new trigger is
     * created only when no fcm match was found. The deletions are not awaited.
     */
    private fun setTriggerFor(
        product: Product,
        property: String,
        type: String,
        comp: String?,
        value: String?,
        message: String
    ) {
        val miniToken = SecSharedPrefs.getString("fbtoken", "")

        aylaApi.getPropertyTriggers(product.productId, property)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .map { t ->
                var isCorectApp = false
                for (trigger in t) {
                    val tt = trigger.trigger
                    val apps = tt.trigger_apps
                    Timber.d("Ayla pro $tt")
                    if (apps != null) {
                        for (app in apps) {
                            if (app.param1 == miniToken) {
                                if (isCorectApp) {
                                    aylaApi.removePropertyTrigger(tt.key).subscribe(
                                        { },
                                        { select -> Timber.e(select) })
                                }
                                if (app.name != null) {
                                    when (app.name) {
                                        "push_android" -> {
                                            aylaApi.removePropertyTrigger(tt.key).subscribe(
                                                { },
                                                { select -> Timber.e(select) })
                                        }
                                        "push_android_fcm" -> {
                                            isCorectApp = true
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // With two fcm triggers A and B in that order, A sets the flag, B is deleted, and
                // true is returned, so no new trigger is created.
                isCorectApp
            }
            .subscribe(
                { isCorectApp ->
                    Timber.d("Ayla pro Tigger set: $isCorectApp")
                    if (!isCorectApp) {
                        createAylaPushTrigger(
                            product.productId,
                            property,
                            property + MainActivity.androidId,
                            type,
                            comp,
                            value,
                            message
                        )
                    }
                },
                { select -> Timber.e(select) })
    }

    /**
     * Creates the property trigger first, then attaches an app trigger carrying the message, using
     * the key the first call returned. If the first call fails, the second never runs. The
     * nickname passed in is the property name followed by MainActivity.androidId.
     */
    private fun createAylaPushTrigger(
        dsn: String,
        property: String,
        nickname: String,
        type: String,
        comp: String?,
        value: String?,
        message: String
    ) {
        Timber.d("Ayla trigger create $dsn $property $nickname")
        aylaApi.createPropertyTrigger(
            dsn,
            property,
            WrappedTrigger(nickname, type, comp, value)
        )
            .subscribeOn(Schedulers.io())
            .subscribe(
                { select ->
                    Timber.d("Ayla trigger created ${select.trigger}")

                    aylaApi.createAppTrigger(
                        select.trigger.key, WrappedTriggerApp(
                            message
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            { Timber.d("Ayla AppTrigger create") },
                            { select -> Timber.e(select, "Ayla AppTrigger Create Fail") })
                },
                { select -> Timber.e(select, "Ayla Trigger Create Fail") })
    }
    /**
     * Keys are the lowercased device-type prefixes before the first hyphen. Each class must have a
     * constructor taking a CurrentState. A type without a key is logged as unknown, both in
     * start() and in currentstateUpdate.
     */
    public val typeClassMap: Map<String, Class<*>> =
        hashMapOf(
            "washer" to Washer::class.java,
            "refrigerator" to RefrigeratorUI::class.java,
            "dryer" to Dryer::class.java,
            "waterheater" to WaterHeater::class.java,
            "watersoftener" to WaterSoftener::class.java,
            "rac" to RAC::class.java,
            "dishwasher" to Dishwasher::class.java,
            "walloven" to WallOven::class.java,
            "thermometer" to GrillThermometer::class.java,
            "purifier" to AirPurifier::class.java
        )
}

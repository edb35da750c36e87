/*
 * Drives Wi-Fi setup for one product's hub and reports progress as RxJava streams. start() injects
 * drarinoApi, listens to product updates and turns the wifiSetupState and wifiSteadyState
 * attributes into WifiState values, pushing each change to its subject; stop() turns local viewing
 * off and ends that listening. getWifiSSIDList and sendWifiCredential each wrap one hub request in
 * a Flowable, handing the hub a callback that feeds the emitter and, on cancel, asks the hub to
 * abort. All hub calls go through WifiSetupImpl, whose HubbyWifiSetupImpl forwards them to Hubby.
 */
package com.sylenia.kscontrol.apis.drarino

import com.bugfender.sdk.Bugfender
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.drarino.obj.PostActionBody
import com.sylenia.kscontrol.di.DaggerApiComponent
import com.sylenia.kscontrol.products.Product
import io.drarino.hubby.Hubby
import io.drarino.hubby.SetupWifiCallback
import io.drarino.hubby.WifiSSIDEntry
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

/**
 * A null product is allowed: start then subscribes to nothing and every hub call receives a null
 * device id.
 */
class WiFiSetup(private val product: Product?) {

    @Inject
    lateinit var drarinoApi: DrarinoApi

    /**
     * Holds the product-update subscription made in start(); stop() disposes it.
     */
    private var pSubscription: Disposable? = null

    /**
     * Both are PublishSubjects, so an observer gets only changes made after it subscribes;
     * setupState and steadyState below hold the latest value for late readers.
     */
    private val mSetupStateSubject = PublishSubject.create<WifiState>()
    private val mSteadyStateSubject = PublishSubject.create<WifiState>()
    /**
     * Starts at NOT_CONNECTED, so a first update that reports NOT_CONNECTED causes no emission.
     */
    var setupState: WifiState = WifiState.NOT_CONNECTED
        private set
    var steadyState: WifiState = WifiState.NOT_CONNECTED
        private set

    private val mWifiSetupImpl: WifiSetupImpl = HubbyWifiSetupImpl()

    companion object {
        // Seconds allowed by timeout() in both hub flows; each item must follow the subscription
        // or the previous item within this time, or the flow fails with a TimeoutException.
        private const val TIMEOUT_DEFAULT = 60L

        // Matches on the SDK enum's value field, not its position, and returns null for an
        // unmatched raw value, which setupState turns into an error.
        private fun fromSetupWifiStateValue(value: Int): SetupWifiCallback.SetupWifiState? {

            return SetupWifiCallback.SetupWifiState.values().firstOrNull { it.value == value }

        }
    }

    fun start() {
        // Injection happens here, so drarinoApi is unset until start is called; writeAttribute
        // depends on it.
        DaggerApiComponent.create().inject(this)
        Timber.i("Start Drarino WiFi Setup")

        // Each product update re-reads both attributes and pushes a state only when it differs
        // from the stored one, so repeated updates with equal values stay silent.
        pSubscription =
                product?.subscribeUpdates()?.subscribe({
                    val setup: WifiState

                    val setupState = product?.getAttributeValueAsInteger("wifiSetupState")
                    // A missing attribute counts as PENDING, the same as an out-of-range value.
                    setup = if (setupState == null) {
                        WifiState.PENDING
                    } else {
                        // The setup value maps by enum position, so 0 is NOT_CONNECTED, 2 is
                        // CONNECTED and 8 is NTP_FAILED. A value outside 0..8 makes fromInt return
                        // null here, which falls back to PENDING.
                        WifiState.fromInt(setupState) ?: WifiState.PENDING
                    }

                    // The property is set before onNext, so an observer that reads setupState
                    // inside its callback sees the new value.
                    if (setup != this.setupState) {
                        this.setupState = setup
                        mSetupStateSubject.onNext(setup)
                    }

                    val steady: WifiState
                    val steadyState = product?.getAttributeValueAsInteger("wifiSteadyState")
                    steady = if (steadyState == null) {

                        WifiState.PENDING
                    } else {
                        WifiState.fromInt(steadyState) ?: WifiState.PENDING
                    }

                    if (steady != this.steadyState) {
                        this.steadyState = steady
                        mSteadyStateSubject.onNext(steady)
                    }
                }, {
                    Timber.e(it)
                })


        // Tells the hub this device is viewed locally; stop() clears the flag with the same
        // product id.
        mWifiSetupImpl.localViewingStateChange(product?.productId, true)
    }

    /**
     * Clears local viewing, then disposes the update subscription; the subjects are not completed,
     * so observers stay subscribed but receive nothing more.
     */
    fun stop() {
        mWifiSetupImpl.localViewingStateChange(product?.productId, false)
        pSubscription?.dispose()
    }

    fun observeSetupState(): PublishSubject<WifiState> {
        return mSetupStateSubject
    }

    fun observeSteadyState(): PublishSubject<WifiState> {
        return mSteadyStateSubject
    }


    /**
     * The hub delivers the whole list in one callback, and flatMap splits it into single entries.
     * Because timeout sits after flatMap, the 60 s covers the wait for the first entry, since the
     * rest follow at once. Disposal, timeout or completion runs the emitter's cancellable.
     */
    fun getWifiSSIDList(): Flowable<WifiSSIDEntry> {

        return Flowable.create(
                FlowableOnSubscribe<List<WifiSSIDEntry>> { wifiSSIDEntryEmitter ->

                    val callback = GetWifiListCallback(wifiSSIDEntryEmitter, product?.productId)
                    mWifiSetupImpl.getWifiSSIDListFromHub(product?.productId, callback)

                }, BackpressureStrategy.BUFFER)
                .flatMap { rawList ->
                    Flowable.fromIterable(rawList)
                }

                .timeout(TIMEOUT_DEFAULT, TimeUnit.SECONDS)

    }

    /**
     * Emits the progress states START, AVAILABLE, CONNECTED and DONE, and completes on DONE;
     * failure states end the flow with an Error naming the state. Example: START, AVAILABLE,
     * CONNECTED, DONE gives four items and then completion; START followed by FAILED gives one
     * item and then an error.
     */
    fun sendWifiCredential(ssid: String?, password: String?): Flowable<SetupWifiCallback.SetupWifiState> {

        return Flowable.create(
                FlowableOnSubscribe<SetupWifiCallback.SetupWifiState> { wifiStateEmitter ->
                    val callback = SendWifiCredentialCallback(wifiStateEmitter, product?.productId)
                    mWifiSetupImpl.sendWifiCredentialToHub(product?.productId, ssid, password, callback)
                }, BackpressureStrategy.BUFFER)

                .timeout(TIMEOUT_DEFAULT, TimeUnit.SECONDS)

    }


    inner class GetWifiListCallback constructor(wifiSSIDEntryEmitter: FlowableEmitter<List<WifiSSIDEntry>>,
                                                deviceId: String?)
        : SetupWifiSubscriberCallback<List<WifiSSIDEntry>>(wifiSSIDEntryEmitter!!, deviceId) {

        /**
         * Cleared once the list arrives, so the cancellable, which RxJava also runs after
         * completion, does not ask the hub to cancel a request that has already finished.
         */
        private var mIsCancelable = true

        init {
            wifiSSIDEntryEmitter.setCancellable({
                Timber.d("GetWifiListCallback.cancel")
                if (isCancelable()) {
                    Timber.d("GetWifiListCallback.cancel calling cancelGetWifiSSIDListFromHub")
                    mWifiSetupImpl.cancelGetWifiSSIDListFromHub(deviceId)
                }
            })
        }

        /**
         * Emits the list as one item and completes; getWifiSSIDList then splits it into entries.
         */
        override fun wifiListResult(deviceId: String, list: List<WifiSSIDEntry>) {
            Timber.d("GetWifiListCallback.wifiListResult: mIsCancelable=" + false)
            mIsCancelable = false

            emit(list)
            completed()
        }

        override fun isCancelable(): Boolean {
            Timber.d("GetWifiListCallback.isCancelable: mIsCancelable=" + mIsCancelable)
            // Both flags must hold. super.isCancelable is true only after this callback has
            // recorded START, AVAILABLE or CONNECTED through setupState, so if no state was ever
            // reported, a cancel never reaches the hub.
            return mIsCancelable && super.isCancelable()
        }
    }

    inner class SendWifiCredentialCallback constructor(wifiStateEmitter: FlowableEmitter<SetupWifiCallback.SetupWifiState>,
                                                       deviceId: String?)
        : SetupWifiSubscriberCallback<SetupWifiCallback.SetupWifiState>(wifiStateEmitter, deviceId) {

        init {
            // After DONE or a failure state, the recorded state makes isCancelable false, so the
            // completion or error that disposes the emitter does not cancel the hub.
            wifiStateEmitter.setCancellable({
                if (isCancelable()) {
                    mWifiSetupImpl.cancelSendWifiCredentialToHub(deviceId)
                }
            })
        }

        /**
         * Emits before calling super.onNext because super completes the flow on DONE; in the
         * reverse order the emitter would drop DONE after completion. States outside these four
         * are not emitted, but super still records them and fails the flow for the failure states.
         */
        override fun onNext(state: SetupWifiCallback.SetupWifiState) {
            when (state) {
                SetupWifiCallback.SetupWifiState.START, SetupWifiCallback.SetupWifiState.AVAILABLE, SetupWifiCallback.SetupWifiState.CONNECTED, SetupWifiCallback.SetupWifiState.DONE -> emit(state)
                else -> {}
            }
            super.onNext(state)
        }
    }

    /**
     * Bridges the hub's SetupWifiCallback to one FlowableEmitter. Raw values from setupState
     * become SetupWifiState, are recorded for isCancelable, and end the flow on DONE or a failure;
     * writeAttribute forwards hub attribute writes to the cloud API.
     */
    open inner class SetupWifiSubscriberCallback<T : Any> constructor(private val mEmitter: FlowableEmitter<T>, protected val deviceId: String?) : SetupWifiCallback {

        /**
         * Last state reported by the hub; null until the first setupState call.
         */
        private var mCurrentState: SetupWifiCallback.SetupWifiState? = null

        open fun onNext(state: SetupWifiCallback.SetupWifiState) {
            mCurrentState = state
            Timber.d("SetupWifiSubscriberCallback: state=" + state)
            Bugfender.sendIssue(" WIFISetup SetupWifiSubscriberCallback", state.toString())
            when (state) {
                SetupWifiCallback.SetupWifiState.DONE -> completed()

                // error() uses tryOnError, so a failure that arrives after the flow has already
                // ended is dropped rather than raised.
                SetupWifiCallback.SetupWifiState.CANCELLED, SetupWifiCallback.SetupWifiState.TIMED_OUT, SetupWifiCallback.SetupWifiState.TIMED_OUT_NOT_AVAILABLE, SetupWifiCallback.SetupWifiState.TIMED_OUT_CONNECT, SetupWifiCallback.SetupWifiState.TIMED_OUT_COMMUNICATING, SetupWifiCallback.SetupWifiState.FAILED -> error(Error("setupWifiState=" + state))

                else -> {}
            }
        }

        /**
         * Returns true only for START, AVAILABLE and CONNECTED, while a request is still running;
         * null, DONE and every failure state give false.
         */
        open fun isCancelable(): Boolean {
            if (mCurrentState != null) {
                Timber.d("SetupWifiSubscriberCallback.isCancelable: " + mCurrentState!!)
                Bugfender.sendIssue("WIFISetup SubscriberCallback.isCancelable", mCurrentState!!.toString())
                when (mCurrentState) {
                    SetupWifiCallback.SetupWifiState.START, SetupWifiCallback.SetupWifiState.AVAILABLE, SetupWifiCallback.SetupWifiState.CONNECTED -> {
                        Timber.d("SetupWifiSubscriberCallback.isCancelable: true")
                        Bugfender.sendIssue("SetupWifiSubscriberCallback START AVAILABLE CONNECTED", mCurrentState!!.toString())

                        return true
                    }

                    SetupWifiCallback.SetupWifiState.CANCELLED, SetupWifiCallback.SetupWifiState.TIMED_OUT, SetupWifiCallback.SetupWifiState.TIMED_OUT_NOT_AVAILABLE, SetupWifiCallback.SetupWifiState.TIMED_OUT_CONNECT, SetupWifiCallback.SetupWifiState.TIMED_OUT_COMMUNICATING, SetupWifiCallback.SetupWifiState.DONE, SetupWifiCallback.SetupWifiState.FAILED -> {
                        Timber.d("SetupWifiSubscriberCallback.isCancelable: false")
                        Bugfender.sendIssue("SetupWifiSubscriberCallback CANCELLED TIMED_OUT TIMED_OUT_NOT_AVAILABLE", mCurrentState!!.toString())
                        return false
                    }

                    else -> return false
                }
            }

            Timber.d("SetupWifiSubscriberCallback.isCancelable: false")
            return false
        }

        /**
         * Ignored here; only GetWifiListCallback handles list results.
         */
        override fun wifiListResult(deviceId: String, list: List<WifiSSIDEntry>) {}

        override fun setupState(hubId: String, stateValue: Int) {

            // A value with no matching SetupWifiState gives null and fails the flow with
            // "setupWifiState is NULL" instead of being ignored.
            val setupWifiState = fromSetupWifiStateValue(stateValue)

            if (setupWifiState != null) {
                onNext(setupWifiState)

                Bugfender.sendIssue("WiFiSetup setupState()", setupWifiState.name + " " + setupWifiState.value)
            } else {
                error(Error("setupWifiState is NULL"))
                Bugfender.sendIssue("WiFiSetup setupState()", "setupWifiState is NULL")
            }
        }

        /**
         * Sends the hub's attribute write as a PostActionBody through drarinoApi under the
         * accountId stored in SecSharedPrefs. It returns true once the request is started, without
         * waiting for the answer; a failed post fails this callback's flow through tryOnError.
         * Because drarinoApi is lateinit, calling this before start() throws
         * UninitializedPropertyAccessException.
         */
        override fun writeAttribute(deviceId: String, attributeId: Int, type: String, hexData: String): Boolean {

            Timber.d("KCDHubby write attr $attributeId $type $hexData")
            val body = PostActionBody()
            body.apply {
                this.type = type
                this.attrId = attributeId
                this.data = hexData
            }

            drarinoApi.postAction(SecSharedPrefs.getString("accountId", ""), deviceId, body).subscribe(
                    { response ->
                        Bugfender.sendIssue("WiFiSetup postAction()", response.toString())
                    },
                    { e ->
                        mEmitter.tryOnError(Throwable(e))
                        Timber.e(e)
                        Bugfender.sendIssue("WiFiSetup postAction() error", e.toString())
                    })
            return true
        }

        /**
         * After completed() or error() has ended the flow, the emitter ignores further onNext
         * calls.
         */
        protected fun emit(t: T) {
            mEmitter.onNext(t)
        }

        protected fun error(t: Throwable) {
            mEmitter.tryOnError(t)
        }

        protected fun completed() {
            mEmitter.onComplete()
        }
    }

    /**
     * fromInt maps by ordinal, so the order of these constants is what decodes the hub's attribute
     * values; inserting or reordering constants changes how every stored value is read.
     */
    enum class WifiState {

        NOT_CONNECTED,
        PENDING,
        CONNECTED,
        UNKNOWN_FAILURE,
        ASSOCIATION_FAILED,
        HANDSHAKE_FAILED,
        ECHO_FAILED,
        SSID_NOT_FOUND,
        NTP_FAILED;

        companion object {
            fun fromInt(value: Int): WifiState? {
                return WifiState.values().firstOrNull { it.ordinal == value }
            }
        }
    }

    /**
     * Keeps the Hubby SDK behind an interface. Each cancel method pairs with the request above it
     * and is keyed by the same device id.
     */
    interface WifiSetupImpl {

        fun localViewingStateChange(deviceId: String?, state: Boolean)

        fun getWifiSSIDListFromHub(deviceId: String?, cb: GetWifiListCallback?)

        fun cancelGetWifiSSIDListFromHub(deviceId: String?)

        fun sendWifiCredentialToHub(deviceId: String?, ssid: String?, password: String?, cb: SetupWifiCallback?)

        fun cancelSendWifiCredentialToHub(deviceId: String?)
    }

    /**
     * Forwards each call unchanged to the matching static Hubby method.
     */
    private class HubbyWifiSetupImpl : WifiSetupImpl {

        override
        fun localViewingStateChange(deviceId: String?, state: Boolean) {
            Hubby.localViewingStateChange(deviceId, state)
        }

        override
        fun getWifiSSIDListFromHub(deviceId: String?, cb: GetWifiListCallback?) {
            Hubby.getWifiSSIDListFromHub(deviceId, cb)
        }

        override
        fun cancelGetWifiSSIDListFromHub(deviceId: String?) {
            Hubby.cancelGetWifiSSIDListFromHub(deviceId)
        }

        override
        fun sendWifiCredentialToHub(deviceId: String?, ssid: String?, password: String?, cb: SetupWifiCallback?) {
            Hubby.sendWifiCredentialToHub(deviceId, ssid, password, cb)
        }

        override
        fun cancelSendWifiCredentialToHub(deviceId: String?) {
            Hubby.cancelSendWifiCredentialToHub(deviceId)
        }
    }
}

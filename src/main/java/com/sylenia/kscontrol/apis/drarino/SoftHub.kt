/*
 * Turns the Hubby SDK's callback-driven start into an RxJava Single and tracks which phase the hub
 * is in. start sets isStarting and hands the config map to Hubby.start. The callback object then
 * moves the flags: initializationComplete marks the hub running and emits it, and runComplete
 * clears both flags and fails the Single. stop calls Hubby.stop only while a run is starting or
 * live. The companion holds the single cached instance and the process-wide initialize guard.
 */
package com.sylenia.kscontrol.apis.drarino

import android.content.Context
import io.drarino.hubby.Hubby
import io.drarino.hubby.NotificationCallback
import io.reactivex.Single
import timber.log.Timber

/**
 * The soft hub on the phone: runs the io.drarino.hubby SDK, through which WiFiSetup reaches the
 * account's devices; one instance, started and stopped by Drarino.
 */
class SoftHub private constructor(
    private val context: Context,
    private val hubId: String,
    private val hubType: HubType
) {

    enum class HubType { CONSUMER, ENTERPRISE }

    var isRunning = false
        private set
    var isStarting = false
        private set

    /**
     * Emits this hub once the SDK has initialised; an SDK run that ends before that is an error.
     */
    fun start(): Single<SoftHub> {
        // Single.create is cold, so each subscription runs this block again and calls Hubby.start
        // once more.
        return Single.create<SoftHub> { emitter ->
            isStarting = true
            // Hubby.initialize runs once per process, guarded by the companion flag, while start
            // can run again after a stop.
            if (!initialized) {
                Hubby.initialize(context)
                initialized = true
            }
            // Setup and profile files both go under filesDir and OTA work goes under cacheDir. The
            // hub type is sent as its enum name, so ENTERPRISE becomes "ENTERPRISE".
            val configs = hashMapOf(
                Hubby.Config.HUB_ID to hubId,
                Hubby.Config.HUB_TYPE to hubType.name,
                Hubby.Config.SOFT_HUB_SETUP_PATH to context.filesDir.absolutePath,
                Hubby.Config.OTA_WORKING_PATH to context.cacheDir.absolutePath,
                Hubby.Config.PROFILE_PATH to context.filesDir.absolutePath
            )
            Hubby.start(configs, object : NotificationCallback {
                override fun initializationComplete() {
                    Timber.d("SoftHub running")
                    isStarting = false
                    isRunning = true
                    emitter.onSuccess(this@SoftHub)
                }

                override fun otaStatus(state: Int, version: String?, currentStep: Int, totalSteps: Int) {
                    Timber.d("SoftHub ota $state $version $currentStep/$totalSteps")
                }

                override fun runComplete(completeReason: Int) {
                    Timber.d("SoftHub run complete $completeReason")
                    isStarting = false
                    isRunning = false
                    // tryOnError does nothing once the Single has already succeeded. A run that
                    // ends after initialization therefore only clears the flags and raises no
                    // undeliverable error.
                    emitter.tryOnError(IllegalStateException("SoftHub stopped: $completeReason"))
                }

                override fun setupModeDeviceDetected(deviceId: String?, mac: String?, extmac: Long) {
                    Timber.d("SoftHub setup mode device $deviceId $mac")
                }

                override fun secureHubAssociationNeeded(mac: String?) {
                    Timber.d("SoftHub association needed $mac")
                }
            })
        }.doOnError { isStarting = false }
    }

    fun stop() {
        // Hubby.stop is skipped when nothing was started, and the flags are cleared in every case.
        if (isRunning || isStarting) {
            Hubby.stop()
        }
        isRunning = false
        isStarting = false
    }

    fun onPause() {
        Timber.d("SoftHub pause")
    }

    fun onResume() {
        Timber.d("SoftHub resume")
    }

    companion object {
        private var instance: SoftHub? = null
        private var initialized = false

        @JvmStatic
        fun acquireInstance(context: Context, drarinoApi: DrarinoApi, hubId: String, hubType: HubType): SoftHub {
            // The first call fixes context, hubId and hubType. Later calls get that same object
            // whatever they pass.
            return instance ?: SoftHub(context, hubId, hubType).also { instance = it }
        }
    }
}

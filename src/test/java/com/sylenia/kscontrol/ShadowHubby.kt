/*
 * Provides Robolectric implementations for Hubby's native static methods, so they run on the JVM.
 * Each one forwards to the matching NativeHub call.
 */
package com.sylenia.kscontrol

import io.drarino.hubby.Hubby
import io.drarino.hubby.NativeHub
import io.drarino.hubby.NotificationCallback
import io.drarino.hubby.SetupWifiCallback
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Joins Hubby's native methods to the stand-in library (robolectric.properties instruments
 * io.drarino.hubby); the native methods not named here do nothing.
 */
@Implements(Hubby::class)
class ShadowHubby {
    companion object {
        /**
         * Only the callback is passed on; the keys and values arrays are ignored.
         */
        @JvmStatic @Implementation
        fun nativeStart(keys: Array<String?>, values: Array<String?>, callback: NotificationCallback) = NativeHub.start(callback)

        @JvmStatic @Implementation
        fun nativeStop() = NativeHub.stop()

        @JvmStatic @Implementation
        fun nativeGetWifiSSIDListFromHub(hubId: String?, callback: SetupWifiCallback) = NativeHub.getWifiSSIDListFromHub(hubId, callback)

        /**
         * Both cancel operations, here and below, go to the same NativeHub.cancel, keyed by hubId.
         */
        @JvmStatic @Implementation
        fun nativeCancelGetWifiSSIDListFromHub(hubId: String?) = NativeHub.cancel(hubId)

        @JvmStatic @Implementation
        fun nativeSendWifiCredentialToHub(hubId: String?, ssid: String?, password: String?, callback: SetupWifiCallback) =
            NativeHub.sendWifiCredentialToHub(hubId, ssid, password, callback)

        @JvmStatic @Implementation
        fun nativeCancelSendWifiCredentialToHub(hubId: String?) = NativeHub.cancel(hubId)

        /**
         * The RSSI-to-bars conversion comes entirely from NativeHub.
         */
        @JvmStatic @Implementation
        fun nativeConvertRSSIToBars(rssi: Int): Int = NativeHub.convertRSSIToBars(rssi)

        @JvmStatic @Implementation
        fun nativeGetId(): String = NativeHub.getId()
    }
}

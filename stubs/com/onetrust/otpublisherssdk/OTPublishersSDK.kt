// Stand-in for the OneTrust consent SDK (not served here): see README.md.
// Plain: no consent data is fetched; nothing is consented until the user chooses in its preference screen.
package com.onetrust.otpublisherssdk

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

class OTPublishersSDK(private val context: Context) {

    /** Reports the SDK ready, later on the main thread as the real one does after its download (a short wait here). */
    fun initializeOneTrustPublishersSDK(storageLocation: String, domainIdentifier: String, callback: (Boolean) -> Unit) {
        prefs(context).edit().putString(KEY_DOMAIN, domainIdentifier).apply()
        Handler(Looper.getMainLooper()).postDelayed({ callback(true) }, 100)
    }

    /** The preference screen; it ends with RESULT_OK once the user has chosen. */
    fun loadPreferenceCenter(showBanner: Boolean): Intent {
        return Intent(context, OTPreferenceCenterActivity::class.java)
    }

    /** 1 consent given, 0 not given (also before any choice). */
    fun getConsentStatusForGroupId(groupId: String): Int = prefs(context).getInt(KEY_CONSENT, 0)

    fun getConsentStatusForSDKId(sdkId: String): Int = prefs(context).getInt(KEY_CONSENT, 0)

    companion object {
        private const val KEY_DOMAIN = "domainIdentifier"
        internal const val KEY_CONSENT = "consent"
        internal fun prefs(context: Context) = context.getSharedPreferences("OTPublishersSDK", Context.MODE_PRIVATE)
    }
}

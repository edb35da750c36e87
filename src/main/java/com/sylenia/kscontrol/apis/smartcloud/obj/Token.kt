/*
 * Wraps a token string and, each time one is built, derives an app fingerprint from device and
 * account values, then saves it to secure preferences and sends it to Bugfender. The init block
 * collects the values and passes them to calculateHMAC, which joins them and signs the result with
 * HMAC-SHA256.
 */
package com.sylenia.kscontrol.apis.smartcloud.obj

import android.util.Base64
import com.bugfender.sdk.Bugfender
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.SecSharedPrefs
import com.squareup.moshi.JsonClass
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import timber.log.Timber

@JsonClass(generateAdapter = true)
data class Token (var token: String?) {
    var appFingerprint: String? = null

    init {
        // The values are joined with no separator, so changing their order changes the
        // fingerprint.
        val arrayList = ArrayList<String>()
        arrayList.add(MainActivity.androidId)
        arrayList.add(SecSharedPrefs.getString("email",""))
        arrayList.add("com.sylenia.kscontrol")
        arrayList.add(if (SecSharedPrefs.getBoolean("isLoginWithAmazon",false)) "LWA" else "SSO")
        appFingerprint = calculateHMAC("HMAC_KEY_PLACEHOLDER",arrayList)
        SecSharedPrefs.putString("appFingerprint", appFingerprint)
        Bugfender.setDeviceString("app.fingerprint", appFingerprint)
    }

    private fun calculateHMAC(key: String, list: List<String>): String? {
        var res: String?
        try {
            var vl = ""
            for(str in list) {
                vl += str
            }

            val mac = Mac.getInstance("HmacSHA256")
            val key1 = SecretKeySpec(key.toByteArray(), "HmacSHA256")
            mac.init(key1)
            val rawHmac = mac.doFinal(vl.toByteArray(StandardCharsets.UTF_8))
            res = android.util.Base64.encodeToString(rawHmac, 0)
            // A 32-byte HMAC-SHA256 digest encodes to 44 Base64 characters, so this cut keeps the
            // first 31.
            if (res.length > 32) {
                res = res.substring(0, 31)
            }
            Timber.d("fp $res")

        } catch (e: java.lang.Exception) {
            println("Error")
            res = null
        }

        return res
    }
}

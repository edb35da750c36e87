// Stand-in for the OneTrust consent SDK's preference screen: two choices, stored for OTPublishersSDK.
package com.onetrust.otpublisherssdk

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Offers two buttons: each stores consent (1 allow, 0 reject) in OTPublishersSDK's preferences,
 * then finishes with RESULT_OK.
 */
class OTPreferenceCenterActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(TextView(this).apply { text = "Privacy Preference Center" })
        layout.addView(Button(this).apply {
            text = "Allow All"
            setOnClickListener { choose(1) }
        })
        layout.addView(Button(this).apply {
            text = "Reject All"
            setOnClickListener { choose(0) }
        })
        setContentView(layout)
    }

    private fun choose(consent: Int) {
        OTPublishersSDK.prefs(this).edit().putInt(OTPublishersSDK.KEY_CONSENT, consent).apply()
        setResult(RESULT_OK)
        finish()
    }
}

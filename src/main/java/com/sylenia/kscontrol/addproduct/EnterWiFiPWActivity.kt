/*
 * Shows the network name passed in as the "ssid" extra and takes a password for it. When the
 * keyboard's Go action fires, a dialog asks whether to keep the credentials in SecSharedPrefs.
 * Either choice stores or clears them, then finishes with RESULT_OK and the ssid and password as
 * extras. Tapping the "use other" view finishes without setting a result, so the caller gets the
 * default RESULT_CANCELED.
 */
package com.sylenia.kscontrol.addproduct

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs

class EnterWiFiPWActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addproduct_enter_wifi_password)
        setSupportActionBar(findViewById(R.id.main_toolbar))
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<TextView>(R.id.ap_pw_network).setText(intent.getStringExtra("ssid"))

        // On "Go", return the credentials and ask whether to remember them
        findViewById<EditText>(R.id.Password).setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_GO) {
                // The result is built here and set by both dialog buttons, so each finishes with
                // RESULT_OK and these credentials, whichever choice is made.
                val intent = Intent()
                intent.putExtra("password", findViewById<EditText>(R.id.Password).text.toString().trim())
                intent.putExtra("ssid", getIntent().getStringExtra("ssid"))

                // The same trimmed text as the "password" extra, read again for the copy kept in
                // SecSharedPrefs.
                val password = findViewById<EditText>(R.id.Password).text.toString().trim()

                MaterialDialog(this).show {
                    title(R.string.save_wifi_password)
                    message(R.string.wifi_save_description)
                    positiveButton(R.string.ok) { dialog ->
                        SecSharedPrefs.putString("wifiSSID", getIntent().getStringExtra("ssid"))
                        SecSharedPrefs.putString("wifiPassword", password)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    negativeButton(R.string.dont_allow) { dialog ->
                        SecSharedPrefs.putString("wifiSSID", "")
                        SecSharedPrefs.putString("wifiPassword", "")
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    // Ties the dialog to this activity's lifecycle so it is dismissed along with
                    // the activity.
                    lifecycleOwner(this@EnterWiFiPWActivity)
                }
                // Returning true consumes the Go action. Any other action returns false and keeps
                // the editor's default handling.
                true
            } else
                false
        }


        findViewById<TextView>(R.id.use_other).setOnClickListener {
            finish()
        }

    }

}

/*
 * Collects the name and password of a network typed in by hand and checks them. It returns them to
 * the caller as "ssid" and "password" with RESULT_OK. When the "drarino" extra is true, the
 * security-type spinner and its label are hidden.
 */
package com.sylenia.kscontrol.addproduct

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import timber.log.Timber

class HiddenSSIDActivity : BaseActivity() {
    /**
     * Set once from the "drarino" extra in onCreate. It is false when the extra is absent.
     */
    internal var isAero = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addproduct_hidden_ssid)
        setSupportActionBar(findViewById(R.id.main_toolbar))
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        isAero = intent.getBooleanExtra("drarino", false)
        if (isAero) {
            // The spinner is only hidden, so its current selection still decides the password
            // check below.
            findViewById<Spinner>(R.id.security_type).visibility = View.GONE
            findViewById<TextView>(R.id.secLabel).visibility = View.GONE
        }

        findViewById<Button>(R.id.Join).setOnClickListener(View.OnClickListener {
            // Trimming drops spaces and control characters at both ends, e.g. " Home\t" becomes
            // "Home". A name made only of spaces is therefore rejected as empty.
            val ssid           = findViewById<EditText>(R.id.ap_network_name).text.toString().trim { it <= ' ' }
            val password       = findViewById<EditText>(R.id.Password).text.toString().trim { it <= ' ' }
            val security       = findViewById<Spinner>(R.id.security_type).selectedItem.toString()

            if (ssid.isEmpty()) {
                showAlert("Error", "Network name cannot be empty")
                return@OnClickListener
            }
            // Only the exact entry text "None" allows an empty password. Any other selection
            // requires one.
            if (security != "None" && password.isEmpty()) {
                showAlert("Error", "No password entered")
                return@OnClickListener
            }

            // The security type is only logged. The result carries just the ssid and password.
            Timber.d("APHidden Security $security")

            val intent = Intent()
            intent.putExtra("ssid", ssid)
            intent.putExtra("password", password)
            setResult(Activity.RESULT_OK, intent)
            finish()

        })
    }


}

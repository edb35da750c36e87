/*
 * Shows the stored email address and lets the user ask smartApi to send the account token again.
 * On success, the next-step texts are hidden and a dialog that can't be cancelled confirms where
 * the message went; on failure, a generic alert is shown. Pressing back logs out of all clouds and
 * closes the change notifier.
 */
package com.sylenia.kscontrol.account

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.smartcloud.changenotifier.ChangeNotifier
import com.sylenia.kscontrol.apis.smartcloud.obj.Email
import io.reactivex.android.schedulers.AndroidSchedulers

class VerifyEmailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_verify_email)
        findViewById<TextView>(R.id.email).text = SecSharedPrefs.getString("email", "")
        findViewById<TextView>(R.id.resend).setOnClickListener {
            // Results are moved to the main thread because both handlers change views.
            smartApi.regenerateAccountTokenRx(Email(SecSharedPrefs.getString("email",""))).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    findViewById<TextView>(R.id.veNextStepBody).visibility = View.GONE
                    findViewById<TextView>(R.id.veNextStepTitle).visibility = View.GONE
                    MaterialDialog(this).show {
                        title(R.string.verify_email)
                        message(text = "${this@VerifyEmailActivity.getString(R.string.email_sent_to)} ${SecSharedPrefs.getString("email", "")}")
                        cancelable(false)
                        positiveButton(R.string.ok)
                        // The dialog is tied to the activity's lifecycle, so it goes away when the
                        // activity is destroyed.
                        lifecycleOwner(this@VerifyEmailActivity)
                    }
                },{
                    showAlert("Error","Service Failure")
                }
            )
        }
    }

    // Leaving the verification screen signs the user out instead of navigating back
    override fun onBackPressed() {
        // super.onBackPressed is not called, so the activity is not finished here. Logout runs
        // before the notifier is closed.
        TokenUtils.logout()
        ChangeNotifier.getInstance().close()
    }
}

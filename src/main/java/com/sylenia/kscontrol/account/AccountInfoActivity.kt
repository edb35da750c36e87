/*
 * Collects first name, last name, phone and ZIP, and submits them when the done button is tapped
 * or the ZIP field's done action fires. setDetails checks the fields in a fixed order and shows
 * one alert for the first failure. When every check passes, it stores the names in SecSharedPrefs
 * and sends a profile update carrying the stored auth token. A successful response starts a token
 * sign-in; if that also succeeds, an AccountEvent is posted and both this screen and
 * LoginTypeActivity's are closed. The back key is ignored, so a successful submission is the usual
 * way this screen closes.
 */
package com.sylenia.kscontrol.account

import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.PhoneNumberFormattingTextWatchers
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.smartcloud.obj.MultisignInResp
import com.sylenia.kscontrol.apis.smartcloud.obj.UserProfileChangeReq
import com.sylenia.kscontrol.eventbus.AccountEvent
import com.sylenia.kscontrol.eventbus.EBus
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.HttpException
import retrofit2.Response

class AccountInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_details_new)

        // The formatting watcher receives the same phone field it listens to, so it sees every
        // edit to that field.
        findViewById<TextInputEditText>(R.id.edit_phone)?.addTextChangedListener(
            PhoneNumberFormattingTextWatchers(findViewById<TextInputEditText>(R.id.edit_phone)!!)
        )

        // The end icons on the phone and ZIP layouts only open info alerts and never change the
        // field contents.
        findViewById<TextInputLayout>(R.id.edit_phone_text_input).setEndIconOnClickListener {
            showSimpleAlert(getString(R.string.phone_info))
        }

        findViewById<TextInputLayout>(R.id.edit_zip_text_input).setEndIconOnClickListener {
            showSimpleAlert(getString(R.string.zip_info))
        }

        // Returning true consumes the done action and submits, as the button does; any other
        // action returns false and gets the default handling.
        findViewById<TextInputEditText>(R.id.edit_zip)?.setOnEditorActionListener(object: TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setDetails()
                    return true
                }
                return false
            }
        })

        findViewById<AppCompatButton>(R.id.doneButton)?.setOnClickListener {
            this.setDetails()
        }
    }

    /**
     * Each value is trimmed text, or null if its view is missing, so the checks below treat a
     * missing view like an empty field.
     */
    fun setDetails(){
        var firstName = findViewById<EditText>(R.id.edit_first_name)?.text?.toString()?.trim()
        // Last name is read from the field with id edit_password.
        var lastName = findViewById<EditText>(R.id.edit_password)?.text?.toString()?.trim()
        var phone= findViewById<TextInputEditText>(R.id.edit_phone)?.text?.toString()?.trim()
        var zip = findViewById<TextInputEditText>(R.id.edit_zip)?.text?.toString()?.trim()

        // The checks form an else-if chain, so at most one alert is shown: first name, last name,
        // ZIP empty, ZIP length, phone empty, phone length.
        var controlVar = false
        if(firstName.isNullOrEmpty()){
            showAlert(getString(R.string.error), getString(R.string.firstName_error_messeage))
            controlVar = true
        }else if (lastName.isNullOrEmpty()){
            showAlert(getString(R.string.error), getString(R.string.lastName_error_messeage))
            controlVar = true
        }else if(zip.isNullOrEmpty()){
            showAlert(getString(R.string.error), getString(R.string.zip_error_messeage_empty))
            controlVar = true
        }else if(zip.length != 5){
            showAlert(getString(R.string.error), getString(R.string.zip_error_messeage_bad_number))
            controlVar = true
        } else if(phone.isNullOrEmpty()){
            showAlert(getString(R.string.error), getString(R.string.phoneNumber_error_messeage_empty))
            controlVar = true
        }else if(phone.length != 14){
            showAlert(getString(R.string.error), getString(R.string.phoneNumber_error_messeage_bad_number))
            controlVar = true
        }
        if(!controlVar) {
            // Strip the formatting characters, leaving only the digits
            phone = phone?.replace(Regex("[-() ]"), "")

            // The names are saved before the request is sent, so they stay stored even if the
            // update or sign-in fails.
            SecSharedPrefs.putString("firstName", firstName)
            SecSharedPrefs.putString("lastName", lastName)

            // A fixed copy of firstName, used by the callbacks for logging and for the posted
            // event.
            val valFName = firstName

            // Results are observed on the main thread, so the alerts run on the UI thread; the
            // token falls back to "" when none is stored.
            smartApi.updateProfileRx(
                UserProfileChangeReq(SecSharedPrefs.getString("authToken", ""), firstName, lastName, phone, zip)
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { t: Response<Void?> ->
                        if (!t.isSuccessful) {
                            showAlert("Error", "Service Failure")
                            return@subscribe
                        }
                        timber.log.Timber.d(
                            "Aoount update $valFName"
                        )
                        // This activity finishes only after the token sign-in succeeds, so its
                        // error alerts are shown on an open screen.
                        TokenUtils.multiTokenSignin(true).subscribe(
                            { t: MultisignInResp ->
                                timber.log.Timber.d("Authenticated, after tokensignin")
                                // The event is posted before either screen is finished.
                                EBus.post(AccountEvent(3, valFName))
                                // Closes the login-type screen along with this one once the profile
                                // update and re-authentication succeed.
                                LoginTypeActivity.fa?.finish()
                                finish()
                            },
                            { e: Throwable ->
                                cancelProgressDialog()
                                if (e is HttpException) {
                                    showAlert(
                                        getString(R.string.login_failed),
                                        getString(R.string.invalid_email_or_passwd)
                                    )
                                } else {
                                    showNetworkError()
                                }
                            }
                        )
                    }
                ) {
                    showAlert("Error", "Service Failure")
                }
        }
    }

    /**
     * Because super is not called, the back key has no effect on this screen.
     */
    override fun onBackPressed() {
        // Don't let people skip the accoutn creation part.
    }
}

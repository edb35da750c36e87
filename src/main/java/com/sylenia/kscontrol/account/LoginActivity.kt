package com.sylenia.kscontrol.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.bugfender.sdk.Bugfender
import com.google.common.eventbus.Subscribe
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.EmailValidator
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.SmartApplication
import com.sylenia.kscontrol.apis.smartcloud.obj.EmailAndPassword
import com.sylenia.kscontrol.eventbus.AccountEvent
import com.sylenia.kscontrol.eventbus.EBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import timber.log.Timber

/**
 * Signs in with e-mail and password: the address is checked first, then AccountReCaptchaActivity
 * returns a reCAPTCHA token, and the three go to authenticateRx.
 */
@Suppress("DEPRECATION")
class LoginActivity : BaseActivity() {

    companion object {
        // BaseActivity's onActivityResult takes code 1 for itself.
        private const val RECAPTCHA_REQUEST = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        EBus.register(this)

        findViewById<AppCompatButton>(R.id.loginButton).setOnClickListener {
            val email = findViewById<EditText>(R.id.loginEmail).text.toString().trim()
            // An empty or malformed address is refused before any request is made.
            if (!EmailValidator().validate(email)) {
                showAlert("Invalid email address", "Please enter a valid email address")
            } else {
                startActivityForResult(Intent(this, AccountReCaptchaActivity::class.java), RECAPTCHA_REQUEST)
            }
        }

        findViewById<TextView>(R.id.forgotPassword).setOnClickListener {
            startActivity(Intent(this, ForgotPasswordActivity::class.java))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RECAPTCHA_REQUEST) {
            // Closing the reCAPTCHA page without a token leaves this screen as it was.
            if (resultCode == Activity.RESULT_OK) {
                login(data?.getStringExtra("token"))
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    private fun login(recaptchaToken: String?) {
        val email = findViewById<EditText>(R.id.loginEmail).text.toString().trim()
        val password = findViewById<EditText>(R.id.loginPassword).text.toString()
        smartApi.authenticateRx(EmailAndPassword(email, password, recaptchaToken))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                SecSharedPrefs.putString("sessionId", result.sessionId)
                SecSharedPrefs.putString("authToken", result.authToken)
                SecSharedPrefs.putString("authTokenExpiration", result.authTokenExpiration)
                SecSharedPrefs.putString("refreshToken", result.refreshToken)
                SecSharedPrefs.putString("refreshTokenExpiration", result.refreshExpiration)
                SecSharedPrefs.putBoolean("isLoginWithAmazon", false)
                SecSharedPrefs.putString("firstName", result.firstName)
                SecSharedPrefs.putString("email", email)
                Bugfender.setDeviceString("user.email", email)
                FirebaseCrashlytics.getInstance().setCustomKey("email", email)
                // As after the SSO page: an incomplete profile is completed first in
                // AccountInfoActivity, whose AccountEvent(3) then ends the sign-in here.
                if (result.status == "InfoUpdatePending") {
                    startActivity(Intent(this, AccountInfoActivity::class.java))
                } else {
                    TokenUtils.multiTokenSignin(true).subscribe({
                        Timber.d("Authenticated, after tokensignin")
                    }, {
                        if (it is HttpException) {
                            showAlert(getString(R.string.login_failed), getString(R.string.invalid_email_or_passwd))
                        } else {
                            showNetworkError()
                        }
                    }, {
                        loggedin()
                    })
                }
            }, {
                Timber.e(it)
                // The server answers a wrong e-mail or password with an HTTP error; anything else
                // is a network failure.
                if (it is HttpException) {
                    showAlert(getString(R.string.login_failed), getString(R.string.invalid_email_or_passwd))
                } else {
                    showNetworkError()
                }
            })
    }

    @Subscribe
    fun onAccountEvent(event: AccountEvent) {
        if (event.id == 3) loggedin()
    }

    override fun onDestroy() {
        super.onDestroy()
        EBus.unregister(this)
    }

    /**
     * Ends the sign-in as the SSO screen does: the app is told of it, and the sign-in choice
     * closes with this screen.
     */
    private fun loggedin() {
        SmartApplication.isLoggedIn = true
        EBus.post(AccountEvent(1))
        LoginTypeActivity.fa?.finish()
        finish()
    }
}

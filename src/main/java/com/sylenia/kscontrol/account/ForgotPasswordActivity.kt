/*
 * Runs a password-reset screen. An email field gates a continue button. A valid address is saved
 * to SecSharedPrefs and sent through smartApi.resetPasswordRx, and on success the email form is
 * swapped for a confirmation panel with a resend button. Both network calls run on the io
 * scheduler and deliver results on the main thread, and their subscriptions are collected in one
 * CompositeDisposable that onDestroy disposes. The resend path reads the stored address rather
 * than the field, so it relies on the continue path having stored it first.
 */
package com.sylenia.kscontrol.account

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.EmailValidator
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.smartcloud.obj.Email

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class ForgotPasswordActivity : BaseActivity() {

    /**
     * Length of the field's text from the most recent change, used only to pick the button state
     * in the watcher.
     */
    private var emLen = 0

    /**
     * Holds the subscriptions of both reset requests, so that disposing it in onDestroy drops
     * results that would otherwise touch the views of a destroyed activity.
     */
    private val resetDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)

        // The button starts disabled and grey because the field starts empty; the watcher below
        // enables it once text is present.
        findViewById<AppCompatButton>(R.id.continueBtn).isEnabled = false
        findViewById<AppCompatButton>(R.id.continueBtn).backgroundTintList = ColorStateList.valueOf(
            resources.getColor(R.color.grey_bg_new)
        )
        findViewById<AppCompatButton>(R.id.continueBtn).setTextColor(resources.getColor(R.color.white))

        findViewById<AppCompatImageView>(R.id.login_back_button).setOnClickListener {
            super.onBackPressed()
        }

        findViewById<EditText>(R.id.resetEmail).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Timber.d("email changed $s")
                // Null text counts as length 0. For example, typing "a" gives 1, which enables the
                // button with the login_text tint, and deleting it gives 0, which disables it and
                // turns it grey again.
                emLen = s?.length ?: 0
                if (emLen > 0) {
                    findViewById<AppCompatButton>(R.id.continueBtn).isEnabled = true
                    findViewById<AppCompatButton>(R.id.continueBtn).backgroundTintList = ColorStateList.valueOf(
                        resources.getColor(R.color.login_text)
                    )
                    findViewById<AppCompatButton>(R.id.continueBtn).setTextColor(resources.getColor(R.color.white))
                } else {
                    findViewById<AppCompatButton>(R.id.continueBtn).isEnabled = false
                    findViewById<AppCompatButton>(R.id.continueBtn).backgroundTintList = ColorStateList.valueOf(
                        resources.getColor(R.color.grey_bg_new)
                    )
                    findViewById<AppCompatButton>(R.id.continueBtn).setTextColor(resources.getColor(R.color.white))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(p0: Editable) {
            }

        })

        findViewById<AppCompatButton>(R.id.continueBtn).setOnClickListener {

            // The address is validated only here on click; an enabled button means only that the
            // field is non-empty.
            val email = EmailValidator().validate(findViewById<EditText>(R.id.resetEmail).text.toString())
            if (email) {

                // Stored before the request so the success handler and the resend button can read
                // the address back later.
                SecSharedPrefs.putString("email", findViewById<EditText>(R.id.resetEmail).text.toString())
                val subscribe = smartApi.resetPasswordRx(
                    Email(findViewById<EditText>(R.id.resetEmail).text.toString())
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The panels are toggled by visibility only, so the hidden email field
                        // keeps its text.
                        findViewById<TextView>(R.id.email).text = SecSharedPrefs.getString("email", "")
                        findViewById<LinearLayout>(R.id.linearLayoutResetUI).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.linearLayoutEmailUI).visibility = View.GONE
                    }, { e ->
                        Timber.e(e)
                        // Clearing the field fires the watcher with length 0, which disables the
                        // button until a new address is typed.
                        findViewById<EditText>(R.id.resetEmail).setText("")
                        MaterialDialog(this).show {
                            title(text="Unknown email or network error")
                            message(text="Either the email address is not known in our system or a network error occurred. Please check your email address and make sure you are connected to Wi-Fi or cellular network.")
                            positiveButton(R.string.ok)

                        }
                    })
                // Each click adds a new subscription, and earlier ones stay live until onDestroy.
                resetDisposables.add(subscribe)
            } else {

                showAlert("Invalid email address", "Please enter a valid email address")
                findViewById<EditText>(R.id.resetEmail).setText("")
            }
        }

        findViewById<AppCompatButton>(R.id.resend).setOnClickListener {
            val email = SecSharedPrefs.getString("email", "")

            // Resend posts the stored address again; a failure shows only a generic alert and
            // leaves the confirmation panel as it is.
            val subscribe = smartApi.resetPasswordRx(
                Email(email)
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A success that arrives while the activity is below STARTED shows no dialog
                    // at all.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        MaterialDialog(this).show {
                            title(R.string.password_reset_popup_title)
                            message(text = getString(R.string.password_reset_link) + ' '  + SecSharedPrefs.getString(
                                "email",
                                ""
                            ))
                            // The dialog cannot be dismissed by tapping outside it or pressing
                            // back; only OK closes it, and that finishes the activity.
                            cancelable(false)
                            positiveButton(R.string.ok) {
                                finish()
                            }
                            // Ties the dialog to this activity's lifecycle so it is dismissed
                            // along with the activity.
                            lifecycleOwner(this@ForgotPasswordActivity)
                        }
                    }
                }, { e -> showAlert("Error", "Service Error") })
            resetDisposables.add(subscribe)
        }

    }

    override fun onDestroy() {
        // Disposing before super.onDestroy cuts off any pending request callbacks before the
        // activity is torn down.
        resetDisposables.dispose()
        super.onDestroy()
    }
}

/*
 * Lets a user change their password. Each of the three password fields has a show/hide toggle, and
 * the change button checks the new password locally before calling the smart cloud API. When the
 * check in validPassword fails, validationError runs the same four regex patterns again to pick
 * the alert message. A valid request sends the stored auth token with the trimmed current and new
 * passwords. On success the returned tokens overwrite the stored ones and the screen closes; on
 * failure an alert is shown.
 */
package com.sylenia.kscontrol.account

import android.os.Build
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.smartcloud.obj.ChangePasswordReq
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.regex.Matcher
import java.util.regex.Pattern
import retrofit2.HttpException
import timber.log.Timber

class ChangePasswordActivity : BaseActivity() {
    private var pwHidden = true
    private var confirmHidden = true
    private var newHidden = true
    /**
     * These matchers are rebuilt from the companion patterns on every call to validPassword or
     * validationError, so each find() scans the whole current password from its start.
     */
    private lateinit var specailCharacterMatcher: Matcher
    private lateinit var oneNumberMatcher: Matcher
    private lateinit var oneLetterMatcher: Matcher
    private lateinit var repeatingCharactersMatcher: Matcher

    companion object {
        private val specailCharacter = Pattern.compile("[^a-zA-Z0-9 ]")
        private val oneNumber = Pattern.compile("[\\d]+")
        private val oneLetter = Pattern.compile("[a-zA-Z]+")
        /**
         * Matches a word character followed by two more copies of itself, so "aaab12" matches
         * while "aab12" does not.
         */
        private val repeatingCharacters = Pattern.compile("(\\w)\\1{2}+")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disableAutoFill()

        setContentView(R.layout.activity_change_password)
        findViewById<Button>(R.id.changeButton).setOnClickListener {
            val password = findViewById<EditText>(R.id.newPassword).text.toString()
            val confirmPassword = findViewById<EditText>(R.id.confirmPassword).text.toString()
            // The API is called only when the new password is non-empty, matches its confirmation
            // and passes validPassword.
            if (password.isNotEmpty() && confirmPassword == password && validPassword(password)) {
                changePassword()
            }
            else {
                // Alerts are chosen in order: empty current password first, then an invalid new
                // password, then a mismatch. An empty new password fails validPassword, so it
                // reaches the second branch and gets "Password is required!".
                if (findViewById<EditText>(R.id.currentPassword).text.toString().isEmpty())
                    showAlert(
                        "Empty current password",
                        "Current password cannot be empty."
                    )
                else if (!validPassword(password))
                    showAlert(
                        "Invalid password",
                            validationError(password)
                    )
                else if (confirmPassword != password)
                    showAlert(
                        "Passwords do not match",
                        "the password you enetred do not match, please try again."
                    )
            }
        }
        findViewById<ImageButton>(R.id.unhideCurrent).setOnClickListener {
            if(pwHidden){
                // A null transformation shows the text in plain form, and pwHidden records which
                // state is current, starting hidden.
                findViewById<EditText>(R.id.currentPassword).transformationMethod = null
            }
            else{
                findViewById<EditText>(R.id.currentPassword).transformationMethod = PasswordTransformationMethod()
            }
            pwHidden = !pwHidden //flip bool
            var et: EditText = findViewById(R.id.currentPassword)
            // Moves the cursor to the end of the text after the display form changes.
            et.setSelection(et.length())
        }
        // Same toggle as the current-password one, applied to the confirmation field with its own
        // flag.
        findViewById<ImageButton>(R.id.unhideConfirm).setOnClickListener {
            if(confirmHidden){
                findViewById<EditText>(R.id.confirmPassword).transformationMethod = null
            }
            else{
                findViewById<EditText>(R.id.confirmPassword).transformationMethod = PasswordTransformationMethod()
            }
            confirmHidden = !confirmHidden //flip bool
            var et: EditText = findViewById(R.id.confirmPassword)
            et.setSelection(et.length())
        }
        // Same toggle again for the new-password field, tracked by newHidden.
        findViewById<ImageButton>(R.id.unhide).setOnClickListener {
            if(newHidden){
                findViewById<EditText>(R.id.newPassword).transformationMethod = null
            }
            else{
                findViewById<EditText>(R.id.newPassword).transformationMethod = PasswordTransformationMethod()
            }
            newHidden = !newHidden //flip bool
            var et: EditText = findViewById(R.id.newPassword)
            et.setSelection(et.length())
        }
    }

    private fun disableAutoFill() {
        // Autofill attributes only exist from API 26, so on older versions nothing is changed. The
        // flag excludes the whole window and every child view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.setImportantForAutofill(
                View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
            )
        }
    }

    /*
    Password must be 6+ chars, contain only letters, digits and spaces, include at least one letter
    and one number, and have no character repeated three times in a row.
    */
    fun validPassword(password: String?): Boolean {
        // A null password counts as valid here, while validationError reports it as required.
        if(password == null) return true
        specailCharacterMatcher =
            specailCharacter.matcher(password)
        oneNumberMatcher =
            oneNumber.matcher(password)
        oneLetterMatcher =
            oneLetter.matcher(password)
        repeatingCharactersMatcher =
            repeatingCharacters.matcher(password)
        // A length above 5 means at least six characters. For example, "abc123" passes all four
        // checks, "abc 12" also passes because spaces are allowed, and "abcde" fails on length.
        if (password.isNotEmpty() && password.length > 5) {
            return !specailCharacterMatcher.find() && !repeatingCharactersMatcher.find() &&
                    oneNumberMatcher.find() && oneLetterMatcher.find()
        }
        return false
    }
    fun validationError(password: String?): String {
        if(password == null) return "Password is required!"
        specailCharacterMatcher =
            specailCharacter.matcher(password)
        oneNumberMatcher =
            oneNumber.matcher(password)
        oneLetterMatcher =
            oneLetter.matcher(password)
        repeatingCharactersMatcher =
            repeatingCharacters.matcher(password)
        // Checks run in a fixed order and only the first failure is reported. For example, "ab!"
        // gets the length message rather than the special-character one. "Error" is returned only
        // when every check passes.
        if (password.isEmpty())
            return "Password is required!"
        else if (password.length < 6)
            return "At least 6 characters required"
        else if (specailCharacterMatcher.find())
            return "No special characters please!"
        else if (repeatingCharactersMatcher.find())
            return "Too many repeating characters"
        else if (!oneLetterMatcher.find())
            return "Include at least 1 letter"
        else if (!oneNumberMatcher.find())
            return "Include at least 1 number"
        return "Error"
    }

    private fun changePassword() {
        // Sends the stored auth token (empty if none is saved) along with both passwords trimmed
        // of surrounding whitespace. Results are handled on the main thread so the callbacks can
        // touch the UI.
        smartApi
            .changePasswordRx(
                ChangePasswordReq(
                    SecSharedPrefs.getString("authToken", ""),
                    findViewById<EditText>(R.id.currentPassword).text.toString().trim(),
                    findViewById<EditText>(R.id.newPassword).text.toString().trim()
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ authToken ->
                Timber.d("Saved Change Password Activity")
                // The response replaces all three stored token values before the screen closes.
                SecSharedPrefs.putString("authToken", authToken.authToken)
                SecSharedPrefs.putString("authTokenExpiration", authToken.authTokenExpiration)
                SecSharedPrefs.putString("refreshToken", authToken.refreshToken)
                finish()
                // Called right after finish() so the closing transition uses these animations.
                overridePendingTransition(R.anim.stay, R.anim.slide_in_down)
            } , {
                // Only an HTTP 401 is treated as a wrong current password. Any other HTTP status
                // or non-HTTP failure is shown as a network error.
                if(it is HttpException) {
                    if (it.code() == 401) {
                        showAlert(
                            "Incorrect password",
                            "The current password you entered is incorrect. Please try again."
                        )
                    } else showNetworkError()
                }
                else showNetworkError()
            })

    }
}

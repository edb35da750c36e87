/*
 * Runs the sign-up screen: it checks the email and password as the user types, shows one rule icon
 * per password requirement, and sends the email and password to smartApi when the create button is
 * pressed. Typing in either password field runs validPass or confirmCheck, and both set the create
 * button's enabled state and tint, so whichever ran last decides it. The click handler checks
 * everything again with EmailValidator and validPassword, and if a check fails, showPWError
 * reports the first rule that fails. When sign-up is refused, a second manageRx call reads the
 * reason from its 503 error body. On success the email is stored and the screen moves on to
 * VerifyEmailActivity, while the terms and privacy links fetch the legal documents and open the
 * matching one in WWModalActivity.
 */
package com.sylenia.kscontrol.account

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.bugfender.sdk.Bugfender
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.EmailValidator
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.WWModalActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.Email
import com.sylenia.kscontrol.apis.smartcloud.obj.EmailAndPassword
import com.sylenia.kscontrol.apis.smartcloud.obj.ErrorResponse
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.regex.Matcher
import java.util.regex.Pattern
import timber.log.Timber

class CreateAccountActivity : BaseActivity() {

    /**
     * Both flags start true because both fields start masked. Each unhide click flips its flag, so
     * a flag is true exactly while its field hides its text.
     */
    private var pwHidden = true
    private var confirmHidden = true

    /**
     * These are shared fields, not locals. validPass, validPassword and showPWError each rebuild
     * all four from their own input before searching, so no call relies on a matcher left by
     * another.
     */
    private lateinit var specialCharacterMatcher: Matcher
    private lateinit var oneNumberMatcher: Matcher
    private lateinit var oneLetterMatcher: Matcher
    private lateinit var repeatingCharactersMatcher: Matcher

    companion object {
        /**
         * Matches any character that is not an ASCII letter, a digit or a space, so "abc 123" has
         * no match but "abc_123" does, because '_' counts as special here.
         */
        private val specailCharacter = Pattern.compile("[^a-zA-Z0-9 ]")
        /**
         * These two only ask whether at least one digit, or at least one ASCII letter, appears
         * anywhere in the text.
         */
        private val oneNumber = Pattern.compile("[\\d]+")
        private val oneLetter = Pattern.compile("[a-zA-Z]+")
        /**
         * Matches a word character followed by two copies of itself, which is three identical
         * characters in a row: "aaab12" matches at "aaa", while "aab1ab" does not.
         */
        private val repeatingCharacters = Pattern.compile("(\\w)\\1{2}+")

        /**
         * This bound is inclusive: a password of exactly 6 characters passes the length rule, and
         * one of 5 fails it.
         */
        private const val PW_MIN_LEN = 6
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_account_new)
        findViewById<TextView>(R.id.by_clicking).text = getString(R.string.by_clicking_create)

        findViewById<AppCompatImageView>(R.id.caBack_button).setOnClickListener { onBackPressed() }

        // Fetches the whole legal-document list on every tap and opens the post whose title
        // matches. The list is not cached, so each tap makes a new request.
        findViewById<TextView>(R.id.termsOfUse)?.setOnClickListener {
            val compositeDisposable = smartApi.getLegalDocs()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ postList ->
                    for (post in postList.posts!!) {
                        // The title comparison is exact and case-sensitive. If no post carries
                        // this title, the loop ends without opening anything and the tap has no
                        // visible effect.
                        if (post.title == "Terms of Use") {
                            val toInfo = Intent(this@CreateAccountActivity, WWModalActivity::class.java)
                            toInfo.putExtra("title", post.title)
                            toInfo.putExtra("content", post.content)
                            startActivity(toInfo)
                            break
                        }
                    }
                    Timber.d("PrefInt of legal docs: " + postList.posts!!.size)
                }) { throwable -> Timber.e(throwable) }
        }

        findViewById<TextView>(R.id.privacy)?.setOnClickListener {
            val compositeDisposable = smartApi.getLegalDocs()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { postList ->
                    for (post in postList.posts!!) {
                        if (post.title == "Privacy Policy") {
                            val toInfo = Intent(this@CreateAccountActivity, WWModalActivity::class.java)
                            toInfo.putExtra("title", post.title)
                            toInfo.putExtra("content", post.content)
                            startActivity(toInfo)
                            break
                        }
                    }
                    Timber.d("PrefInt of legal docs: " + postList.posts!!.size)
                },
                    Consumer { throwable -> Timber.e(throwable) })
        }

        // Closes this screen, which returns to whatever screen started it.
        findViewById<TextView>(R.id.already_have_account)?.setOnClickListener { finish() }


        // Runs validPass on every change to the password, so the rule icons and button state
        // follow each keystroke.
        findViewById<TextInputEditText>(R.id.editPassword)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                validPass(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {
                // The show-password button works only while the field has text, and it is disabled
                // again when the field is cleared.
                findViewById<ImageButton>(R.id.unhide).isEnabled = s.isNotEmpty()
            }
        })

        // Each change to the confirmation field runs confirmCheck against the current password.
        findViewById<TextInputEditText>(R.id.confirm_password)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                confirmCheck(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {
                findViewById<ImageButton>(R.id.unhideConfirm).isEnabled = s.isNotEmpty()
            }
        })

        // Both eye buttons start disabled because both fields start empty, and the
        // afterTextChanged callbacks above enable them later.
        findViewById<ImageButton>(R.id.unhide).isEnabled = false
        findViewById<ImageButton>(R.id.unhide).setOnClickListener {
            // Removing the transformation method shows the plain text, and a new
            // PasswordTransformationMethod masks it again. The button is marked selected while the
            // text is visible.
            findViewById<TextInputEditText>(R.id.editPassword).transformationMethod = if (pwHidden) null else PasswordTransformationMethod()
            pwHidden = !pwHidden
            findViewById<ImageButton>(R.id.unhide).isSelected = !pwHidden
            val editable: Editable? = findViewById<TextInputEditText>(R.id.editPassword).text
            // Puts the cursor after the last character once the display mode has changed, so
            // further typing goes at the end.
            editable?.let { findViewById<TextInputEditText>(R.id.editPassword).setSelection(it.length) }
        }
        findViewById<ImageButton>(R.id.unhideConfirm).isEnabled = false
        findViewById<ImageButton>(R.id.unhideConfirm).setOnClickListener {
            findViewById<TextInputEditText>(R.id.confirm_password).transformationMethod = if (confirmHidden) null else PasswordTransformationMethod()
            confirmHidden = !confirmHidden
            findViewById<ImageButton>(R.id.unhideConfirm).isSelected = !confirmHidden
            val editable: Editable? = findViewById<TextInputEditText>(R.id.confirm_password).text
            editable?.let { findViewById<TextInputEditText>(R.id.confirm_password).setSelection(it.length) }
        }

        findViewById<AppCompatButton>(R.id.create_button)?.setOnClickListener {
            // Only the email is trimmed. The password and confirmation are compared and sent
            // exactly as typed, including any leading or trailing spaces.
            val email = findViewById<TextInputEditText>(R.id.editEmail).text.toString().trim()
            val password = findViewById<TextInputEditText>(R.id.editPassword).text.toString()
            val confirm = findViewById<TextInputEditText>(R.id.confirm_password).text.toString()
            // The email is checked first, so an invalid email hides any password problem. A
            // password that fails a rule, or that differs from the confirmation, goes to
            // showPWError before any network call.
            if (!EmailValidator().validate(email)) {
                showAlert("Invalid email address", "Please enter a valid email address")
            } else if (!validPassword(password) || password != confirm) {
                showPWError(password, confirm)
            } else {
                val createAccount = EmailAndPassword(email, password)
                // Sends the sign-up request. Its results are observed on the main thread because
                // both branches change the UI or start activities.
                val disposable = smartApi.generateAccountTokenRx(createAccount)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        Timber.d(response.toString())
                        if (response.isSuccessful) {
                            //Succesful! Let's get the email verified
                            SecSharedPrefs.putString("email", email)
                            Bugfender.setDeviceString("user.email", email)
                            FirebaseCrashlytics.getInstance().setCustomKey("email", email)
                            val verify = Intent(this@CreateAccountActivity, VerifyEmailActivity::class.java)
                            startActivity(verify)
                            // Finishing here removes the sign-up screen from the back stack, so
                            // pressing back from verification does not return to it.
                            finish()
                        } else {
                            //Couldn't create account, time to check why
                            val call = smartApi.manageRx(Email(email))
                            val disposable = call
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .toFlowable()
                                .doOnNext { manageResponse ->
                                    val code = manageResponse.code()
                                    when (code) {
                                        200 ->
                                            //Shouldn't ever get here
                                            Timber.d("This should never be successful")
                                        // A 503 carries a JSON ErrorResponse whose inner status
                                        // code gives the reason. Example: a body with code 1001
                                        // shows the account-exists alert.
                                        503 ->
                                            try {
                                                val bodyReader = manageResponse.errorBody()!!.string()
                                                Timber.d("Body $bodyReader")
                                                val body = Gson().fromJson(bodyReader, ErrorResponse::class.java)
                                                // Codes 1000 to 1002 all lead to the same
                                                // account-exists message. Any code not listed here
                                                // shows nothing to the user.
                                                when (body.responseStatus.code) {
                                                    1000 -> showAlert(getString(R.string.account_exists), getString(R.string.account_exists_error))
                                                    1001 -> showAlert(getString(R.string.account_exists), getString(R.string.account_exists_error))
                                                    1002 -> showAlert(getString(R.string.account_exists), getString(R.string.account_exists_error))
                                                    // The logged code is that of the first sign-up
                                                    // response, not of this manageRx response.
                                                    1003 -> {
                                                        //log the error
                                                        Timber.d("Account creation error " + response.code())
                                                        showAlert("Error", "Service Failure")
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                // A missing error body, or JSON that does not parse,
                                                // ends here and is reported as a network error.
                                                showNetworkError()
                                                e.printStackTrace()
                                            }
                                        else -> {
                                            // Any HTTP status other than 200 or 503 closes the
                                            // progress dialog and shows the generic network error.
                                            cancelProgressDialog()
                                            showNetworkError()
                                        }
                                    }
                                }
                                .doOnError { showNetworkError() }
                                .onErrorResumeNext(Flowable.empty())
                            // doOnError has already shown the network error, and onErrorResumeNext
                            // turns the failure into an empty completion. The error callback
                            // passed here is therefore not reached by errors from the stream
                            // above.
                            disposable.subscribe({ data -> }) { throwable -> Timber.e(throwable) }
                        }
                    }) {
                        // This handler runs when the sign-up request itself fails, as opposed to
                        // returning an unsuccessful response.
                        Timber.d("Account creation error")
                        showAlert("Error", "Service Failure")
                    }
            }
        }
    }

    /**
     * Updates the match icon and the create button from the confirmation text alone. This method
     * checks only that the two fields match and that the email is not empty, and it does not check
     * the password rules.
     */
    fun confirmCheck(s: String?) {
        // When the confirmation is empty, nothing is changed, so the icon and button keep the
        // state they had before.
        if (s != null && s.isNotEmpty()) {
            if (findViewById<TextInputEditText>(R.id.editPassword).text.toString() == s) {
                findViewById<AppCompatImageView>(R.id.validPassMatch).setImageResource(R.drawable.check_circle)
                // An email is only required to be non-empty here. Its format is checked later,
                // when the button is clicked.
                if (findViewById<TextInputEditText>(R.id.editEmail).text.toString().isNotEmpty()) {
                    findViewById<AppCompatButton>(R.id.create_button).isEnabled = true
                    findViewById<AppCompatButton>(R.id.create_button).backgroundTintList =
                        ColorStateList.valueOf(findViewById<AppCompatButton>(R.id.create_button).resources.getColor(R.color.login_text))
                } else {
                    findViewById<AppCompatButton>(R.id.create_button).isEnabled = false
                    findViewById<AppCompatButton>(R.id.create_button).backgroundTintList =
                        ColorStateList.valueOf(
                            findViewById<AppCompatButton>(R.id.create_button).resources.getColor(
                                R.color.grey_bg_new
                            )
                        )
                }
            } else {
                findViewById<AppCompatImageView>(R.id.validPassMatch).setImageResource(R.drawable.error_circle_rounded)
                findViewById<AppCompatButton>(R.id.create_button).isEnabled = false
                findViewById<AppCompatButton>(R.id.create_button).backgroundTintList =
                    ColorStateList.valueOf(findViewById<AppCompatButton>(R.id.create_button).resources.getColor(R.color.grey_bg_new))
            }
        }
    }

    /**
     * Sets four rule icons (length, no special character, no triple repeat, has a digit) and
     * decides the create button state. The letter rule affects only the button and has no icon of
     * its own.
     */
    fun validPass(s: String?) {
        specialCharacterMatcher = specailCharacter.matcher(s)
        oneNumberMatcher = oneNumber.matcher(s)
        oneLetterMatcher = oneLetter.matcher(s)
        repeatingCharactersMatcher = repeatingCharacters.matcher(s)

        if (s != null && s.isNotEmpty()) {
            if ((s != null) && (s.length >= PW_MIN_LEN)) {
                findViewById<ImageView>(R.id.validPassImage1).setImageResource(R.drawable.check_circle)
            } else {
                findViewById<ImageView>(R.id.validPassImage1).setImageResource(R.drawable.error_circle_rounded)
            }

            // Each search runs once on a fresh matcher, which advances it. That is why the final
            // check below resets the three matchers used here.
            if (!specialCharacterMatcher.find()) {
                findViewById<AppCompatImageView>(R.id.validPassImage2).setImageResource(R.drawable.check_circle)
            } else {
                findViewById<AppCompatImageView>(R.id.validPassImage2).setImageResource(
                    R.drawable.error_circle_rounded
                )
            }

            // A run such as "111" fails this rule even though it also satisfies the digit rule.
            if (!repeatingCharactersMatcher.find()) {
                findViewById<AppCompatImageView>(R.id.validPassImage3).setImageResource(R.drawable.check_circle)
            } else {
                findViewById<AppCompatImageView>(R.id.validPassImage3).setImageResource(
                    R.drawable.error_circle_rounded
                )
            }

            // Example: "abcdef" gets a check for length, special characters and repeats, but an
            // error icon here.
            if (oneNumberMatcher.find()) {
                findViewById<AppCompatImageView>(R.id.validPassImage4).setImageResource(R.drawable.check_circle)
            } else {
                findViewById<AppCompatImageView>(R.id.validPassImage4).setImageResource(
                    R.drawable.error_circle_rounded
                )
            }

            // The matchers were already searched above, so restart them from the beginning
            if (s.length < PW_MIN_LEN
                || specialCharacterMatcher.reset().find()
                || repeatingCharactersMatcher.reset().find()
                || !oneNumberMatcher.reset().find()
                || !oneLetterMatcher.find()
                || s != findViewById<TextInputEditText>(R.id.confirm_password).text.toString()
            ) {
                findViewById<AppCompatButton>(R.id.create_button).isEnabled = false
                findViewById<AppCompatButton>(R.id.create_button).backgroundTintList =
                    ColorStateList.valueOf(findViewById<AppCompatButton>(R.id.create_button).resources.getColor(R.color.grey_bg_new))
            } else {
                findViewById<AppCompatButton>(R.id.create_button).isEnabled = true
                findViewById<AppCompatButton>(R.id.create_button).backgroundTintList =
                    ColorStateList.valueOf(findViewById<AppCompatButton>(R.id.create_button).resources.getColor(R.color.login_text))
            }

        } else {
            // An empty password resets all four icons to the neutral hollow circle. The button
            // state is left unchanged here.
            findViewById<ImageView>(R.id.validPassImage1).setImageResource(R.drawable.circle_hollow_stroke_grey)
            findViewById<AppCompatImageView>(R.id.validPassImage2).setImageResource(R.drawable.circle_hollow_stroke_grey)
            findViewById<AppCompatImageView>(R.id.validPassImage3).setImageResource(R.drawable.circle_hollow_stroke_grey)
            findViewById<AppCompatImageView>(R.id.validPassImage4).setImageResource(R.drawable.circle_hollow_stroke_grey)
        }
    }

    /**
     * Returns true only when every rule holds. The matching of password and confirmation is
     * checked separately by the caller.
     */
    fun validPassword(s: String?) : Boolean {
        specialCharacterMatcher = specailCharacter.matcher(s)
        oneNumberMatcher = oneNumber.matcher(s)
        oneLetterMatcher = oneLetter.matcher(s)
        repeatingCharactersMatcher = repeatingCharacters.matcher(s)
        // Example traces: "abc123" passes every test and returns true; "abc12" fails on length;
        // "abc!23" fails on the special-character test; "aaab12" fails on the repeat test;
        // "abcdef" fails because it has no digit.
        return !(s == null
                || s.isEmpty()
                || s.length < PW_MIN_LEN
                || specialCharacterMatcher.find()
                || repeatingCharactersMatcher.find()
                || !oneNumberMatcher.find()
                || !oneLetterMatcher.find())
    }

    /**
     * Shows a single alert that names only the first rule that fails, in the order tested below.
     */
    fun showPWError(s: String?, confirm: String?) {

        specialCharacterMatcher = specailCharacter.matcher(s)
        oneNumberMatcher = oneNumber.matcher(s)
        oneLetterMatcher = oneLetter.matcher(s)
        repeatingCharactersMatcher = repeatingCharacters.matcher(s)

        // The branches are tested in order, so "ab!" reports the length error rather than the
        // special-character error. If every rule passes and the fields match, the result is
        // unknown_error.
        val error= when {
            s == null -> getString(R.string.length_error)
            s.length < PW_MIN_LEN -> getString(R.string.length_error)
            specialCharacterMatcher.find() -> getString(R.string.special_char_error)
            repeatingCharactersMatcher.find() -> getString(R.string.repeat_char_error)
            !oneLetterMatcher.find() -> getString(R.string.one_letter_num_error)
            !oneNumberMatcher.find() -> getString(R.string.one_letter_num_error)
            // This branch is reached only by a valid password that differs from its confirmation,
            // such as "abc123" against "abc124".
            s != confirm -> getString(R.string.match_error)
            else -> getString(R.string.unknown_error)
        }

        showAlert(getString(R.string.invalid_password), error)
    }
}

/*
 * Covers the account flows through the UI: the sign-in choice, email and SSO sign-in, account
 * creation, password reset and change, profile edits, log-out and token refresh. Each test drives
 * screens with the AppDriver and checks three things: the activity on top, dialog texts, the
 * values kept in SecSharedPrefs, and the requests and account fields recorded by
 * SmartCloud.shared. accountTab() builds a signed-in state with a complete profile. accountPaths()
 * narrows the recorded requests to account calls, so a test can assert that no account request was
 * made or which one came last.
 */
package com.sylenia.kscontrol.account

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.WWModalActivity
import com.sylenia.kscontrol.products.ProductCollection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import standin.SmartCloud

@RunWith(AppTestRunner::class)
class AccountTest {
    /**
     * The cloud is reset per test instance, so accounts and recorded requests never carry over
     * between tests.
     */
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()

    /** Starts signed in and opens the Account tab. */
    private fun accountTab(): SmartCloud.Account {
        // The first name and zip code are set, so the profile counts as complete and the Account
        // tab shows them.
        val account = app.signIn(cloud, "kim@home.example", "secret1").apply { firstName = "Kim"; zipcode = "60601" }
        cloud.addDevice(account, "washer-a", "washer-1", mapOf("online" to true, "scProductName" to "Washer"))
        app.launch()
        app.pastFirstStart()
        app.tap("navigation_account")
        return account
    }

    /**
     * The filter keeps only paths starting with "account/", so device and other traffic does not
     * affect these checks.
     */
    private fun accountPaths() = cloud.requests.map { it.path }.filter { it.startsWith("account/") }

    @Test
    fun signInChoiceOpensEmailSsoAndCreateAccount() {
        app.launch()
        // Each back() returns to the sign-in choice, so the three entries are tried one after
        // another from the same screen.
        assertTrue(app.tap("shopLoginTv") is LoginActivity)
        assertTrue(app.back() is LoginTypeActivity)
        assertTrue(app.tap("lwa_btn") is LWAWebVIew)
        assertTrue(app.back() is LoginTypeActivity)
        assertTrue(app.tap("create_a_new_account") is CreateAccountActivity)
    }

    @Test
    fun signInWithEmailAndPasswordShowsTheDashboard() {
        val account = cloud.addAccount("ann@home.example", "secret1")
        app.launch()
        app.tap("shopLoginTv")
        app.type("loginEmail", "ann@home.example")
        app.type("loginPassword", "secret1")
        // A valid email and password lead to the reCAPTCHA page first. web("web_view") completes
        // that page before the dashboard.
        assertTrue(app.tap("loginButton") is AccountReCaptchaActivity)
        app.web("web_view")
        app.pastFirstStart()
        // The stored tokens must equal the ones the cloud issued to this account.
        assertEquals(account.authToken, SecSharedPrefs.getString("authToken", ""))
        assertEquals(account.scToken, SecSharedPrefs.getString("scToken", ""))
    }

    @Test
    fun emailSignInRefusesAMalformedAddressAndShowsAWrongPassword() {
        cloud.addAccount("ann@home.example", "secret1")
        app.launch()
        app.tap("shopLoginTv")
        app.type("loginEmail", "ann@home")
        // A malformed address keeps the user on LoginActivity, and no account request is sent.
        assertTrue(app.tap("loginButton") is LoginActivity)
        assertTrue("Invalid email address" in app.dialogTexts())
        assertTrue(accountPaths().isEmpty())

        app.type("loginEmail", "ann@home.example")
        app.type("loginPassword", "wrong1")
        app.tap("loginButton")
        // A wrong password is rejected only after the page step, and the app returns to
        // LoginActivity.
        assertTrue(app.web("web_view") is LoginActivity)
        assertTrue("Login Failed" in app.dialogTexts())
        assertEquals("", SecSharedPrefs.getString("authToken", ""))
    }

    @Test
    fun ssoSignInCompletesAnIncompleteProfileFirst() {
        // The InfoUpdatePending status makes the SSO sign-in open AccountInfoActivity before the
        // dashboard.
        val account = cloud.addAccount("sso@home.example", "secret1").apply { status = "InfoUpdatePending" }
        app.launch()
        app.tap("lwa_btn")
        // The map supplies the email and password fields for the SSO page.
        assertTrue(app.web("webView", mapOf("email" to account.email, "password" to "secret1")) is AccountInfoActivity)
        app.type("edit_first_name", "Sam")
        app.type("edit_password", "Lee")
        app.type("edit_phone", "5551234567")
        app.type("edit_zip", "60601")
        app.tap("doneButton")
        app.pastFirstStart()
        // The zip code typed in the profile form is written to the cloud account.
        assertEquals("60601", account.zipcode)
        assertEquals(account.scToken, SecSharedPrefs.getString("scToken", ""))
    }

    @Test
    fun ssoSignInOfACompleteProfileGoesStraightInAndOffersNoPasswordChange() {
        val account = cloud.addAccount("done@home.example", "secret1").apply { firstName = "Dee"; zipcode = "60601" }
        app.launch()
        app.tap("lwa_btn")
        app.web("webView", mapOf("email" to account.email, "password" to "secret1"))
        app.pastFirstStart()
        assertEquals(account.scToken, SecSharedPrefs.getString("scToken", ""))
        app.tap("navigation_account")
        assertTrue("Dee" in app.texts())
        // An SSO account's Account tab shows its name but has no Password row.
        assertFalse("Password" in app.texts())
    }

    @Test
    fun ssoPageErrorShowsTheFailureAndCloses() {
        app.launch()
        app.tap("lwa_btn")
        // An email with no account makes the SSO page fail, and LWAWebVIew stays on top with the
        // error dialog.
        assertTrue(app.web("webView", mapOf("email" to "nobody@home.example", "password" to "secret1")) is LWAWebVIew)
        assertTrue("Login Failed" in app.dialogTexts())
        // Dismissing the error closes the SSO page and returns to the sign-in choice.
        assertTrue(app.tapText("OK") is LoginTypeActivity)
    }

    @Test
    fun createAccountShowsTheTermsThenVerifiesTheEmail() {
        app.launch()
        app.tap("create_a_new_account")
        assertTrue(app.tap("termsOfUse") is WWModalActivity)
        assertTrue("Terms of Use" in app.texts())
        app.back()
        app.type("editEmail", "new@home.example")
        app.type("editPassword", "abc123")
        app.type("confirm_password", "abc123")
        // Both password fields start masked.
        assertTrue(listOf("editPassword", "confirm_password").all { (app.find(it) as TextView).transformationMethod is PasswordTransformationMethod })
        app.touch("unhide")
        // After touching "unhide", editPassword has no transformation method, so its text shows in
        // the clear.
        assertEquals(null, (app.find("editPassword") as TextView).transformationMethod)
        assertTrue(app.tap("create_button") is VerifyEmailActivity)
        // A new account waits in VerifyPending until its email is confirmed.
        assertEquals("VerifyPending", cloud.accounts["new@home.example"]?.status)
        app.tap("resend")
        // Resend must be the latest account request, sent to the regenerate-token path.
        assertEquals("account/v1/usermgt/regeneratecreateaccounttoken", accountPaths().last())
        assertTrue("A verification email has been sent to new@home.example" in app.dialogTexts())
    }

    @Test
    fun createAccountWithAnAddressInUseAsksWhyAndSaysItExists() {
        cloud.addAccount("old@home.example", "abc123")
        app.launch()
        app.tap("create_a_new_account")
        app.type("editEmail", "old@home.example")
        app.type("editPassword", "abc123")
        app.type("confirm_password", "abc123")
        assertTrue(app.tap("create_button") is CreateAccountActivity)
        // An address that is already in use still reaches the manage request, and the cloud's
        // answer produces the "Account exists" dialog.
        assertEquals("account/v1/usermgt/manage", accountPaths().last())
        assertTrue("Account exists" in app.dialogTexts())
    }

    @Test
    fun createAccountRefusesAWeakPasswordBeforeAnyRequest() {
        app.launch()
        app.tap("create_a_new_account")
        app.type("editEmail", "new@home.example")
        // "aaa123" fails on repeated characters before any request. The empty path list confirms
        // that the check is local.
        app.type("editPassword", "aaa123")
        app.type("confirm_password", "aaa123")
        assertTrue(app.tap("create_button") is CreateAccountActivity)
        assertTrue("Too many repeating characters" in app.dialogTexts())
        assertTrue(accountPaths().isEmpty())
    }

    @Test
    fun forgotPasswordSendsTheResetForThatEmail() {
        cloud.addAccount("ann@home.example", "secret1")
        app.launch()
        app.tap("shopLoginTv")
        assertTrue(app.tap("forgotPassword") is ForgotPasswordActivity)
        app.type("resetEmail", "ann@home.example")
        app.tap("continueBtn")
        // The reset request is the last one recorded, and its body has to name the typed email.
        val reset = cloud.requests.last()
        assertEquals("account/v1/usermgt/generateresetpasswordtoken", reset.path)
        assertTrue(reset.body.contains("ann@home.example"))
        // The reset confirmation layout becomes visible only after a successful request.
        assertEquals(View.VISIBLE, app.find("linearLayoutResetUI").visibility)
    }

    @Test
    fun forgotPasswordForAnUnknownEmailShowsTheError() {
        app.launch()
        app.tap("shopLoginTv")
        app.tap("forgotPassword")
        app.type("resetEmail", "nobody@home.example")
        app.tap("continueBtn")
        assertTrue("Unknown email or network error" in app.dialogTexts())
        // After a failed request, the confirmation layout stays GONE.
        assertEquals(View.GONE, app.find("linearLayoutResetUI").visibility)
    }

    @Test
    fun changePasswordChecksTheOldOneAndStoresTheNewToken() {
        val account = accountTab()
        app.tapText("Password")
        // Changing the password needs a "Yes" confirmation first.
        assertTrue(app.tapText("Yes") is ChangePasswordActivity)
        app.type("currentPassword", "secret1")
        app.type("newPassword", "secret2")
        app.type("confirmPassword", "secret2")
        assertTrue(app.tap("changeButton") is MainActivity)
        // The cloud account holds the new password, and the token stored afterwards is the
        // account's current one.
        assertEquals("secret2", account.password)
        assertEquals(account.authToken, SecSharedPrefs.getString("authToken", ""))
    }

    @Test
    fun changePasswordWithAWrongOldOneShowsTheError() {
        val account = accountTab()
        app.tapText("Password")
        app.tapText("Yes")
        app.type("currentPassword", "wrong1")
        app.type("newPassword", "secret2")
        app.type("confirmPassword", "secret2")
        assertTrue(app.tap("changeButton") is ChangePasswordActivity)
        assertTrue("Incorrect password" in app.dialogTexts())
        // A wrong current password leaves the account's password unchanged.
        assertEquals("secret1", account.password)
    }

    @Test
    fun profileEditsAreSavedAndShownAgain() {
        val account = accountTab()
        assertTrue("Kim" in app.texts())
        app.tapText("Zip code")
        (ShadowDialog.getLatestDialog() as MaterialDialog).getInputField().setText("60602")
        app.tapText("OK")
        assertEquals("60602", account.zipcode)
        assertTrue("60602" in app.texts())
    }

    @Test
    fun logOutClearsTheTokensStopsTheProductsAndShowsTheSignInChoice() {
        accountTab()
        // The wait lets the products load, so log-out has something to stop.
        app.settle(3000)
        assertTrue(ProductCollection.getAllProductIds().isNotEmpty())
        app.tapText("Log out")
        assertTrue(app.tapText("Yes") is LoginTypeActivity)
        assertEquals("", SecSharedPrefs.getString("authToken", ""))
        // Log-out empties the product collection and clears the stored token.
        assertTrue(ProductCollection.getAllProductIds().isEmpty())
        assertEquals("account/v1/usermgt/logout", accountPaths().last())
        // The expiry keys that both sign-in and log-out write read back as one type.
        assertEquals(0L, SecSharedPrefs.getLong("scTokenExpiresIn", -1))
    }

    @Test
    fun anExpiredAuthTokenIsRefreshedAndTheCloudTokensStored() {
        val account = app.signIn(cloud, "exp@home.example")
        // Replacing the account's token after signIn leaves the app holding one the cloud no
        // longer accepts.
        account.authToken = SmartCloud.token()
        app.launch()
        // The expected order is a sign-in, a token refresh, and then the sign-in again with the
        // refreshed token.
        assertEquals(listOf("account/v2/usermgt/multiprovidersignin", "account/v1/usermgt/refreshauthenticationtoken",
            "account/v2/usermgt/multiprovidersignin"), accountPaths())
        assertEquals(account.authToken, SecSharedPrefs.getString("authToken", ""))
        assertEquals(account.scToken, SecSharedPrefs.getString("scToken", ""))
        // The aylaAccessToken key receives the same value as scToken.
        assertEquals(account.scToken, SecSharedPrefs.getString("aylaAccessToken", ""))
        assertEquals(3600L, SecSharedPrefs.getLong("scTokenExpiresIn", 0))
    }
}

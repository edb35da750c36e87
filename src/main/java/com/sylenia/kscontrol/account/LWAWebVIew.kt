/*
 * Hosts a sign-in web page in a WebView and receives its result through a JavaScript bridge
 * exposed as "Android". The WebViewClient callbacks keep currentPageUrl up to date, and
 * tokenReturn acts only while that URL is on the login host. A JSON result is saved to
 * SecSharedPrefs. By its status, it then either opens AccountInfoActivity or runs a token sign-in
 * whose success calls loggedin(). The activity is registered on EBus from onCreate until
 * onDestroy, so an AccountEvent with id 3 can also start that sign-in.
 */
package com.sylenia.kscontrol.account

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bugfender.sdk.Bugfender
import com.google.common.eventbus.Subscribe
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.SmartApplication
import com.sylenia.kscontrol.eventbus.AccountEvent
import com.sylenia.kscontrol.eventbus.EBus
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_lwaweb_view.*
import retrofit2.HttpException
import timber.log.Timber

@Suppress("DEPRECATION")
class LWAWebVIew : BaseActivity() {

    internal val TAG: String = "LWAWebView"

    companion object{
        /**
         * Lives in the companion, so it is shared by every instance and outlives a single screen;
         * onCreate resets it so each new screen hides its overlay after its own first page.
         */
        private var afterLogin = false
        // The sign-in page; the setting "sso.uri" points it at a stand-in.
        private val LOGIN_PAGE = System.getProperty("sso.uri", "https://sso.vendor.example/sso/#/applwa")
    }

    @Volatile
    private var currentPageUrl: String? = null

    /**
     * Returns false for a null URL; only a page whose scheme and host are exactly those of
     * LOGIN_PAGE counts, so subdomains and plain http are rejected.
     */
    private fun isLoginPage(url: String?): Boolean {
        val uri = Uri.parse(url ?: return false)
        return uri.scheme == Uri.parse(LOGIN_PAGE).scheme && uri.host == Uri.parse(LOGIN_PAGE).host
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lwaweb_view)

        afterLogin = false
        // Registration lets onAccountEvent receive AccountEvent posts; it is paired with the
        // unregister in onDestroy.
        EBus.register(this)
        webView?.settings?.javaScriptEnabled = true
        // Passing true also clears disk-cached files, so the sign-in page and its resources are
        // fetched again.
        webView.clearCache(true)

        webView?.loadUrl(LOGIN_PAGE)
        Timber.d(LOGIN_PAGE)
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The URL is recorded when navigation starts, not only when it ends, so a token
                // sent during a page load is checked against the page being loaded.
                currentPageUrl = url
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                currentPageUrl = url
                Timber.d("onPageFinished " + afterLogin)
                // Only the first finished page schedules the 2000 ms overlay hide; later redirects
                // leave the overlay alone until tokenReturn shows it again.
                if(!afterLogin) {
                    afterLogin = true
                    // Hide the loading overlay shortly after the first page has loaded
                    Handler().postDelayed({
                        overlay?.visibility = View.GONE
                    }, 2000)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning false lets the WebView load every navigation itself, so redirects stay
                // in this view and keep updating currentPageUrl.
                return false
            }
        }

        // Page scripts reach the bridge as window.Android; only methods marked
        // @JavascriptInterface can be called.
        webView?.addJavascriptInterface(JSInterface(this), "Android")
    }

    inner class JSInterface(var mContext: Context) {
        @JavascriptInterface
        fun isDarkMode(): Boolean {
            // Masks uiMode down to the night bits, so the result is true only for
            // UI_MODE_NIGHT_YES and false for both NO and UNDEFINED.
            return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }

        @JavascriptInterface
        fun tokenReturn(token: String) {

            Timber.d("tokenReturn")
            if (!isLoginPage(currentPageUrl)) {
                Timber.w("tokenReturn ignored for page outside the login host")
                return
            }
            runOnUiThread {
                // The overlay covers the page while the result is handled; with any status other
                // than the two below, it stays visible and nothing else happens.
                overlay?.visibility = View.VISIBLE
            }

            // The page reports failure as text beginning with "Error |" instead of JSON; the
            // alert's OK button closes this screen.
            if (token.startsWith("Error |")) {
                runOnUiThread {
                    val okStr = getString(R.string.ok)
                    showAlert("Login Failed", "Please try again", okStr) {
                        finish()
                    }
                }
            } else {
                val result = Gson().fromJson(token, LWALoginResult::class.java)
                SecSharedPrefs.putString("sessionId", result.sessionId)
                SecSharedPrefs.putString("authToken", result.authToken)
                SecSharedPrefs.putString("authTokenExpiration", result.authTokenExpiration)
                SecSharedPrefs.putString("refreshToken", result.refreshToken)
                SecSharedPrefs.putString("refreshTokenExpiration", result.refreshTokenExpiration)
                SecSharedPrefs.putBoolean("isLoginWithAmazon", true)
                SecSharedPrefs.putString("firstName", result.firstName);
                // "InfoUpdatePending" means the profile needs more data, so the names and zip go
                // to AccountInfoActivity as extras while this screen stays open.
                if (result.status == "InfoUpdatePending") {
                    val intent = Intent(this@LWAWebVIew, AccountInfoActivity::class.java)
                    val firstName = result.firstName
                    val lastName = result.lastName
                    val zip = result.zipCode
                    SecSharedPrefs.putString("firstName", result.firstName)
                    SecSharedPrefs.putString("email", result.email)
                    Bugfender.setDeviceString("user.email", result.email)
                    FirebaseCrashlytics.getInstance().setCustomKey("email", result.email?: "Unknown")

                    Timber.d("firstName " + firstName)

                    intent.putExtra("firstName", firstName)
                    intent.putExtra("lastName", lastName)
                    intent.putExtra("zip", zip)
                    startActivity(intent)
                } else if (result.status == "Active") {
                    // loggedin() runs once, after the token sign-in result arrives.
                    Timber.d("Authenticated, performing tokensignin")
                    SecSharedPrefs.putString("firstName", result.firstName)
                    SecSharedPrefs.putString("email", result.email)
                    Bugfender.setDeviceString("user.email", result.email)
                    FirebaseCrashlytics.getInstance().setCustomKey("email", result.email?: "Unknown")

                    // There is no observeOn here, so the callbacks run on the thread the sign-in
                    // emits on; the error paths switch to the UI thread, and loggedin() only posts
                    // an event and finishes.
                    TokenUtils.multiTokenSignin(true).subscribe({
                        Timber.d("Authenticated, after tokensignin")
                        loggedin()
                    }, {
                        // An HttpException means the server answered with an error status and is
                        // shown as a failed login; any other error is treated as a network
                        // problem.
                        if (it is HttpException) {
                            runOnUiThread {
                                val okStr = getString(R.string.ok)
                                showAlert("Login Failed", "Please try again", okStr) {
                                    finish()
                                }
                            }
                        } else{
                            runOnUiThread {
                                showNetworkError()
                            }
                        }
                    })
                }
            }
        }
    }

    @Subscribe
    fun onAccountEvent(event: AccountEvent) {
        Timber.d("AccountEvent " + event.id)
        when (event.id) {
            // Id 3 runs the same sign-in, but observed on the main thread, so alerts are shown
            // directly and loggedin() runs in the completion callback.
            3 -> {
                TokenUtils.multiTokenSignin(true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                        }, {
                            if (it is HttpException) {
                                val okStr = getString(R.string.ok)
                                showAlert("Login Failed", "Please try again", okStr) {
                                    finish()
                                }
                            } else {
                                showNetworkError()
                            }
                        }, {
                            loggedin()
                        })
            }
        }
    }

    /**
     * Posts AccountEvent(1) so other subscribers learn of the login, then closes this screen;
     * unregistering happens in onDestroy.
     */
    private fun loggedin() {
        Timber.d("loggedin")
        SmartApplication.isLoggedIn = true
        // This activity is subscribed too, but onAccountEvent acts only on id 3, so it ignores its
        // own post.
        EBus.post(AccountEvent(1))
        finish()
    }

    override fun onDestroy() {
        EBus.unregister(this)
        super.onDestroy()
    }

    override fun onBackPressed() {

        // Back closes the screen at once instead of stepping back through the WebView's page
        // history.
        finish()
    }



}

/*
 * Shows a WebView that loads the page named by the "recaptcha.uri" system property, or a default
 * address, and runs page script after each load. The page talks back through a bridge object
 * registered as "android". A token callback returns the token as the "token" extra with RESULT_OK
 * and closes the screen, while an error callback restarts the page script. The back key walks the
 * web history before it leaves.
 */
package com.sylenia.kscontrol.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R

class AccountReCaptchaActivity : BaseActivity() {
    internal val TAG = "ReCaptchaActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_re_captcha)

        // JavaScript must be on for the javascript: URLs and the bridge to work.
        findViewById<WebView>(R.id.web_view)?.settings?.javaScriptEnabled = true
        findViewById<WebView>(R.id.web_view)?.loadUrl(System.getProperty("recaptcha.uri", "https://smartcloud.example/recaptcha/"))
        findViewById<WebView>(R.id.web_view)?.webViewClient = object: WebViewClient() {
            // This runs after every finished load, and each time it calls addTrackerButton with
            // the literal key string.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                findViewById<WebView>(R.id.web_view)?.loadUrl("javascript:addTrackerButton('RECAPTCHA_SITE_KEY');")
            }
        }
        // Page script reaches JSInterface under the name "android"; only its @JavascriptInterface
        // methods can be called.
        findViewById<WebView>(R.id.web_view)?.addJavascriptInterface(JSInterface(this), "android")
    }

    override fun onBackPressed() {
        // A null result from a missing view also counts as "can't go back", so the activity
        // finishes in that case.
        if (findViewById<WebView>(R.id.web_view)?.canGoBack() != true) {
            finish()
        } else {
            findViewById<WebView>(R.id.web_view)?.goBack()
        }
    }

    inner class JSInterface(var mContext: Context) {
        @JavascriptInterface
        fun isDarkMode(): Boolean = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        @JavascriptInterface
        fun token(token: String) {
            var intent = Intent()
            intent.putExtra("token", token);
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        @JavascriptInterface
        fun error(error: String) {
            // Bridge methods run off the UI thread, so the WebView call is posted to it; the error
            // text is not used.
            runOnUiThread {
                findViewById<WebView>(R.id.web_view)?.loadUrl("javascript:restart();")
            }
        }
    }
}

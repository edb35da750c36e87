/*
 * Shows a settings web page in a WebView, passing the token from the launching intent as the
 * access_token query parameter. The base address comes from the drsweb.root system property, with
 * a built-in default. Links open in the same WebView, and back steps through its history before
 * closing.
 */
package com.sylenia.kscontrol.products.DRS

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import timber.log.Timber

class DRSManageActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drsmanage)

        val intent = intent
        // Without a token extra, the string "null" is put into the URL.
        val token: String? = intent.getStringExtra("token")

        // Logs only when a Timber tree is planted.
        if (Timber.treeCount > 0) {
            Timber.d("https://drs-web.amazon.com/settings")
        }

        findViewById<WebView>(R.id.webView).webViewClient = myWebViewClient()
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Masks uiMode down to its night bits; forceDark exists only from API 29, hence the
            // version check.
            if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                findViewById<WebView>(R.id.webView).settings.forceDark = WebSettings.FORCE_DARK_ON
            }
        }
        findViewById<WebView>(R.id.webView).loadUrl(System.getProperty("drsweb.root", "https://drs-web.amazon.com") + "/settings?access_token=${token}")
    }

    override fun onBackPressed() {
        if (findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack()
        } else {
            finish()
        }
    }

    inner class myWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Loading the URL here and returning true keeps navigation inside this WebView.
            view.loadUrl(url)
            return true
        }
    }
}

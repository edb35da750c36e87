/*
 * Shows a modal screen with a title and a WebView that renders either HTML passed in the "content"
 * extra or, when that extra is absent, the page at the "searsURL" extra. In night mode the HTML is
 * first wrapped in a dark stylesheet. A custom WebViewClient intercepts three kinds of link taps:
 * terms-of-use links fetch the legal documents and open another instance of this activity with the
 * matching post, market links go to ACTION_VIEW, and mailto links become an email send intent.
 * Back presses step through WebView history before the activity finishes.
 */
package com.sylenia.kscontrol

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.sylenia.kscontrol.apis.smartcloud.obj.PostList

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import timber.log.Timber

class WWModalActivity : BaseActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_modal)
        // The "searsURL" extra is read only when "content" is null; see the load choice at the
        // end.
        val searsURL: String? = intent.getStringExtra("searsURL");
        val awHTML: String? = intent.getStringExtra("content");
        val awTitle : String? = intent.getStringExtra("title");

        findViewById<TextView>(R.id.wwTitle).text = awTitle

        // The wrapper is built eagerly. Whenever content is null it is replaced below, so the
        // interpolated text "null" is never loaded.
        var awHTML_dark: String? = "<HTML><head><style  type=\"text/css\">body{color: #98989f;background-color: #000000;}h1{color: #ffffff;background-color: #000000;}a:link{color: #0a83fe;}</style></head>$awHTML</HTML>"

        findViewById<WebView>(R.id.webView)?.getSettings()?.javaScriptEnabled = true;

        // The dark-styled wrapper is only used in night mode
        if (awHTML == null || (getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
            // Outside night mode, or when no content is given, the raw content is used, so a null
            // "content" falls through to loading "searsURL".
            awHTML_dark = awHTML;
        }
        // The client is set before any load call, so link taps inside the first page already go
        // through it.
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView,  url: String?) : Boolean {
                // Returning false for a null URL leaves the navigation to the WebView.
                url ?: return false

                when {
                    url.contains("terms-of-use") -> {
                        // The request runs asynchronously and true is returned at once, so the
                        // WebView never navigates itself. Only the first post titled exactly
                        // "Terms of Use" opens a new modal. If no post matches, nothing opens, and
                        // errors are only logged.
                        val call: Single<PostList> = smartApi.getLegalDocs()
                        // Results are delivered on the main thread because the callback starts an
                        // activity.
                        call.observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ posts: PostList ->
                                for (post in posts.posts) {
                                    if (post.title == "Terms of Use") {
                                        val intent = Intent(
                                            this@WWModalActivity,
                                            WWModalActivity::class.java
                                        )
                                        intent.putExtra("title", post.title)
                                        intent.putExtra("content", post.content)
                                        startActivity(intent)
                                        break
                                    }
                                }
                                Timber.d("PrefInt of legal docs: ${posts.posts.size}")
                                },
                                { error: Throwable -> Timber.e(error) })
                        return true
                    }
                    url.startsWith("market://") -> {
                        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true
                    }
                    url.startsWith("mailto:") -> try {
                        val targe = url.replaceFirst("mailto:".toRegex(), "")
                        val tparts = targe.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        var recto = arrayListOf<String>()
                        var ccArray = arrayListOf<String>()
                        var bccArray = arrayListOf<String>()
                        var titl : String? = null
                        var msg : String? = null
                        if (tparts.size >= 2) {
                            recto.addAll(tparts[0].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                            for (i in 1..(tparts.size - 1)) {
                                val parts = tparts[i].split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                // A field is skipped when it has no value or its value contains
                                // another "=". Keys other than subject, body, cc and bcc are
                                // ignored.
                                if (parts.size == 2) {
                                    // URL-decoding turns "%20" into a space and "+" into a space
                                    // before the value is stored.
                                    val value = java.net.URLDecoder.decode(parts[1], "UTF-8")
                                    when (parts[0]) {
                                        "subject" -> titl = value
                                        "body" -> msg = value
                                        "cc" -> ccArray.addAll(value.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                                        "bcc" -> bccArray.addAll(value.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                                    }
                                }
                            }
                        } else {
                            // When there is no "&", the whole target is treated as a
                            // comma-separated recipient list.
                            recto.addAll(targe.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                        }
                        val emailIntent = Intent(Intent.ACTION_SEND)
                        // The "message/rfc822" type is an email message type, so apps that handle
                        // that type can take the intent.
                        emailIntent.setType("message/rfc822")
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, recto.toTypedArray())
                        if (ccArray.size > 0) {
                            emailIntent.putExtra(Intent.EXTRA_CC, ccArray.toTypedArray())
                        }
                        if (bccArray.size > 0) {
                            emailIntent.putExtra(Intent.EXTRA_BCC, bccArray.toTypedArray())
                        }
                        if (titl != null) {
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, titl)
                        }
                        if (msg != null) {
                            emailIntent.putExtra(Intent.EXTRA_TEXT, msg)
                        }
                        view.context.startActivity(emailIntent)
                        return true
                    } catch (e: java.io.UnsupportedEncodingException) {
                        return false
                    }
                }
                return false
            }
        }
        // Inline HTML wins over the URL. With no base URL, relative links in the content have
        // nothing to resolve against.
        if (awHTML_dark != null) {
            Timber.d(awHTML_dark)
            findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, awHTML_dark, "text/html", "utf-8", null);
        } else {
            Timber.d(searsURL)
            // When both extras are null, the WebView stays empty.
            searsURL?.let { findViewById<WebView>(R.id.webView).loadUrl(it) }
        }
    }

    override fun onBackPressed() {
        // History comes from links followed inside the WebView. Once there is none left, back
        // closes the modal.
        if (findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack();
        } else {
            finish();
        }
    }
}

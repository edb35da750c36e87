// Stand-in for the kotlinx.android.synthetic view accessors of layout activity_lwaweb_view (the compiler plugin is gone from
// Kotlin 1.8 on): see README.md.
package kotlinx.android.synthetic.main.activity_lwaweb_view

import android.app.Activity
import android.view.View
import android.webkit.WebView
import com.sylenia.kscontrol.R

val Activity.overlay get() = findViewById<View>(R.id.overlay)
val Activity.webView get() = findViewById<WebView>(R.id.webView)

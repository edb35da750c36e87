package com.sylenia.kscontrol

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import com.bugfender.sdk.Bugfender
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.SmartCloud
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command: the app in Robolectric, its host here, with the smart-cloud stand-in up.
 * It starts SmartApplication as the manifest names it, opens the launcher activity (and each activity
 * that one starts, as Android shows the newest), types the text and taps the views that the system
 * properties name (a page that a WebView then loads is fetched as a browser would), then prints the
 * screen's text and writes a screenshot.
 *   -Dstart.account=e-mail (signed in as that stand-in account, which holds a washer, a dryer and a
 *   refrigerator)   -Dstart.type=id=text,id=text   -Dstart.tap=id,text   -Dstart.out=folder (start-out)
 * Not part of the test run: surefire leaves it out unless -Dtest=Start names it.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    private fun property(name: String) = System.getProperty(name).orEmpty().split(",").filter { it.isNotBlank() }

    @Test
    fun start() {
        val cloud = SmartCloud.shared
        val app = AppDriver()
        val email = System.getProperty("start.account")
        if (email != null) {
            val account = app.signIn(cloud, email)
            cloud.addDevice(account, "washer-demo", "washer-1", mapOf("online" to true, "scProductName" to "Washer",
                "gApplianceState" to "RUNNING", "gCycleName" to "NORMAL", "gCycleState" to "WASH", "gEstimatedTimeRemaining" to 42))
            cloud.addDevice(account, "dryer-demo", "dryer-1", mapOf("online" to true, "scProductName" to "Dryer",
                "gApplianceState" to "PROGRAMMING", "gCycleName" to "NORMAL", "gRemoteStart" to true))
            cloud.addDevice(account, "fridge-demo", "refrigerator-1", mapOf("online" to true, "scProductName" to "Refrigerator",
                "gTempUnits" to "Fahrenheit", "gRefrigeratorTemp" to 37, "gFreezerTemp" to 0))
        }
        println("== ${RuntimeEnvironment.getApplication().javaClass.name} started; it logged:")
        Bugfender.entries.forEach { println("   ${it.level} ${it.tag}: ${it.message}") }
        app.launch()
        // Each text is typed on the first screen that shows a view with its id, before that screen's taps
        val typing = property("start.type").map { it.split("=", limit = 2) }.toMutableList()
        fun type() = typing.removeAll { (id, text) ->
            val field = app.top.findViewById<View>(app.top.resources.getIdentifier(id, "id", app.top.packageName)) as? EditText
            field?.setText(text) != null
        }
        for (id in property("start.tap")) {
            type()
            if (app.top.resources.getIdentifier(id, "id", app.top.packageName) != 0) app.tap(id) else app.tapText(id)
            loadPages(app)
        }
        type()
        val activity = app.top
        val top = activity.window.decorView.rootView
        val metrics = activity.resources.displayMetrics
        top.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        top.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        println("== ${activity.javaClass.simpleName} shows:")
        app.texts(top).forEach { println("   $it") }
        val out = File(System.getProperty("start.out") ?: "start-out").apply { mkdirs() }
        val bitmap = Bitmap.createBitmap(top.width.coerceAtLeast(1), top.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        top.draw(Canvas(bitmap))
        val png = File(out, "screen.png")
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${png.absolutePath}")
        println("== the smart-cloud stand-in got:")
        cloud.requests.forEach { println("   ${it.method} ${it.path}") }
    }

    /** Does the browser's part for the pages that the top activity's WebViews loaded, which Robolectric doesn't fetch (AppDriver.web). */
    private fun loadPages(app: AppDriver) {
        fun webViews(view: View): List<WebView> = when (view) {
            is WebView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
            else -> emptyList()
        }
        for (web in webViews(app.top.window.decorView)) {
            if (shadowOf(web).lastLoadedUrl != null && shadowOf(web).webViewClient != null && loaded.add(web)) {
                app.web(app.top.resources.getResourceEntryName(web.id))
            }
        }
    }

    private val loaded = mutableSetOf<WebView>()
}

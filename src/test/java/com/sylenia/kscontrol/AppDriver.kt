package com.sylenia.kscontrol

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.style.ForegroundColorSpan
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ScrollingView
import androidx.recyclerview.widget.RecyclerView
import com.onetrust.otpublisherssdk.OTPreferenceCenterActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.input.getInputField
import org.robolectric.android.controller.ActivityController
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.SmartCloud
import java.util.concurrent.TimeUnit

/**
 * Drives the app as a person would, for the start command and the tests: it opens the launcher
 * activity and each activity the app starts (the newest shows and the one below stops; it restarts
 * when the newest finishes), lets the app's requests to the stand-ins come back, taps and reads views.
 */
class AppDriver {
    val stack = ArrayList<Activity>()
    val top: Activity get() = stack.last()
    private val requestCodes = ArrayList<Int>()
    private val controllers = HashMap<Activity, ActivityController<out Activity>>()

    /** The intents that the app sent to other apps (a browser, a PDF viewer, the dialer), in order. */
    val outside = ArrayList<Intent>()

    /** The dialog or bottom sheet that shows over the top activity, if one does. */
    val dialog: Dialog? get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Stores the tokens of a new stand-in account as the sign-in does, so that the app starts signed in. */
    fun signIn(cloud: SmartCloud, email: String, password: String = "password"): SmartCloud.Account {
        val account = cloud.addAccount(email, password)
        SecSharedPrefs.putString("email", email)
        SecSharedPrefs.putString("authToken", account.authToken)
        SecSharedPrefs.putString("refreshToken", account.refreshToken)
        return account
    }

    /** Opens the launcher activity as Android does, and what it starts. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return open(launch)
    }

    /** Opens an activity from an intent, as the app's own startActivity would. */
    fun open(intent: android.content.Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        start(type, intent)
        requestCodes.add(-1)
        return follow()
    }

    /** Lets the main thread (its clock too) and the stand-ins' answers run for about [millis]. */
    fun settle(millis: Long = 1000) = repeat((millis / 50).toInt()) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }

    /** Lets the app run until [condition] holds, for at most [millis]; tells whether it held. */
    fun waitFor(millis: Long = 10_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (!condition()) {
            if (System.currentTimeMillis() > end) return false
            settle(100)
        }
        return true
    }

    /** Lets the app's requests finish, then shows what Android would: a started activity on top, the one below once it finishes. */
    fun follow(): Activity {
        while (true) {
            settle()
            val forResult = shadowOf(top).peekNextStartedActivityForResult()
            val next = shadowOf(top).nextStartedActivity
            val existing = stack.indexOfFirst { it.javaClass.name == next?.component?.className }
            if (next != null && next.component == null) {
                outside.add(next) // for another app (a browser, the dialler, a PDF viewer)
            } else if (next != null && next.flags and android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && existing >= 0) {
                // The activities above the one asked for finish; it comes back on top.
                if (stack.size > existing + 1) controllers[stack[existing]]?.restart()?.resume()
                while (stack.size > existing + 1) { destroy(stack.removeAt(stack.size - 1)); requestCodes.removeAt(requestCodes.size - 1) }
            } else if (next != null) {
                val matched = forResult?.intent?.filterEquals(next) == true
                if (matched) shadowOf(top).nextStartedActivityForResult
                val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                start(type, next)
                requestCodes.add(if (matched) forResult!!.requestCode else -1)
            } else if (top.isFinishing && stack.size > 1) {
                val done = stack.removeAt(stack.size - 1)
                // The activity below gets the finished one's result, as Android hands it back.
                if (requestCodes.removeAt(requestCodes.size - 1) >= 0) {
                    shadowOf(top).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
                }
                destroy(done)
                if (!top.isFinishing) controllers[top]?.restart()?.resume()
            } else {
                return top
            }
        }
    }

    private fun start(type: Class<out Activity>, intent: android.content.Intent) {
        if (stack.isNotEmpty()) controllers[top]?.pause()?.stop() // covered, as Android stops it
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers[controller.get()] = controller
        stack.add(controller.get())
    }

    /** Takes a finished activity down as Android does (pause and stop where it wasn't yet, destroy). */
    private fun destroy(activity: Activity) {
        if (!activity.isFinishing) activity.finish()
        controllers.remove(activity)?.let { runCatching { it.close() } }
    }

    /** Takes down every activity still open, so that none outlives the test. */
    fun close() {
        stack.reversed().forEach { destroy(it) }
        stack.clear()
        requestCodes.clear()
    }

    /** Hands the services that the app started their start intents, as Android does (a bound one in its bound instance). */
    fun startServices() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            val type = Class.forName(intent.component!!.className).asSubclass(android.app.Service::class.java)
            val service = AppTestRunner.BoundServices.services[type] ?: Robolectric.buildService(type, intent).create().get()
            service.onStartCommand(intent, 0, 1)
        }
    }

    /** Starts signed in with one device of that type (online) on a new stand-in account, past the first start, on the dashboard. */
    fun openDashboard(cloud: SmartCloud, id: String, type: String, state: Map<String, Any?>): SmartCloud.Device {
        val device = cloud.addDevice(signIn(cloud, "$id@home.example"), id, type, mapOf("online" to true) + state)
        launch()
        pastFirstStart()
        settle(3000)
        return device
    }

    /** Starts signed in with one device of that type on a new stand-in account, and opens its page from its dashboard card ([card]: the view tapped). */
    fun openProductPage(cloud: SmartCloud, id: String, type: String, state: Map<String, Any?>, card: String = "container"): SmartCloud.Device {
        val device = openDashboard(cloud, id, type, state)
        check(tapItem("listView", 0, card) is com.sylenia.kscontrol.products.ShowPDPActivity)
        return device
    }

    fun find(id: String): View {
        val resId = top.resources.getIdentifier(id, "id", top.packageName)
        return top.findViewById(resId) ?: error("no view $id on ${top.javaClass.simpleName}")
    }

    /** Taps the view with that id on the top activity, then follows what the app opens. */
    fun tap(id: String): Activity {
        find(id).performClick()
        return follow()
    }

    /** The view with that id inside the item at [position] of the list [listId]. */
    fun inItem(listId: String, position: Int, id: String): View =
        (find(listId) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById(top.resources.getIdentifier(id, "id", top.packageName))

    /** Taps the view with that id inside the item at [position] of the list [listId], then follows what the app opens. */
    fun tapItem(listId: String, position: Int, id: String): Activity {
        inItem(listId, position, id).performClick()
        return follow()
    }

    /** Whether the view shows whole on the screen, with a size, not cut off by the page or list that holds it. */
    fun onScreen(view: View): Boolean {
        val shown = Rect()
        return view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(shown)
            && shown.width() == view.width && shown.height() == view.height
    }

    /**
     * Touches the view as a finger does: a press and a release at the middle of its place in the
     * window, which the window hands to whatever view is there; then follows what the app opens.
     */
    fun touch(view: View): Activity {
        check(onScreen(view)) { "$view is not on the screen" }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        return follow()
    }

    fun touch(id: String): Activity = touch(find(id))

    /** Whether the text of [view] stands out from the colour that lies under it (the nearest opaque background of it or a view that holds it) as a person reads it: a contrast of at least 3. */
    fun readable(view: TextView): Boolean {
        fun luminance(color: Int) = listOf(Color.red(color), Color.green(color), Color.blue(color))
            .map { it / 255.0 }.map { if (it <= 0.03928) it / 12.92 else Math.pow((it + 0.055) / 1.055, 2.4) }
            .let { (r, g, b) -> 0.2126 * r + 0.7152 * g + 0.0722 * b }
        var under: View? = view
        var background = Color.WHITE
        while (under != null) {
            val color = when (val drawable = under.background) {
                is ColorDrawable -> drawable.color
                is GradientDrawable -> drawable.color?.getColorForState(under.drawableState, drawable.color!!.defaultColor)
                else -> null
            }
            if (color != null && Color.alpha(color) == 255) { background = color; break }
            under = under.parent as? View
        }
        val text = (view.text as? android.text.Spanned)?.getSpans(0, view.text.length, ForegroundColorSpan::class.java)
            ?.firstOrNull()?.foregroundColor ?: view.currentTextColor
        val (light, dark) = listOf(luminance(text), luminance(background)).sortedDescending()
        return (light + 0.05) / (dark + 0.05) >= 3
    }

    /** Drags a finger a third of the way up the page or list [scrolling], held still before it lifts (no fling), as a person scrolls down. */
    fun swipeUp(scrolling: View) {
        val area = Rect().also { scrolling.getGlobalVisibleRect(it) }
        val x = area.exactCenterX()
        val from = area.exactCenterY() + area.height() / 6f
        val distance = area.height() / 3f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, time: Long, y: Float) = scrolling.rootView.dispatchTouchEvent(MotionEvent.obtain(down, time, action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, down, from)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, down + step * 20L, from - distance * step / 10f)
        send(MotionEvent.ACTION_MOVE, down + 700, from - distance)
        send(MotionEvent.ACTION_UP, down + 700, from - distance)
        settle(200)
    }

    /** Swipes up the page or list that holds the view until the view shows whole on the screen; fails if it never does. */
    fun scrollTo(view: View): View {
        var scrolling = view.parent as View
        while (scrolling !is ScrollingView && scrolling !is ScrollView) scrolling = scrolling.parent as View
        repeat(40) { if (onScreen(view)) return view; swipeUp(scrolling) }
        error("$view can't be scrolled onto the screen")
    }

    fun scrollTo(id: String): View = scrollTo(find(id))

    /** The view with that id in the dialog that shows. */
    fun inDialog(id: String): View = dialog!!.findViewById(top.resources.getIdentifier(id, "id", top.packageName))

    /** Taps the view that shows [text] (in the dialog first, if one shows): its list row or the tappable view that holds it; then follows what the app opens. */
    fun tapText(text: String): Activity {
        var view = dialog?.window?.decorView?.let { findText(it, text) } ?: findText(top.window.decorView, text) ?: error("no \"$text\" on ${top.javaClass.simpleName}")
        while (true) {
            val parent = view.parent
            if (parent is AdapterView<*>) {
                val position = parent.getPositionForView(view)
                parent.performItemClick(view, position, parent.getItemIdAtPosition(position))
                break
            }
            if (view.hasOnClickListeners()) {
                view.performClick()
                break
            }
            view = parent as? View ?: error("\"$text\" can't be tapped")
        }
        return follow()
    }

    /** The view that shows [text] on the top activity, for a finger to touch (a list's row takes it). */
    fun words(text: String): View = findText(top.window.decorView, text) ?: error("no \"$text\" on ${top.javaClass.simpleName}")

    private fun findText(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** Picks the options-menu item with that id on the top activity (its own or its fragments'), then follows what the app opens. */
    fun menu(id: String): Activity {
        shadowOf(top).clickMenuItem(top.resources.getIdentifier(id, "id", top.packageName))
        return follow()
    }

    /** Presses back on the top activity, then follows what the app shows. */
    fun back(): Activity {
        top.onBackPressed()
        return follow()
    }

    /** Types [text] into the text field with that id on the top activity. */
    fun type(id: String, text: String) = (find(id) as TextView).setText(text)

    /**
     * Does what the browser would for the WebView with that id, which Robolectric doesn't render:
     * fetches the page it loaded from the stand-in (posting [form] as the page's form would), ends
     * the page load, and makes the page's calls of the app's JavaScript bridges (`bridge.method('text')`).
     */
    fun web(id: String, form: Map<String, String>? = null): Activity {
        val webView = find(id) as WebView
        val view = shadowOf(webView)
        val url = view.lastLoadedUrl
        view.webViewClient.onPageStarted(webView, url, null)
        view.webViewClient.onPageFinished(webView, url)
        val request = Request.Builder().url(url)
        if (form != null) request.post(FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build())
        val page = OkHttpClient().newCall(request.build()).execute().use { it.body!!.string() }
        for (call in Regex("(\\w+)\\.(\\w+)\\('([^']*)'\\)").findAll(page)) {
            val (name, method, text) = call.destructured
            val bridge = view.getJavascriptInterface(name) ?: continue
            bridge.javaClass.getMethod(method, String::class.java).invoke(bridge, text)
        }
        return follow()
    }

    /** Goes through what a first start shows over the dashboard: the what's-new pages and the consent choice. */
    fun pastFirstStart(consent: String = "Allow All"): Activity {
        while (top !is MainActivity) {
            if (top is OTPreferenceCenterActivity) tapText(consent) else tap("nextBtnn")
        }
        return top
    }

    /** Picks the item at [position] of the list (a spinner) with that id on the top activity, as Android does: laid out, then its listener told with the item's view. */
    fun choose(id: String, position: Int): Activity {
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try {
            val list = find(id) as android.widget.AdapterView<*>
            list.setSelection(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
            return follow()
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the newest alert the app showed, then follows what the app opens. */
    fun press(button: Int = android.content.DialogInterface.BUTTON_POSITIVE): Activity {
        when (val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()) {
            is android.app.AlertDialog -> dialog.getButton(button)
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(button)
            is com.afollestad.materialdialogs.MaterialDialog -> dialog.getActionButton(when (button) {
                android.content.DialogInterface.BUTTON_POSITIVE -> com.afollestad.materialdialogs.WhichButton.POSITIVE
                android.content.DialogInterface.BUTTON_NEGATIVE -> com.afollestad.materialdialogs.WhichButton.NEGATIVE
                else -> com.afollestad.materialdialogs.WhichButton.NEUTRAL
            })
            else -> error("no alert: $dialog")
        }.performClick()
        return follow()
    }

    /** Taps the row of the list with that id (a RecyclerView or a ListView) that shows [text], then follows what the app opens. */
    fun tapRow(id: String, text: String): Activity {
        val list = find(id)
        if (list is AdapterView<*>) {
            val views = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
            val rows = views.map { texts(it) }
            val i = rows.indexOf(pick(rows, text))
            list.performItemClick(views[i], i, list.adapter.getItemId(i))
        } else {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
            val group = list as ViewGroup
            val rows = (0 until group.childCount).map { group.getChildAt(it) }
            val shown = rows.map { texts(it) }
            rows[shown.indexOf(pick(shown, text))].performClick()
        }
        return follow()
    }

    /** The row that shows [text] as one of its texts, else the first whose text contains it. */
    private fun pick(rows: List<List<String>>, text: String): List<String> =
        rows.firstOrNull { text in it } ?: rows.first { row -> row.any { text in it } }

    /** Answers the showing dialog (typing [input] into its field first), then follows what the app opens. */
    fun answer(button: WhichButton = WhichButton.POSITIVE, input: String? = null): Activity {
        val dialog = dialog as? MaterialDialog ?: error("no dialog on ${top.javaClass.simpleName}")
        input?.let { dialog.getInputField().setText(it) }
        dialog.getActionButton(button).performClick()
        return follow()
    }

    /** The text of the dialog or bottom sheet shown last, view by view. */
    fun dialogTexts(): List<String> = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }.orEmpty()

    /** The text that the top activity shows, view by view. */
    fun texts(view: View = top.window.decorView.rootView): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

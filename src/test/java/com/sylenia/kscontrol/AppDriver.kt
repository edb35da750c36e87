package com.sylenia.kscontrol

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.SmartCloud

/**
 * Drives the app as a person would, for the start command and the tests: it opens the launcher
 * activity and each activity the app starts (the newest shows; the one below comes back when it
 * finishes), lets the app's requests to the stand-ins come back, taps and reads views.
 */
class AppDriver {
    val stack = ArrayList<Activity>()
    /** The request code each activity on the stack was started for a result with, or -1. */
    private val requestCodes = ArrayList<Int>()
    private val controllers = HashMap<Activity, ActivityController<out Activity>>()
    /** The intents the app sent to other apps, in order. */
    val outside = ArrayList<android.content.Intent>()
    val top: Activity get() = stack.last()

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

    /** Lets the main thread and the stand-ins' answers run for about [millis]. */
    fun settle(millis: Long = 1000) = repeat((millis / 50).toInt()) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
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
            } else {
                return top
            }
        }
    }

    private fun start(type: Class<out Activity>, intent: android.content.Intent) {
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers[controller.get()] = controller
        stack.add(controller.get())
    }

    /** Takes a finished activity down as Android does (pause, stop, destroy). */
    private fun destroy(activity: Activity) {
        if (!activity.isFinishing) activity.finish()
        controllers.remove(activity)?.let { runCatching { it.pause().stop().destroy() } }
    }

    /** Takes down every activity still open, so that none outlives the test. */
    fun close() {
        stack.reversed().forEach { destroy(it) }
        stack.clear()
        requestCodes.clear()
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

    /** The dialog showing now, or null. */
    val dialog: MaterialDialog? get() = (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing }

    /** Answers the showing dialog (typing [input] into its field first), then follows what the app opens. */
    fun answer(button: WhichButton = WhichButton.POSITIVE, input: String? = null): Activity {
        val dialog = dialog ?: error("no dialog on ${top.javaClass.simpleName}")
        input?.let { dialog.getInputField().setText(it) }
        dialog.getActionButton(button).performClick()
        return follow()
    }

    /** The text that the top activity shows, view by view. */
    fun texts(view: View = top.window.decorView.rootView): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

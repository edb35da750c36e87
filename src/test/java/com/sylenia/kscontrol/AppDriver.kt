package com.sylenia.kscontrol

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.SmartCloud

/**
 * Drives the app as a person would, for the start command and the tests: it opens the launcher
 * activity and each activity the app starts (the newest shows; the one below comes back when it
 * finishes), lets the app's requests to the stand-ins come back, taps and reads views.
 */
class AppDriver {
    val stack = ArrayList<Activity>()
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
        stack.add(Robolectric.buildActivity(type, intent).setup().get())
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
            val next = shadowOf(top).nextStartedActivity
            if (next != null) {
                val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                stack.add(Robolectric.buildActivity(type, next).setup().get())
            } else if (top.isFinishing && stack.size > 1) {
                stack.removeAt(stack.size - 1)
            } else {
                return top
            }
        }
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

    /** Taps the row of the list with that id that shows [text], then follows what the app opens. */
    fun tapRow(list: String, text: String): Activity {
        val rows = find(list) as ViewGroup
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { text in texts(it) }.performClick()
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

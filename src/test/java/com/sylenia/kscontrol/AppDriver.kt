package com.sylenia.kscontrol

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.materialdialogs.actions.getActionButton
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
    /** The intents the app sent out of itself (e-mail, a call, the browser), in order. */
    val outside = ArrayList<android.content.Intent>()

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
            if (next != null && next.component == null) {
                outside.add(next)
            } else if (next != null) {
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

    /** Taps the view that shows [text] on the top activity (or the row that holds it), then follows what the app opens. */
    fun tapText(text: String): Activity {
        fun search(view: View): View? = when {
            view.visibility != View.VISIBLE -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { search(view.getChildAt(it)) }
            else -> null
        }
        var view = search(top.window.decorView) ?: error("no \"$text\" on ${top.javaClass.simpleName}: ${texts()}")
        while (!view.hasOnClickListeners() && view.parent is View) {
            val parent = view.parent as View
            if (parent is android.widget.AdapterView<*>) {
                parent.performItemClick(view, parent.getPositionForView(view), 0)
                return follow()
            }
            view = parent
        }
        view.performClick()
        return follow()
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

    /** The text that the top activity shows, view by view. */
    fun texts(view: View = top.window.decorView.rootView): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

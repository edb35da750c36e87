package com.sylenia.kscontrol

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bugfender.sdk.Bugfender
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.SmartCloud
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command: the app in Robolectric, its host here, with the smart-cloud stand-in up.
 * It starts SmartApplication as the manifest names it, opens the launcher activity (and each activity
 * that one starts, as Android shows the newest), types the text and taps the views that the system
 * properties name, then prints the screen's text and writes a screenshot.
 *   -Dstart.account=e-mail (signed in as that stand-in account, which holds a washer, a dryer and a
 *   refrigerator)   -Dstart.type=id=text,id=text   -Dstart.tap=id,id   -Dstart.out=folder (start-out)
 * Not part of the test run: surefire leaves it out unless -Dtest=Start names it.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    private fun property(name: String) = System.getProperty(name).orEmpty().split(",").filter { it.isNotBlank() }

    @Test
    fun start() {
        val cloud = SmartCloud().start()
        val email = System.getProperty("start.account")
        if (email != null) {
            val account = cloud.addAccount(email, "password")
            cloud.addDevice(account, "washer-demo", "washer-1", mapOf("online" to true, "gApplianceState" to 1, "scProductName" to "Washer"))
            cloud.addDevice(account, "dryer-demo", "dryer-1", mapOf("online" to true, "gApplianceState" to 1, "scProductName" to "Dryer"))
            cloud.addDevice(account, "fridge-demo", "refrigerator-1", mapOf("online" to true, "scProductName" to "Refrigerator"))
            SecSharedPrefs.putString("email", email)
            SecSharedPrefs.putString("authToken", account.authToken)
            SecSharedPrefs.putString("refreshToken", account.refreshToken)
        }
        val app = RuntimeEnvironment.getApplication()
        println("== ${app.javaClass.name} started; it logged:")
        Bugfender.entries.forEach { println("   ${it.level} ${it.tag}: ${it.message}") }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val name = launch.component!!.className
        val activityClass = try {
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("== the launcher $name is not in the build yet")
            return
        }
        var activity = follow(Robolectric.buildActivity(activityClass, launch).setup().get())
        for (pair in property("start.type")) {
            val (id, text) = pair.split("=", limit = 2)
            (find(activity, id) as EditText).setText(text)
        }
        for (id in property("start.tap")) {
            find(activity, id).performClick()
            activity = follow(activity)
        }
        val top = activity.window.decorView.rootView
        val metrics = activity.resources.displayMetrics
        top.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        top.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        println("== ${activity.javaClass.simpleName} shows:")
        texts(top).forEach { println("   $it") }
        val out = File(System.getProperty("start.out") ?: "start-out").apply { mkdirs() }
        val bitmap = Bitmap.createBitmap(top.width.coerceAtLeast(1), top.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        top.draw(Canvas(bitmap))
        val png = File(out, "screen.png")
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${png.absolutePath}")
        println("== the smart-cloud stand-in got:")
        cloud.requests.forEach { println("   ${it.method} ${it.path}") }
    }

    private val stack = ArrayList<Activity>()

    /** Lets the app's requests finish, then shows what Android would: a started activity on top, the one below once it finishes. */
    private fun follow(start: Activity): Activity {
        if (stack.lastOrNull() !== start) stack.add(start)
        while (true) {
            repeat(20) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(50)
            }
            val top = stack.last()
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

    private fun find(activity: Activity, id: String): View {
        val resId = activity.resources.getIdentifier(id, "id", activity.packageName)
        return activity.findViewById(resId) ?: error("no view $id on ${activity.javaClass.simpleName}")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

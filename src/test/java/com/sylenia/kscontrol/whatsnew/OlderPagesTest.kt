/*
 * Opens the tutorial and the older what's-new activities directly from intents, using the extras
 * they read. Each test pages to the last page, checks which navigation buttons show there, and
 * then closes the activity. The tutorial test also checks that opening the tutorial clears its
 * saved flag.
 */
package com.sylenia.kscontrol.whatsnew

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.products.TutorialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The tutorial pages and the older what's-new screen, which nothing in the app opens: started as Android would start them. */
@RunWith(AppTestRunner::class)
class OlderPagesTest {
    private val app = AppDriver()
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun tutorialPagesToTheLastThenClose() {
        // The flag is set first, so the later check shows that opening the tutorial cleared it.
        SecSharedPrefs.putBoolean("washerTutorial", true)
        val details = Bundle().apply {
            putIntegerArrayList("tutorialImages", arrayListOf(R.drawable.scheduler_btn, R.drawable.blue_rect_solid_btn_drawable))
            putString("showTutorial", "washerTutorial")
        }
        app.open(Intent(context, TutorialActivity::class.java).putExtra("productDetails", details))
        // The default is true, so false here can only come from a stored false.
        assertFalse(SecSharedPrefs.getBoolean("washerTutorial", true))
        app.touch("right_button")
        // There are two images, so one tap reaches the last page: the right button hides and the
        // left one shows.
        assertEquals(View.GONE, app.find("right_button").visibility)
        assertEquals(View.VISIBLE, app.find("left_button").visibility)
        app.tap("close_button")
        assertTrue(app.top.isFinishing)
    }

    @Test
    fun olderWhatsNewPagesToGetStarted() {
        val pages = arrayListOf(WhatsNewActivity.Content("Faster start", "The app opens sooner", R.drawable.scheduler_btn),
            WhatsNewActivity.Content("Service visits", "Book a repair in the app", R.drawable.scheduler_btn))
        // The Content pages travel as a list extra named pages.
        app.open(Intent(context, WhatsNewActivity::class.java).putExtra("pages", pages))
        assertTrue(app.texts().toString(), "Faster start" in app.texts())
        app.tap("right")
        // The get_started button shows only on the last page, here the second.
        assertEquals(View.VISIBLE, app.find("get_started").visibility)
        app.tap("get_started")
        assertTrue(app.top.isFinishing)
    }
}

package com.sylenia.kscontrol

import com.sylenia.kscontrol.account.LoginTypeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.SmartCloud

@RunWith(AppTestRunner::class)
class MainActivityTest {
    private val cloud = SmartCloud.shared.also { it.reset() }

    /** Lets the app's requests to the stand-in come back and their answers reach the main thread. */
    private fun settle() = repeat(100) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    @Test
    fun signedOutStartOpensTheSignInChoice() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component!!.className }.toList()
        assertTrue(started.toString(), LoginTypeActivity::class.java.name in started)
    }
}

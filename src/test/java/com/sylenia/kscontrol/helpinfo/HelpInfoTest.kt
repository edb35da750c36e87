/*
 * Drives the Help & Info tab through AppDriver against the shared SmartCloud, which each test
 * instance resets so accounts and requests don't carry over. Most tests sign in, launch, get past
 * the first-start pages and open the help tab. They then tap rows by their text and check the
 * intents the app sends outside, the activity on top, or values in SecSharedPrefs. diagnose opens
 * a prompt by tapping the version ten times and runs a typed command; the tests show that commands
 * are matched in any case.
 */
package com.sylenia.kscontrol.helpinfo

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.WWModalActivity
import com.sylenia.kscontrol.whtsnew.WhatsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.SmartCloud

@RunWith(AppTestRunner::class)
@Config(qualifiers = "h2400dp") // a screen tall enough for every Help & Info row
class HelpInfoTest {
    /**
     * The reset is done in the field initialiser, so each test starts from an empty cloud even
     * though the object is shared between test classes.
     */
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()

    /** Signed in, past the what's-new pages, on the Help & Info tab. */
    private fun openHelp() {
        app.signIn(cloud, "help@home.example")
        app.launch()
        app.pastFirstStart()
        app.tap("navigation_help")
    }

    /** Ten taps on the version open the diagnostics prompt; [command] is typed and run. */
    private fun diagnose(command: String) {
        val version = app.find("version")
        // Each click also swaps the version text with the build text, as the last test shows. Ten
        // is even, so the text ends as it began.
        repeat(10) { version.performClick() }
        app.follow()
        // This is a depth-first search of the dialog's view tree for the first EditText, so the
        // field is found by its type, not by an id.
        fun input(view: View): EditText? = view as? EditText
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { input(g.getChildAt(it)) } }
        input(ShadowDialog.getLatestDialog().window!!.decorView)!!.setText(command)
        app.press()
    }

    @Test
    fun contactSupportByEmailAndByCall() {
        openHelp()
        app.tapText("Send an Email")
        // The email goes out through a chooser, so the mail intent is read from the chooser's
        // EXTRA_INTENT.
        val email = app.outside.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("support@acme-home.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.contains("E-mail: help@home.example"))
        // With CALL_PHONE granted, Call Us followed by the press ends in an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        app.tapText("Call Us")
        app.press()
        assertEquals(Intent.ACTION_CALL, app.outside.last().action)
        assertEquals("tel:1-800-555-0100", app.outside.last().data.toString())
    }

    @Test
    fun helpVideosListTheStandInsVideos() {
        openHelp()
        assertTrue(app.tapText("Help Videos") is HelpVideoActivity)
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Connecting your appliance to Wi-Fi", "Using the app's alerts")))
    }

    @Test
    fun legalDocumentsListedAndOneOpened() {
        openHelp()
        app.tapText("Legal")
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Terms of Use", "Privacy Policy")))
        assertTrue(app.tapText("Privacy Policy") is WWModalActivity)
        assertEquals("Privacy Policy", app.top.intent.getStringExtra("title"))
    }

    @Test
    fun forgetTheSavedWifiCredentials() {
        SecSharedPrefs.putString("wifiSSID", "Home")
        SecSharedPrefs.putString("wifiPassword", "secret")
        openHelp()
        app.tapText("Forget Saved Wi-Fi Credentials")
        // Forgetting stores empty strings instead of removing the keys: reading with the default
        // "x" still gives "".
        assertEquals("", SecSharedPrefs.getString("wifiSSID", "x"))
        assertEquals("", SecSharedPrefs.getString("wifiPassword", "x"))
    }

    @Test
    fun noSavedWifiCredentialsNoRow() {
        openHelp()
        // With nothing saved, the row isn't shown at all.
        assertFalse("Forget Saved Wi-Fi Credentials" in app.texts())
    }

    @Test
    fun diagnosticsCommandsAnyCase() {
        SecSharedPrefs.putInt("appOpens", 7)
        openHelp()
        // The lower-case command sets appOpens from 7 back to 0.
        diagnose("rreset")
        assertEquals(0, SecSharedPrefs.getInt("appOpens", -1))
        app.press()
        diagnose("TVIDEO")
        assertTrue(SecSharedPrefs.getBoolean("useTestVideos", false))
        assertTrue(app.tapText("Help Videos") is HelpVideoActivity)
        // Only texts containing "video" are compared, so after TVIDEO the list must hold the
        // single test video and none of the regular ones.
        assertEquals(listOf("Test video"), app.texts().filter { it.contains("video") })
    }

    @Test
    fun diagnosticsScreenOpens() {
        app.signIn(cloud, "help@home.example")
        assertTrue(app.open(Intent(RuntimeEnvironment.getApplication(), DiagnosticsActivity::class.java)) is DiagnosticsActivity)
    }

    @Test
    fun whatsNewPagesFromHelpAndInfo() {
        openHelp()
        // The command opens the what's-new pages over the main screen; tapping next through all of
        // them must land back on MainActivity.
        diagnose("SHOWWN")
        assertTrue(app.top is WhatsActivity)
        while (app.top is WhatsActivity) app.tap("nextBtnn")
        assertTrue(app.top is MainActivity)
    }

    @Test
    fun everyTapOnTheVersionSwapsVersionAndBuild() {
        openHelp()
        val version = app.find("version") as TextView
        // This text is kept so the test can check that a second click restores it exactly.
        val shown = version.text.toString()
        version.performClick()
        assertEquals((app.find("build") as TextView).text.toString(), version.text.toString())
        version.performClick()
        assertEquals(shown, version.text.toString())
    }
}

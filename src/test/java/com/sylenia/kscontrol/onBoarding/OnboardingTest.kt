/*
 * Fills in the home-address form of OnboardingActivity through AppDriver. It checks that the
 * address is saved to the shared SmartCloud account and shown again on screen with a city and
 * state. type sets a field's text directly and then settles for 300 ms, so any work the change
 * starts can run before the next field is filled.
 */
package com.sylenia.kscontrol.onBoarding

import android.content.Intent
import android.widget.TextView
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.SmartCloud
import standin.book

@RunWith(AppTestRunner::class)
class OnboardingTest {
    /**
     * The reset clears accounts and recorded requests left by earlier tests, which the single()
     * checks below depend on.
     */
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()

    private fun type(id: String, text: String) {
        (app.find(id) as TextView).text = text
        app.settle(300)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun homeAddressSavedAndShown() {
        val account = app.signIn(cloud, "home@home.example")
        app.launch()
        app.pastFirstStart()
        app.open(Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java))
        app.touch("address_tv")
        type("firstName_tv", "Ann")
        type("lastName_tv", "Lee")
        type("phone_tv", "3125550100")
        type("addr1_tv", "1 Main St")
        type("zipcode_tv", "60601")
        app.touch("addressNewBtn")
        // single fails unless the account's address book holds exactly one address, so a save that
        // ran twice fails the test.
        assertEquals("60601", account.book.addresses.single()["zipcode"].asString)
        // The save request must carry the signed-in account's email.
        assertTrue(cloud.requests.single { it.path == "address/save" }.body.contains("\"email\":\"home@home.example\""))
        // The shown line includes a city and state that were never typed, next to the typed street
        // and zip.
        assertTrue(app.texts().toString(), "1 Main St, Chicago, IL, 60601" in app.texts())
    }
}

package com.sylenia.kscontrol

import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.account.LoginTypeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import standin.SmartCloud

@RunWith(AppTestRunner::class)
class MainActivityTest {
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()

    @Test
    fun signedOutStartOpensTheSignInChoice() {
        assertTrue(app.launch() is LoginTypeActivity)
    }

    @Test
    fun signedInStartListsTheAccountsProducts() {
        val account = app.signIn(cloud, "dash@home.example")
        cloud.addDevice(account, "washer-t", "washer-1", mapOf("online" to true, "scProductName" to "Washer"))
        cloud.addDevice(account, "fridge-t", "refrigerator-1", mapOf("online" to true, "scProductName" to "Fridge"))
        app.launch()
        while (app.top !is MainActivity) app.tap("nextBtnn")
        app.settle(3000)
        val list = app.find("listView") as RecyclerView
        assertEquals(2, list.adapter?.itemCount)
        assertTrue(app.texts().toString(), "Fridge" in app.texts())
    }
}

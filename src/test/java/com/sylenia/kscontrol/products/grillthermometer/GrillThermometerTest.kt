package com.sylenia.kscontrol.products.grillthermometer

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.addproduct.AddSuccessActivity
import com.sylenia.kscontrol.addproduct.AddThermometerActivity
import com.sylenia.kscontrol.ble.ThermometerHost
import com.sylenia.kscontrol.stubs.ble.ThermometerDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import standin.SmartCloud

@RunWith(AppTestRunner::class)
class GrillThermometerTest {
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()
    private val device = ThermometerDevice(address = "C0:FF:EE:00:00:03", name = "kenmore")

    /** Signs in, opens the dashboard, and adds the thermometer through the add-appliance list. */
    private fun addThermometer(): SmartCloud.Account {
        val account = app.signIn(cloud, "grill@home.example")
        val bt = ThermometerHost.install(device)
        app.launch()
        while (app.top !is MainActivity) app.tap("nextBtnn")
        app.tap("add_appliance_plp")
        val rows = app.find("products") as RecyclerView
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        app.settle(100)
        rows.findViewHolderForAdapterPosition(rows.adapter!!.itemCount - 1)!!.itemView.performClick()
        assertTrue(app.follow() is AddThermometerActivity)
        device.buttonPressed = true
        ThermometerHost.advertise(device, bt)
        app.settle(500)
        assertTrue(app.texts().toString(), "Press button on Thermometer" in app.texts())
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getInputField().setText("Patio")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        app.startServices()
        return account
    }

    @Test
    fun addsTheThermometerTheScanFinds() {
        val account = addThermometer()
        assertTrue(app.follow() is AddSuccessActivity)
        app.tap("btn_continue")
        app.top.onBackPressed() // the search screen stays open after a confirmed pairing
        assertTrue(app.follow() is MainActivity)
        app.settle(3000)
        assertTrue(app.texts().toString(), "Patio" in app.texts())
        assertEquals(listOf("Local"), account.devices.map { it.cloudName })
    }
}

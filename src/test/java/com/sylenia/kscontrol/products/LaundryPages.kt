package com.sylenia.kscontrol.products

import android.widget.TextView
import com.google.gson.Gson
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import java.io.File
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.R
import org.robolectric.shadows.ShadowDialog
import standin.SmartCloud

/**
 * Signs in as a new account that holds one appliance (online, ready with remote start on, unless
 * [attributes] say otherwise), starts the app and opens the appliance's page from its dashboard card.
 */
fun AppDriver.openAppliance(cloud: SmartCloud, type: String, model: String, vararg attributes: Pair<String, Any?>): SmartCloud.Device {
    // ProductConfiguration loads the configs once a process; an earlier test that pointed the app at a
    // server of its own leaves this one out, so it is read here from the file that the stand-in serves.
    if (ProductConfiguration.getConfigFor(type) == null) {
        @Suppress("UNCHECKED_CAST")
        val configs = ProductConfiguration::class.java.getDeclaredField("configs").apply { isAccessible = true }
            .get(ProductConfiguration) as HashMap<String, ProductConfig>
        configs[type] = Gson().fromJson(File("stubs/standin/config/${type.uppercase()}.json").readText(), ProductConfig::class.java)
    }
    val account = signIn(cloud, "${type.lowercase()}@home.example")
    val device = cloud.addDevice(account, "$type-1-id", "$type-1", mapOf("online" to true, "scProductName" to "My $type",
        "scProductModelNumber" to model, "gApplianceState" to "PROGRAMMING", "gCycleName" to "NORMAL",
        "gRemoteStart" to true, "wifiSteadyState" to 1) + attributes)
    launch()
    pastFirstStart()
    settle(2000)
    tapCard()
    return device
}

/** Taps the row of the settings list (`settingList`) that shows [text], then follows what the app opens. */
fun AppDriver.tapRow(text: String): android.app.Activity {
    val list = find("settingList") as RecyclerView
    (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }.performClick()
    return follow()
}

/** The message of the dialog showing now. */
fun dialogMessage(): String =
    (ShadowDialog.getLatestDialog() as MaterialDialog).findViewById<TextView>(R.id.md_text_message).text.toString()

/** Taps the positive button of the dialog showing now, then follows what the app opens. */
fun AppDriver.confirmDialog(): android.app.Activity {
    (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
    return follow()
}

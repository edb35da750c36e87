package com.sylenia.kscontrol.products

import android.widget.TextView
import com.google.gson.Gson
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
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
 * Puts the stand-in's configuration of [type] in place: ProductConfiguration loads the configs once a
 * process, and an earlier test that pointed the app at a server of its own leaves them out or stale.
 */
fun useConfig(cloud: SmartCloud, type: String) {
    @Suppress("UNCHECKED_CAST")
    val configs = ProductConfiguration::class.java.getDeclaredField("configs").apply { isAccessible = true }
        .get(ProductConfiguration) as HashMap<String, ProductConfig>
    configs[type] = Gson().fromJson(cloud.config("${type.uppercase()}.json").getBody()!!.readUtf8(), ProductConfig::class.java)
}

/**
 * Signs in as a new account that holds one appliance (online, ready with remote start on, unless
 * [attributes] say otherwise), starts the app and opens the appliance's page from its dashboard card.
 */
fun AppDriver.openAppliance(cloud: SmartCloud, type: String, model: String, vararg attributes: Pair<String, Any?>): SmartCloud.Device {
    useConfig(cloud, type)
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

package com.sylenia.kscontrol.products

import android.widget.NumberPicker
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
    return openProductPage(cloud, "$type-1-id", "$type-1", mapOf("scProductName" to "My $type",
        "scProductModelNumber" to model, "gApplianceState" to "PROGRAMMING", "gCycleName" to "NORMAL",
        "gRemoteStart" to true, "wifiSteadyState" to 1) + attributes)
}

/** Lets the app run until the stand-in holds [value] as [device]'s [attribute] (15 s at most), then checks that it does. */
fun AppDriver.expectAttribute(device: SmartCloud.Device, attribute: String, value: Any) {
    waitFor(15_000) { device.attributes[attribute]?.asString == value.toString() }
    assertEquals(value.toString(), device.attributes[attribute]!!.asString)
}

/** Opens the page's modifiers and options and waits until [option]'s row shows [value] (15 s at most), then checks that it does. */
fun AppDriver.expectOption(option: String, value: String) {
    touch(scrollTo("wdd_modifier_option_view"))
    waitFor(15_000) { listOf(option, value) in texts().windowed(2) }
    assertTrue(texts().toString(), listOf(option, value) in texts().windowed(2))
}

/**
 * With [slot] signed up for reordering and [attribute] reported at 12, sets 30 on the page's supply
 * wheel: the page shows 30 [unit] and the appliance holds 30.
 */
fun AppDriver.setSupplyCount(cloud: SmartCloud, device: SmartCloud.Device, slot: String, attribute: String, unit: String) {
    device.fields["drs"] = JsonParser.parseString("{\"registered\":true,\"slots\":{\"$slot\":{\"subscribed\":true}}}")
    cloud.report(device, mapOf(attribute to 12))
    waitFor(15_000) { "12 $unit" in texts() }
    touch(scrollTo("wdd_replinish_sheet_inventory_view"))
    (inDialog("number_picker") as NumberPicker).value = 30
    inDialog("number_set").performClick()
    waitFor(15_000) { "30 $unit" in texts() }
    assertEquals(30, device.attributes[attribute]!!.asInt)
}

/** Scrolls the open cycle list to [name] and touches it, then the toolbar's Set, each of which must read where it shows. */
fun AppDriver.setCycle(name: String) {
    var swipes = 0
    while (runCatching { !onScreen(words(name)) }.getOrDefault(true) && swipes++ < 20) swipeUp(find("cycle_list"))
    for (text in listOf(name, top.getString(R.string.set))) {
        val words = words(text) as TextView
        assertTrue("$text can't be read", readable(words))
        touch(words)
    }
}

package com.sylenia.kscontrol.products

import com.google.gson.Gson
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.AppDriver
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

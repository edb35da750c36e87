/*
 * Keeps one ProductConfig per product type, keyed by the names in configProducts, and answers
 * model lookups against them. On first use, init loads each type's cached JSON from
 * SharedPreferences and then requests the remote manifest. onConfigManifest compares each manifest
 * version with the cached one and downloads any config that differs; storeConfig parses it into
 * configs and writes the raw JSON back to prefs. The lookup methods scan configs in configProducts
 * order and match either the whole model string or its 8- and 9-character prefixes. Downloads are
 * asynchronous, so until they finish, lookups see only what was cached.
 */
package com.sylenia.kscontrol.products

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SmartApplication
import com.sylenia.kscontrol.apis.ApiBase
import com.sylenia.kscontrol.apis.smartcloud.obj.ConfigVersion
import com.sylenia.kscontrol.apis.smartcloud.obj.Model
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.di.DaggerApiComponent
import timber.log.Timber

object ProductConfiguration : ApiBase() {

    /**
     * Order matters: lookups return the first product whose models contain the key, and darkIcons
     * is indexed by position in this array.
     */
    private val configProducts = arrayOf("Dryer", "Washer", "Dishwasher", "Refrigerator", "WallOven", "RAC", "WaterSoftener", "WaterHeater", "Thermometer", "Purifier")

    /**
     * Parallel to configProducts: entry i is the icon for configProducts[i].
     */
    private val darkIcons = arrayOf(R.drawable.front_load_dryer_blue, R.drawable.front_load_washer_blue, R.drawable.dishwasher_blue, R.drawable.refrigerator_blue, R.drawable.wall_oven_blue,
            R.drawable.rac_blue, R.drawable.water_softener_blue, R.drawable.water_heater_blue, R.drawable.grill_blue, R.drawable.dishwasher_blue)

    private val configs = HashMap<String, ProductConfig>()

    /**
     * Null when appContext is null, in which case nothing is read from or written to the cache.
     */
    private val prefs: SharedPreferences? = SmartApplication.appContext?.getSharedPreferences("productConfig", Context.MODE_PRIVATE)

    init {
        // Injection runs before the manifest request below uses smartApi.
        DaggerApiComponent.create().inject(this)
        val g = Gson()
        configProducts.indices.forEach {
            val json = prefs?.getString(configProducts[it], "")
            // A missing or blank entry leaves that type without a config until one is downloaded.
            if (json.isNullOrBlank())
                return@forEach
            try {
                configs[configProducts[it]] = g.fromJson(json, ProductConfig::class.java)
            }catch (e: Exception) {
                // Unparsable cached JSON is dropped, leaving no local version, so a non-null
                // manifest version triggers a fresh download.
                configs.remove(configProducts[it])
            }
        }
        // Asynchronous; a failed manifest request is only logged, and configs keep their cached
        // contents.
        smartApi.getConfigManifest().subscribe({ this.onConfigManifest(g, it)}){Timber.e(it)}
    }

    fun getDarkIconFor(type: String): Int? {
        return darkIcons[configProducts.indexOf(type)]
    }

    private fun onConfigManifest(gson: Gson, confs: Map<String, ConfigVersion>) {
        confs.forEach {
            Log.d("confsconfsconfsconfs", Gson().toJson(confs["Refrigerator"]))
            // Maps lowercase "oven" to the configProducts spelling, e.g. "Walloven" becomes
            // "WallOven".
            val c = it.key.replace("oven", "Oven")
            val configFile = it.value.configFile
            // Any difference, including a missing local config, triggers a download; versions are
            // compared for equality only.
            if (it.value.configVersion != configs[c]?.version) {
                Timber.d(it.key + " needs update " + it.value.configVersion)

                // The file name is requested without its extension, e.g. "dryer.json" becomes
                // "dryer". Download errors are swallowed and the old config stays.
                smartApi.getProductConfig(configFile?.replace(".json", "")).subscribe({
                    storeConfig(gson, c, it)
                }, { ignoreError(it) })
            } else {
                Timber.d(it.key + " is up to date " + it.value.configVersion)
            }
        }
    }

    /**
     * The parsed copy serves lookups now, and the raw string in prefs is what init reloads on the
     * next start.
     */
    private fun storeConfig(gson: Gson, c: String, it: String) {
        Log.d("itititititititit----1111", it)
        configs[c] = gson.fromJson(it, ProductConfig::class.java)
        prefs?.edit()?.putString(c, it)?.apply()
    }

    /**
     * Returns the type code from modelType for the first product that knows the model, or 0 when
     * the model is null or unknown.
     */
    fun verifyModel(model: String?): Int {
        model?.let {
            // Models of 10 or more characters match by prefix, and the 8-character prefix is tried
            // before the 9-character one within each product, e.g. "ABCDEFGHIJ" tries "ABCDEFGH",
            // then "ABCDEFGHI".
            if (it.length < 10) {
                configProducts.forEach {
                    if (configs[it]?.models?.containsKey(model) == true)
                        return modelType(it, model)
                }
                return 0
            }
            val pref = model.substring(0, 8)
            val pref2 = model.substring(0, 9)

            Timber.d("pref " + pref + " " + pref2)

            configProducts.forEach {
                if (configs[it]?.models?.containsKey(pref) == true)
                    return modelType(it, pref)
                if (configs[it]?.models?.containsKey(pref2) == true)
                    return modelType(it, pref2)
            }
        }
        Timber.d("Invalid Model")

        return 0
    }

    /**
     * Same search as verifyModel, but whole-string matching applies below 9 characters, and it
     * yields the entry's provider or "unknown".
     */
    fun modelProvider(model: String?): String {
        model?.let {
            // A model shorter than 9 characters is looked up whole.
            if (it.length < 9) {
                configProducts.forEach { c ->
                    if (configs[c]?.models?.containsKey(model) == true)
                        return configs[c]?.models?.get(model)?.provider ?: "unknown"
                }
                return "unknown"
            }
            val pref = model.substring(0, 8)
            val pref2 = model.substring(0, 9)

            configProducts.forEach {
                if (configs[it]?.models?.containsKey(pref) == true)
                    return configs[it]?.models?.get(pref)?.provider ?: "unknown"
                if (configs[it]?.models?.containsKey(pref2) == true)
                    return configs[it]?.models?.get(pref2)?.provider ?: "unknown"
            }
        }
        return "unknown"
    }

    /**
     * True only when the matched entry's provider equals "ayla"; an unmatched model gives false.
     */
    fun isAylaModel(model: String): Boolean {
        if (model.length < 10) {
            configProducts.forEach {
                if (configs[it]?.models?.containsKey(model) == true)
                    return configs[it]?.models?.get(model)?.provider == "ayla"
            }
            return false
        }
        val pref = model.substring(0, 8)
        val pref2 = model.substring(0, 9)
        configProducts.forEach {
            if (configs[it]?.models?.containsKey(pref) == true)
                return configs[it]?.models?.get(pref)?.provider == "ayla"
            if (configs[it]?.models?.containsKey(pref2) == true)
                return configs[it]?.models?.get(pref2)?.provider == "ayla"
        }
        return false
    }

    private fun ignoreError(e: Throwable) {
    }

    /**
     * Washers split on isTopLoad: 10 for top-load, otherwise 3. Thermometer and any other name
     * give 0.
     */
    private fun modelType(config: String, modelPref: String): Int {
        Timber.d("Model type in " + config)
        return when (config) {
            "Dryer" -> 4
            "Washer" -> if (configs[config]?.models?.get(modelPref)?.isTopLoad == true) 10 else 3
            "Dishwasher" -> 8
            "Refrigerator" -> 5
            "WallOven" -> 12
            "RAC" -> 6
            "Purifier" -> 14
            "WaterSoftener" -> 2
            "WaterHeater" -> 1
            else -> 0
        }
    }

    /**
     * Null until the type has been loaded from the cache or downloaded.
     */
    fun getConfigFor(type: String): ProductConfig? {
        return configs[type]
    }

    fun getCycleName(type: String, model: String, cycleId: String): String {
        val config = getConfigFor(type)
        // The model entry is found as in getModel, within this type's config. Lookup falls back from the model's regular
        // cycles to its download cycles, then to the product-wide cycles.
        val models = config?.models
        // A 9-character model such as "ABCDEFGHI" tries "ABCDEFGH", then itself; models of 8
        // characters or fewer are looked up whole.
        val entry = if (model.length > 8) models?.get(model.substring(0, 8)) ?: models?.get(model.substring(0, 9)) else models?.get(model)
        return entry?.regularCyclesAvailable?.get(cycleId)?.name
                ?: entry?.downloadCyclesAvailable?.get(cycleId)?.name
                ?: config?.cycles?.get(cycleId)?.name ?: "Unknown"
    }

    /**
     * Returns the first match in configProducts order, or null; prefixes are used for models
     * longer than 8 characters.
     */
    fun getModel(model: String): Model? {
        if (model.length > 8) {
            var pref8Model = model.substring(0, 8)
            val pref9Model = model.substring(0, 9)
            configProducts.forEach {
                if (configs[it]?.models?.containsKey(pref8Model) == true)
                    return configs[it]?.models?.get(pref8Model)
                if (configs[it]?.models?.containsKey(pref9Model) == true)
                    return configs[it]?.models?.get(pref9Model)
            }
        } else {
            configProducts.forEach {
                if (configs[it]?.models?.containsKey(model) == true)
                    return configs[it]?.models?.get(model)
            }
        }
        return null
    }

    fun getSSID(model: String): String? {

        if (getModel(model)?.ssid == null) {
            return null;
        }
        return getModel(model)?.ssid
    }
}

/*
 * Shows a washer's current cycle modifiers and options as a settings list, rebuilt each time the
 * washer emits an update. onViewCreated resolves the washer from the "productId" argument and
 * caches its model number. onResume subscribes to the washer's update stream, and each emission
 * calls update on the main thread, which builds rows from the model's configuration and the
 * washer's live attribute values. onPause disposes the subscription, so the list only refreshes
 * while the fragment is resumed. The washer must be resolved before onResume runs, because the
 * subscription and the getters read it.
 */
package com.sylenia.kscontrol.products.washer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.SettingListAdapter
import com.sylenia.kscontrol.products.SettingRow
import com.sylenia.kscontrol.products.ShowPDPActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class CycleSettingsFragment : BaseFragment() {
    /**
     * Set in onViewCreated; reading it before then throws because it is lateinit.
     */
    private lateinit var washer: Washer
    /**
     * Stays empty when the washer reports no model number, and that empty value is what
     * ProductConfiguration.getModel then receives.
     */
    private var modelNum = ""
    private var subscription: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_cyclce_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the product found for this id is not a Washer.
        washer = ProductCollection.getProduct(arguments?.getString("productId")) as Washer
        modelNum = washer.productModelNumber ?: ""
    }

    /**
     * Builds two sections, each made of a header row (type 4), item rows (type 1) and a footer row
     * (type 5), and installs a new adapter on every call.
     */
    private fun update() {
        val model = washer.cycleNameId
        val options = ProductConfiguration.getConfigFor("Washer")?.options
        val modelDetails = ProductConfiguration.getModel(modelNum)
        val defaultConfig = ProductConfiguration.getConfigFor("Washer")

        val rows = ArrayList<SettingRow>()
        rows.add(SettingRow(4, 0, name = getString(R.string.modifiers)))
        // The model's own cycle (regular, else downloaded) wins; the generic washer config is the fallback
        val setting: String? = ((modelDetails?.regularCyclesAvailable?.get(model)
                ?: modelDetails?.downloadCyclesAvailable?.get(model))?.default_options?.temp
                ?: defaultConfig?.cycles?.get(model)?.default_options?.temp)
        // The configured default only decides availability. "n/a" shows the not-available text,
        // while any other value, including null when no config knows the cycle, shows the washer's
        // live temperature through cycleTemp.
        rows.add(SettingRow(1, 0, name = getString(R.string.wash_temp), value = if (setting != "n/a") cycleTemp else getString(R.string.not_available)))
        val setting2: String? = ((modelDetails?.regularCyclesAvailable?.get(model)
                ?: modelDetails?.downloadCyclesAvailable?.get(model))?.default_options?.spin
                ?: defaultConfig?.cycles?.get(model)?.default_options?.spin)
        // Same rule as the temperature row: the config decides availability, and the live spin
        // attribute supplies the text.
        rows.add(SettingRow(1, 0, name = getString(R.string.spin_speed), value = if (setting2 != "n/a") spinSpeed else getString(R.string.not_available)))
        val setting3: String? = ((modelDetails?.regularCyclesAvailable?.get(model)
                ?: modelDetails?.downloadCyclesAvailable?.get(model))?.default_options?.soil
                ?: defaultConfig?.cycles?.get(model)?.default_options?.soil)
        // Same rule again, with the live soil attribute supplying the text.
        rows.add(SettingRow(1, 0, name = getString(R.string.soil_level), value = if (setting3 != "n/a") soilLevel else getString(R.string.not_available)))
        rows.add(SettingRow(5, 0, name = getString(R.string.modifiers_footer)))

        rows.add(SettingRow(4, 0, name = getString(R.string.options)))
        // A model with no configuration yields no option rows, which leaves only this section's
        // header and footer.
        val available: List<String> = modelDetails?.optionsAvailable ?: ArrayList()
        for (a in available) {
            // Each label comes from the generic washer options map and is blank when that map has
            // no entry; the on or off state is read from the washer itself.
            rows.add(SettingRow(1, 0, name = options?.get(a)?.name ?: "", value = if (washer.getCycleOption(a)) getString(R.string.on) else getString(R.string.off)))
        }
        rows.add(SettingRow(5, 0, name = getString(R.string.options_footer)))

        val adapter = SettingListAdapter(context, rows)
        view!!.findViewById<ListView>(R.id.cycle_list).setAdapter(adapter)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("WH onResume")

        // Work is subscribed on the IO scheduler and observed on the main thread so that update
        // can touch views. Errors are only logged, which ends the stream until the next onResume.
        this.subscription = washer.subscribeUpdates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { update() }, { Timber.e(it) })

        (activity as ShowPDPActivity).setHeadingTitle(getString(R.string.modifiers_and_options))
    }

    override fun onPause() {
        super.onPause()

        // Pairs with the subscribe in onResume, so a paused fragment stops rebuilding its list.
        subscription?.dispose()
    }

    /**
     * Maps the washer's temperature attribute to a display string; any unlisted or missing value
     * shows as not available.
     */
    private val cycleTemp: String get(): String {
        return when(washer.getAttributeValueAsString("gWasherCycleTemperature")) {
            "TAP_COLD" -> getString(R.string.tap_cold);
            "COLD" -> getString(R.string.cold);
            "WARM" -> getString(R.string.warm);
            "WARM_HOT" -> getString(R.string.warm_hot);
            "HOT" -> getString(R.string.hot);
            "COLD_WARM" -> getString(R.string.cold_warm);
            "COOL" -> getString(R.string.cool);
            "EXTRA_HOT" -> getString(R.string.extra_hot);
            else -> getString(R.string.not_available)
        }
    }

    /**
     * Maps the spin attribute the same way, with not available as the fallback.
     */
    private val spinSpeed: String get(): String {
        return when(washer.getAttributeValueAsString("gSpinSpeedSetting")) {
            "OFF" -> getString(R.string.off);
            "LOW" -> getString(R.string.low);
            "MEDIUM" -> getString(R.string.medium);
            "HIGH" -> getString(R.string.high);
            "EXTRA_HIGH" -> getString(R.string.extra_high);
            else -> getString(R.string.not_available)
        }
    }

    /**
     * Maps the soil attribute the same way, with not available as the fallback.
     */
    private val soilLevel: String get(): String {
        return when(washer.getAttributeValueAsString("gSoilLevelSetting")) {
            "LIGHT" -> getString(R.string.light);
            "NORMAL" -> getString(R.string.normal);
            "HEAVY" -> getString(R.string.heavy);
            "NONE" -> getString(R.string.none);
            "NORMAL_HEAVY" -> getString(R.string.normal_heavy);
            "LIGHT_NORMAL" -> getString(R.string.light_normal);
            else -> getString(R.string.not_available)
        }
    }
}

/*
 * Shows a read-only list of the dryer's current cycle settings: the temperature and dry level
 * under a modifiers section, then each option the model supports with its on/off state. The
 * product is looked up in onViewCreated from the "productId" argument. While the fragment is
 * resumed it subscribes to the dryer's update stream, and each emission rebuilds the whole row
 * list on the main thread and replaces the ListView adapter. The subscription is disposed in
 * onPause, so the list only redraws while the fragment is in the foreground.
 */
package com.sylenia.kscontrol.products.dryer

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
    private lateinit var dryer: Dryer
    private var modelNum = ""
    private var subscription: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cyclce_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast fails unless the looked-up product is a Dryer, and because dryer is lateinit,
        // onResume and update rely on this having run first.
        dryer = ProductCollection.getProduct(arguments?.getString("productId")) as Dryer
        modelNum = dryer.productModelNumber ?: ""
    }

    /**
     * Every row is rebuilt from scratch and a new adapter is installed, so no row state carries
     * over between emissions; requireView is safe here only because update runs from the
     * subscription that lives between onResume and onPause.
     */
    private fun update() {
        val cycleName = dryer.cycleNameId
        val config = ProductConfiguration.getConfigFor("Dryer")
        val optionNums = config?.options
        val model = ProductConfiguration.getModel(modelNum)
        val dryerConfig = ProductConfiguration.getConfigFor("Dryer")

        // Row types: 4 = section header, 1 = setting, 5 = section footer
        val items = ArrayList<SettingRow>()
        items.add(SettingRow(4, 0, getString(R.string.modifiers)))
        val tempSetting = dryerConfig?.cycles?.get(cycleName)?.default_options?.temp
        // Only an explicit "n/a" default hides the live value; null, which comes back when the
        // config or cycle is missing, still differs from "n/a" and so reads the dryer's
        // temperature.
        val temp = if (tempSetting != "n/a") {
            getCycleTemp()
        } else {
            getString(R.string.not_available)
        }
        items.add(SettingRow(1, 0, getString(R.string.dry_temp), temp))
        val drySettingNum = dryerConfig?.cycles?.get(cycleName)?.default_options?.dry_level
        val drySetting = if (drySettingNum != "n/a") {
            getDryLevel()
        } else {
            getString(R.string.not_available)
        }
        items.add(SettingRow(1, 0, getString(R.string.dry_level), drySetting))
        items.add(SettingRow(5, 0, getString(R.string.modifiers_footer)))

        items.add(SettingRow(4, 0, getString(R.string.options)))

        // When the model number matches no model, the options section keeps only its header and
        // footer.
        val options = model?.optionsAvailable ?: ArrayList()
        for (o in options) {
            // An option number missing from the config gives a row with an empty title but still
            // shows its on/off state.
            val title = optionNums?.get(o)?.name ?: ""
            val status = getString(if (dryer.getCycleOption(o)) R.string.on else R.string.off)
            items.add(SettingRow(1, 0, title, status))
        }
        items.add(SettingRow(5, 0, getString(R.string.options_footer)))

        val adapter = SettingListAdapter(context, items)
        val list = requireView().findViewById<ListView>(R.id.cycle_list)
        list.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        Timber.d("WH onResume")
        (activity as ShowPDPActivity).setHeadingTitle(getString(R.string.modifiers_and_options))
        // The stream is subscribed on the io scheduler, but results arrive on the main thread
        // because update touches views.
        subscription =
            dryer.subscribeUpdates().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ update() }, { t: Throwable ->
                    Timber.e(t)
                })
    }

    override fun onPause() {
        super.onPause()
        subscription?.dispose()
    }

    /**
     * Maps the raw attribute to a label, for example "MEDIUM_HIGH" to R.string.medium_high, and
     * any unrecognised or absent value falls to not available.
     */
    private fun getCycleTemp(): String {
        return getString(
            when (dryer.getAttributeValueAsString("gDryerCycleTemperature")) {
                "HIGH" -> R.string.high
                "MEDIUM_HIGH" -> R.string.medium_high
                "MEDIUM" -> R.string.medium
                "MEDIUM_LOW" -> R.string.medium_low
                "LOW" -> R.string.low
                else -> R.string.not_available
            }
        )
    }

    /**
     * Works the same way as getCycleTemp for the dry level attribute, so any value outside the
     * five listed shows not available.
     */
    private fun getDryLevel(): String {
        return getString(
            when (dryer.getAttributeValueAsString("gDryLevelSetting")) {
                "MORE_DRY" -> R.string.more_dry
                "NORMAL_DRY" -> R.string.normal_dry
                "LESS_DRY" -> R.string.less_dry
                "EXTRA_DRY" -> R.string.extra_dry
                "DAMP_DRY" -> R.string.damp_dry
                else -> R.string.not_available
            }
        )
    }
}

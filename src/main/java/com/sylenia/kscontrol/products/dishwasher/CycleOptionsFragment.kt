/*
 * Dishwasher cycle-options screen: it fetches the dishwasher by the "productId" argument and keeps
 * only the options that appear both in the generic "Dishwasher" configuration and in this model's
 * options. It sorts those options and shows each as an On/Off row in a ListView. The upper and
 * lower half-rack options are merged into one row whose value comes from both rack flags. On
 * resume it sets the host activity's heading.
 */
package com.sylenia.kscontrol.products.dishwasher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.Option
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.SettingListAdapter
import com.sylenia.kscontrol.products.SettingRow
import com.sylenia.kscontrol.products.ShowPDPActivity

import timber.log.Timber

class CycleOptionsFragment : BaseFragment() {
    private lateinit var dishwasher: Dishwasher

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cyclce_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the lookup returns null or a product that is not a Dishwasher.
        dishwasher = ProductCollection.getProduct(arguments?.getString("productId")) as Dishwasher

        // settings adapter
        val list = mutableListOf<SettingRow>()
        val modelNumber = dishwasher.productModelNumber ?: ""
        val options = HashMap<String, Option>()

        val modelOptions =
            (ProductConfiguration.getModel(modelNumber)
                ?.options ?: HashMap())
        Timber.d("Model ${modelNumber} Options ${modelOptions}")
        val configOptions = ProductConfiguration.getConfigFor("Dishwasher")?.options
            ?: HashMap()

        // Config entries win as stored values, filtered by model keys; e.g. config keys {A,B,C}
        // and model keys {B,C,D} give {B,C}, and an empty model map yields no rows.
        configOptions.forEach {
            if (modelOptions.contains(it.key)) {
                options[it.key] = it.value
            }
        }

        // Sorts by the Option values' own ordering, not by the key strings.
        val extra = options.toList().sortedBy { it.second }
        Timber.d("Options ${extra}")
        extra.forEach {
            when (it.first) {
                // show half rack as single option overwriting upper and lower
                "HALF_RACK_LOWER" -> {
                    list.add(
                        SettingRow(
                            type = 1,
                            tag = 0,
                            name = modelOptions.get(it.first)?.name
                                ?: it.second.name
                                ?: "",
                            value = getHalfRack()
                        )
                    )
                }

                "HALF_RACK_UPPER" -> {}

                else -> {
                    list.add(
                        SettingRow(
                            type = 1,
                            tag = 0,
                            name = modelOptions.get(it.first)?.name
                                ?: it.second.name
                                ?: "",
                            value = if (dishwasher.getCycleOption(it.first)) {getString(R.string.on)} else {getString(R.string.off)}
                        )
                    )
                }
            }
        }

        // apply settings into the listview
        val listViewAdapter = SettingListAdapter(context, list)
        val listView2 = requireView().findViewById<ListView>(R.id.cycle_list)
        listView2.adapter = listViewAdapter
    }

    private fun getHalfRack(): String {
        val halfRackUpper = dishwasher.halfRackUpper
        val halfRackLower = dishwasher.halfRackLower

        // Both racks true shows Off, as do null or false for both; only upper true shows top rack,
        // only lower true shows bottom rack.
        return when {
            halfRackUpper == true && halfRackLower == true -> getString(R.string.off)
            halfRackUpper == true -> getString(R.string.top_rack)
            halfRackLower == true -> getString(R.string.bottom_rack)
            else -> getString(R.string.off)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("WH onResume")

        // The host activity must be a ShowPDPActivity, otherwise this cast throws.
        activity.let { (it as ShowPDPActivity).setHeadingTitle(getString(R.string.options)) }
    }

}

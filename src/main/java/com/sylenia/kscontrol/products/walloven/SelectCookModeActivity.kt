/*
 * Lists the wall oven cook modes the current model supports and returns the one the user picks.
 * The model number from WallOvenViewModel selects that model's mode keys in the "WallOven"
 * configuration. Those modes are filtered by remote start and probe use, sorted, and shown as
 * rows. Tapping a row returns RESULT_OK with its mode key in the "mode" extra.
 */
package com.sylenia.kscontrol.products.walloven

import android.content.Intent
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ListView
import androidx.activity.viewModels
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.CookMode
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.SettingListAdapter
import com.sylenia.kscontrol.products.SettingRow
import timber.log.Timber

class SelectCookModeActivity : BaseActivity() {

    private val viewModel: WallOvenViewModel by viewModels {
        WallOvenViewModelFactory(intent?.getStringExtra("productId"))
    }

    private val modeMap : HashMap<String, CookMode> = HashMap<String, CookMode>()
    private val modeList = ArrayList<SettingRow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_cook_mode_activity)
        setSupportActionBar(findViewById(R.id.main_toolbar))
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val selectedMode : String? = intent.getStringExtra("mode")
        val meatProbeInserted : Boolean = intent.getBooleanExtra("meatProbeInserted", false)

        var model = viewModel.getProductModelNumber() ?: "790.48813810"

        // This guards the substring(0,8) calls below: an id such as "790.488" (7 characters) would
        // throw there, so it is replaced by the default string. Only the first eight characters
        // choose the model entry.
        if (model.length < 8) {
            model = "790.48813810"
        }

        val config: ProductConfig? = ProductConfiguration.getConfigFor("WallOven")
        // An unknown model or a missing config gives an empty list, so the screen shows no rows.
        val cookModes = config?.models?.get(model.substring(0,8))?.cookModesAvailable ?: ArrayList<String>()

        Timber.d("Model ${model.substring(0,8)}")

        for (m in cookModes) {
            // A mode key listed for the model but absent from cookModes makes error("") throw
            // IllegalStateException.
            val cookMode = ProductConfiguration.getConfigFor("WallOven")!!.cookModes!![m]
                ?: error("")
            Timber.d("Mode $cookMode")
            // With a probe inserted, a remote-startable mode without can_use_probe is dropped.
            // Without a probe, every remote-startable mode is kept.
            if (cookMode.can_remote_start && (meatProbeInserted && cookMode.can_use_probe || !meatProbeInserted)) {
                modeMap[m] = ProductConfiguration.getConfigFor("WallOven")!!.cookModes!![m]
                    ?: error("")
            }
        }

        // HashMap iteration order is unspecified, so the rows are ordered by CookMode's own
        // comparison instead.
        for (e in modeMap.toList().sortedBy {
            it.second
        }) {
            // Only the row whose key equals the incoming "mode" extra shows "On". A null extra
            // leaves every row "Off".
            val row = SettingRow(
                6,
                e.first,
                e.second.name,
                if (e.first == selectedMode) "On" else "Off",
                true,
                e.second.description ?: ""
            )
            modeList.add(row)
        }

        val listAdapter = SettingListAdapter(
            this,
            modeList
        )

        val list : ListView = findViewById(android.R.id.list)
        list.adapter = listAdapter
        list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val intent = Intent()
            intent.putExtra("mode", modeList[position].tag as String)
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}

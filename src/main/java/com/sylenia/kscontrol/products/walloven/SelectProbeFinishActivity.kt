/*
 * Offers two meat-probe options, warm and hold or continue cooking, and returns the one chosen.
 * The incoming "mode" extra marks the matching option "On". Tapping a row sets RESULT_OK with that
 * row's tag, one of the two WallOvenViewModel constants, in the "mode" extra and finishes.
 */
package com.sylenia.kscontrol.products.walloven

import android.content.Intent
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ListView
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.SettingListAdapter
import com.sylenia.kscontrol.products.SettingRow

class SelectProbeFinishActivity : BaseActivity() {
    private val modeList = ArrayList<SettingRow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_probe_finish)
        setSupportActionBar(findViewById(R.id.main_toolbar))
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val mode = intent.getStringExtra("mode")
        // The tag is also the returned value, so the "as String" cast in the click handler
        // requires this constant to be a String.
        var row = SettingRow(
            6,
            WallOvenViewModel.MEAT_PROBE_WARM_AND_HOLD,
            getString(R.string.warm_and_hold),
            if (mode == WallOvenViewModel.MEAT_PROBE_WARM_AND_HOLD) "On" else "Off",
            true
        )
        modeList.add(row)

        row = SettingRow(
            6,
            WallOvenViewModel.MEAT_PROBE_CONTINUE,
            getString(R.string.continue_cooking),
            if (mode == WallOvenViewModel.MEAT_PROBE_CONTINUE) "On" else "Off",
            true
        )
        modeList.add(row)

        val listAdapter = SettingListAdapter(
            this,
            modeList
        )

        val list : ListView = findViewById(android.R.id.list)
        list.adapter = listAdapter
        // Here position indexes modeList directly. That holds because the adapter was built over
        // this same list in the same order.
        list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val intent = Intent()
            intent.putExtra("mode", modeList[position].tag as String)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    class ProbeFinish(mode : String, desc: String) {
        val mode: String = mode
        val desc: String = desc
    }


}

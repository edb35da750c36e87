/*
 * Shows a usage-history screen whose content depends on the "show" intent extra. Every path builds
 * HistoryFragment instances from two argument bundles that differ only in "type" ("cycles" or
 * "energy") and copy "productId" and "productType" from the intent. "count" yields a single cycles
 * tab, and "energy" puts one energy fragment straight into a container. Any other value, null
 * included, yields both tabs.
 */
package com.sylenia.kscontrol.products.wddhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TabHost
import android.widget.TextView

import androidx.fragment.app.FragmentTabHost

import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R

class HistoryActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_history)
        // The toolbar must be set as the action bar before supportActionBar is used below;
        // otherwise supportActionBar is null and the title and up-arrow calls are skipped.
        setSupportActionBar(findViewById(R.id.main_toolbar))

        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val title_bar = findViewById<TextView>(R.id.toolbar_title)
        title_bar.setText(R.string.usage_history)

        val tabHost = findViewById<FragmentTabHost>(R.id.tabhost)

        // setup must run before any addTab call; tab fragments are placed in realtabcontent_local.
        tabHost.setup(this, supportFragmentManager, R.id.realtabcontent_local)

        val uri: String? = this.intent.getStringExtra("show")

        val cyclesBundle : Bundle = Bundle()
        cyclesBundle.putString("productId", this.intent.getStringExtra("productId"))
        cyclesBundle.putString("type", "cycles")
        cyclesBundle.putString("productType", this.intent.getStringExtra("productType"))

        val energyBundle : Bundle = Bundle()
        energyBundle.putString("productId", this.intent.getStringExtra("productId"))
        energyBundle.putString("type", "energy")
        energyBundle.putString("productType", this.intent.getStringExtra("productType"))

        if (uri == "count") {
            tabHost.addTab (
                tabHost.newTabSpec("tab1selected").setIndicator(createTabIndicator(tabHost, R.string.nothing, R.drawable.icon_door)),
                HistoryFragment::class.java,
                cyclesBundle
            )
        } else if (uri == "energy") {
            val newFragment = HistoryFragment()
            newFragment.setArguments(energyBundle)

            val transaction = supportFragmentManager.beginTransaction()
            // This branch adds no tab, and the fragment goes into realtabcontent, a different
            // container from the one the tab host uses.
            transaction.replace(R.id.realtabcontent, newFragment)
            transaction.commit()
        } else {
            tabHost.addTab (
                tabHost.newTabSpec("tab1selected").setIndicator(createTabIndicator(tabHost, R.string.cycles, R.drawable.icon_door)),
                HistoryFragment::class.java,
                cyclesBundle
            )

            tabHost.addTab (
                tabHost.newTabSpec("tab2selected").setIndicator(createTabIndicator(tabHost, R.string.energy, R.drawable.icon_energy_lightgrey)),
                HistoryFragment::class.java,
                energyBundle
            )
        }

    }

    /**
     * Inflates tab_indicator against the tab widget without attaching it, so the tab host can
     * attach it itself; the layout must contain views with the ids android.R.id.title and
     * android.R.id.icon.
     */
    private fun createTabIndicator(tabHost: TabHost, textResource: Int, iconResource: Int): View {
        val tabView = LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabHost.tabWidget, false)

        val textView: TextView = tabView.findViewById(android.R.id.title)
        textView.setText(textResource)

        val imageView: ImageView = tabView.findViewById(android.R.id.icon)
        imageView.setImageResource(iconResource)

        return tabView
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    fun getDevice(): Int {
        return 0
    }

}

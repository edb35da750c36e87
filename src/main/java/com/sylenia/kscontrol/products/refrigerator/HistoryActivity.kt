/*
 * Builds a usage history screen with one tab per kind of data, for the product whose id arrives as
 * "productId". Door-open time and energy always get tabs. Both use HistoryFragment and are told
 * apart by the "type" argument. A water tab using WaterHistoryFragment is added only when the
 * product's model reports water history. createTabIndicator supplies each tab's label view.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TabHost
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentTabHost

import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration

class HistoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_historydata)

        val toolbar = findViewById<Toolbar>(R.id.main_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        val toolbarTitle = findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle.setText(R.string.usage_history)

        val tabHost = findViewById<FragmentTabHost>(R.id.tabhost)
        // setup must run before any addTab, so the tab host knows its fragment manager and the
        // container that holds the tab content.
        tabHost.setup(this, supportFragmentManager, R.id.realtabcontent_local)
        val id = intent.getStringExtra("productId")
        val args1 = Bundle()
        args1.putString("productId", id)
        args1.putString("type", "door")

        // When no product matches the id, an empty model number is looked up instead. A null model
        // leaves out the water tab below.
        val model = ProductConfiguration.getModel(ProductCollection.getProduct(id)?.productModelNumber ?: "")
        tabHost.addTab(
            tabHost.newTabSpec("tab1selected").setIndicator(createTabIndicator(tabHost, R.string.door_open_time)),
            HistoryFragment::class.java, args1
        )
        val args2 = Bundle()
        args2.putString("productId", intent.getStringExtra("productId"))
        args2.putString("type", "energy")
        tabHost.addTab(
            tabHost.newTabSpec("tab2selected").setIndicator(createTabIndicator(tabHost, R.string.energy)),
            HistoryFragment::class.java, args2
        )

        if (model?.hasWaterHistory == true) {
            val args3 = Bundle()
            args3.putString("productId", intent.getStringExtra("productId"))
            // This tab gets only the product id, with no "type" argument.
            tabHost.addTab(
                tabHost.newTabSpec("tab3selected").setIndicator(createTabIndicator(tabHost, R.string.water)),
                WaterHistoryFragment::class.java, args3
            )
        }

    }

    private fun createTabIndicator(tabHost: TabHost, textResource: Int): View {
        // Inflating against the tab widget without attaching gives the indicator that parent's
        // layout parameters. The tab host attaches the view itself.
        val view = LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabHost.tabWidget, false)
        val title = view.findViewById<TextView>(android.R.id.title)
        title.setText(textResource)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

/*
 * Shows a refrigerator's usage history as tabs in a FragmentTabHost, under a toolbar with an Up
 * button and a custom title. The "productId" intent extra is copied into each tab's arguments. The
 * door and energy tabs both use HistoryFragment and are told apart by a "type" argument. A water
 * tab using WaterHistoryFragment is added only when the product's model configuration enables
 * water history.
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

class HistoryActivity_old : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_historydata)
        val toolbar = findViewById<Toolbar>(R.id.main_toolbar)
        setSupportActionBar(toolbar)
        val ab = supportActionBar
        if (ab != null) {
            // The built-in title is blanked so only the toolbar_title text view shows the screen
            // name.
            ab.title = ""
        }
        //Show the Up button in the action bar.
        val ab2 = supportActionBar
        if (ab2 != null) {
            ab2.setDisplayHomeAsUpEnabled(true)
        }
        val title = findViewById<TextView>(R.id.toolbar_title)
        title.setText(R.string.usage_history)

        val mTabHost = findViewById<FragmentTabHost>(R.id.tabhost);
        // setup must run before any addTab call, and each tab's fragment is placed in the
        // realtabcontent_local container.
        mTabHost.setup(this, supportFragmentManager, R.id.realtabcontent_local);

        /* Display door open time tab*/
        val productId = intent.getStringExtra("productId")
        val doorBundle = Bundle()
        doorBundle.putString("productId", productId)
        doorBundle.putString("type", "door")

        val product = ProductCollection.getProduct(productId)
        // An unknown product gives an empty model name instead of stopping the screen.
        val modelName = product?.productModelNumber ?: ""
        val productModel = ProductConfiguration.getModel(modelName)

        mTabHost.addTab(mTabHost.newTabSpec("tab1selected").setIndicator(
            createTabIndicator(mTabHost, R.string.door_open_time)), HistoryFragment::class.java,
            doorBundle)

        /* Display energy tab*/
        val energyBundle = Bundle()
        energyBundle.putString("productId", intent.getStringExtra("productId"))
        energyBundle.putString("type", "energy")

        mTabHost.addTab(mTabHost.newTabSpec("tab2selected").setIndicator(
            createTabIndicator(mTabHost, R.string.energy)), HistoryFragment::class.java,
            energyBundle)

        // Display water history tab
        if (productModel != null && productModel.hasWaterHistory == true) {
            val waterHistoryBundle = Bundle()
            // This bundle has no "type" entry because the tab uses its own fragment class.
            waterHistoryBundle.putString("productId", intent.getStringExtra("productId"))
            mTabHost.addTab(
                mTabHost.newTabSpec("tab3selected").setIndicator(
                    createTabIndicator(mTabHost, R.string.water)
                ), WaterHistoryFragment::class.java,
                waterHistoryBundle
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy();
    }

    private fun createTabIndicator(tabHost: TabHost, stringResource: Int): View {
        // attachToRoot is false, so the view is returned unattached and the TabHost adds it as the
        // tab's indicator.
        val view = LayoutInflater.from(this).inflate(
            R.layout.tab_indicator,
            tabHost.tabWidget,
            false
        )
        // The tab_indicator layout must contain a TextView with the id android.R.id.title for
        // setText to work.
        val title = view.findViewById<TextView>(android.R.id.title)
        title.setText(stringResource);
        return view
    }
}

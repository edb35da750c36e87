/*
 * Entry screen for adding a product. On creation it forces Bugfender logging on and logs the
 * km_enter_provision Firebase event. It listens on EBus from onResume, and any ProductAdded event
 * posted by a later screen finishes it. onDestroy turns forced logging off again and unregisters.
 */
package com.sylenia.kscontrol.addproduct

import android.os.Bundle
import com.bugfender.sdk.Bugfender
import com.google.common.eventbus.Subscribe
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.eventbus.EBus
import com.sylenia.kscontrol.eventbus.ProductAdded

class SelectProductActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_product)
        setSupportActionBar(findViewById(R.id.main_toolbar))

        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        Bugfender.setForceEnabled(true)

        mFirebaseAnalytics.logEvent("km_enter_provision", ParametersBuilder().bundle)
    }

    override fun onResume() {
        super.onResume()
        EBus.register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        Bugfender.setForceEnabled(false)
        EBus.unregister(this)
    }

    @Subscribe
    fun onProductAdded(p: ProductAdded) {
        finish()
    }
}

/*
 * Offers two choices: exit posts a ProductAdded event with a null product on EBus and closes this
 * screen, while checkSmart opens IdentifySmartActivity on top of it.
 */
package com.sylenia.kscontrol.addproduct

import android.content.Intent
import android.os.Bundle
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.eventbus.EBus
import com.sylenia.kscontrol.eventbus.ProductAdded
import kotlinx.android.synthetic.main.activity_not_smart_ooops.*

class NotSmartOoopsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_not_smart_ooops)
        exit.setOnClickListener {
            // Subscribers registered on EBus receive this; SelectProductActivity, for one,
            // finishes itself on it.
            EBus.post(ProductAdded(null))
            finish()
        }
        checkSmart.setOnClickListener { startActivity(Intent(this, IdentifySmartActivity::class.java)) }
    }
}

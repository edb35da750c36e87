/*
 * Final step of the flow: tapping done posts a ProductAdded event with an empty string on EBus,
 * then closes this screen.
 */
package com.sylenia.kscontrol.products.DRS

import android.os.Bundle
import android.widget.Button
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.eventbus.EBus
import com.sylenia.kscontrol.eventbus.ProductAdded

class DRSDoneActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drsdone)

        findViewById<Button>(R.id.done)
            .setOnClickListener {
                EBus.post(ProductAdded(""))
                finish()
            }
    }
}

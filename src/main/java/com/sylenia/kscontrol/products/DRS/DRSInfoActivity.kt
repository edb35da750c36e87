/*
 * Info step of the flow: the next button opens DRSDoneActivity and finishes this screen, so
 * leaving the done screen does not return here.
 */
package com.sylenia.kscontrol.products.DRS

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R

class DRSInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drsinfo)

        findViewById<Button>(R.id.next)
            .setOnClickListener {
                val drsDone = Intent(this, DRSDoneActivity::class.java)
                startActivity(drsDone)
                finish()
            }
    }
}

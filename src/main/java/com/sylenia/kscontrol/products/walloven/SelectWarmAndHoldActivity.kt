/*
 * Edits a single on/off warm-and-hold flag and returns it to the caller. The switch starts from
 * the "warmAndHold" extra, or false if that extra is absent. The Set menu item returns RESULT_OK
 * with the switch state under the same key and finishes.
 */
package com.sylenia.kscontrol.products.walloven

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SwitchCompat
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R

class SelectWarmAndHoldActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_warm_and_hold)
        setSupportActionBar(findViewById(R.id.main_toolbar))
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val whOn = intent.getBooleanExtra("warmAndHold", false)
        val switch = findViewById<SwitchCompat>(R.id.wh_on)
        switch.isChecked = whOn
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.set, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The item is forced enabled and visible every time the menu is prepared. findItem returns
        // null if the inflated menu lacks it.
        val item = menu.findItem(R.id.set)
        if (item != null) {
            item.isEnabled = true
            item.isVisible = true
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.set) {
            val intent = Intent()
            // The switch is read at tap time, so the result reflects the user's last toggle.
            val switch = findViewById<SwitchCompat>(R.id.wh_on)
            intent.putExtra("warmAndHold", switch.isChecked)
            setResult(RESULT_OK, intent)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

/*
 * Shows the water heater's settings with a usage-history entry placed ahead of the rows the base
 * settings screen supplies, and opens the history screen when that entry is tapped. update()
 * refills the shared list and leaves drawing to the base class. Other taps go to the base handler.
 */
package com.sylenia.kscontrol.products.waterheater

import android.content.Intent
import android.os.Bundle
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.BaseSettingsActivity
import com.sylenia.kscontrol.products.SettingRow
import timber.log.Timber

class SettingsActivity : BaseSettingsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        update()
    }

    override fun update() {
        // Cleared first so that repeated update() calls don't stack duplicate rows.
        list.clear()
        list.add(SettingRow(2, 3,
            getString(R.string.usage_history)))
        list.add(SettingRow())
        super.update()
    }

    override fun onItemClick(position: Int, value: Boolean) {
        if (Timber.treeCount > 0) {
            Timber.d("View tag pressed: $position")
        }
        // 3 is the tag given to the usage-history row in update().
        if (position == 3) {
            val i = Intent(this, HistoryActivity::class.java)
            i.putExtra("productId", intent?.getStringExtra("productId"))
            i.putExtra("title", getString(R.string.usage_history))
            startActivity(i)
        } else {
            super.onItemClick(position, value)
        }
    }
}

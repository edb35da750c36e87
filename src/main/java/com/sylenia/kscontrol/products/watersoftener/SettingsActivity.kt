/*
 * Shows the settings list for one water softener, found through the "productId" intent extra, with
 * a usage history row added to the base rows. A tap at position 3 opens HistoryActivity for that
 * product, and every other tap goes to the base class handler.
 */
package com.sylenia.kscontrol.products.watersoftener

import android.content.Intent
import android.os.Bundle
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.BaseSettingsActivity
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.SettingRow
import timber.log.Timber

class SettingsActivity : BaseSettingsActivity() {
    private var ws: WaterSoftener? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null result leaves ws null, so the history intent would carry a null productId; a
        // product of another type makes this cast throw.
        ws = ProductCollection.getProduct(intent?.getStringExtra("productId")) as WaterSoftener?
        update()
    }

    override fun update() {
        // The list is rebuilt from scratch, so calling update again does not duplicate the rows.
        list.clear()
        list.add(SettingRow(2, 3, getString(R.string.usage_history)))
        list.add(SettingRow())
        super.update()
    }

    public override fun onItemClick(position: Int, value: Boolean) {
        if (Timber.treeCount > 0) Timber.d("View tag pressed: $position")

        if (position == 3) {
            val intent = Intent(this, HistoryActivity::class.java)
            intent.putExtra("productId", ws?.productId)
            intent.putExtra("title", getString(R.string.usage_history))
            startActivity(intent)
        } else
            super.onItemClick(position, value)
    }
}

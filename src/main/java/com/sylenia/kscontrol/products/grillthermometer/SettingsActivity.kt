/*
 * Grill thermometer settings screen that relies on BaseSettingsActivity for its rows and clicks,
 * adding only a list reset and debug logging.
 */
package com.sylenia.kscontrol.products.grillthermometer

import android.os.Bundle
import com.sylenia.kscontrol.products.BaseSettingsActivity
import com.sylenia.kscontrol.products.NewSettingListAdapter
import timber.log.Timber

class SettingsActivity : BaseSettingsActivity(), NewSettingListAdapter.OnIemListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        update()
    }

    override fun update() {
        // Clears the inherited list before the base class refills it.
        list.clear()

        super.update()

    }

    override fun onItemClick(position: Int, value: Boolean) {
        // Logs only when a Timber tree is planted.
        if (Timber.treeCount > 0) {
            Timber.d("View tag pressed: $position")
        }

        super.onItemClick(position, value)

    }
}

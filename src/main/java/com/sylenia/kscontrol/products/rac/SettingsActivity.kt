/*
 * Product settings screen whose list handling comes from BaseSettingsActivity. It builds the list
 * once on creation and logs item clicks before passing them to the base class.
 */
package com.sylenia.kscontrol.products.rac

import android.annotation.SuppressLint
import android.os.Bundle
import com.sylenia.kscontrol.products.BaseSettingsActivity
import com.sylenia.kscontrol.products.NewSettingListAdapter
import timber.log.Timber

class SettingsActivity : BaseSettingsActivity(), NewSettingListAdapter.OnIemListener {
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        update()
    }
    @SuppressLint("CheckResult")
    override fun update(){
        // The list is emptied before the base update runs, so each update starts from an empty
        // list.
        list.clear()
        super.update()
    }
    override fun onItemClick(position: Int, switchState: Boolean) {
        // The position is logged only when a Timber tree is planted.
        if(Timber.treeCount > 0)
            Timber.d("View tag pressed: $position")
        super.onItemClick(position, switchState)
    }
}

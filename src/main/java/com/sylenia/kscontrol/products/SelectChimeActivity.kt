/*
 * Lets the user choose a chime level from three rows and hands the choice back to the calling
 * activity. The current value arrives in the "chime" extra, defaulting to "SOFT", and the matching
 * row is shown as "On". Tapping a row returns RESULT_OK with "chime" set to OFF, SOFT or LOUD,
 * then closes the screen.
 */
package com.sylenia.kscontrol.products

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import kotlinx.android.synthetic.main.activity_settings.*
import timber.log.Timber

class SelectChimeActivity : BaseActivity(), NewSettingListAdapter.OnIemListener {


    /**
     * Current level; it decides which row update() marks "On".
     */
    private lateinit var chime: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings)
        setSupportActionBar(main_toolbar)
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        chime = intent?.getStringExtra("chime") ?: "SOFT"

        // The cast requires the layout to give settingList a LinearLayoutManager; its orientation
        // sets the divider direction.
        val mLayoutManager = settingList.layoutManager as LinearLayoutManager
        val mDividerItemDecoration: RecyclerView.ItemDecoration =
                DividerItemDecoration(settingList.context,
                        mLayoutManager.orientation)
        settingList.addItemDecoration(mDividerItemDecoration)

        update()
    }

    fun update() {
        val rows = ArrayList<SettingRow>()

        // The second argument is the row's tag, and "On" marks the row matching the incoming
        // chime.
        rows.add(SettingRow(6, TAG_OFF, getString(R.string.off), if (chime == "OFF") "On" else "Off"))
        rows.add(SettingRow(6, TAG_LOW, getString(R.string.low), if (chime == "SOFT") "On" else "Off"))
        rows.add(SettingRow(6, TAG_HIGH, getString(R.string.high), if (chime == "LOUD") "On" else "Off"))

        val settingListAdapter = NewSettingListAdapter(this, rows, this)
        settingListAdapter.onLightBackground = true;

        settingList.adapter = settingListAdapter
    }

    /**
     * The position is compared against the TAG_ constants; any other value returns "OFF".
     */
    override fun onItemClick(position: Int, value: Boolean) {
        Timber.d("View tag pressed: " + position)

        val i = Intent()
        i.putExtra("chime", when (position) {
            TAG_OFF -> "OFF"
            TAG_LOW -> "SOFT"
            TAG_HIGH -> "LOUD"
            else -> "OFF"
        })
        setResult(Activity.RESULT_OK, i)
        finish()
    }

    /**
     * Row tags; they link each displayed row to the chime value returned in onItemClick.
     */
    companion object {
        private const val TAG_OFF = 1
        private const val TAG_LOW = 2
        private const val TAG_HIGH = 3
    }
}

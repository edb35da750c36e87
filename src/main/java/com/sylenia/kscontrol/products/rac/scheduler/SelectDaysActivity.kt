/*
 * Lets the user switch days of the week, numbered 1 to 7, on or off in a list, then returns the
 * chosen set to the caller. The launching intent supplies the starting set under "days". onCreate
 * builds one row per day from it. Each tap rewrites that row and updates the set at the same time.
 * Only the set menu item returns a result: it sends the set back under the same key with RESULT_OK
 * and finishes.
 */
package com.sylenia.kscontrol.products.rac.scheduler

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.widget.ListView
import android.widget.RadioButton

import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.SettingListAdapter
import com.sylenia.kscontrol.products.SettingRow

import java.util.ArrayList
import java.util.HashSet

class SelectDaysActivity : BaseActivity() {
    /**
     * Holds the selected day numbers. onCreate replaces it with the set passed in, taps change it,
     * and it is returned as the result.
     */
    private var days = HashSet<Int>()
    private var listAdapter: SettingListAdapter? = null
    private val dayList = ArrayList<SettingRow>()
    private lateinit var dayStringLong: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_days)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Unchecked cast: the caller must put a HashSet<Int> under "days", and the set edited here
        // is the one later put into the result.
        days = intent.getSerializableExtra("days") as HashSet<Int>
        this.dayStringLong = resources.getStringArray(R.array.days)
        // Day i uses label index i - 1, so day 1 pairs with the first entry of the days array. A
        // day already in the set starts as "On".
        for (i in 1..7) {
            dayList.add(SettingRow(6, i, "${getString(R.string.every)} ${dayStringLong[i - 1]}", if (days.contains(i)) "On" else "Off"))
        }

        listAdapter = SettingListAdapter(this, dayList)
        findViewById<ListView>(R.id.day_list).adapter = listAdapter
        findViewById<ListView>(R.id.day_list).setOnItemClickListener { parent, view, position, id ->
            val select = !view.findViewById<RadioButton>(R.id.select).isChecked
            // List positions start at 0 and day numbers at 1, so tapping position 2 toggles day 3.
            val day = position + 1
            dayList[position] = SettingRow(6, day, "${getString(R.string.every)} ${dayStringLong[position]}", if (select) "On" else "Off")
            if (select) {
                days.add(day)
            } else {
                days.remove(day)
            }
            listAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Colors the menu title with a span: blue in night mode, white otherwise.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.set, menu)

        // Takes the first menu item as the set item, relying on its place in R.menu.set rather
        // than on its id.
        val item = menu.getItem(0)
        val titleText = SpannableString(getString(R.string.set))
        val appearance = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (appearance == Configuration.UI_MODE_NIGHT_YES) {
            val blueColor = resources.getColor(R.color.blue)
            titleText.setSpan(ForegroundColorSpan(blueColor), 0, titleText.length, 0)
        } else {
            titleText.setSpan(ForegroundColorSpan(Color.WHITE), 0, titleText.length, 0)
        }
        item.title = titleText

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val setItem = menu.findItem(R.id.set)
        
        setItem?.apply {
            isEnabled = true
            isVisible = true
        }
        
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.set) {
            val data = Intent()
            data.putExtra("days", days)
            setResult(RESULT_OK, data)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


}

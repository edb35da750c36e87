/*
 * Lets the user set one timer for the product named by the "productId" extra: the stop timer if
 * the product is on, otherwise the start timer. onCreate loads the product data, reads "gPowerON",
 * "gPowerOffTimer" and "gPowerOnTimer", and sets the switch and hour picker from the timer that
 * applies. The "set" menu item writes that choice back as "sPowerOffTimer" or "sPowerOnTimer" and
 * closes the screen.
 */
package com.sylenia.kscontrol.products.rac

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.ProductViewModel
import kotlinx.android.synthetic.main.activity_set_timer.*
import timber.log.Timber

class SetTimerActivity : BaseActivity() {
    /**
     * The factory gets the "productId" extra, which is null when the intent lacks it.
     */
    private val viewModel: RACViewModel by viewModels { RACViewModelFactory(intent?.getStringExtra(
        "productId")) }
    private var powerOn: Boolean = false
    private var gPowerOffTimer: Int = 0
    private var gPowerOnTimer: Int = 0
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_timer)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewModel.loadData()
        // loadData runs first so these reads see current values; a missing property counts as off
        // or 0, which shows the timer as disabled.
        powerOn = viewModel.getPropertyAsBoolean("gPowerON") ?: false
        gPowerOffTimer = viewModel.getPropertyAsInteger("gPowerOffTimer") ?: 0
        gPowerOnTimer = viewModel.getPropertyAsInteger("gPowerOnTimer") ?: 0

        // The picker only covers 1 to 12, so a timer of 0 is shown by an unchecked switch, not by
        // a picker value.
        time.minValue = 1
        time.maxValue = 12

        // With the product on, the titles switch to the stop text; otherwise they keep the
        // layout's text.
        if(powerOn) {
            switchTitle?.text = getString(R.string.time_to_stop)
            header?.text = getString(R.string.time_to_stop)
            timer_on.isChecked = gPowerOffTimer != 0
            if(gPowerOffTimer != 0){
                time.value = gPowerOffTimer
                pickerContainer.visibility = View.VISIBLE
            }
            else{
                pickerContainer.visibility = View.GONE
            }
        }
        else{
            timer_on.isChecked = gPowerOnTimer != 0
            if(gPowerOnTimer != 0) {
                time.value = gPowerOnTimer
                pickerContainer.visibility = View.VISIBLE
            }
            else{
                pickerContainer.visibility = View.GONE
            }
        }

        // Toggling only shows or hides the picker; nothing is sent until "set" is pressed.
        timer_on.setOnCheckedChangeListener { _, isChecked -> pickerContainer.visibility = if(isChecked) View.VISIBLE else View.GONE }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.set, menu)

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The item is made enabled and visible each time the menu is prepared.
        menu.findItem(R.id.set)?.let {
            it.isEnabled = true
            it.isVisible = true
        }
        return super.onPrepareOptionsMenu(menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // With the product on, the switch checked and the picker at 5, this sends
            // sPowerOffTimer = 5; an unchecked switch sends 0.
            R.id.set -> {
                (viewModel as ProductViewModel).setProperty(
                    if(powerOn) "sPowerOffTimer" else "sPowerOnTimer",
                    if(timer_on.isChecked) time.value else 0)
                .subscribe({}, Timber::e)

                // The screen closes right after subscribing, without waiting for the write; a
                // failure is only logged.
                finish()

                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}

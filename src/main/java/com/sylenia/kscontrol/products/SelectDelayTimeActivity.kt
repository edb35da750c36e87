/*
 * Lets the user choose a delayed start time, at most maxDelay hours ahead, using an on/off switch
 * and a TimePicker. Choosing the "set" menu item sends the choice back as result extras. The
 * time-changed listener is the only place that writes the startTime field, and the reply is built
 * from that field. The listener is attached before the initial setDelayTime call, so any change
 * event that call raises also updates startTime. pending_delayMinutes is written by the listener
 * and by the switch, and it seeds the picker when the screen opens.
 */
package com.sylenia.kscontrol.products

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Minutes
import timber.log.Timber

class SelectDelayTimeActivity: BaseActivity() {

    var pending_delayMinutes = 0
    var startTime = DateTime()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_delay_time)

        setSupportActionBar(findViewById(R.id.main_toolbar))
        supportActionBar?.setTitle("")

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The maximum delay is given in hours (default 12), and the current delay in minutes
        // (default 0).
        val maxDelay = intent.getIntExtra("maxDelay", 12)
        pending_delayMinutes = intent.getIntExtra("currentDelay", 0)

        findViewById<TimePicker>(R.id.time).setOnTimeChangedListener { _, hourOfDay, minute ->
            if (Timber.treeCount > 0) {
                Timber.d("delayTime $hourOfDay $minute")
            }
            // Keep the chosen time within maxDelay hours from now
            var startTime = DateTime().plusHours(maxDelay)
            // A picked clock time that has already passed today is moved to tomorrow. Example: at
            // 22:00 with maxDelay 12 the cap is 10:00 tomorrow. Picking 08:00 gives 08:00
            // tomorrow, which is within the cap and about 600 minutes away. Picking 11:00 gives
            // 11:00 tomorrow, which passes the cap, so the picker is snapped back to 10:00 and
            // startTime becomes the cap.
            val setTime = DateTime().withHourOfDay(hourOfDay).withMinuteOfHour(minute).let {
                if (it.isBeforeNow) {
                    it.plusHours(24)
                } else {
                    it
                }
            }
            if (setTime.isAfter(startTime)) {
                setDelayTime(startTime)
            } else {
                startTime = setTime
            }
            this@SelectDelayTimeActivity.startTime = startTime
            // minutesBetween truncates, so a start 10 minutes 40 seconds away counts as 10.
            pending_delayMinutes = Minutes.minutesBetween(DateTime(), startTime).minutes
            if (Timber.treeCount > 0) {
                Timber.d("delayTime $startTime")
            }
        }

        //Initialize the delay UI
        if (pending_delayMinutes > 0) {
            findViewById<SwitchCompat>(R.id.delay_on).isChecked = true
            findViewById<TimePicker>(R.id.time).visibility = View.VISIBLE
            val t2  = DateTime().plusMinutes(pending_delayMinutes)
            setDelayTime(t2)
        } else {
            findViewById<TimePicker>(R.id.time).visibility = View.GONE
        }

        findViewById<SwitchCompat>(R.id.delay_on).setOnCheckedChangeListener { _, isOn ->
            if (isOn) {
                findViewById<TimePicker>(R.id.time).visibility = View.VISIBLE
                // Turning the switch on always resets the delay to 10 minutes from now.
                pending_delayMinutes = 10
                val t2  = DateTime().plusMinutes(pending_delayMinutes)
                setDelayTime(t2)
            } else {
                findViewById<TimePicker>(R.id.time).visibility = View.GONE
                pending_delayMinutes = 0
            }
        }
    }

    fun setDelayTime(setTime: DateTime) {
        findViewById<TimePicker>(R.id.time).currentHour = setTime.hourOfDay
        findViewById<TimePicker>(R.id.time).currentMinute = setTime.minuteOfHour
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.set, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.set)
        if (item != null) {
            item.isEnabled = true
            item.isVisible = true
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.set)
        {
            // standardMinutes truncates this duration, so the reported delay can be one minute
            // below the minutes the user saw.
            val delay = Duration(DateTime(), startTime)

            val returnIntent = Intent()
            // With the switch off, both extras are zero, whatever startTime holds.
            returnIntent.putExtra("delay", if (findViewById<SwitchCompat>(R.id.delay_on).isChecked) {delay.standardMinutes.toInt()} else {0})
            returnIntent.putExtra("startTime", if (findViewById<SwitchCompat>(R.id.delay_on).isChecked) {startTime.millis} else {0L})
            setResult(RESULT_OK,returnIntent)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)

    }
}

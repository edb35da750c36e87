/*
 * Shows a settings list for one water softener, found through the "productId" intent extra, and
 * sends regeneration commands to it. onCreate reads the device's recharge hour and appliance state
 * into fields. updateList then rebuilds every row from those two fields. Tapping a row either
 * opens a bottom-sheet hour picker or sends a command through setProperty, in most cases after a
 * confirmation. Each success callback runs on the main thread, updates rechargeHour or appState
 * and calls updateList again, so the list changes only once the device accepts a command.
 */
package com.sylenia.kscontrol.products.watersoftener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.NumberPicker
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.SettingListAdapter
import com.sylenia.kscontrol.products.SettingRow
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber

class RegenerateActivity : BaseActivity() {

    private var listAdapter: SettingListAdapter? = null
    /**
     * Created once in onCreate and reused by every showTimeSheet call, which replaces its content
     * view each time.
     */
    private lateinit var mBottomSheetDialog : BottomSheetDialog
    /**
     * When this is null, each ws?. command below is skipped and its success callback never runs,
     * so the list stays as it is.
     */
    var ws: WaterSoftener? = null
    private val optionList = ArrayList<SettingRow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_regenerate)

        val toolbar = findViewById<Toolbar>(R.id.main_toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        mBottomSheetDialog = BottomSheetDialog(this)

        // If ws or an attribute lookup gives null, the fallbacks below apply: hour 2 and state
        // "Idle".
        ws = ProductCollection.getProduct(intent.getStringExtra("productId")) as WaterSoftener?

        rechargeHour = ws?.getAttributeValueAsInteger("gRechargeTime") ?: 2
        appState = ws?.getAttributeValueAsString("gApplianceState") ?: "Idle"
        updateList()
    }

    fun updateList() {
        // Clears and refills optionList on every call, then gives the ListView a new
        // SettingListAdapter built from it.
        optionList.clear()

        //Turn our 24 hour time into something we can use in this list
        var hour = rechargeHour
        // Turns the 24-hour rechargeHour into a 12-hour label. For example, 0 becomes 12 AM, 9
        // stays 9 AM, 12 stays 12 PM, and 15 falls outside 1..12 and becomes 3 PM.
        val ampm = if (hour < 12) "AM" else "PM"
        if (hour == 0) {
            hour = 12
        } else if (hour !in 1..12) {
            hour -= 12
        }

        Timber.d("AppState $appState")
        var isScheduled = false
        // Only the exact strings "Scheduled" and "Recharging" change which rows appear; any other
        // state shows both the tonight row and the now row.
        if (appState == "Scheduled") {
            isScheduled = true
        }
        var isRecharging = false
        if (appState == "Recharging") {
            isRecharging = true
        }

        // The listener is reassigned on each rebuild. It matches the clicked view's tag against
        // the TAG constants, which are the values given as the second argument of each SettingRow.
        findViewById<ListView>(R.id.option_list).onItemClickListener = AdapterView.OnItemClickListener { parent, view: View, position: Int, id: Long ->
            Timber.d("View tag pressed: " + view.tag)

            if (view.tag == TAG_REG_TIME) {
                showTimeSheet(rechargeHour)
            } else if (view.tag == TAG_REG_TONIGHT) {
                // The command is sent only from the positive button; lifecycleOwner ties the
                // dialog to this activity's lifecycle.
                MaterialDialog(this).show {
                    title(R.string.are_you_sure)
                    message(R.string.will_start_next)
                    positiveButton(R.string.start) {
                        ws?.setProperty("sStartRecharge", "RechargeTonight")
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribe({
                                    // The state is set locally rather than read back from the
                                    // device, so the rebuild swaps the tonight row for the cancel
                                    // row.
                                    appState = "Scheduled"
                                    updateList()
                                }, { Timber.e(it) })
                    }
                    negativeButton(R.string.cancel)
                    lifecycleOwner(this@RegenerateActivity)
                }
            } else if (view.tag == TAG_REG_NOW) {
                MaterialDialog(this).show {
                    title(R.string.are_you_sure)
                    message(R.string.will_start_now)
                    positiveButton(R.string.start) {
                        ws?.setProperty("sStartRecharge", "StartRecharge")
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribe({
                                    // "Recharging" hides the regenerate-now row on the rebuild.
                                    appState = "Recharging"
                                    updateList()
                                }, { Timber.e(it) })
                    }
                    negativeButton(R.string.cancel)
                    lifecycleOwner(this@RegenerateActivity)
                }
            } else if (view.tag == TAG_REG_CANCEL) {
                // The alert and the move to "Idle" follow only once the device accepts the
                // command.
                ws?.setProperty("sStartRecharge", "CancelRechargeTonight")
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe( {
                // appState becomes "Idle" only when showAlert invokes the passed callback, and the
                // list is then rebuilt through runOnUiThread.
                showAlert(getString(R.string.canceled), getString(R.string.regenerate_canceled), getString(R.string.ok), {
                    appState = "Idle"
                    runOnUiThread {
                        updateList()
                    }
                })
                        }, {Timber.e(it)})
            }
        }
        // Row order is the time row, an empty SettingRow(), then either cancel or tonight, then
        // now unless the device is recharging, and finally a footer with tag 0, which matches no
        // click branch.
        optionList.add(SettingRow(1, TAG_REG_TIME, getString(R.string.regeneration_time), "$hour:00 $ampm"))
        optionList.add(SettingRow())
        if (isScheduled) {
            optionList.add(SettingRow(2, TAG_REG_CANCEL, getString(R.string.cancel_regenerate_tonight)))
        }
        else {
            optionList.add(SettingRow(2, TAG_REG_TONIGHT, getString(R.string.regenerate_tonight)))
        }
        if (!isRecharging) {
            optionList.add(SettingRow(2, TAG_REG_NOW, getString(R.string.regenerate_now)))
        }
        optionList.add(SettingRow(5, 0, getString(R.string.regenerate_footer)))
        listAdapter = SettingListAdapter(this, optionList)
        findViewById<ListView>(R.id.option_list).adapter = listAdapter
    }

    //Hold our time we will use in our picker
    private var rcHour = 2
    private var ampm = "AM"
    var appState = "Idles"

    /**
     * Applies the same 24-to-12 hour conversion as updateList, but stores the result in rcHour and
     * ampm and then notifies the current adapter.
     */
    private fun updateRCTime(time: Int) {
        ampm = if (time < 12) "AM" else "PM"
        var hour = time
        if (hour == 0) {
            hour = 12
        } else if (hour !in 1..12) {
            hour -= 12
        }
        rcHour = hour
        listAdapter?.notifyDataSetChanged()
    }

    private var rechargeHour = 2

    /**
     * time is a 24-hour value. The if-chain splits it across the two pickers, for example 0 to 12
     * AM, 12 to 12 PM and 18 to 6 PM.
     */
    private fun showTimeSheet(time: Int) {
        val view = LayoutInflater.from(this).inflate(R.layout.sheet_hour_picker, findViewById<CoordinatorLayout>(R.id.coordinatorlayout), false)

        view.findViewById<NumberPicker>(R.id.time_picker).minValue = 1
        view.findViewById<NumberPicker>(R.id.time_picker).maxValue = 12
        view.findViewById<NumberPicker>(R.id.time_picker).wrapSelectorWheel = false
        view.findViewById<NumberPicker>(R.id.ampm_picker).minValue = 0
        view.findViewById<NumberPicker>(R.id.ampm_picker).maxValue = 1
        view.findViewById<NumberPicker>(R.id.ampm_picker).wrapSelectorWheel = false
        view.findViewById<NumberPicker>(R.id.ampm_picker).displayedValues = arrayOf("AM", "PM")
        if (time == 0) {
            view.findViewById<NumberPicker>(R.id.time_picker).value = 12
            view.findViewById<NumberPicker>(R.id.ampm_picker).value = 0
        }
        else if (time in 1..11) {
            view.findViewById<NumberPicker>(R.id.time_picker).value = time
            view.findViewById<NumberPicker>(R.id.ampm_picker).value = 0
        }
        else if (time == 12) {
            view.findViewById<NumberPicker>(R.id.time_picker).value = time
            view.findViewById<NumberPicker>(R.id.ampm_picker).value = 1
        }
        else {
            view.findViewById<NumberPicker>(R.id.time_picker).value = time - 12
            view.findViewById<NumberPicker>(R.id.ampm_picker).value = 1
        }

        view.findViewById<TextView>(R.id.time_set).setOnClickListener {
            mBottomSheetDialog.dismiss()

            // Reverses the picker mapping: in AM, 12 becomes 0; in PM, 12 is added except at 12.
            // So 12 AM gives 0, 7 PM gives 19 and 12 PM gives 12. The initial 2 survives only if
            // ampm is neither 0 nor 1, which the 0..1 picker range rules out.
            val ampm = view.findViewById<NumberPicker>(R.id.ampm_picker).value
            var hour = view.findViewById<NumberPicker>(R.id.time_picker).value
            var time = 2
            if (ampm == 0) {
                if (hour == 12) {
                    hour = 0
                }
                time = hour
            } else if (ampm == 1) {
                if (hour != 12) {
                    hour += 12
                }
                time = hour
            }

            // rechargeHour and the list change only after the device accepts sRechargeTime. On
            // error the old hour stays and the error is only logged.
            ws?.setProperty("sRechargeTime", time)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe( {
                        rechargeHour = time
                        updateList()
                     }, { Timber.e(it) })

        }

        // give the bottom sheet your custom view...
        mBottomSheetDialog.setContentView(view)

        // and display your bottom sheet
        mBottomSheetDialog.show()

    }

    internal var timer: Disposable? = null

    /**
     * Row tags that the click listener dispatches on. The footer uses 0, which none of them
     * matches.
     */
    companion object {
        private const val TAG_REG_TIME = 1
        private const val TAG_REG_TONIGHT = 2
        private const val TAG_REG_NOW = 3
        private const val TAG_REG_CANCEL = 4
    }
}

/*
 * Lets the user start or end a water heater vacation right away, or set up a scheduled vacation
 * with leaving and returning dates. onCreate looks up the product from the "productId" intent
 * extra. A device update stream then calls update, which reads the reported vacation flag and
 * rebuilds the settings list through updateSetting. Taps on rows arrive in onItemClick. It either
 * writes properties on the heater and waits up to 30 seconds for confirmation, or it gathers dates
 * locally and sends a schedule once both are chosen. The update subscription is disposed in
 * onPause and recreated in onResume.
 */
package com.sylenia.kscontrol.products.waterheater

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.DatePicker
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.SettingRow
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_vacation_change.*
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

class VacationChangeActivity : BaseActivity(), NewSettingListAdapter.OnIemListener {

    private lateinit var mBottomSheetDialog: BottomSheetDialog
    private lateinit var wh: WaterHeater

    private var subscription: Disposable? = null

    /**
     * Vacation state as last reported by the product; update refreshes it.
     */
    private var gVacation: Boolean = false
    /**
     * Vacation state last requested by the user; a progress dialog stays open until gVacation
     * matches it.
     */
    private var sVacation: Boolean = false

    /**
     * Set when the user switches scheduling on while no schedule exists on the device, so date
     * rows show with placeholders before anything is sent.
     */
    private var vactionSetPending = false
    private var pendingStartDate: DateTime? = null
    private var pendingEndDate: DateTime? = null

    /**
     * Tags carried by setting rows; onItemClick matches on them.
     */
    companion object {
        private const val TAG_TOGGLE_VACATION = 1
        private const val TAG_TOGGLE_SCHEDULED_VACATION = 2
        private const val TAG_VACATION_START_DATE = 3
        private const val TAG_VACATION_END_DATE = 4
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vacation_change)
        setSupportActionBar(findViewById<Toolbar>(R.id.main_toolbar))
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The extra must name a product that is a WaterHeater, or the cast throws.
        wh = ProductCollection.getProduct(intent.getStringExtra("productId")) as WaterHeater
        mBottomSheetDialog = BottomSheetDialog(this)

        subscribeToUpdates()

        // The layout must give settings a LinearLayoutManager for this cast; the divider follows
        // its orientation.
        val orientation = (settings.layoutManager as LinearLayoutManager).orientation
        settings.addItemDecoration(DividerItemDecoration(settings.context, orientation))

        update()
    }

    /**
     * Rebuilds the whole row list and replaces the adapter on every call, so any state change only
     * needs a call here to show. Dates stored on the device take precedence over pending local
     * dates.
     */
    private fun updateSetting() {
        val list = arrayListOf<SettingRow>()
        val formater = DateTimeFormat.forPattern("MMM dd. yyyy")

        // The label follows the reported state, not the requested one.
        list.add(SettingRow(2, TAG_TOGGLE_VACATION, getString(if (gVacation) R.string.end_vacation_now else R.string.start_vacation_now)))
        list.add(SettingRow())
        // The switch reads On if a schedule exists, one is running, or the user has one pending
        // locally.
        list.add(SettingRow(
            3,
            TAG_TOGGLE_SCHEDULED_VACATION,
            getString(R.string.schedule_vacation),
            if (wh.isVacationScheduled || wh.inScheduledVacation || vactionSetPending) "On" else "Off",
            true
        ))

        if (wh.isVacationScheduled || wh.inScheduledVacation) {
            list.add(SettingRow(1, TAG_VACATION_START_DATE, getString(R.string.leaving), formater.print(wh.vacationStartDate)))
            list.add(SettingRow(1, TAG_VACATION_END_DATE, getString(R.string.returning), formater.print(wh.vacationEndDate)))
        } else if (vactionSetPending) {
            list.add(SettingRow(1, TAG_VACATION_START_DATE, getString(R.string.leaving), if (pendingStartDate != null) formater.print(pendingStartDate) else getString(R.string.select_date)))
            list.add(SettingRow(1, TAG_VACATION_END_DATE, getString(R.string.returning), if (pendingEndDate != null) formater.print(pendingEndDate) else getString(R.string.select_date)))
        }

        settings.adapter = NewSettingListAdapter(this, list, this)
    }

    /**
     * position is compared with the TAG_ constants given to rows in updateSetting; value is not
     * used.
     */
    override fun onItemClick(position: Int, value: Boolean) {
        when (position) {
            TAG_TOGGLE_VACATION -> {
                // Requests the opposite of the reported state, so repeated taps before the device
                // reports do not flip the request back.
                sVacation = !gVacation

                wh.setProperty("sVacation", sVacation).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The dialog opens only after the write succeeds. update closes it early
                        // if the reported state matches. Otherwise the 30 second timer closes it
                        // and alerts on a mismatch.
                        showProgressDialog("Setting Vacation")
                        Flowable.timer(30, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                cancelProgressDialog()
                                if (sVacation != gVacation) {
                                    showAlert("Unable to verify", "Please check product")
                                }
                            }, { Timber.e(it) })
                    }, { Timber.e(it) })
            }
            // If a scheduled vacation is running, this sends the vacation flag and clears the
            // schedule. If one is only scheduled, it just clears it. If neither, it only toggles
            // pending mode on screen and does not contact the product.
            TAG_TOGGLE_SCHEDULED_VACATION -> {
                if (wh.inScheduledVacation) {
                    wh.setProperty("sVacation", sVacation).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            showProgressDialog("Setting Vacation")
                            Flowable.timer(30, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    cancelProgressDialog()
                                    if (sVacation != gVacation) {
                                        showAlert("Unable to verify", "Please check product")
                                    }
                                }, { Timber.e(it) })
                        }, { Timber.e(it) })
                    // An all-zero schedule clears the vacation schedule
                    wh.setProperty("vacationSchedule", "0000000000000000")
                        .subscribe({}, { Timber.e(it) })
                } else if (wh.isVacationScheduled) {
                    wh.setProperty("vacationSchedule", "0000000000000000")
                        .subscribe({}, { Timber.e(it) })
                } else
                    if (vactionSetPending) {
                        vactionSetPending = false
                        updateSetting()
                    } else {
                        vactionSetPending = true
                        updateSetting()
                    }
            }
            TAG_VACATION_END_DATE -> {
                val view = LayoutInflater.from(this).inflate(
                    R.layout.sheet_date_picker,
                    coordinatorlayout,
                    false
                )

                // The end date must be at least one day after the pending start, or after today
                // when no start has been picked.
                view.findViewById<DatePicker>(R.id.date_picker).minDate =
                    if (pendingStartDate != null) pendingStartDate!!.plusDays(1).millis else DateTime().plusDays(
                        1
                    ).millis

                mBottomSheetDialog.apply {
                    setContentView(view)
                    show()
                }

                view.findViewById<TextView>(R.id.date_set).setOnClickListener {
                    val datePicker = view.findViewById<DatePicker>(R.id.date_picker)
                    mBottomSheetDialog.dismiss()

                    // DatePicker months count from zero, so a picker month of 2 becomes Joda month
                    // 3. The time of day is taken from the current moment.
                    pendingEndDate = DateTime()
                        .withYear(datePicker.year)
                        .withMonthOfYear(datePicker.month + 1)
                        .withDayOfMonth(datePicker.dayOfMonth)

                    updateSetting()
                    // The schedule goes out only once both dates exist, so the user may pick them
                    // in either order.
                    pendingStartDate?.let {
                        sendSchedule(pendingStartDate, pendingEndDate)
                    }
                }
            }
            TAG_VACATION_START_DATE -> {
                val view = LayoutInflater.from(this).inflate(
                    R.layout.sheet_date_picker,
                    coordinatorlayout,
                    false
                )

                // The start can be no earlier than now and, with an end chosen, at least one day
                // before it.
                view.findViewById<DatePicker>(R.id.date_picker).minDate = DateTime().millis
                if (pendingEndDate != null) {
                    view.findViewById<DatePicker>(R.id.date_picker).maxDate = pendingEndDate!!.minusDays(1).millis
                }

                mBottomSheetDialog.apply {
                    setContentView(view)
                    show()
                }

                view.findViewById<TextView>(R.id.date_set).setOnClickListener {
                    val datePicker = view.findViewById<DatePicker>(R.id.date_picker)
                    mBottomSheetDialog.dismiss()

                    pendingStartDate = DateTime()
                        .withYear(datePicker.year)
                        .withMonthOfYear(datePicker.month + 1)
                        .withDayOfMonth(datePicker.dayOfMonth)
                    updateSetting()

                    pendingEndDate?.let {
                        sendSchedule(pendingStartDate, pendingEndDate)
                    }
                }
            }
        }
    }

    /**
     * Sets the start hour to 23 and the end hour to 1. Each is formatted to 8 characters, giving a
     * 16-character value; for example, the end part always finishes in "01".
     */
    private fun sendSchedule(start: DateTime?, end: DateTime?) {
        val startTime = start?.withHourOfDay(23)
        val endTime = end?.withHourOfDay(1)
        // Schedule is start and end concatenated, each as MMddyyHH
        val formater = SimpleDateFormat("MMddyyHH")
        val date = formater.format(startTime?.toDate()) + formater.format(endTime?.toDate())
        wh.setProperty("vacationSchedule", date).subscribe({}, { Timber.e(it) })
    }

    private fun update() {
        // A missing attribute counts as not on vacation.
        gVacation = wh.getAttributeValueAsBoolean("gVacation") ?: false
        // Both flags start false, so the first call finds them equal and only closes any open
        // dialog.
        if (sVacation == gVacation) {
            cancelProgressDialog()
        }
        updateSetting()
    }

    public override fun onPause() {
        super.onPause()
        // Updates stop while paused and are resubscribed in onResume.
        subscription?.dispose()
    }

    public override fun onResume() {
        super.onResume()
        // Only resubscribes after onPause disposed the stream. The first onResume after onCreate
        // finds a live subscription and skips, which avoids a duplicate. A null subscription also
        // skips.
        if (subscription?.isDisposed == true) {
            subscribeToUpdates()
            update()
        }
    }

    private fun subscribeToUpdates() {
        // Each emission from the product runs update on the main thread, refreshing gVacation and
        // the list.
        subscription = wh.subscribeUpdates()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                update()
                Timber.d("subscribe Success")
            }, {
                Timber.e(it)
            })
    }
}

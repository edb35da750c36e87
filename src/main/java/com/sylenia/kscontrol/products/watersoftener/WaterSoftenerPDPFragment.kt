/*
 * Shows one water softener's status and settings screen and lets the user change some of its
 * settings. onResume looks the product up by the id in the fragment arguments, or, if it is not
 * there yet, waits on the product-creation stream for that id. Either way it subscribes to the
 * product's updates, and each update calls update(), which redraws the online state, the
 * remaining-time or salt panel and the alert banners, then calls updateSettings() to rebuild the
 * settings list. Taps on list rows come back through onItemClick, which opens a bottom-sheet
 * picker or another activity and writes the chosen values to the product. onPause disposes both
 * subscriptions so that onResume can set them up again.
 */
package com.sylenia.kscontrol.products.watersoftener

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.apis.smartcloud.obj.Property
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.SettingRow

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.Field
import java.util.ArrayList
import java.util.HashMap

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

import timber.log.Timber

/**
 * Acts as the list adapter's item listener, so row taps arrive in onItemClick keyed by the tag
 * given to each row.
 */
class WaterSoftenerPDPFragment : BaseFragment(), NewSettingListAdapter.OnIemListener {

    companion object {
        private const val ARG_PRODUCTID = "productId"
        /**
         * Stores the product id under ARG_PRODUCTID; onCreate and onResume read it back from the
         * arguments.
         */
        fun newInstance(productId: String): WaterSoftenerPDPFragment {
            val fragment = WaterSoftenerPDPFragment()
            val args = Bundle()
            args.putString(ARG_PRODUCTID, productId)
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Row tags given to each SettingRow and handed back by onItemClick; only the hardness,
         * flow-alert and regeneration-time tags lead to an action there, and the rest are ignored.
         */
        private const val TAG_NULL = 0

        private const val TAG_TODAY_USE = 1
        private const val TAG_AVERAGE_USE = 2

        private const val TAG_WATER_HARDNESS = 3
        private const val TAG_WATER_FLOW_ALERT = 4
        private const val TAG_REGENERATION_TIME = 5
        private const val TAG_LAST_REGENERATION = 6

    }

    /**
     * Last read flow-alert settings: cWaterFlow is the raw integer that is shown divided by 10,
     * and cWaterTime is in minutes. updateSettings sets both, and the flow-alert picker starts
     * from them.
     */
    private var cWaterFlow = 0
    private var cWaterTime = 0

    private var productId: String? = null
    private val config: ProductConfig? = ProductConfiguration.getConfigFor("WaterSoftener")

    private var subscription: Disposable? = null
    private var createSub: Disposable? = null

    /**
     * Null until the product is found in ProductCollection; every read below uses safe calls and
     * falls back to defaults while it is null.
     */
    private var ws: WaterSoftener? = null

    /**
     * Hardness last read by updateSettings; used as the starting value of the hardness picker.
     */
    private var waterHardness = 1

    private val pInfo = Bundle()

    /**
     * A single dialog shared by both pickers, each of which replaces its content view. It is
     * created in onActivityCreated, so no picker may open before that.
     */
    private lateinit var mBottomSheetDialog: BottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the id only when arguments were supplied; otherwise productId stays null.
        if (arguments != null) {
            productId = requireArguments().getString(ARG_PRODUCTID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Needed so that the host calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true)

        return inflater.inflate(R.layout.fragment_watersoftener_pdp, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mBottomSheetDialog = BottomSheetDialog(requireContext())

        // The cast takes the layout manager from the layout and throws if the RecyclerView has
        // none or has a different kind.
        val settings = requireView().findViewById<RecyclerView>(R.id.settings)
        val dividerItemDecoration = DividerItemDecoration(
            settings.getContext(),
            (settings.getLayoutManager() as LinearLayoutManager).getOrientation()
        )
        settings.addItemDecoration(dividerItemDecoration)

        pInfo.putString("productId", arguments?.getString(ARG_PRODUCTID))
        pInfo.putInt("deviceType", 2)
        pInfo.putString("projectName", "Assurelink_Water_Softener_FAQ")
        pInfo.putString("useCareGuideUrl", "https://guides.example/PDFs/WSCareGuide.pdf")
        pInfo.putString("title", getString(R.string.water_softener_info))
    }

    /**
     * flag is not read here. Each picker branch passes a callback that writes to the product; the
     * write is fire-and-forget, errors are only logged, and its Disposable is not kept.
     */
    override fun onItemClick(tag: Int, flag: Boolean) {
        Timber.d("View tag pressed: $tag")

        when (tag) {
            TAG_WATER_HARDNESS -> {
                // The hardness picker runs from 1 to 100 and opens at the last read hardness.
                showNumWheel(1, 100, waterHardness) { temp ->
                    ws?.setProperty("sWaterHardness", temp)?.subscribe({}) { Timber.e(it) }
                }
            }
            TAG_WATER_FLOW_ALERT -> {
                showWAWheel(cWaterFlow, cWaterTime) { temp, temp2 ->
                    val props = ArrayList<Property>()
                    // temp2 is the time picker's step index, each step being 5 minutes, so it is
                    // sent in seconds: index 3 gives 3 * 5 * 60 = 900. temp is the raw flow picker
                    // value and is sent unscaled, for example 25 for a displayed 2.5.
                    props.add(Property("sContinualWaterTime", temp2 * 5 * 60))
                    props.add(Property("sContinualWaterFlow", temp))
                    ws?.setProperties(props)?.subscribe({}) { Timber.e(it) }
                }
            }
            TAG_REGENERATION_TIME -> {
                // Regeneration time is edited in its own activity, which is told which product by
                // its id.
                val intent = Intent(activity, RegenerateActivity::class.java)
                intent.putExtra("productId", ws?.productId)
                startActivity(intent)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("PDP onPause")
        // Disposing here stops update() from touching the view while the fragment is paused.
        // createSub is also nulled because onResume only starts a creation watch when it is null.
        subscription?.dispose()
        createSub?.dispose()
        createSub = null
    }

    /**
     * The flow picker holds integers from 1 to 150 and the formatter shows each one times 0.1, so
     * 25 shows as 2.5 and the range reads 0.1 to 15.0.
     */
    private val FLOW_STEP: Double = 0.1
    private val FLOW_MIN: Int = 1
    private val FLOW_MAX: Int = 150
    private val flowFormatter: NumberPicker.Formatter = NumberPicker.Formatter {
        val flow = it * FLOW_STEP
        Timber.d("$it $flow")
        String.format("%.1f", flow)
    }

    /**
     * Time picker values are step indexes from TIME_MIN / TIME_STEP = 1 to TIME_MAX / TIME_STEP =
     * 18, shown times 5, so index 3 shows 15 and the range reads 5 to 90 minutes.
     */
    private val TIME_STEP: Int = 5
    private val TIME_MIN: Int = 5
    private val TIME_MAX: Int = 90
    private val timeFormatter: NumberPicker.Formatter = NumberPicker.Formatter {
        val time = it * TIME_STEP
        time.toString()
    }

    override fun onResume() {
        super.onResume()

        Timber.d("PDP onResume")

        if (arguments != null) {
            // Looked up again on every resume so that a product that appeared while paused is
            // picked up; the nullable cast lets a missing product fall through to the creation
            // watch.
            ws = ProductCollection.getProduct(productId) as WaterSoftener?
        }

        if (this.ws != null) {
            Timber.d("Subscribe")
            // Updates are observed on the main thread because update() touches views; the direct
            // update() call below draws the current state without waiting for the first event.
            this.subscription = this.ws?.subscribeUpdates()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    update()
                    Timber.d("subscribe Success")
                }, { Timber.e(it) })

            update()
        } else {
            Timber.d("isDisposed" + subscription?.isDisposed)

            // The product is not known yet, so watch creation events for this id only, starting at
            // most one such watch.
            if (createSub == null) {
                this.createSub = ProductCollection.subscribeProductCreates()
                    .filter { it == arguments?.getString(ARG_PRODUCTID) }
                    .subscribe({
                        this.ws = ProductCollection.getProduct(arguments?.getString(ARG_PRODUCTID)) as WaterSoftener
                        this.subscription = this.ws?.subscribeUpdates()
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe({ update() }, { Timber.e(it) })
                        update()
                    }, { Timber.e(it) })
            }
        }

    }

    fun update() {
        // Once any update runs the product is known, so the creation watch is no longer needed.
        if (createSub != null && createSub?.isDisposed != true) {
            createSub?.dispose()
        }
        // An offline or missing product shows the offline view and returns early, so the status
        // panel, banners and settings list keep their last content.
        if (ws?.getAttributeValueAsBoolean("online") == true) {
            requireView().findViewById<View>(R.id.offline_old).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.online).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.offline_old).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.online).visibility = View.GONE
            return
        }

        // Defaults used when the product or attribute is missing: salt monitored, level 5, and no
        // time remaining.
        val monitored = this.ws?.getAttributeValueAsBoolean("gSaltMonitorStatus") ?: true
        val saltLevel = this.ws?.getAttributeValueAsInteger("gSaltLevel") ?: 5
        // Remaining time arrives in seconds; split it into hours and minutes
        val minutesRemaining = (this.ws?.getAttributeValueAsInteger("gEstTimeRemaining") ?: 0) / 60
        // For example, 5430 seconds gives 90 minutes, so the pair is (1, 30).
        val daysRemaining = minutesRemaining / 60 to minutesRemaining % 60
        val waterInUse = this.ws?.getAttributeValueAsBoolean("gContinualWaterUsageAlert") ?: false

        // A positive remaining time takes priority: it is shown instead of the salt level even
        // when salt is monitored.
        when {
            minutesRemaining > 0 -> {
                requireView().findViewById<TextView>(R.id.time).text =
                    getString(R.string.hour_min, daysRemaining.first, daysRemaining.second)
                requireView().findViewById<TextView>(R.id.showingTitle)
                    .setText(getString(R.string.time_remaining))
                requireView().findViewById<TextView>(R.id.scale).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.time).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.progressContainer).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.bottomLine).visibility = View.VISIBLE
            }
            monitored -> {
                // The salt level is shown out of 8, drives the progress bar and highlights one of
                // the nine labels 0 to 8.
                requireView().findViewById<TextView>(R.id.time).text = saltLevel.toString()
                requireView().findViewById<TextView>(R.id.showingTitle)
                    .setText(getString(R.string.salt_level))
                requireView().findViewById<TextView>(R.id.scale).text = "/ 8"
                requireView().findViewById<TextView>(R.id.time).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.scale).visibility = View.VISIBLE
                requireView().findViewById<ProgressBar>(R.id.progress).progress = saltLevel
                requireView().findViewById<TextView>(R.id.bottomLine).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.progressContainer).visibility =
                    View.VISIBLE
                // All labels are reset to gray first so that a level from an earlier update does
                // not stay white.
                requireView().findViewById<TextView>(R.id.level_0)
                    .setTextColor(Color.GRAY)
                requireView().findViewById<TextView>(R.id.level_1)
                    .setTextColor(Color.GRAY)
                requireView().findViewById<TextView>(R.id.level_2)
                    .setTextColor(Color.GRAY)
                requireView().findViewById<TextView>(R.id.level_3)
                    .setTextColor(Color.GRAY)
                requireView().findViewById<TextView>(R.id.level_4)
                    .setTextColor(Color.GRAY)
                requireView().findViewById<TextView>(R.id.level_5)
                    .setTextColor(Color.GRAY)
                requireView().findViewById<TextView>(R.id.level_6)
                    .setTextColor(Color.GRAY)
                requireView().findViewById<TextView>(R.id.level_7)
                    .setTextColor(Color.GRAY)
                requireView().findViewById<TextView>(R.id.level_8)
                    .setTextColor(Color.GRAY)
                // Only the label that matches the level turns white; a level outside 0 to 8 leaves
                // every label gray.
                when (saltLevel) {
                    0 -> requireView().findViewById<TextView>(R.id.level_0)
                        .setTextColor(Color.WHITE)
                    1 -> requireView().findViewById<TextView>(R.id.level_1)
                        .setTextColor(Color.WHITE)
                    2 -> requireView().findViewById<TextView>(R.id.level_2)
                        .setTextColor(Color.WHITE)
                    3 -> requireView().findViewById<TextView>(R.id.level_3)
                        .setTextColor(Color.WHITE)
                    4 -> requireView().findViewById<TextView>(R.id.level_4)
                        .setTextColor(Color.WHITE)
                    5 -> requireView().findViewById<TextView>(R.id.level_5)
                        .setTextColor(Color.WHITE)
                    6 -> requireView().findViewById<TextView>(R.id.level_6)
                        .setTextColor(Color.WHITE)
                    7 -> requireView().findViewById<TextView>(R.id.level_7)
                        .setTextColor(Color.WHITE)
                    8 -> requireView().findViewById<TextView>(R.id.level_8)
                        .setTextColor(Color.WHITE)
                }
            }
            else -> {
                requireView().findViewById<TextView>(R.id.showingTitle)
                    .setText(getString(R.string.salt_not_monitored))
                requireView().findViewById<TextView>(R.id.scale).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.time).visibility = View.GONE
                // INVISIBLE rather than GONE keeps the progress area's space in the layout.
                requireView().findViewById<RelativeLayout>(R.id.progressContainer).visibility =
                    View.INVISIBLE
                requireView().findViewById<TextView>(R.id.bottomLine).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.bottomLine)
                    .setText(getString(R.string.salt_not_monitored_desc))
            }
        }

        // Alert keys come from the product config; with no config there are no banners.
        val alerts = config?.alerts?.keys ?: emptySet()

        val alertValues = HashMap<String, String>()
        for (alertName in alerts) {
            // A missing attribute is looked up as "5", and only values whose config entry has
            // showInBanner set become banners.
            val alertValue = this.ws?.getAttributeValueAsString(alertName)
                ?: "5"
            val isSet = config?.alerts?.get(alertName)?.get(alertValue)?.showInBanner == true
            if (isSet) {
                alertValues[alertName] = alertValue
            }
        }

        val errors = alertValues.size
        val bannerText = arrayOf(
            requireView().findViewById<TextView>(R.id.errorText1),
            requireView().findViewById<TextView>(R.id.errorText2),
            requireView().findViewById<TextView>(R.id.errorText3)
        )
        // The three banner rows and their texts are filled in the map's iteration order, which a
        // HashMap does not define.
        val bannerView = arrayOf(
            requireView().findViewById<RelativeLayout>(R.id.error1),
            requireView().findViewById(R.id.error2),
            requireView().findViewById(R.id.error3)
        )

        // All banners are hidden first so that banners from a previous update disappear when their
        // alerts clear.
        bannerView.forEach { it.visibility = View.GONE }
        if (errors > 0) {
            var i = 0

            for (entry in alertValues.entries) {
                val alert = config?.alerts?.get(entry.key)?.get(entry.value)
                bannerView[i].visibility = View.VISIBLE
                // Alerts with a code show a formatted error line naming the product; the others
                // show the config title.
                if (alert?.code != null) {
                    bannerText[i].text = getString(
                        R.string.error_line,
                        getString(R.string.water_softener).toLowerCase(),
                        alert.code
                    )

                } else {
                    bannerText[i].text = alert?.title
                }
                // Each banner opens the alert detail screen with its own alert entry.
                bannerView[i].setOnClickListener {
                    val intent = Intent(activity, ShowAlertActivity::class.java)
                    intent.putExtra("product_name", "Water Softner")
                    intent.putExtra("alert", alert)
                    startActivity(intent)
                }
                i++
            }
        }

        requireView().findViewById<LinearLayout>(R.id.errorContainer).visibility =
            if (errors > 0) View.VISIBLE else View.GONE
        // The settings list is rebuilt only on this path, which means only while the product is
        // online.
        updateSettings()

    }

    /**
     * Builds a fresh list and adapter on each call and reads every value from the product again,
     * which also refreshes the fields that the pickers start from.
     */
    private fun updateSettings() {
        val settings = ArrayList<SettingRow>()
        val adapter = NewSettingListAdapter(context, settings, this)
        requireView().findViewById<RecyclerView>(R.id.settings).adapter = adapter

        // Flow rate arrives in tenths: 37 shows as 3.7 GPM.
        val flowRate = ((this.ws?.getAttributeValueAsInteger("gWaterFlowRate") ?: 0) / 10f)
        val waterToday =
            (this.ws?.getAttributeValueAsInteger("gWaterConsumptionToday") ?: 0)
        val waterAvg =
            (this.ws?.getAttributeValueAsInteger("gWaterConsumptionAverage") ?: 0)
        waterHardness = (this.ws?.getAttributeValueAsInteger("gWaterHardness") ?: 1)
        // Time arrives in seconds and is kept in minutes: 900 gives 15.
        cWaterTime = (this.ws?.getAttributeValueAsInteger("gContinualWaterTime") ?: 0) / 60
        cWaterFlow = this.ws?.getAttributeValueAsInteger("gContinualWaterFlow") ?: 0
        val cWaterFlowDouble = cWaterFlow / 10f
        // Treated as an hour of the day (default 2) and turned into 12-hour form: 0 gives 12 AM, 2
        // gives 2 AM, 12 gives 12 PM and 13 gives 1 PM.
        var regenTime = (this.ws?.getAttributeValueAsInteger("gRechargeTime") ?: 2)
        val ampm = if (regenTime < 12) "AM" else "PM"
        regenTime = when (regenTime) {
            0 -> 12
            in 1..12 -> regenTime
            else -> regenTime - 12
        }
        val daysSinceRegen = (this.ws?.getAttributeValueAsInteger("gDaysSinceLastRecharge") ?: 0)

        // The last regeneration date is today minus the reported days, printed as month and day,
        // so 0 days shows today's date.
        val lastRegenDate = DateTime().minusDays(daysSinceRegen)
        val dtf: DateTimeFormatter = DateTimeFormat.forPattern("MMM dd")

        settings.add(
            SettingRow(
                1,
                TAG_TODAY_USE,
                getString(R.string.todays_usage),
                getString(R.string.num_gal, waterToday),
                false
            )
        )
        settings.add(
            SettingRow(
                1,
                TAG_AVERAGE_USE,
                getString(R.string.average_daily_usage),
                getString(R.string.num_gal, waterAvg),
                false
            )
        )
        settings.add(SettingRow(0))
        settings.add(
            SettingRow(
                1,
                TAG_NULL,
                getString(R.string.current_water_flow_rate),
                "$flowRate GPM"
            )
        )
        settings.add(
            SettingRow(
                1,
                TAG_WATER_FLOW_ALERT,
                getString(R.string.water_flow_alert),
                getString(R.string.water_flow, cWaterFlowDouble, cWaterTime)
            )
        )
        settings.add(SettingRow(0))
        settings.add(
            SettingRow(
                1,
                TAG_WATER_HARDNESS,
                getString(R.string.water_hardness),
                "$waterHardness"
            )
        )
        settings.add(SettingRow(0))
        settings.add(
            SettingRow(
                1,
                TAG_REGENERATION_TIME,
                getString(R.string.regeneration_time),
                "${regenTime.toString()}:00 $ampm"
            )
        )
        settings.add(
            SettingRow(
                1,
                TAG_LAST_REGENERATION,
                getString(R.string.last_regeneration),
                dtf.print(lastRegenDate),
                false
            )
        )
    }

    /**
     * Sets the range and starting value, hides the scale label, and on Set passes the chosen value
     * to the callback, closes the sheet and rebuilds the list from the product's attributes.
     */
    private fun showNumWheel(min: Int, max: Int, temp: Int, onSetClicked: (temp: Int) -> Unit) {
        // The coordinator layout is passed only for layout parameters; attachToRoot is false, and
        // the dialog becomes the view's parent.
        val view = LayoutInflater.from(activity)
            .inflate(
                R.layout.sheet_gen_number,
                requireView().findViewById<CoordinatorLayout>(R.id.coordinatorlayout),
                false
            )

        view.findViewById<NumberPicker>(R.id.number_picker).setMinValue(min)
        view.findViewById<NumberPicker>(R.id.number_picker).setMaxValue(max)
        // With wrapping off, the wheel stops at its ends instead of going from max to min.
        // Blocking descendants keeps the picker's text field from taking focus.
        view.findViewById<NumberPicker>(R.id.number_picker).wrapSelectorWheel = false
        view.findViewById<NumberPicker>(R.id.number_picker).descendantFocusability =
            NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // The value is set after min and max because NumberPicker clamps it to the range that is
        // current at that moment.
        view.findViewById<NumberPicker>(R.id.number_picker).value = temp

        view.findViewById<TextView>(R.id.number_set).setOnClickListener {
            onSetClicked(view.findViewById<NumberPicker>(R.id.number_picker).value)
            mBottomSheetDialog.dismiss()
            updateSettings()
        }

        view.findViewById<TextView>(R.id.numScale).visibility = View.GONE

        mBottomSheetDialog.setContentView(view)
        mBottomSheetDialog.show()

    }

    /**
     * tempStart is the raw flow value that is shown divided by 10, and timeStart is in minutes;
     * the time is turned into a step index before it is shown.
     */
    private fun showWAWheel(
        tempStart: Int,
        timeStart: Int,
        onSetClicked: (temp: Int, time: Int) -> Unit
    ) {
        val view = LayoutInflater.from(activity)
            .inflate(
                R.layout.sheet_ws_waterflow,
                requireView().findViewById<CoordinatorLayout>(R.id.coordinatorlayout),
                false
            )

        view.findViewById<NumberPicker>(R.id.wf_picker).wrapSelectorWheel = false
        view.findViewById<NumberPicker>(R.id.wf_picker).minValue = FLOW_MIN
        view.findViewById<NumberPicker>(R.id.wf_picker).maxValue = FLOW_MAX
        view.findViewById<NumberPicker>(R.id.wf_picker).descendantFocusability =
            NumberPicker.FOCUS_BLOCK_DESCENDANTS
        view.findViewById<NumberPicker>(R.id.wf_picker).setFormatter(flowFormatter)

        view.findViewById<NumberPicker>(R.id.wf_time_picker).minValue = TIME_MIN / TIME_STEP
        view.findViewById<NumberPicker>(R.id.wf_time_picker).maxValue = TIME_MAX / TIME_STEP
        view.findViewById<NumberPicker>(R.id.wf_time_picker).wrapSelectorWheel = false
        view.findViewById<NumberPicker>(R.id.wf_time_picker).descendantFocusability =
            NumberPicker.FOCUS_BLOCK_DESCENDANTS
        view.findViewById<NumberPicker>(R.id.wf_time_picker).setFormatter(timeFormatter)

        // Drop the pickers' input filters so the formatted values are not rejected
        val field: Field = NumberPicker::class.java.getDeclaredField("mInputText")
        // The field is private to NumberPicker, so access must be enabled before it can be read.
        field.setAccessible(true)
        (field[view.findViewById<NumberPicker>(R.id.wf_time_picker)] as EditText).filters =
            arrayOfNulls<InputFilter>(0)
        (field[view.findViewById<NumberPicker>(R.id.wf_picker)] as EditText).filters =
            arrayOfNulls<InputFilter>(0)

        view.findViewById<NumberPicker>(R.id.wf_picker).value = tempStart
        // Minutes to step index: 15 minutes becomes index 3, and a value that is not a multiple of
        // 5 rounds down.
        view.findViewById<NumberPicker>(R.id.wf_time_picker).value = timeStart / TIME_STEP

        // The callback gets the raw flow value and the time index, not minutes; onItemClick
        // converts the index to seconds.
        view.findViewById<TextView>(R.id.wf_set).setOnClickListener {
            onSetClicked(
                view.findViewById<NumberPicker>(R.id.wf_picker).value,
                view.findViewById<NumberPicker>(R.id.wf_time_picker).value
            )

            Timber.d("Temp")
            mBottomSheetDialog.dismiss()
            updateSettings()
        }

        mBottomSheetDialog.setContentView(view)
        mBottomSheetDialog.show()

    }

    /**
     * Adds the menu whose R.id.menu item opens the product settings.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.pdp_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu) {
            // Passes the product id, which is null while the product is not yet found.
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra("productId", ws?.productId)
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}

/*
 * Shows the detail screen of one water heater and lets the user change its set point or open the
 * mode and settings screens. onResume looks the product up by the productId argument and
 * subscribes to its update stream; onPause disposes the subscription. Each emission calls
 * update(), which copies attributes into fields and redraws the temperature, volume bar, alert
 * banner and settings list. If the product is not in ProductCollection yet, the screen first waits
 * for its creation event. setNewTemp sends a set point, relies on update() to confirm the reported
 * value, and uses a 30 second timer to report a failure.
 */
package com.sylenia.kscontrol.products.waterheater

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.Utils
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.SettingRow

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import timber.log.Timber

private const val ARG_PRODUCTID = "productId"

class WaterHeaterPDPFragment : BaseFragment(),
    NewSettingListAdapter.OnIemListener {

    private var productId: String? = null
    /**
     * Set only in onResume or by the creation wait, so it is null until then. update() draws a
     * null product as offline.
     */
    private var wh: WaterHeater? = null
    private var remoteEnabled: Boolean? = null
    /**
     * Filled by update() from gUnits. Only the displayed number and unit label depend on it; the
     * picker and the warnings use the raw set point.
     */
    private var celsius: Boolean = false
    private var temperature: Int? = null
    /**
     * Holds the set point last sent by setNewTemp that has not yet been confirmed. update() clears
     * it when the reported gTempSp equals it. The 30 second check in setNewTemp warns only while
     * it is still set and different.
     */
    private var newTemp: Int? = null
    /**
     * These are the picker bounds before any update. update() replaces them with
     * productMinTemperature and productMaxTemperature, falling back to 80 and 160.
     */
    private var minTemp: Int = 80
    private var maxTemp: Int = 160
    /**
     * Holds maxSp from the product. When present, it replaces maxTemp as the picker's upper limit.
     */
    private var localMax: Int? = null
    private var gMode: JsonObject? = null
    private var gVacation: Boolean? = null
    private var gVacationSetObj: JsonObject? = null
    private var getVacationStart: DateTime? = null
    private var getVacationEnd: DateTime? = null
    private var errorCode: String? = null
    private var leakCode: String? = null
    private var hotWaterVolume: String? = null
    private var modeConfiguration: JsonObject? = null
    /**
     * Looked up once, when the fragment is constructed, and reused by every update().
     */
    private var config: ProductConfig? = ProductConfiguration.getConfigFor("WaterHeater")
    /**
     * Holds the wait for the product's creation event. It is kept separate from subscription so
     * that onPause can dispose both.
     */
    private var createSub: Disposable? = null
    private var subscription: Disposable? = null
    private val pInfo: Bundle = Bundle()
    private lateinit var mBottomSheetDialog: BottomSheetDialog

    companion object {

        /**
         * onItemClick compares its position argument with these values, and updateSettings passes
         * them as the second SettingRow argument.
         */
        private const val TAG_TEMP_ADJUST = 1
        private const val TAG_MODE_CHANGE = 2

        /**
         * Stores the id under the same productId key that onCreate reads.
         */
        @JvmStatic
        fun newInstance(productId: String) =
            WaterHeaterPDPFragment().apply {
                arguments = Bundle().apply {
                    putString("productId", productId)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productId = it.getString("productId")
        }
    }

    /**
     * Enabling the options menu here lets onCreateOptionsMenu inflate pdp_menu.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_water_heater_pd, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A single bottom sheet is reused for every temperature adjustment, and onItemClick
        // replaces its content view each time.
        mBottomSheetDialog = BottomSheetDialog(requireContext())
        // The cast requires the settings RecyclerView to already have a LinearLayoutManager,
        // because the divider follows its orientation.
        val mLayoutManager = view.findViewById<RecyclerView>(R.id.settings).layoutManager
        val dividerItemDecoration = DividerItemDecoration(
            view.findViewById<RecyclerView>(R.id.settings).context,
            (mLayoutManager as LinearLayoutManager).orientation
        )
        view.findViewById<RecyclerView>(R.id.settings).addItemDecoration(dividerItemDecoration)
        pInfo.putString("productId", arguments?.getString("productId"))
        pInfo.putInt("deviceType", 1)
        pInfo.putString("projectName", "Assurelink_FAQ")
        pInfo.putString("title", getString(R.string.water_heater_info))

        view.findViewById<TextView>(R.id.device_title).text = wh?.name

        view.findViewById<ImageView>(R.id.wh_back_button).setOnClickListener {
            activity?.onBackPressed()
        }
        view.findViewById<ImageView>(R.id.wh_more_icon).setOnClickListener {
            val intent = Intent(activity as Context, SettingsActivity::class.java)
            intent.putExtra("productId", wh?.productId)
            startActivity(intent)
        }
        // Builds the two setting rows right away from the current fields, before update() has read
        // any attribute. On first creation gVacation and gMode are null, so the mode row starts as
        // standard.
        updateSettings()
    }

    override fun onResume() {
        super.onResume()

        Timber.d("PDP onResume")
        // Hides the host activity's action bar. The non-null assertions require an
        // AppCompatActivity that has a support action bar.
        val actionBar = (activity as AppCompatActivity?)!!.supportActionBar
        actionBar!!.hide()

        arguments?.let {
            // Looks the product up on every resume by the id read in onCreate. The nullable cast
            // gives null when the id is not in the collection.
            wh = (ProductCollection.getProduct(productId) as WaterHeater?)
        }

        if (wh != null) {
            Timber.d("Subscribe")

            // Updates run on the io scheduler and are delivered on the main thread, because
            // update() touches views. The direct update() call below draws the current state
            // without waiting for the first emission.
            subscription = wh!!.subscribeUpdates()?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                    {
                        update()
                        Timber.d("subscribe Success")
                    },
                    {
                        Timber.e(it)
                    }
                )
            update()
        } else {
            // The wait below starts when createSub is null or disposed. For null,
            // createSub?.isDisposed is null, and null != false is true, so a wait that is still
            // live is never doubled.
            Timber.d("isDisposed" + subscription?.isDisposed)
            // createSub is created when there is no live wait. After onPause disposes it, the next
            // resume creates it again.
            if (createSub?.isDisposed != false){
                // Wait until the product shows up in the collection, then subscribe to it
                createSub = ProductCollection.subscribeProductCreates()
                    .filter {
                            (it == arguments?.getString("productId"))
                    }
                    .subscribe({
                        // A matching id means the product now exists in the collection, which the
                        // non-null cast relies on. The same subscription and immediate update() as
                        // in the direct path follow.
                        wh = ProductCollection.getProduct(arguments?.getString("productId")) as WaterHeater
                        subscription = wh!!.subscribeUpdates()?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                                {
                                    update()
                                },
                                {
                                    Timber.e(it)
                                }
                            )
                        update()
                    },
                        {
                            Timber.e(it)
                        })
            }
        }
    }

    override fun onPause() {
        super.onPause()

        Timber.d("PDP onPause")

        // Disposing both streams stops update() from running while the fragment is paused, and
        // onResume subscribes again.
        subscription?.dispose()

        createSub?.dispose()
    }

    /**
     * position is compared with the TAG constants, and any other value does nothing.
     */
    override fun onItemClick(position: Int, value: Boolean) {

        Timber.d("item click " + position)
        when (position) {
            TAG_TEMP_ADJUST -> {
                // During vacation the sheet is not opened; a dialog explains why instead.
                if (gVacation == true) {
                    context?.let {
                        MaterialDialog(it).apply {
                            title(text = "Cannot change")
                            message(text = "Temperature cannot be changed while in vacation mode")
                            positiveButton(R.string.ok)
                            lifecycleOwner(this@WaterHeaterPDPFragment)
                            show()
                        }
                    }
                } else {
                    // The coordinator layout is passed only so that the sheet's root gets layout
                    // parameters. attachToRoot is false because the bottom sheet hosts the view.
                    val view = LayoutInflater.from(activity as Context)
                        .inflate(
                            R.layout.sheet_wh_temp,
                            requireView().findViewById<CoordinatorLayout>(R.id.coordinatorlayout),
                            false
                        )
                    // The sheet is dismissed before the value is checked. Values above 120 need
                    // confirmation first, and the dialog labels them with F; 120 itself is sent
                    // directly.
                    view.findViewById<TextView>(R.id.wh_set).setOnClickListener {
                        mBottomSheetDialog.dismiss()

                        if (view.findViewById<NumberPicker>(R.id.wh_picker).value > 120) {
                            context?.let {
                                MaterialDialog(it).apply {
                                    title(R.string.are_you_sure)
                                    message(text = getString(R.string.wh_hot_alert, view.findViewById<NumberPicker>(R.id.wh_picker).value, "F"))
                                    positiveButton(R.string.confirm) {
                                        setNewTemp(view.findViewById<NumberPicker>(R.id.wh_picker).value)
                                    }
                                    negativeButton(R.string.cancel)
                                    lifecycleOwner(this@WaterHeaterPDPFragment)
                                    show()
                                }
                            }
                        } else {
                            setNewTemp(view.findViewById<NumberPicker>(R.id.wh_picker).value)
                        }
                    }
                    // The picker spans minTemp to localMax, or to maxTemp when localMax is
                    // missing, and starts at the raw set point or at 80. These bounds come from
                    // the last update(), so with no update yet they are 80 and 160.
                    view.findViewById<NumberPicker>(R.id.wh_picker).minValue = minTemp
                    view.findViewById<NumberPicker>(R.id.wh_picker).maxValue = localMax ?: maxTemp
                    view.findViewById<NumberPicker>(R.id.wh_picker).value = temperature ?: 80
                    view.findViewById<NumberPicker>(R.id.wh_picker).wrapSelectorWheel = false

                    // The opening label applies these bands to the current set point: 80 to 100
                    // lukewarm, 101 to 120 warm acceptable, 121 to 135 hot caution, and 136 to 150
                    // very hot. The last two are red, and anything else leaves the label blank.
                    when (temperature ?:80) {
                        in 80..100 -> {
                            view.findViewById<TextView>(R.id.warn_title).text = getString(R.string.lukewarm)
                            view.findViewById<TextView>(R.id.warn_title).setTextColor(resources.getColor(R.color.mid_grey))
                        }
                        in 101..120 -> {
                            view.findViewById<TextView>(R.id.warn_title).text = getString(R.string.warm_acceptable)
                            view.findViewById<TextView>(R.id.warn_title).setTextColor(resources.getColor(R.color.mid_grey))
                        }
                        in 121..135 -> {
                            view.findViewById<TextView>(R.id.warn_title).text = getString(R.string.hot_caution)
                            view.findViewById<TextView>(R.id.warn_title).setTextColor(resources.getColor(R.color.red))
                        }
                        in 136..150 -> {
                            view.findViewById<TextView>(R.id.warn_title).text = getString(R.string.very_hot)
                            view.findViewById<TextView>(R.id.warn_title).setTextColor(resources.getColor(R.color.red))
                        }
                        else -> {
                            view.findViewById<TextView>(R.id.warn_title).text = ""
                        }
                    }
                    // While scrolling, a coarser rule applies: 100 to 120 is warm, 121 and above
                    // is hot in red, and below 100 is blank. Example: opening at 90 shows
                    // lukewarm, and scrolling to 95 clears the label.
                    view.findViewById<NumberPicker>(R.id.wh_picker).setOnValueChangedListener { p0, oldVal, newVal ->
                        Timber.d("Changed " + oldVal + " " + newVal)
                        when (newVal) {
                            in 100..120 -> {
                                view.findViewById<TextView>(R.id.warn_title).text = getString(R.string.warm)
                                view.findViewById<TextView>(R.id.warn_title).setTextColor(resources.getColor(R.color.mid_grey))
                            }
                            in 121..Int.MAX_VALUE -> {
                                view.findViewById<TextView>(R.id.warn_title).text = getString(R.string.hot)
                                view.findViewById<TextView>(R.id.warn_title).setTextColor(resources.getColor(R.color.red))
                            }
                            else -> {
                                view.findViewById<TextView>(R.id.warn_title).text = ""
                            }
                        }
                    }
                    mBottomSheetDialog.setContentView(view)
                    mBottomSheetDialog.show()
                }
            }
            // The mode row opens ModeChangeActivity for the same product.
            TAG_MODE_CHANGE -> {
                val intent = Intent(activity as Context, ModeChangeActivity::class.java)
                intent.putExtra("productId", wh?.productId)
                startActivity(intent)
            }
        }
    }

    /**
     * Runs on the main thread for each product emission and once per resume. It needs the
     * fragment's view, because both branches call requireView().
     */
    private fun update() {
        Timber.d("WH update")
        // A missing online attribute or a null product is drawn as offline.
        if(wh?.getAttributeValueAsBoolean("online") == true){

            requireView().findViewById<View>(R.id.offline_old).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.online).visibility = View.VISIBLE

            celsius = wh?.getAttributeValueAsString("gUnits") == "Celsius"

            temperature = wh?.getAttributeValueAsInteger("gTempSp")

            gMode = wh?.getAttributeValueAsObject("gMode")

            gVacation = wh?.getAttributeValueAsBoolean("gVacation")

            // These defaults apply when errorCode or leakSensorStatus is missing.
            errorCode = wh?.getAttributeValueAsString("errorCode") ?: "NoError"
            leakCode = wh?.getAttributeValueAsString("leakSensorStatus") ?: "NoWaterDetected"
            hotWaterVolume = wh?.getAttributeValueAsString("hotWaterVolume")

            localMax = wh?.getAttributeValueAsInteger("maxSp")
            maxTemp = wh?.getAttributeValueAsInteger("productMaxTemperature") ?: 160
            minTemp = wh?.getAttributeValueAsInteger("productMinTemperature") ?: 80

            remoteEnabled = wh?.getAttributeValueAsBoolean("remoteControlStatus")

            gVacationSetObj = wh?.getAttributeValueAsObject("vacationScheduleSetting")
            // When a date is missing, the nullable Long goes to Joda's Object constructor, which
            // treats null as the current time. Both dates are then shifted by the current zone
            // offset, the same conversion as WaterHeater's vacation getters.
            getVacationStart = DateTime(gVacationSetObj?.get("startDate")?.asLong)
            getVacationEnd = DateTime(gVacationSetObj?.get("endDate")?.asLong)
            Timber.d("Vaction " + getVacationStart + " " + getVacationEnd)

            val timeZone = TimeZone.getDefault()
            val offset = timeZone.getOffset(Date().getTime())

            getVacationEnd = getVacationEnd?.withZoneRetainFields(DateTimeZone.getDefault())
            getVacationStart = getVacationStart?.withZoneRetainFields(DateTimeZone.getDefault())
            getVacationEnd = getVacationEnd?.minusMillis(offset)
            getVacationStart = getVacationStart?.minusMillis(offset)
            Timber.d("Vaction " + getVacationStart + " " + getVacationEnd)
            modeConfiguration = wh?.getAttributeValueAsObject("modeConfiguration")

            // Confirms a pending set point. Once the reported value equals the one sent, the
            // progress dialog closes and newTemp is cleared, so the 30 second check in setNewTemp
            // stays silent.
            if(temperature == newTemp) {
                cancelProgressDialog()
                newTemp = null
            }

            // Uses the dashboard card's display rule, including the unconverted 65 placeholder and
            // the step from a converted 66 down to 65.
            var temp: Int = if ((temperature == null) || (temperature == 0)) {
                65
            } else if (celsius) {
                Utils.ftoc(temperature!!.toDouble()).roundToInt()
            } else {
                temperature as Int
            }
            if (celsius && temp == 66) {
                temp = 65
            }
            // The description uses the raw set point, not the converted number. Example: a gTempSp
            // of 125 shows hot even when the screen is in Celsius, while 99 or a missing value
            // shows nothing.
            val desc = when (temperature) {
                in 100..120 -> {
                    getString(R.string.warm)
                }
                in 121..Int.MAX_VALUE -> {
                    getString(R.string.hot)
                }
                else -> {
                    ""
                }
            }
            requireView().findViewById<TextView>(R.id.bottomLine).text = desc
            val textColorActive = resources.getColor(R.color.white)
            val textColorInactive = resources.getColor(R.color.light_grey)

            // Uses the same four-step bar as the dashboard card. During vacation the bar is 0 with
            // None highlighted and the schedule icon appears. Otherwise it is 1 to 3 for Low,
            // Medium and High, and any other value is drawn as Low.
            if (gVacation == true) {
                requireView().findViewById<ProgressBar>(R.id.progress).progress = 0
                requireView().findViewById<TextView>(R.id.none).setTextColor(textColorActive)
                requireView().findViewById<TextView>(R.id.low).setTextColor(textColorInactive)
                requireView().findViewById<TextView>(R.id.medium).setTextColor(textColorInactive)
                requireView().findViewById<TextView>(R.id.high).setTextColor(textColorInactive)
                requireView().findViewById<TextView>(R.id.none).setTypeface(null, Typeface.BOLD)
                requireView().findViewById<TextView>(R.id.low).setTypeface(null, Typeface.NORMAL)
                requireView().findViewById<TextView>(R.id.medium).setTypeface(null, Typeface.NORMAL)
                requireView().findViewById<TextView>(R.id.high).setTypeface(null, Typeface.NORMAL)
                requireView().findViewById<ImageView>(R.id.schedule_icon).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.none).setTextColor(textColorInactive)
                requireView().findViewById<TextView>(R.id.none).setTypeface(null, Typeface.NORMAL)
                requireView().findViewById<ImageView>(R.id.schedule_icon).visibility = View.GONE
                when (hotWaterVolume) {
                    "Low" -> {
                        requireView().findViewById<ProgressBar>(R.id.progress).progress = 1
                        requireView().findViewById<TextView>(R.id.low).setTextColor(textColorActive)
                        requireView().findViewById<TextView>(R.id.medium).setTextColor(textColorInactive)
                        requireView().findViewById<TextView>(R.id.high).setTextColor(textColorInactive)
                        requireView().findViewById<TextView>(R.id.low).setTypeface(null, Typeface.BOLD)
                        requireView().findViewById<TextView>(R.id.medium).setTypeface(null, Typeface.NORMAL)
                        requireView().findViewById<TextView>(R.id.high).setTypeface(null, Typeface.NORMAL)
                    }
                    "Medium" -> {
                        requireView().findViewById<ProgressBar>(R.id.progress).progress = 2
                        requireView().findViewById<TextView>(R.id.low).setTextColor(textColorInactive)
                        requireView().findViewById<TextView>(R.id.medium).setTextColor(textColorActive)
                        requireView().findViewById<TextView>(R.id.high).setTextColor(textColorInactive)
                        requireView().findViewById<TextView>(R.id.low).setTypeface(null, Typeface.NORMAL)
                        requireView().findViewById<TextView>(R.id.medium).setTypeface(null, Typeface.BOLD)
                        requireView().findViewById<TextView>(R.id.high).setTypeface(null, Typeface.NORMAL)
                    }
                    "High" -> {
                        requireView().findViewById<ProgressBar>(R.id.progress).progress = 3
                        requireView().findViewById<TextView>(R.id.low).setTextColor(textColorInactive)
                        requireView().findViewById<TextView>(R.id.medium).setTextColor(textColorInactive)
                        requireView().findViewById<TextView>(R.id.high).setTextColor(textColorActive)
                        requireView().findViewById<TextView>(R.id.low).setTypeface(null, Typeface.NORMAL)
                        requireView().findViewById<TextView>(R.id.medium).setTypeface(null, Typeface.NORMAL)
                        requireView().findViewById<TextView>(R.id.high).setTypeface(null, Typeface.BOLD)
                    }
                    else -> {
                        requireView().findViewById<ProgressBar>(R.id.progress).progress = 1
                        requireView().findViewById<TextView>(R.id.low).setTextColor(textColorActive)
                        requireView().findViewById<TextView>(R.id.medium).setTextColor(textColorInactive)
                        requireView().findViewById<TextView>(R.id.high).setTextColor(textColorInactive)
                        requireView().findViewById<TextView>(R.id.low).setTypeface(null, Typeface.BOLD)
                        requireView().findViewById<TextView>(R.id.medium).setTypeface(null, Typeface.NORMAL)
                        requireView().findViewById<TextView>(R.id.high).setTypeface(null, Typeface.NORMAL)
                    }
                }
            }
            requireView().findViewById<TextView>(R.id.temp).text = "$temp"
            requireView().findViewById<TextView>(R.id.scale).text =
                getString(if (celsius) R.string.degree_c else R.string.degree_f)

            // Matches alerts the same way as the dashboard card. Attributes whose first sorted key
            // contains ".." are matched by integer ranges that include both ends; others are
            // matched by exact value. Only alerts with showInBanner are kept, one per attribute.
            val alertPriority = config?.alerts?.keys ?: emptySet()

            // Collect the alerts to show in the banner: attribute name -> matching alert key
            val errorPrio = HashMap<String, String?>()
            alertPriority.forEach { attr ->
                val value = wh?.getAttributeValueAsString(attr)
                val values = config?.alerts?.get(attr)?.keys?.toSortedSet()
                when {
                    values?.first()?.contains("..") == true -> {
                        values.forEach { range ->
                            val minMax = range.split("..")
                            val code = config?.alerts?.get(attr)?.get(range)
                            val rangeVal = (minMax[0].toInt()..minMax[1].toInt())
                            if (value?.toInt() in rangeVal) {
                                if (code?.showInBanner == true) {
                                    errorPrio[attr] = range
                                }
                            }
                        }
                    }
                    else -> {
                        Timber.d("ERROR " + value)
                        val code = config?.alerts?.get(attr)?.get(value)
                        Timber.d("ERROR " + code)

                        if (config?.alerts?.get(attr)?.get(value)?.showInBanner == true) {
                            errorPrio[attr] = value
                        }
                    }
                }
            }

            val errorSize = errorPrio.size

            Timber.d("ERROR version " + config?.version)
            Timber.d("ERROR size " + errorSize)

            val layoutViews = arrayOf(
                view?.findViewById<RelativeLayout>(R.id.error1),
                view?.findViewById<RelativeLayout>(R.id.error2),
                view?.findViewById<RelativeLayout>(R.id.error3)
            )

            val errorViews = arrayOf(
                view?.findViewById<TextView>(R.id.errorText1),
                view?.findViewById<TextView>(R.id.errorText2),
                view?.findViewById<TextView>(R.id.errorText3)
            )

            // All slots are hidden first and then filled in HashMap order, one slot per collected
            // alert.
            layoutViews.forEach { it?.visibility = View.GONE }
            if (errorSize > 0) {
                var count = 0
                errorPrio.forEach { (attr, value) ->
                    val code = config?.alerts?.get(attr)?.get(value)
                    layoutViews[count]?.visibility = View.VISIBLE
                    // An alert with a code shows error_line with the lowercased product name and
                    // the code; otherwise the slot shows the alert's title. Tapping the slot opens
                    // ShowAlertActivity with that alert.
                    if (code?.code != null) {
                        errorViews[count]?.text = getString(R.string.error_line, getString(R.string.water_heater).lowercase(Locale.getDefault()), code.code)
                    } else {
                        errorViews[count]?.text = code?.title
                    }
                    layoutViews[count]?.setOnClickListener {
                        val intent = Intent(activity as Context, ShowAlertActivity::class.java)
                        intent.putExtra("product_name", "Water Heater")
                        intent.putExtra("alert", code)
                        startActivity(intent)
                    }
                    count++
                }
            }

            // With no matching alerts the whole container is hidden. Unused slots were hidden
            // above.
            requireView().findViewById<LinearLayout>(R.id.errorContainer).visibility =
                if (errorSize > 0) View.VISIBLE else View.GONE

            var smart = false
            modeConfiguration?.get("Smart")?.asBoolean.let { smart = it ?: false }

            var hybrid = false
            if (!smart) {
                modeConfiguration?.get("Hybrid").let { hybrid = it?.asBoolean ?: false }
            }

            // The settings list is rebuilt so that the mode row reflects the newly read gVacation
            // and gMode.
            updateSettings()

        } else {
            // When offline, only the two containers are swapped, and the fields keep their last
            // values.
            requireView().findViewById<View>(R.id.offline_old).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.online).visibility = View.GONE
        }
    }

    /**
     * Sends the picker value as sTempSp. The progress dialog and the timer start only after the
     * request succeeds; a failed request is logged and nothing is shown.
     */
    private fun setNewTemp(temp: Int) {
        newTemp = temp
        Timber.d("New Temp " + newTemp)
        wh?.setProperty("sTempSp", newTemp!!)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                showProgressDialog("Setting Temperature")
                // If the product hasn't reported the new set point within 30 seconds, warn the user
                Flowable.timer(30, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // isAdded guards against a fragment removed during the 30 seconds. A null
                        // newTemp means update() has already confirmed the value.
                        if (isAdded && (newTemp != null) && (newTemp != temperature)) {
                            cancelProgressDialog()
                            context?.let {
                                MaterialDialog(it).apply {
                                    title(text = "Unable to verify")
                                    message(text = "Please check product")
                                    positiveButton(R.string.ok)
                                    lifecycleOwner(this@WaterHeaterPDPFragment)
                                    show()
                                }
                            }
                        }
                    }, {
                        Timber.e(it)
                    })
            }, {
                Timber.e(it)
            })
    }

    /**
     * Resolves the mode label in the same order as the dashboard card: vacation first, then the
     * first true flag among Smart, Standard, Efficiency, Electric and Hybrid, with standard as the
     * default. Each call sets a new adapter.
     */
    private fun updateSettings() {

        requireView().findViewById<RecyclerView>(R.id.settings).visibility = View.VISIBLE

        var mode = R.string.standard

        if (gVacation == true) {
            mode = R.string.vacation
        } else {
            if (gMode?.get("Smart")?.asBoolean == true) {
                mode = R.string.energy_saver
            } else if (gMode?.get("Standard")?.asBoolean == true) {
                mode = R.string.standard
            } else if (gMode?.get("Efficiency")?.asBoolean == true) {
                mode = R.string.energy_saver
            } else if (gMode?.get("Electric")?.asBoolean == true) {
                mode = R.string.electric
            } else if (gMode?.get("Hybrid")?.asBoolean == true) {
                mode = R.string.hybrid
            }
        }

        val settingRows: MutableList<SettingRow> = mutableListOf()

        settingRows.add(SettingRow(2,TAG_TEMP_ADJUST,getString(R.string.adjust_temp_set_point),
                "", true, getString(R.string.wh_temp_desc)))
        settingRows.add(SettingRow(1,TAG_MODE_CHANGE,getString(R.string.mode), getString(mode)))

        val adapter = NewSettingListAdapter(context, settingRows,this)
        requireView().findViewById<RecyclerView>(R.id.settings).adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.pdp_menu, menu)
    }

    /**
     * This menu item opens SettingsActivity, just as the more icon does in onViewCreated.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu) {
            val intent = Intent(activity as Context, SettingsActivity::class.java)
            intent.putExtra("productId", wh?.productId)
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
    }
}

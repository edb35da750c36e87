/*
 * Shows one air purifier's detail screen and lets the user control it. It reads device properties
 * from AirPurifierViewModel, draws power, mode, fan speed, child lock, timer, filter life, indoor
 * air quality and alert banners, and sends changes back as set-property requests. onViewCreated
 * finds the product in ProductCollection, wires the fixed click handlers, and observes the view
 * model's state so that update() redraws the screen on every emission; each redraw also fetches
 * outdoor weather and air quality. Most controls read the current "g…" property, restyle at once,
 * send the matching "s…" property behind a progress dialog, and on success restyle again from what
 * the view model then reports.
 */
package com.sylenia.kscontrol.products.airpurifier

import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.SubscriptSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.futured.donut.DonutProgressView
import app.futured.donut.DonutSection
import com.bumptech.glide.Glide
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.BlackCategory
import com.sylenia.kscontrol.CircleView
import com.sylenia.kscontrol.DarkBlueCategory
import com.sylenia.kscontrol.DarkCategory
import com.sylenia.kscontrol.DarkGreenCategory
import com.sylenia.kscontrol.DarkOrange
import com.sylenia.kscontrol.DarkRed
import com.sylenia.kscontrol.LightBlueCategory
import com.sylenia.kscontrol.OrangeCategory
import com.sylenia.kscontrol.ProgressDrawable
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.AuthDevice
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.ShowPDPActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.Serializable
import java.util.Locale
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Fragment state is mostly UI mirrors of view-model properties; update() rewrites them on each
 * state emission, and the click handlers read the view model afresh instead of trusting these
 * fields.
 */
class AirPurifierPDPFragment : BaseFragment() {

    companion object {

        /**
         * Key under which newInstance stores the product id; the viewModels factory below reads
         * the same key by its literal string, so both must change together.
         */
        private const val ARG_PRODUCTID = "productId"

        /**
         * Factory used to create the fragment; onViewCreated force-unwraps productId, so a
         * fragment built without this argument fails as soon as its view is created.
         */
        fun newInstance(
            productId: String
        ): AirPurifierPDPFragment {
            val fragment = AirPurifierPDPFragment()
            val args = Bundle()
            args.putString(ARG_PRODUCTID, productId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The factory gets the product id straight from the arguments rather than from productId, so
     * the view model can be built before onCreate has copied the argument.
     */
    private val viewModel: AirPurifierViewModel by viewModels { AirPurifierViewModelFactory(arguments?.getString("productId")) }
    /**
     * Set once in onViewCreated from ProductCollection; the name or title shown in the header
     * comes from it.
     */
    private var airPurifier: AirPurifier? = null
    /**
     * Recomputed at the start of every update(); when false the whole online layout is hidden and
     * nothing else in update() runs.
     */
    private var isOnline = false
    /**
     * Alert definitions for the "Purifier" product type; update() walks its alerts map to decide
     * which banners to show.
     */
    private var config: ProductConfig? = null
    private var mBottomSheetDialog: BottomSheetDialog? = null
    private var productId: String? = null
    /**
     * Colors for the filter-life bar; onViewCreated sets green and grey defaults, and update()
     * replaces fillColor according to the filter-life band before recoloring progressDrawable.
     */
    private var fillColor = 0
    private var emptyColor = 0
    private var separatorColor = 0
    /**
     * Must be assigned in onViewCreated before the state observer can fire, because update() calls
     * setColor on it without an initialization check.
     */
    lateinit var progressDrawable: ProgressDrawable
    /**
     * Main-looper handler for the delayed donut work; onDestroyView clears all of its pending
     * callbacks.
     */
    private val initHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the product id out of the arguments; stays null if the fragment was created
        // without newInstance.
        if (arguments != null) {
            productId = arguments?.getString(ARG_PRODUCTID)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDonut()
        val handler = initHandler
        // Fills the first donut and starts its fade-in 800 ms after the view exists, which gives
        // layout time to finish before the animation runs.
        handler.postDelayed({
            fillInitialData()
            runInitialAnimation()
        }, 800)
        // The chart is looked up with a nullable call chain, so a layout without this chart leaves
        // the description setting untouched.
        val chart = requireView().findViewById<LineChart>(R.id.chart_ref)
        chart?.description?.isEnabled = false

        setupDonut()

        handler.postDelayed({
            fillInitialData()
            runInitialAnimation()
        }, 800)

        // A bottom sheet is created for the current context here; no other code in this class
        // shows or uses it.
        mBottomSheetDialog = BottomSheetDialog(requireContext())
        // Alert configuration is keyed by product type, so every purifier on this screen shares
        // the same alert table.
        config = ProductConfiguration.getConfigFor("Purifier")
        // The cast assumes the stored product for this id is an AirPurifier; any other type throws
        // ClassCastException here.
        airPurifier = ProductCollection.getProduct(productId!!) as AirPurifier
        // The user-given name wins; an empty or missing name falls back to the product's title,
        // for example name "" and title "Air Purifier" shows "Air Purifier".
        if(airPurifier?.name.isNullOrEmpty()){
            requireView().findViewById<TextView>(R.id.product_name).text = airPurifier?.title
        }else{
            requireView().findViewById<TextView>(R.id.product_name).text = airPurifier!!.name
        }
        // Initial filter-life colors: green fill, grey empty part, transparent separators;
        // update() recomputes all three on each redraw.
        fillColor = ContextCompat.getColor(requireContext(), android.R.color.holo_green_dark)
        emptyColor = ContextCompat.getColor(requireContext(), android.R.color.darker_gray)
        separatorColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
        // The first argument is passed through as given; the drawable is created once here and
        // later only recolored by update().
        progressDrawable = ProgressDrawable(
            6, fillColor, emptyColor, separatorColor
        )
        // Starts the filter-life bar full at 100 until the first state update sets the real
        // percentage.
        spb?.progressDrawable = progressDrawable
        spb?.progress = 100

        // Every state emission redraws the whole screen through update(); the emitted value is
        // ignored and update() reads properties back from the view model.
        viewModel.currentState.observe(viewLifecycleOwner) {
            update()
        }
        // The observer is registered before loading starts, so the first loaded state reaches
        // update().
        viewModel.loadData()
        // The view model's loading flag drives one shared progress dialog: true shows
        // "Loading...", false dismisses it.
        viewModel.progressBar.observe(viewLifecycleOwner) {
            if (it) {
                showProgressDialog("Loading...")
            } else {
                cancelProgressDialog()
            }
        }
        // Handlers installed here are set once per view; handlers that depend on state are set
        // again inside update().
        clickListeners()
        setStandardAirQualityText()
    }

    /**
     * Child-lock state as last read or toggled; the click handler reloads it from "gChildLock"
     * before inverting.
     */
    private var childLock = false
    /**
     * Only read in updateSettings; when null the mode there is always currentMode.
     */
    private var pendingMode: String? = null
    /**
     * Mode string last read from "gPurifierMode" in update(), used by updateSettings.
     */
    private var currentMode: String? = null
    /**
     * Power state mirrored from "gPower"; update() uses it both for visibility of the controls and
     * for the switch drawable.
     */
    private var powerOn = false
    private var chilcLockOn = false


    /**
     * Installs the handlers for child lock, the three mode tiles, power, back and settings.
     * Handlers that send a property call setProperty with a callback that closes the progress
     * dialog and subscribe to the result, logging any error through Timber.
     */
    private fun clickListeners() {

        // Handler uses the view model's current value rather than the childLock field, so a toggle
        // always starts from the device's last reported state.
        requireView().findViewById<ImageButton>(R.id.childLockBtn)?.setOnClickListener {
            childLock = viewModel.getPropertyAsBoolean("gChildLock") ?: false
            // Inverts before the request so the switch and its label change immediately, for
            // example reported false becomes true and shows the "disable" text.
            childLock = !childLock
            if (childLock) {

                requireView().findViewById<ImageButton>(R.id.childLockBtn).setBackgroundResource(R.drawable.switch_on_ap)
                requireView().findViewById<TextView>(R.id.enable_disable_cl_tv).text =
                    getString(R.string.child_lock_disable)

            } else {

                requireView().findViewById<ImageButton>(R.id.childLockBtn).setBackgroundResource(R.drawable.switch_off_ap)
                requireView().findViewById<TextView>(R.id.enable_disable_cl_tv).text =
                    getString(R.string.child_lock_enable)

            }


            // The dialog is closed by the callback passed to setProperty, not by the success or
            // error handlers below.
            showProgressDialog("Changing Lock state..")
            viewModel.setProperty(
                "sChildLock",
                childLock,
                { cancelProgressDialog() }
            ).subscribe(
                {
                    // After success the switch is redrawn from the view model's value, so if the
                    // device still reports the old state the UI flips back to it.
                    childLock = viewModel.getPropertyAsBoolean("gChildLock") ?: false
                    if (childLock) {

                        requireView().findViewById<ImageButton>(R.id.childLockBtn).setBackgroundResource(R.drawable.switch_on_ap)
                        requireView().findViewById<TextView>(R.id.enable_disable_cl_tv).text =
                            getString(R.string.child_lock_disable)

                    } else {
                        requireView().findViewById<ImageButton>(R.id.childLockBtn).setBackgroundResource(R.drawable.switch_off_ap)
                        requireView().findViewById<TextView>(R.id.enable_disable_cl_tv).text =
                            getString(R.string.child_lock_enable)

                    }
                },
                { err -> Timber.e(err) }
            )

        }

        // Manual tile: sends "MANUAL" and restyles all three tiles right away without waiting for
        // the result; the next update() restyles them again from "gPurifierMode".
        requireView().findViewById<LinearLayout>(R.id.modeLL1).setOnClickListener {
            showProgressDialog("Changing purifier mode..")
            // The success handler is empty, so a failed request leaves the tiles showing the
            // chosen mode until the next state update.
            viewModel.setProperty(
                "sPurifierMode",
                "MANUAL",
                { cancelProgressDialog() }
            )
                .subscribe(
                    {
                    },
                    { error ->
                        Timber.e(error)
                    }
                )


            // The selected tile gets the selected background and white text; the other two get the
            // regular background and the normal text color.
            requireView().findViewById<LinearLayout>(R.id.modeLL1)
                .setBackgroundResource(R.drawable.radio_flat_selected)
            requireView().findViewById<ImageView>(R.id.mode2Iv)
                .setBackgroundResource(R.drawable.icon_auto_unselected)
            requireView().findViewById<ImageView>(R.id.mode1Iv)
                .setBackgroundResource(R.drawable.icon_manual_selected)
            requireView().findViewById<ImageView>(R.id.mode3Iv)
                .setBackgroundResource(R.drawable.icon_sleep_selected)

            requireView().findViewById<TextView>(R.id.mode1TV)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            requireView().findViewById<TextView>(R.id.mode2TV)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))
            requireView().findViewById<TextView>(R.id.mode3TV)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))

            requireView().findViewById<LinearLayout>(R.id.modeLL2)
                .setBackgroundResource(R.drawable.radio_flat_regular)
            requireView().findViewById<LinearLayout>(R.id.modeLL3)
                .setBackgroundResource(R.drawable.radio_flat_regular)

        }

        // Auto tile: same pattern as the manual tile but sends "AUTO" and marks the middle tile
        // selected.
        requireView().findViewById<LinearLayout>(R.id.modeLL2).setOnClickListener {
            showProgressDialog("Changing purifier mode..")
            viewModel.setProperty(
                "sPurifierMode",
                "AUTO",
                { cancelProgressDialog() }
            ).subscribe(
                {
                },
                { error ->
                    Timber.e(error)
                }
            )

            // These drawables match the "AUTO" branch in update(), so an immediate click and a
            // later redraw look the same.
            requireView().findViewById<ImageView>(R.id.mode2Iv)
                .setBackgroundResource(R.drawable.icon_auto_selected)
            requireView().findViewById<ImageView>(R.id.mode1Iv)
                .setBackgroundResource(R.drawable.manual_new)
            requireView().findViewById<ImageView>(R.id.mode3Iv)
                .setBackgroundResource(R.drawable.icon_sleep_selected)

            requireView().findViewById<LinearLayout>(R.id.modeLL1)
                .setBackgroundResource(R.drawable.radio_flat_regular)
            requireView().findViewById<TextView>(R.id.mode2TV)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            requireView().findViewById<TextView>(R.id.mode1TV)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))
            requireView().findViewById<TextView>(R.id.mode3TV)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))

            requireView().findViewById<LinearLayout>(R.id.modeLL2)
                .setBackgroundResource(R.drawable.radio_flat_selected)
            requireView().findViewById<LinearLayout>(R.id.modeLL3)
                .setBackgroundResource(R.drawable.radio_flat_regular)

        }

        // Sleep tile: sends "SLEEP" and marks the third tile selected, mirroring the "SLEEP"
        // branch in update().
        requireView().findViewById<LinearLayout>(R.id.modeLL3).setOnClickListener {
            showProgressDialog("Changing purifier mode..")
            viewModel.setProperty(
                "sPurifierMode",
                "SLEEP",
                { cancelProgressDialog() }
            ).subscribe(
                {
                },
                { error ->
                    Timber.e(error)
                }
            )

            requireView().findViewById<ImageView>(R.id.mode2Iv)
                .setBackgroundResource(R.drawable.icon_auto_unselected)
            requireView().findViewById<ImageView>(R.id.mode1Iv)
                .setBackgroundResource(R.drawable.manual_new)
            requireView().findViewById<ImageView>(R.id.mode3Iv)
                .setBackgroundResource(R.drawable.icon_sleep_unselected)

            requireView().findViewById<TextView>(R.id.mode3TV)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            requireView().findViewById<TextView>(R.id.mode2TV)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))
            requireView().findViewById<TextView>(R.id.mode1TV)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))

            requireView().findViewById<LinearLayout>(R.id.modeLL1)
                .setBackgroundResource(R.drawable.radio_flat_regular)
            requireView().findViewById<LinearLayout>(R.id.modeLL2)
                .setBackgroundResource(R.drawable.radio_flat_regular)
            requireView().findViewById<LinearLayout>(R.id.modeLL3)
                .setBackgroundResource(R.drawable.radio_flat_selected)

        }



        // Power switch: inverts the reported "gPower" value, shows the new state at once, sends
        // "sPower", and on success redraws from the value the view model then reports.
        requireView().findViewById<ImageButton>(R.id.onOffBtn).setOnClickListener {
            // Debug logging is only built when at least one Timber tree is planted.
            if (Timber.treeCount > 0) {
                Timber.d("power")
            }
            // A missing power value counts as off, so the first tap on an unknown state requests
            // power on.
            powerOn = !(viewModel.getPropertyAsBoolean("gPower") ?: false)
            if (powerOn) {
                requireView().findViewById<ImageButton>(R.id.onOffBtn)
                    .setBackgroundResource(R.drawable.switch_on_ap)
            } else {
                requireView().findViewById<ImageButton>(R.id.onOffBtn)
                    .setBackgroundResource(R.drawable.switch_off_ap)
            }
            // The progress message follows the requested state: "Turning On.." when powering on,
            // "Turning Off.." when powering off.
            if (powerOn) {
                showProgressDialog("Turning On..")
            } else {
                showProgressDialog("Turning Off..")
            }
            viewModel.setProperty("sPower", powerOn, { cancelProgressDialog() })
                .subscribe(
                    {
                        // Reread after success so the switch shows the device's reported state
                        // rather than the one requested.
                        powerOn = viewModel.getPropertyAsBoolean("gPower")
                            ?: false
                        if (powerOn) {
                            requireView().findViewById<ImageButton>(R.id.onOffBtn)
                                .setBackgroundResource(R.drawable.switch_on_ap)
                        } else {
                            requireView().findViewById<ImageButton>(R.id.onOffBtn)
                                .setBackgroundResource(R.drawable.switch_off_ap)
                        }
                    },
                    { error ->
                        Timber.e(error)
                    }
                )
        }

        // Back arrow delegates to the activity's back handling.
        requireView().findViewById<ImageView>(R.id.rac_back_button).setOnClickListener {
            activity?.onBackPressed()
        }
        // Settings icon opens SettingsActivity for the same product; the options menu item does
        // the same.
        requireView().findViewById<ImageView>(R.id.rac_more_icon).setOnClickListener {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra("productId", productId)
            startActivity(intent)
        }
    }

    /**
     * Fills the four legend labels with their PM2.5 ranges; the ranges shown match the bands
     * update() uses for the live reading: 0-12, 13-35, 36-55 and 56 and above.
     */
    private fun setStandardAirQualityText() {

        /* Very Good default status*/
        val pm25String = SpannableStringBuilder("PM2.5 ")
        // In "PM2.5 " characters 2 to 4 are "2.5"; the end index 5 is exclusive, so only those
        // three characters become subscript and 80% size.
        pm25String.setSpan(SubscriptSpan(), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        pm25String.setSpan(RelativeSizeSpan(0.8f), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The same styled "PM2.5 " builder is appended into all four labels, so each label ends
        // with the styled suffix, such as "Very Good(0-12  PM2.5 )".
        val vg =
            SpannableStringBuilder("Very Good(0-12 ").append(" ").append(pm25String).append(")")
        val f =
            SpannableStringBuilder("Fair(36-55 ").append(" ").append(pm25String).append(")")
        val gd =
            SpannableStringBuilder("Good(13-35 ").append(" ").append(pm25String).append(")")
        val p =
            SpannableStringBuilder("Poor(56+  ").append(" ").append(pm25String).append(")")




        // The labels are not in range order on screen: the second label shows Fair and the third
        // shows Good.
        requireView().findViewById<TextView>(R.id.pm_tv1).text = vg
        requireView().findViewById<TextView>(R.id.pm_tv2).text = f
        requireView().findViewById<TextView>(R.id.pm_tv3).text = gd
        requireView().findViewById<TextView>(R.id.pm_tv4).text = p


    }



    /**
     * Inflates the purifier layout; click handlers and lookups are set up later in onViewCreated
     * once the view exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.activity_air_purifier, container, false)

    }

    /**
     * These views are found through the hosting activity's hierarchy, not the fragment view; each
     * is looked up on first use and then cached by lazy.
     */
    private val donutProgressView by lazy { activity?.findViewById<DonutProgressView>(R.id.donut_view) }
    private val donutProgressView1 by lazy { activity?.findViewById<DonutProgressView>(R.id.donut_view1) }
    private val semiCircleView by lazy { activity?.findViewById<CircleView>(R.id.semiCircleIv) }
    /**
     * Filter-life bar; its drawable is the shared progressDrawable and its progress is the
     * filter-life percentage.
     */
    private val spb by lazy { activity?.findViewById<ProgressBar>(R.id.spb) }

    /**
     * Starts the donut at zero master progress so it is drawn empty until runInitialAnimation
     * raises it.
     */
    private fun setupDonut() {
        donutProgressView?.cap = 0f
        donutProgressView?.masterProgress = 0f
    }

    /**
     * Four fixed sections whose amounts add up to 1.00 (0.12 + 0.23 + 0.20 + 0.45); they are not
     * taken from device data.
     */
    private fun fillInitialData() {
        val list = listOf(
            DonutSection(
                name = OrangeCategory.name,
                color = ContextCompat.getColor(requireContext(), OrangeCategory.colorRes),
                amount = 0.12f
            ),
            DonutSection(
                name = LightBlueCategory.name,
                color = ContextCompat.getColor(requireContext(), LightBlueCategory.colorRes),
                amount = 0.23f
            ),
            DonutSection(
                name = BlackCategory.name,
                color = ContextCompat.getColor(requireContext(), BlackCategory.colorRes),
                amount = 0.20f
            ),
            DonutSection(
                name = DarkCategory.name,
                color = ContextCompat.getColor(requireContext(), DarkCategory.colorRes),
                amount = 0.45f
            )
        )

        // Null-safe call: if the activity has no donut view nothing is submitted.
        donutProgressView?.submitData(list)

    }

    /**
     * Animates from 0 to 1 over 1000 ms with a fast-out, slow-in curve.
     */
    private fun runInitialAnimation() {
        val anim = ValueAnimator.ofFloat(0f, 1f)
        anim.apply {
            duration = 1000
            interpolator = FastOutSlowInInterpolator()
            // The same animated value drives both master progress and alpha, so the donut fades in
            // while it fills; halfway through the animation both are near 0.5.
            addUpdateListener {
                donutProgressView?.masterProgress = (it.animatedValue as Float)
                donutProgressView?.alpha = (it.animatedValue as Float)
            }
            start()
        }
    }

    /**
     * The action bar is hidden while this screen is resumed and shown again in onStop; the pair
     * depends on the host being an AppCompatActivity with a support action bar.
     */
    override fun onResume() {
        super.onResume()
        val parentActivity = activity as AppCompatActivity?
        parentActivity?.supportActionBar!!.hide()
    }

    /**
     * Restores the action bar hidden in onResume once the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        val parentActivity = activity as AppCompatActivity
        parentActivity.supportActionBar!!.show()
    }

    override fun onDestroyView() {
        // Drops the pending delayed donut work so it cannot run after the view has been destroyed.
        initHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Last mode string read by update(); a missing value becomes "Auto", which matches none of the
     * mode branches.
     */
    private var purifierMode = ""
    /**
     * Redraws the whole screen from the view model's properties. When online it sets visibility
     * from power, the air-quality donut and label, timer text, mode tiles, child lock, filter-life
     * bar, fan-speed seek bar and indoor readings, starts a weather request, then builds the alert
     * banners and calls updateSettings. When offline it only swaps to the offline layout.
     */
    fun update() {
        if (Timber.treeCount > 0) {
            Timber.d("Update")
        }
        // A missing "online" property counts as offline.
        isOnline = (viewModel.getPropertyAsBoolean("online") ?: false)
        if (isOnline) {
            // Online and offline layouts are mutually exclusive: one is made visible and the other
            // gone.
            requireView().findViewById<View>(R.id.offline_old)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.online)?.visibility = View.VISIBLE
            if (Timber.treeCount > 0) {
                Timber.d("isOnline")
            }

            /* On/Off */
            powerOn = viewModel.getPropertyAsBoolean("gPower") ?: false
            // Missing indoor readings show as 0.
            val indoorHumidity = viewModel.getPropertyAsInteger("gIndoorHumidity") ?: 0
            val indoorTemp = viewModel.getPropertyAsInteger("gIndoorTemperature") ?: 0


            // When off, every control group is hidden and only the off-state panel with its
            // message is shown; when on, the reverse.
            if (powerOn) {
                requireView().findViewById<RelativeLayout>(R.id.offStateRL).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.indoor_air_q_view1).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.weatherLL).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.weatherLL).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.modeLL).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.fan_speedLL).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.filterLifeLL).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.childLockRL).visibility = View.VISIBLE

            } else {
                requireView().findViewById<RelativeLayout>(R.id.offStateRL).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.off_stateTv).text = getString(R.string.air_purifier_off)
                requireView().findViewById<LinearLayout>(R.id.indoor_air_q_view1).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.weatherLL).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.weatherLL).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.modeLL).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.fan_speedLL).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.filterLifeLL).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.childLockRL).visibility = View.GONE
            }

            /* AirQuality */
            val airQ = viewModel.getPropertyAsInteger("gPM_2_5") ?: 0
            // The indoor reading defaults to 0 when missing, which is below the first band and so
            // leaves the donut and label as they were.
            val pm25String = SpannableStringBuilder("PM2.5 ")
            val pm25 = SpannableStringBuilder(airQ.toString() + " ")
            // Same "PM2.5 " styling as the legend: characters 2 to 4, "2.5", are subscript and
            // shrunk to 80%.
            pm25String.setSpan(SubscriptSpan(), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            pm25String.setSpan(RelativeSizeSpan(0.8f), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            requireView().findViewById<TextView>(R.id.pm_tv).text = pm25String
            // The number and the "PM2.5" label go into two separate views, for example "20 " and
            // "PM2.5 ".
            requireView().findViewById<TextView>(R.id.iaQProgressTV).text = pm25


            // The reading picks one of four bands, each with its own donut color, circle color,
            // label background and text: 1-12 very good, 13-35 good, 36-55 fair, 56-1000 poor.
            // Zero, negatives and values above 1000 match no band and leave the previous drawing
            // untouched.
            if (airQ in 1..12) {
                // The donut gets one section of airQ / 100, for example 8 gives 0.08.
                val section1 = listOf(
                    DonutSection(
                        name = OrangeCategory.name,
                        color = ContextCompat.getColor(requireContext(), DarkGreenCategory.colorRes),
                        amount = (airQ / 100.00).toFloat()
                    )
                )

                donutProgressView1?.submitData(section1)

                semiCircleView?.setCircleColor("green")
                requireView().findViewById<TextView>(R.id.aqTv1)
                    .setBackgroundResource(R.drawable.rectangular_ap_bg_green)
                requireView().findViewById<TextView>(R.id.aqTv1).text = getString(R.string.vgood)

            } else if (airQ in 13..35) {

                // Good band, 13 to 35: for example 20 gives a section amount of 0.20 in dark blue.
                val section2 = listOf(
                    DonutSection(
                        name = OrangeCategory.name,
                        color = ContextCompat.getColor(requireContext(), DarkBlueCategory.colorRes),
                        amount = (airQ / 100.00).toFloat()
                    )
                )

                donutProgressView1?.submitData(section2)

                semiCircleView?.setCircleColor("blue")
                requireView().findViewById<TextView>(R.id.aqTv1)
                    .setBackgroundResource(R.drawable.rectangular_ap_bg_blue)
                requireView().findViewById<TextView>(R.id.aqTv1).text = getString(R.string.good)

            } else if (airQ in 36..55) {

                // Fair band, 36 to 55: for example 50 gives 0.50 in dark orange.
                val section3 = listOf(
                    DonutSection(
                        name = OrangeCategory.name,
                        color = ContextCompat.getColor(requireContext(), DarkOrange.colorRes),
                        amount = (airQ / 100.00).toFloat()
                    )
                )

                donutProgressView1?.submitData(section3)
                semiCircleView?.setCircleColor("orange")
                requireView().findViewById<TextView>(R.id.aqTv1)
                    .setBackgroundResource(R.drawable.rectangular_ap_bg)
                requireView().findViewById<TextView>(R.id.aqTv1).text = getString(R.string.fair)

            } else if (airQ in 56..1000) {

                // Poor band, 56 to 1000: the amount is still airQ / 100, so 150 gives 1.5.
                val section4 = listOf(
                    DonutSection(
                        name = OrangeCategory.name,
                        color = ContextCompat.getColor(requireContext(), DarkRed.colorRes),
                        amount = (airQ / 100.00).toFloat()
                    )
                )

                donutProgressView1?.submitData(section4)
                semiCircleView?.setCircleColor("red")
                requireView().findViewById<TextView>(R.id.aqTv1)
                    .setBackgroundResource(R.drawable.rectangular_ap_bg_red)
                requireView().findViewById<TextView>(R.id.aqTv1).text = getString(R.string.poor)

            }


            /*Filter Life*/
            val filterLife =
                viewModel.getPropertyAsInteger("gFilterLife") ?: 0
            /*Fan Speed*/
            val fanSpeed = viewModel.getPropertyAsInteger("gFanSpeed") ?: 1

            // Timer
            val countDownTimerHours = viewModel.getPropertyAsInteger("gCountDownTimerHours") ?: 1

            // A positive hour count shows "timer set" with the hours, for example 3 gives "3 hr";
            // 0 or less shows "not set".
            if (countDownTimerHours > 0) {
                requireView().findViewById<TextView>(R.id.schedule_ap_tv).text = getString(R.string.timer_set)
                val timerSetTxt = countDownTimerHours.toString() + " hr"
                requireView().findViewById<TextView>(R.id.schedule_ap_status_tv).text = timerSetTxt

            } else {
                requireView().findViewById<TextView>(R.id.schedule_ap_tv).text = getString(R.string.schedule_on_off)
                requireView().findViewById<TextView>(R.id.schedule_ap_status_tv).text = getString(R.string.not_set)
            }

            // Mode names compared below are upper case; any other value takes the empty else
            // branch and leaves the tiles as they were.
            purifierMode = viewModel.getPropertyAsString("gPurifierMode") ?: "Auto"
            // Each branch restyles all three tiles the same way the matching click handler does.
            when (purifierMode) {
                "AUTO" -> {

                    requireView().findViewById<ImageView>(R.id.mode2Iv)
                        .setBackgroundResource(R.drawable.icon_auto_selected)
                    requireView().findViewById<ImageView>(R.id.mode1Iv)
                        .setBackgroundResource(R.drawable.manual_new)
                    requireView().findViewById<ImageView>(R.id.mode3Iv)
                        .setBackgroundResource(R.drawable.icon_sleep_selected)

                    requireView().findViewById<TextView>(R.id.mode2TV)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    requireView().findViewById<TextView>(R.id.mode1TV)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))
                    requireView().findViewById<TextView>(R.id.mode3TV)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))

                    requireView().findViewById<LinearLayout>(R.id.modeLL1)
                        .setBackgroundResource(R.drawable.radio_flat_regular)
                    requireView().findViewById<LinearLayout>(R.id.modeLL2)
                        .setBackgroundResource(R.drawable.radio_flat_selected)
                    requireView().findViewById<LinearLayout>(R.id.modeLL3)
                        .setBackgroundResource(R.drawable.radio_flat_regular)
                }
                "SLEEP" -> {
                    requireView().findViewById<ImageView>(R.id.mode1Iv)
                        .setBackgroundResource(R.drawable.manual_new)
                    requireView().findViewById<ImageView>(R.id.mode2Iv)
                        .setBackgroundResource(R.drawable.icon_auto_unselected)
                    requireView().findViewById<ImageView>(R.id.mode3Iv)
                        .setBackgroundResource(R.drawable.icon_sleep_unselected)

                    requireView().findViewById<TextView>(R.id.mode3TV)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    requireView().findViewById<TextView>(R.id.mode2TV)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))
                    requireView().findViewById<TextView>(R.id.mode1TV)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))

                    requireView().findViewById<LinearLayout>(R.id.modeLL1)
                        .setBackgroundResource(R.drawable.radio_flat_regular)
                    requireView().findViewById<LinearLayout>(R.id.modeLL2)
                        .setBackgroundResource(R.drawable.radio_flat_regular)
                    requireView().findViewById<LinearLayout>(R.id.modeLL3)
                        .setBackgroundResource(R.drawable.radio_flat_selected)
                }
                "MANUAL" -> {


                    requireView().findViewById<LinearLayout>(R.id.modeLL1)
                        .setBackgroundResource(R.drawable.radio_flat_selected)
                    requireView().findViewById<ImageView>(R.id.mode1Iv)
                        .setBackgroundResource(R.drawable.icon_manual_selected)
                    requireView().findViewById<ImageView>(R.id.mode2Iv)
                        .setBackgroundResource(R.drawable.icon_auto_unselected)
                    requireView().findViewById<ImageView>(R.id.mode3Iv)
                        .setBackgroundResource(R.drawable.icon_sleep_selected)

                    requireView().findViewById<TextView>(R.id.mode1TV)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    requireView().findViewById<TextView>(R.id.mode2TV)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))
                    requireView().findViewById<TextView>(R.id.mode3TV)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))

                    requireView().findViewById<LinearLayout>(R.id.modeLL2)
                        .setBackgroundResource(R.drawable.radio_flat_regular)
                    requireView().findViewById<LinearLayout>(R.id.modeLL3)
                        .setBackgroundResource(R.drawable.radio_flat_regular)
                }
                else -> ""
            }

            // Set again on every update; the handler reads the timer and power state at click
            // time, not at the time of the update.
            requireView().findViewById<RelativeLayout>(R.id.schedule_ap_rl).setOnClickListener {
                val timer = viewModel.getPropertyAsInteger("gCountDownTimerHours") ?: 0
                val power = viewModel.getPropertyAsBoolean("gPower") ?: false
                showAlertDialog(timer, power)
            }

            // Both fields are loaded from the same property, and the child-lock switch and label
            // are redrawn from childLock.
            chilcLockOn = viewModel.getPropertyAsBoolean("gChildLock") ?: false
            childLock = viewModel.getPropertyAsBoolean("gChildLock") ?: false
            if (childLock) {

                requireView().findViewById<ImageButton>(R.id.childLockBtn).setBackgroundResource(R.drawable.switch_on_ap)
                requireView().findViewById<TextView>(R.id.enable_disable_cl_tv).text =
                    getString(R.string.child_lock_disable)

            } else {

                requireView().findViewById<ImageButton>(R.id.childLockBtn).setBackgroundResource(R.drawable.switch_off_ap)
                requireView().findViewById<TextView>(R.id.enable_disable_cl_tv).text =
                    getString(R.string.child_lock_enable)
            }


            //Filter Life
            val filterLifeText = activity?.findViewById<TextView>(R.id.filterLifeTv)
            // Colors are reset on every update; fillColor starts as holo red and is replaced when
            // filterLife falls in one of the bands below.
            emptyColor = ContextCompat.getColor(requireContext(), android.R.color.darker_gray)
            separatorColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
            fillColor = ContextCompat.getColor(requireContext(), android.R.color.holo_red_dark)
            // Filter-life bands: 1-10 red, 11-39 orange, 40-74 blue, 75-100 green. For example 50
            // draws blue; 0 or anything above 100 keeps holo red.
            if (filterLife in 1..10) {
                fillColor = ContextCompat.getColor(requireContext(), R.color.process_red)

            } else if (filterLife in 11..39) {
                fillColor = ContextCompat.getColor(requireContext(), R.color.process_orng)

            } else if (filterLife in 40..74) {
                fillColor = ContextCompat.getColor(requireContext(), R.color.dark_blue)

            } else if (filterLife in 75..100) {
                fillColor = ContextCompat.getColor(requireContext(), R.color.dark_green)

            }
            // The existing drawable is recolored and assigned to the bar again, then its progress
            // is set to the percentage, for example 50 fills half.
            progressDrawable.setColor(fillColor, emptyColor, separatorColor)
            spb?.progressDrawable = progressDrawable
            spb?.progress = filterLife
            filterLifeText?.text = "$filterLife%"

            // Seek bar for fan speed, looked up through the activity and skipped if it is not
            // found.
            val seekbar: SeekBar? = activity?.findViewById(R.id.seekBar)

            // SeekBar.setMin exists only from API 26, so on older devices the bar's minimum stays
            // at its default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                seekbar?.setMin(1)
            }

            if (seekbar != null) {
                // Range is up to 5; a missing "gFanSpeed" shows as 1.
                seekbar.max = 5
                seekbar.progress = fanSpeed
                // The listener is replaced on every update; changes are sent only when the user
                // lets go of the thumb, so a drag sends one request.
                seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar,
                        fanSpeedChanged: Int,
                        fromUser: Boolean
                    ) {
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    // Sends the released position as the fan speed behind a progress dialog;
                    // errors are only logged and the bar keeps the user's position until the next
                    // update.
                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        showProgressDialog("Setting fan speed...")
                        val progress = seekBar.progress
                        viewModel.setProperty(
                            "sFanSpeed",
                            progress,
                            { cancelProgressDialog() }
                        )
                            .subscribe(
                                {
                                },
                                { error ->
                                    Timber.e(error)
                                }
                            )

                    }

                })
            }


            // Indoor temperature is shown with an "F" scale and humidity as a percent, for example
            // 72 and 40 give the formatted temperature and "40%".
            requireView().findViewById<TextView>(R.id.indoorTempTV).text = getString(R.string.temp_w_scale, indoorTemp, "F")
            requireView().findViewById<TextView>(R.id.indoorHumidityTv).text = "$indoorHumidity%"

            // Outdoor weather and air quality are requested for this product with the stored token
            // on every update, and results are delivered on the main thread.
            smartApi.getWeatherAir(
                AuthDevice(
                    SecSharedPrefs.getString("scToken", ""),
                    productId
                )
            ).observeOn(AndroidSchedulers.mainThread()
            ).subscribe(
                { weatherResult ->
                    if (isAdded) {
                        // The isAdded check keeps a late reply from touching views after the
                        // fragment has left its activity.
                        val tempTv = requireView().findViewById<TextView>(R.id.today_temp)
                        tempTv?.text =
                            getString(R.string.temp_w_scale, weatherResult.tempF, "F")

                        // The outdoor reading is rounded, for example 12.6 becomes 13; if the
                        // level is missing the number text becomes "null ".
                        val pm25String = SpannableStringBuilder("PM2.5 ")
                        val pm25 =
                            SpannableStringBuilder(weatherResult.airQuality?.pm2_5Levels?.roundToInt().toString() + " ")
                        pm25String.setSpan(
                            SubscriptSpan(),
                            2,
                            5,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        pm25String.setSpan(
                            RelativeSizeSpan(0.8f),
                            2,
                            5,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        requireView().findViewById<TextView>(R.id.AQTv)?.text =
                            pm25.append(pm25String)

                        // A null level matches none of the bands, like 0 or values above 1000, and
                        // leaves the outdoor label unchanged.
                        val pm25Level = weatherResult.airQuality?.pm2_5Levels?.roundToInt()

                        // Same four bands and backgrounds as the indoor reading, applied to the
                        // outdoor label.
                        if (pm25Level in 1..12) {
                            requireView().findViewById<TextView>(R.id.iaqTV)
                                .setBackgroundResource(R.drawable.rectangular_ap_bg_green)
                            requireView().findViewById<TextView>(R.id.iaqTV).text =
                                getString(R.string.vgood)

                        } else if (pm25Level in 13..35) {
                            requireView().findViewById<TextView>(R.id.iaqTV)
                                .setBackgroundResource(R.drawable.rectangular_ap_bg_blue)
                            requireView().findViewById<TextView>(R.id.iaqTV).text =
                                getString(R.string.good)

                        } else if (pm25Level in 36..55) {
                            requireView().findViewById<TextView>(R.id.iaqTV)
                                .setBackgroundResource(R.drawable.rectangular_ap_bg)
                            requireView().findViewById<TextView>(R.id.iaqTV).text =
                                getString(R.string.fair)
                        } else if (pm25Level in 56..1000) {
                            requireView().findViewById<TextView>(R.id.iaqTV)
                                .setBackgroundResource(R.drawable.rectangular_ap_bg_red)
                            requireView().findViewById<TextView>(R.id.iaqTV).text =
                                getString(R.string.poor)
                        }

                        if (!weatherResult.city!!.equals("null", ignoreCase = true)) {
                            requireView().findViewById<TextView>(R.id.city)?.text = weatherResult.city
                        }
                        requireView().findViewById<TextView>(R.id.currentWTV).text =
                            weatherResult.weatherText
                        val iconLink =
                            weatherResult.iconLink

                        if (iconLink != null && iconLink
                                .isNotEmpty() && !iconLink.contains("http")
                        ) {
                            "http://$iconLink".also { IconUrl ->
                                Glide.with(this)
                                    .load(IconUrl)
                                    .override(80, 80)
                                    .centerCrop()
                                    .into(requireView().findViewById<ImageView>(R.id.today_icon))
                            }
                        }
                    }
                },
                { error -> Timber.e(error) }
            )


            // Stored for updateSettings, which is called at the end of this online branch.
            currentMode = viewModel.getPropertyAsString("gPurifierMode")

            // The power switch is redrawn from the reported state on every update, which overrides
            // any optimistic change made by a tap.
            if (powerOn) {
                requireView().findViewById<ImageButton>(R.id.onOffBtn)
                    .setBackgroundResource(R.drawable.switch_on_ap)
            } else {
                requireView().findViewById<ImageButton>(R.id.onOffBtn)
                    .setBackgroundResource(R.drawable.switch_off_ap)
            }

            // Alerts
            val alertToShow = HashMap<String, String?>()
            // For each alert property in the config, the device's current string value is looked
            // up in that property's table; only entries marked showInBanner are kept. For example,
            // a property whose current value maps to a banner alert is added once under its key.
            for (key in config?.alerts?.keys ?: emptySet<String>()) {
                val value = viewModel.getPropertyAsString(key)
                if (config?.alerts?.get(key)?.get(value)?.showInBanner == true) {
                    alertToShow[key] = value
                }
            }
            // Counts every banner alert even beyond the three slots, so the container can show
            // when all slots are taken.
            var errorCount = alertToShow.size
            // Three fixed banner slots with their text views; index c pairs a slot with its text.
            val errorIds = arrayOf<RelativeLayout>(
                requireView().findViewById(R.id.error1),
                requireView().findViewById(R.id.error2),
                requireView().findViewById(R.id.error3)
            )
            val texts = arrayOf<TextView>(
                requireView().findViewById(R.id.errorText1),
                requireView().findViewById(R.id.errorText2),
                requireView().findViewById(R.id.errorText3)
            )


            // All slots are hidden first, so banners from an earlier update do not stay visible.
            errorIds.forEach { it.visibility = View.GONE }
            var c = 0
            if (errorCount > 0) {
                for (entry in alertToShow) {
                    // At most three alerts are shown; which three depends on HashMap iteration
                    // order.
                    if (c >= errorIds.size) break
                    val alert = config?.alerts?.get(entry.key)?.get(entry.value)
                    errorIds[c].visibility = View.VISIBLE
                    // An alert with a code gets the formatted error line with the lowercased
                    // product label and code; otherwise its title is shown, which is empty if the
                    // alert entry is null.
                    if (alert != null && alert.code != null) {
                        texts[c].text = getString(R.string.error_line, getString(R.string.air_conditioner).lowercase(Locale.getDefault()), alert.code)
                    } else {
                        texts[c].text = alert?.title
                    }
                    // Tapping a banner opens ShowAlertActivity with the label and this slot's
                    // alert.
                    errorIds[c].setOnClickListener {
                        val intent = Intent(activity, ShowAlertActivity::class.java)
                        intent.putExtra("product_name", safeGetString(R.string.air_conditioner))
                        intent.putExtra("alert", alert as Serializable?)
                        startActivity(intent)
                    }
                    c++
                }
            }
            // The Wi-Fi banner takes the next free slot only, for example after two alerts it goes
            // in the third; with three alerts it is not shown, though the container is.
            if (!viewModel.isWiFiConfigured() && c < errorIds.size) {
                errorIds[c].visibility = View.VISIBLE
                texts[c].text = getString(R.string.no_wifi)
                errorCount++
                errorIds[c].setOnClickListener {
                    (activity as ShowPDPActivity).connectWiFi(productId)
                }
            }
            // The container is shown when there is at least one alert or the Wi-Fi banner.
            requireView().findViewById<LinearLayout>(R.id.errorContainer).visibility =
                if (errorCount > 0) View.VISIBLE else View.GONE

            // Runs only on the online path, after currentMode has been read.
            updateSettings()
        } else {
            // Offline path: only the offline layout is shown and all other views keep their last
            // state.
            requireView().findViewById<View>(R.id.offline_old)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.online)?.visibility = View.GONE
        }
    }

    /**
     * Works out the effective mode and hides the fan-speed view for "SAVE_ENERGY".
     */
    private fun updateSettings() {
        if (Timber.treeCount > 0) {
            Timber.d("updateSettings")
        }
        // A pending mode wins only when it is set and differs from the reported one; for example
        // pending "AUTO" and current "SLEEP" gives "AUTO", and pending null gives the current
        // mode.
        val mode = if (pendingMode == null || currentMode == pendingMode) {
            currentMode
        } else pendingMode
        if (Timber.treeCount > 0) {
            Timber.d("Mode is $mode")
        }
        setOnCheckedChangeListener()
        // Once hidden here, the fan-speed view is not made visible again by any code in this
        // class.
        if (mode == "SAVE_ENERGY") {
            requireView().findViewById<LinearLayout>(R.id.view_fan_speed).visibility =
                View.GONE
        } else {
            setOnCheckedChangeListenerFan()
        }
    }

    private fun setOnCheckedChangeListener() {

    }

    private fun setOnCheckedChangeListenerFan() {

    }

    /**
     * Inflates the product menu; it only appears because onCreateView called
     * setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.pdp_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The menu item opens the same SettingsActivity as the more icon; other items go to the
        // default handling.
        if (id == R.id.menu) {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra("productId", productId)
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the timer dialog. With no timer (0) only the set button is enabled; with a timer, the
     * field is prefilled and only the reset button is enabled. Both buttons send the hours held in
     * timer and close the dialog on success.
     */
    private fun showAlertDialog(scheduleVal: Int, power: Boolean) {

        val builder: AlertDialog.Builder = AlertDialog.Builder(
            requireActivity()
        )
        val inflater = layoutInflater


        // Inflated with no parent so the dialog supplies its own layout; the null check returns
        // early instead of building an empty dialog.
        val dialogView = inflater.inflate(R.layout.schdule_ap_dialog, null) ?: return

        dialogView.setBackgroundColor(Color.TRANSPARENT)


        // The subtitle names the action the timer performs, "switch off" while powered and "switch
        // on" while off, colored light blue.
        if (power) {
            dialogView.findViewById<TextView>(R.id.timerSubtitleTv).text =
                setSpannableTextWithColor(
                    dialogView.findViewById<TextView>(R.id.timerSubtitleTv),
                    R.string.schedule_ap,
                    "switch off",
                    ContextCompat.getColor(requireContext(), R.color.light_blue)
                )
        } else {
            dialogView.findViewById<TextView>(R.id.timerSubtitleTv).text =
                setSpannableTextWithColor(
                    dialogView.findViewById<TextView>(R.id.timerSubtitleTv),
                    R.string.schedule_ap,
                    "switch on",
                    ContextCompat.getColor(requireContext(), R.color.light_blue)
                )
        }

        // A zero timer means "set": enabled blue set button, disabled grey reset button.
        if (scheduleVal == 0) {
            dialogView.findViewById<TextView>(R.id.timerTitleTv).text =
                getString(R.string.set_timer)
            dialogView.findViewById<AppCompatButton>(R.id.scheduleAPBtn).apply {
                isEnabled = true
                backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.light_blue))
                setTextColor(resources.getColor(R.color.white))
            }
            dialogView.findViewById<AppCompatButton>(R.id.scheduleResetBtn).apply {
                isEnabled = false
                backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.grey_bg_new))
                setTextColor(resources.getColor(R.color.white))
            }
        } else {
            dialogView.findViewById<TextView>(R.id.timerTitleTv).text =
                getString(R.string.reset_timer)
            // The prefill happens before the text watcher is attached, so it does not change
            // timer, which stays 0 until the user edits the field.
            dialogView.findViewById<EditText>(R.id.scheduleET).setText(scheduleVal.toString())
            dialogView.findViewById<AppCompatButton>(R.id.scheduleAPBtn).apply {
                isEnabled = false
                backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.grey_bg_new))
                setTextColor(resources.getColor(R.color.white))
            }
            dialogView.findViewById<AppCompatButton>(R.id.scheduleResetBtn).apply {
                isEnabled = true
                backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.light_blue))
                setTextColor(resources.getColor(R.color.white))
            }
        }


        builder.setView(dialogView)
        val alertDialog = builder.create()
        // The window is sized to full width and wrapped height, centered, with a transparent
        // background so the layout's own shape shows.
        val window = alertDialog.window
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window.setGravity(Gravity.CENTER)
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val alertD = alertDialog

        // The close icon is the only way to dismiss, because the dialog is made non-cancelable
        // below.
        dialogView.findViewById<ImageView>(R.id.image_ca).setOnClickListener {
            alertD.cancel()
        }

        // Hours to send; updated only by the text watcher, so a dialog closed without editing
        // sends 0 from either button.
        var timer = 0

        dialogView.findViewById<EditText>(R.id.scheduleET).addTextChangedListener(object :
            TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any non-empty text enables both buttons. Text that is not a number fitting in an
                // Int keeps the previous hours.
                if (dialogView.findViewById<EditText>(R.id.scheduleET).text.isNotEmpty()) {
                    timer = dialogView.findViewById<EditText>(R.id.scheduleET).text.toString()
                        .toIntOrNull() ?: timer
                    dialogView.findViewById<AppCompatButton>(R.id.scheduleAPBtn).apply {
                        isEnabled = true
                        backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.light_blue))
                        setTextColor(resources.getColor(R.color.white))
                    }
                    dialogView.findViewById<AppCompatButton>(R.id.scheduleResetBtn).apply {
                        isEnabled = true
                        backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.light_blue))
                        setTextColor(resources.getColor(R.color.white))
                    }
                } else {
                    // An empty field disables both buttons and greys them out, so no request can
                    // be sent without text.
                    dialogView.findViewById<AppCompatButton>(R.id.scheduleAPBtn).apply {
                        isEnabled = false
                        backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.grey_bg_new))
                        setTextColor(resources.getColor(R.color.white))
                    }
                    dialogView.findViewById<AppCompatButton>(R.id.scheduleResetBtn).apply {
                        isEnabled = false
                        backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.grey_bg_new))
                        setTextColor(resources.getColor(R.color.white))
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // Sends the hours; the dialog closes only on success, and on error it stays open with the
        // error logged.
        dialogView.findViewById<AppCompatButton>(R.id.scheduleAPBtn).setOnClickListener {
            showProgressDialog("Set Timer...")
            viewModel.setProperty(
                "sCountDownTimerHours",
                timer,
                { cancelProgressDialog() }
            ).subscribe(
                {
                    alertD.cancel()
                },
                { error ->
                    Timber.e(error)
                }
            )

        }

        // Reset sends the same timer value as the set button, so with an unedited prefilled field
        // it sends 0.
        dialogView.findViewById<AppCompatButton>(R.id.scheduleResetBtn).setOnClickListener {
            showProgressDialog("Reset Timer...")
            viewModel.setProperty(
                "sCountDownTimerHours",
                timer,
                { cancelProgressDialog() }
            ).subscribe(
                {
                    alertD.cancel()
                },
                { error ->
                    Timber.e(error)
                }
            )
        }
        // Back presses and outside taps do not close the dialog; it closes only through the close
        // icon or a successful request.
        alertD.setCancelable(false)
        alertD.show()
    }

    /**
     * Formats the resource with the given text and colors the first occurrence of that text; the
     * result is the view's own spannable text, so the caller assigning it back to the same view is
     * harmless.
     */
    fun setSpannableTextWithColor(
        view: TextView,
        resourceId: Int,
        username: String,
        userColor: Int
    ): Spannable {
        // The resource must contain a format argument; for example "switch off" fills it and
        // becomes the colored part.
        val text = getString(resourceId, username)
        view.setText(text, TextView.BufferType.SPANNABLE)
        val spannable = view.text as Spannable
        // If the formatted text does not contain the argument, start is -1 and setSpan rejects the
        // range with an exception.
        val start = text.indexOf(username)
        val colorSpan = ForegroundColorSpan(userColor)
        spannable.setSpan(
            colorSpan, start, start + username.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Returns the same Spannable the view now holds, with the color span applied.
        return spannable

    }
}

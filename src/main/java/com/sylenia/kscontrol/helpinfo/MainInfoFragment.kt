/*
 * Shows the help and information screen: a list of support rows, the app version and build text,
 * and a hidden diagnostics prompt. When the view is created, the fragment fills in the version
 * text and asks the remote API for help videos. However that request ends, createList builds the
 * rows, and it adds a help-videos row only when the fetch produced a non-empty list. Row taps come
 * back through onItemClick, which dispatches on the companion TAG constants to email, calling, the
 * rebate page, legal, videos, clearing saved Wi-Fi credentials or the service screens. Flags in
 * SecSharedPrefs steer which video set is chosen, and the diagnostics commands toggle them.
 */
package com.sylenia.kscontrol.helpinfo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.smartcloud.obj.AuthToken
import com.sylenia.kscontrol.apis.smartcloud.obj.UserProfile
import com.sylenia.kscontrol.apis.smartcloud.obj.VideoEntry
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.SettingRow
import com.sylenia.kscontrol.scheduler.ScheduleServiceActivity
import com.sylenia.kscontrol.scheduler.ServiceOrderHistoryActivity
import com.sylenia.kscontrol.whtsnew.WhatsActivity

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Locale

import timber.log.Timber

class MainInfoFragment : BaseFragment(), NewSettingListAdapter.OnIemListener {
    /**
     * Counts taps on the version text. Reaching 10 opens the diagnostics prompt and resets the
     * count, and onAttach and onResume also zero it so a partial count does not carry over.
     */
    private var taps = 0
    /**
     * Set only by a successful video fetch. createList reads it to decide on the help-videos row,
     * so after a failed first fetch it stays false.
     */
    private var videosAvailable = false
    /**
     * True while the version label shows the version string. Each tap flips it and swaps the label
     * between version and build text.
     */
    private var versionShown = true
    /**
     * Holds the list picked from the last successful fetch and is handed to the help video screen
     * as the "list" extra. It starts empty.
     */
    private var videoList = ArrayList<VideoEntry>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_helpinfo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The divider follows the layout manager's orientation, so no divider is added when the
        // list has no LinearLayoutManager.
        val lm = requireView().findViewById<RecyclerView>(R.id.settings)?.layoutManager as LinearLayoutManager?
        val items = lm?.let {
            DividerItemDecoration(
                requireView().findViewById<RecyclerView>(R.id.settings)?.context,
                it.orientation
            )
        }
        if (items != null) {
            requireView().findViewById<RecyclerView>(R.id.settings)?.addItemDecoration(items)
        }

        requireView().findViewById<TextView>(R.id.version).text =
            getString(R.string.assurelink_version, MainActivity.version)
        requireView().findViewById<TextView>(R.id.build).text =
            getString(R.string.assurelink_build, MainActivity.build)
        Timber.i("VERSION: " + getString(R.string.assurelink_version, MainActivity.version))
        // The fetch is asynchronous, so the rows appear only when it returns, through createList.
        getVideoList()
        // Hidden debug capabilities
        requireView().findViewById<TextView>(R.id.version).setOnClickListener {
            taps++
            if (taps == 10) {
                taps = 0
                val alertBox = AlertDialog.Builder(requireContext())
                val input = EditText(context)
                input.inputType = InputType.TYPE_CLASS_TEXT
                alertBox.setTitle("Diag Command")
                alertBox.setView(input)
                // Passing null here and attaching the real listener to the button after the dialog
                // is shown keeps OK from closing the dialog by default. Only Cancel or the SHOWWN
                // command closes it, and unknown commands leave it open.
                alertBox.setPositiveButton("OK", null)
                alertBox.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
                alertBox.setCancelable(false)
                val alertDialog = alertBox.create()
                alertDialog.setOnShowListener {
                    val button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    button.setOnClickListener {
                        // Input is upper-cased with the root locale, so "tvideo" matches too and
                        // the result does not depend on the device language.
                        when (input.text.toString().uppercase(Locale.ROOT)) {
                            "TVIDEO" -> {
                                val curState = SecSharedPrefs.getBoolean("useTestVideos", false)
                                SecSharedPrefs.putBoolean("useTestVideos", !curState)
                                MaterialDialog(requireContext()).show {
                                    title(text = "Use test videos set")
                                    message(text = "Set to ${!curState}")
                                    positiveButton(R.string.ok)
                                    lifecycleOwner(this@MainInfoFragment)
                                }
                                // Refetches so the list switches between the "Test" and "Android"
                                // video sets right away.
                                getVideoList()
                            }

                            "RRESET" -> {
                                // Zeroes the stored review counters and date; their meaning lies
                                // with the code that reads these keys.
                                SecSharedPrefs.putInt("rsState", 0)
                                SecSharedPrefs.putLong("rsStateDate", 0)
                                SecSharedPrefs.putInt("appOpens", 0)
                                SecSharedPrefs.putInt("secondScreenImpressions", 0)
                                MaterialDialog(requireContext()).show {
                                    title(text = "Review reset")
                                    message(text = "Review vars reset")
                                    positiveButton(R.string.ok)
                                    lifecycleOwner(this@MainInfoFragment)
                                }
                            }

                            "RFORCE" -> {
                                val curState = SecSharedPrefs.getBoolean("forceReviewEligible", false)
                                SecSharedPrefs.putBoolean("forceReviewEligible", !curState)
                                MaterialDialog(requireContext()).show {
                                    title(text = "Force Review Eligible set")
                                    message(text = "Set to ${!curState}")
                                    positiveButton(R.string.ok)
                                    lifecycleOwner(this@MainInfoFragment)
                                }
                            }

                            "SHOWWN" -> {
                                // Opens the what's-new screen and closes the diagnostics prompt,
                                // the only command that closes it.
                                startActivity(Intent(activity, WhatsActivity::class.java))
                                alertDialog.cancel()
                            }

                            "FBTOKEN" -> {
                                MaterialDialog(requireContext()).show {
                                    title(text = "PushId")
                                    // Shows the stored push token, or "N/A" when none is stored,
                                    // and the next step also logs it at debug level.
                                    message(text = SecSharedPrefs.getString("fbtoken", "N/A"))
                                    positiveButton(R.string.ok)
                                    lifecycleOwner(this@MainInfoFragment)
                                }
                                Timber.d("fbtoken: ${SecSharedPrefs.getString("fbtoken", "N/A")}")
                            }
                        }
                    }
                }
                alertDialog.show()
            }
            // This runs on every tap, including the tenth, so the label keeps alternating: the
            // first tap shows the build, the second the version, and so on.
            if (versionShown) {
                requireView().findViewById<TextView>(R.id.version).text =
                    getString(R.string.assurelink_build, MainActivity.build)
            } else {
                requireView().findViewById<TextView>(R.id.version).text =
                    getString(R.string.assurelink_version, MainActivity.version)
            }
            versionShown = !versionShown
        }

    }

    /**
     * Results are observed on the main thread, because the success and error paths both touch
     * views through createList.
     */
    private fun getVideoList() {

        smartApi.getVideoList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ videoList ->
                Timber.d("Lists $videoList")
                // The result is looked up by key: "Test" when the useTestVideos flag is set,
                // otherwise "Android". A missing key gives null.
                val videos = videoList[if (SecSharedPrefs.getBoolean("useTestVideos", false)) {
                    "Test"
                } else {
                    "Android"
                }]
                // A null entry becomes an empty list, so videosAvailable ends up false rather than
                // the code failing.
                this.videoList = if (videos != null) {
                    videos
                } else {
                    ArrayList()
                }
                Timber.d("List: ${this.videoList}")
                videosAvailable = this.videoList.isNotEmpty()
                // The view check skips building rows when the answer arrives after the view is
                // gone, since createList relies on requireView.
                if (view != null) createList()
            }, { err ->
                Timber.e(err)
                // On error the rows are still built so the screen is not left empty, and
                // videosAvailable keeps its previous value.
                if (view != null) createList()
            })
    }

    /**
     * Builds the rows in display order. Each row's second argument is the tag that onItemClick
     * later switches on, and TAG_IGNORE marks rows with no action.
     */
    private fun createList() {
        showProgressDialog("please wait...")
        val items = ArrayList<SettingRow>()
        items.add(SettingRow(4, TAG_IGNORE, getString(R.string.contact_kenmore_support)))
        items.add(SettingRow(2, TAG_EMAIL, getString(R.string.send_an_email)))
        items.add(SettingRow(2, TAG_CALL, getString(R.string.call_us)))
        items.add(SettingRow(5, TAG_IGNORE, getString(R.string.support_fotter)))
        items.add(SettingRow(2, TAG_SERVICE, getString(R.string.book_service)))
        items.add(SettingRow(2, TAG_ORDER_HISTORY, getString(R.string.service_order_history)))

        items.add(SettingRow(5, TAG_IGNORE, getString(R.string.service_fotter)))
        items.add(SettingRow())
        val eStarLink =
            SpannableStringBuilder()
                .append(getString(R.string.energy_star))
        val superscriptSpan = SuperscriptSpan()
        // start and len both hold the length of the first text, so both spans below cover exactly
        // the appended mark. Example: a first text of 11 characters and a one-character mark give
        // the range 11 to 12.
        val start = eStarLink.length
        val proportionSpan = RelativeSizeSpan(0.75f)
        var len = eStarLink.length
        eStarLink.append(getString(R.string.reg_tm))

        // Shrinks the mark to three quarters size. Because the span end is exclusive, text
        // appended later falls outside it.
        eStarLink.setSpan(proportionSpan, len, eStarLink.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        eStarLink.setSpan(
            superscriptSpan,
            start,
            eStarLink.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The space and the rebate text are appended after the spans are set, so they keep normal
        // size and baseline.
        val fullString = eStarLink.append(" ").append(getString(R.string.rebate_finder))
        items.add(SettingRow(2, TAG_ENERGY_STAR, fullString))

        items.add(SettingRow())


        // This row pair appears only when the fetch returned a non-empty list.
        if (videosAvailable) {
            items.add(SettingRow(2, TAG_HELP_VIDEOS, getString(R.string.help_videos)))
            items.add(SettingRow())

        }
        items.add(SettingRow(2, TAG_LEGAL, getString(R.string.legal)))

        // The remove-credentials row appears only when a non-blank SSID is stored; an empty or
        // whitespace value counts as none.
        val ssid = SecSharedPrefs.getString("wifiSSID", "")
        if (!ssid.isBlank()) {

            items.add(SettingRow())
            items.add(SettingRow(2, TAG_REMOVE_CREDS, getString(R.string.remove_wifi_creds)))
        }
        // onLightBackground is set before the adapter is attached to the list.
        val adapter = NewSettingListAdapter(context, items, this)
        adapter.onLightBackground = true
        requireView().findViewById<RecyclerView>(R.id.settings)?.adapter = adapter
        cancelProgressDialog()
    }


    /**
     * The position argument is compared with the TAG constants given to the rows in createList.
     * Tags without a branch, such as TAG_IGNORE, do nothing.
     */
    override fun onItemClick(position: Int, value: Boolean) {
        Timber.d("View tag pressed: $position")
        when (position) {

            TAG_EMAIL -> {
                startEmail()
            }
            TAG_CALL -> {
                callSupport()
            }
            TAG_ENERGY_STAR -> {
                val smartApi = this.smartApi
                val token = AuthToken(SecSharedPrefs.getString("authToken", ""))
                // Fetches the profile with the stored token so its zip code can be filled into the
                // rebate URL.
                smartApi.getAccountProfileRx(token)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ userProfile: UserProfile? ->
                        var url = eStarUrl
                        // The ZZZZZ placeholder in eStarUrl is replaced by the profile's zip code,
                        // or by a fixed default when the profile or its zip code is null.
                        url = url.replace("ZZZZZ", userProfile?.zipcode ?: "60179")
                        val i2 = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // Skips launching when the fragment was detached before the answer
                        // arrived.
                        if (isAdded) startActivity(i2)
                        cancelProgressDialog()

                    }, { error: Throwable? ->
                        cancelProgressDialog()
                        // On failure the user sees the network error instead of the browser.
                        showNetworkError()
                    })
            }
            TAG_LEGAL -> {
                navigateDown(LegalFragment())
            }
            TAG_DIAGNOSTICS -> {
                startActivity(Intent(activity, DiagnosticsActivity::class.java))
            }
            TAG_HELP_VIDEOS -> {
                val intent = Intent(activity, HelpVideoActivity::class.java)
                // Passes the list chosen by the last successful fetch, which is empty if none has
                // succeeded.
                intent.putExtra("list", videoList)
                startActivity(intent)
            }
            TAG_REMOVE_CREDS -> {
                // Clears both the stored SSID and password.
                SecSharedPrefs.putString("wifiSSID", "")
                SecSharedPrefs.putString("wifiPassword", "")
                MaterialDialog(requireContext()).show {
                    message(R.string.creds_removed)
                    positiveButton()
                    lifecycleOwner(this@MainInfoFragment)
                }
            }

            TAG_SERVICE -> {
                bookService()
            }

            TAG_ORDER_HISTORY -> {
                getOrderHistory()
            }
        }
    }

    private fun bookService() {
        Timber.d("bookService, MainInfoFragment")
        val intent = Intent(activity, ScheduleServiceActivity::class.java)
        // Passes "fullflow" as the string "true", not a boolean, so the receiving screen must read
        // it as a string.
        intent.putExtra("fullflow", "true")
        activity?.startActivity(intent)
    }

    private fun getOrderHistory() {
        Timber.d("orderHistory, MainInfoFragment")
        val intent = Intent(activity, ServiceOrderHistoryActivity::class.java)
        activity?.startActivity(intent)

    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        taps = 0
    }

    private fun startEmail() {
        // Email version, device id, model, android version
        val version = Build.VERSION.RELEASE
        // Falls back to "Unknown" when no email is stored; the account id below falls back to
        // "none".
        val email = SecSharedPrefs.getString("email", "Unknown")
        val i = Intent(Intent.ACTION_SEND)
        i.type = "message/rfc822"
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@acme-home.example"))
        i.putExtra(Intent.EXTRA_SUBJECT, "Support for Acme Home Product")
        val devices = ProductCollection.deviceTypeIdString
        // Arguments fill R.string.help_email in this order: email, account id, app version, device
        // name, OS release and device type ids.
        val body = getString(
            R.string.help_email, email,
                SecSharedPrefs.getString("accountId", "none"),
                "Version ${MainActivity.version}",
                deviceName, version, devices,
            )
        i.putExtra(Intent.EXTRA_TEXT, body)
        startActivity(Intent.createChooser(i, "Send email..."))
    }

    /**
     * Defers to the base class permission check; the confirmation dialog comes from
     * callPermissionsGranted.
     */
    private fun callSupport() {
        checkCallPermissions()
    }

    override fun callPermissionsGranted() {
        // The call starts only after the user confirms with Call; Cancel does nothing.
        MaterialDialog(requireActivity()).show {
            message(R.string.cs_number)
            positiveButton(text = "Call") { doCallSupport() }
            negativeButton(R.string.cancel)
            lifecycleOwner(this@MainInfoFragment)
        }
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which is why it runs
     * only after the permission path.
     */
    private fun doCallSupport() {
        val phone = "tel:" + getString(R.string.cs_number)
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse(phone)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).setHeadingTitle(getString(R.string.help_info))
        // Marks the fourth bottom navigation item (index 3) as selected each time the screen
        // resumes.
        val navMenu = MainActivity.binding.bottomNavigation.menu
        navMenu.getItem(3).isChecked = true
        taps = 0
    }

    companion object {
        /**
         * TAG values identify rows, not list positions; createList and onItemClick must use the
         * same values.
         */
        const val TAG_IGNORE = 0
        const val TAG_EMAIL = 1
        const val TAG_CALL = 2
        const val TAG_LEGAL = 3
        const val TAG_ENERGY_STAR = 4
        const val TAG_DIAGNOSTICS = 5
        const val TAG_HELP_VIDEOS = 6
        const val TAG_REMOVE_CREDS = 7
        const val TAG_SERVICE = 8
        const val TAG_ORDER_HISTORY = 9

        /**
         * Recomputed on each read. It joins manufacturer and model with " + " for the support
         * email, so maker X and model Y give "X + Y".
         */
        val deviceName: String
            get() {
                return Build.MANUFACTURER + " + " + Build.MODEL
            }
        /**
         * Contains the ZZZZZ placeholder that the rebate branch of onItemClick replaces with a zip
         * code.
         */
        const val eStarUrl: String =
            "https://www.energystar.gov/rebate-finder?scrollTo=0&sort_by=utility&sort_direction=asc&page_number=0&lastpage=0&zip_code_filter=ZZZZZ&find_rebates=Find+Rebates&product_types=Select+a+Product+Category"
    }

}

/*
 * Shows the user's products in a swipe-to-refresh list on the home screen and keeps that list in
 * step with ProductCollection. Refreshes come from several paths: a Bluetooth-on broadcast,
 * pull-to-refresh, event bus posts, and RxJava streams of creates, removes and state updates set
 * up in onStart. A 15-second coroutine loop adds one more. Each path ends in onDevicesRetrieved or
 * update; onDevicesRetrieved rebuilds the adapter only when the product count changes, and update
 * re-reads the products and notifies each row. onViewCreated also handles the first launch after
 * an app upgrade and starts the consent SDK, whose result returns in onActivityResult with request
 * code 1.
 */
package com.sylenia.kscontrol.dashboard

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.common.eventbus.Subscribe
import com.google.firebase.analytics.FirebaseAnalytics
import com.onetrust.otpublisherssdk.OTPublishersSDK
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.addproduct.SelectProductActivity
import com.sylenia.kscontrol.databinding.FragmentDashboardPlpBinding
import com.sylenia.kscontrol.eventbus.EBus
import com.sylenia.kscontrol.products.Product
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.providers.drarino.Drarino
import com.sylenia.kscontrol.scheduler.ScheduleServiceActivity
import com.sylenia.kscontrol.whtsnew.WhatsActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import timber.log.Timber

class DashboardFragmentPLP : BaseFragment() {

    /**
     * Set once an adapter is attached; with prodListSize it lets onDevicesRetrieved keep the
     * current adapter while the product count stays the same.
     */
    private var setListWithAdapter = false
    private var prodListSize = 0
    /**
     * Started in onStart and cancelled in onStop; onStop reads it, so onStart must have run first
     * or the lateinit access throws.
     */
    lateinit var fetchDatesTimer: Job
    private var _binding: FragmentDashboardPlpBinding? = null
    private var otPublishersSDK: OTPublishersSDK? = null
    private var isOnStopCalled = false

    /**
     * Recreated in each onStart because a disposed CompositeDisposable disposes anything later
     * added to it; disposed in onStop.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    private var mAdapter: DashboardAdapter? = null
    /**
     * Starts true so the AND loop in update can only clear it; once false it stays false until
     * forceReviewEligible is set.
     */
    private var reviewElligible = true
    private var productList: MutableList<Product> = ArrayList()

    /**
     * Refresh dashboard when Bluetooth is turned back on
     */
    val bluetoothBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            var state: Int?
            if (intent != null && intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                state = intent
                    .getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                when (state) {
                    BluetoothAdapter.STATE_OFF -> {
                    }
                    BluetoothAdapter.STATE_TURNING_OFF -> {
                    }
                    // Only STATE_ON does work; the other states fall through empty branches.
                    BluetoothAdapter.STATE_ON -> {
                        // Error and completion both call onDevicesRetrieved, so a failed reset
                        // still redraws the list and stops the spinner.
                        ProductCollection.reset()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({}, {
                                onDevicesRetrieved()
                            }) { onDevicesRetrieved() }
                    }
                    BluetoothAdapter.STATE_TURNING_ON -> {
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.d("onCreateView")
        _binding = FragmentDashboardPlpBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Called by the event bus for String posts; any string containing showSort toggles the
     * adapter's sort mode, and does nothing before an adapter exists.
     */
    @Subscribe
    fun showSort(sort: String) {
        if (sort.contains("showSort")) {
            mAdapter?.toggleSort()
        }
    }

    private fun bookService() {
        Timber.d("bookService, DashboardFragmentPLP")
        val intent = Intent(activity, ScheduleServiceActivity::class.java)
        // The flag is passed as the string "true", not a boolean extra.
        intent.putExtra("fullflow", "true")
        activity?.startActivity(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onAcCreate")
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        try {
            context?.registerReceiver(bluetoothBroadcastReceiver, filter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Example: stored 3400 and installed 3600 store 3600 and, since 3400 is below 3500, open
        // WhatsActivity; stored 3500 shows the dialog instead. A fresh install reads 0 and also
        // opens WhatsActivity.
        val persistedVersion = SecSharedPrefs.getInt("buildNum", 0)
        var writtenVersion = 0
        try {
            val packageInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
            // Stays 0 if the lookup fails, so the upgrade branch is skipped.
            writtenVersion = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        if (writtenVersion > persistedVersion) {
            //this is update write the build num
            SecSharedPrefs.putInt("buildNum", writtenVersion)
            if (persistedVersion >= BUILD_NUM_20_MIN) {
                try {
                    // lifecycleOwner ties the dialog to this fragment's lifecycle, so it is
                    // dismissed when the fragment is destroyed.
                    MaterialDialog(requireContext()).show {
                        title(R.string.whatsnew)
                        message(R.string.whatsnewinfo)
                        positiveButton(R.string.ok)
                        lifecycleOwner(this@DashboardFragmentPLP)
                    }
                } catch (e: IllegalStateException) {//just in case. Ignore
                }
            } else {
                val whatIsNew = Intent(activity, WhatsActivity::class.java)
                startActivity(whatIsNew)
            }
        }

        binding.scheduleServiceBtn.setOnClickListener { bookService() }
        val prodConfig = ProductConfiguration

        // Pull-to-refresh resets the collection the same way as the Bluetooth receiver;
        // onDevicesRetrieved clears the spinner on every outcome.
        binding.dashboardSwipeRefreshLayout.setOnRefreshListener {
            ProductCollection.reset()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {
                    onDevicesRetrieved()
                }) { onDevicesRetrieved() }
        }
        binding.addAppliancePlp.setOnClickListener {
            var addAppliance =
                Intent(requireContext(), SelectProductActivity::class.java)
            startActivity(addAppliance)
        }
        // Registered here and unregistered in onDestroyView, so the event-bus callbacks fire only
        // while the view exists.
        EBus.register(this)

        // The completion callback opens the preference center only when init succeeded and the
        // fragment is still added and visible; its result comes back in onActivityResult under
        // request code 1.
        otPublishersSDK = OTPublishersSDK(requireActivity())
        (otPublishersSDK as OTPublishersSDK).initializeOneTrustPublishersSDK(
            "https://cdn.cookielaw.org/scripttemplates/otSDKStub.js",
                    "YOUR_ONETRUST_DOMAIN_ID"
        ) { status ->
            if (status && isAdded && !isHidden && isVisible) {
                Timber.tag("OneTrust").d("LoadView")
                try {
                    startActivityForResult(
                        OTPublishersSDK(requireActivity()).loadPreferenceCenter(false),
                        1
                    )
                } catch (e: IllegalStateException) {
                    Timber.wtf(e)
                }
            }
        }
    }

    /**
     * Reads each consent status from a fresh SDK instance and stores it under its own
     * SecSharedPrefs key; only a status of 0 for the analytics SDK id changes the Firebase user
     * property.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            val performanceConsent = OTPublishersSDK(requireActivity()).getConsentStatusForGroupId("C0002")
            val targetingConsent = OTPublishersSDK(requireActivity()).getConsentStatusForGroupId("C0004")
            val socialConsent = OTPublishersSDK(requireActivity()).getConsentStatusForGroupId("C0005")
            val firebaseAnalyticsConsent =
                OTPublishersSDK(requireActivity()).getConsentStatusForSDKId("1771f9f0-1504-40c5-81ad-5bdc52606f57")
            SecSharedPrefs.putInt("performanceConsent", performanceConsent)
            SecSharedPrefs.putInt("targetingConsent", targetingConsent)
            SecSharedPrefs.putInt("socialConsent", socialConsent)
            SecSharedPrefs.putInt("firebaseAnalyticsConsent", firebaseAnalyticsConsent)
            // Reject use of advertising cookies for Firebase Analytics
            if (firebaseAnalyticsConsent == 0) {
                FirebaseAnalytics.getInstance(requireActivity())
                    .setUserProperty("allow_personalized_ads", "false")
            }
        }
    }

    /**
     * Common end point of the reload paths: shows the empty view when there are no products,
     * otherwise (re)builds the adapter and calls update. The spinner is always cleared. The
     * companion handler is shared, so its pending messages are dropped for every instance.
     */
    private fun onDevicesRetrieved() {
        if (ProductCollection.numberOfProducts > 0) {
            mHandler.removeCallbacksAndMessages(null)
            // When the fragment is detached, productList keeps its earlier contents.
            if (isAdded) {
                productList = ProductCollection.allProducts.toMutableList()
            }

            //only set the adapter when list changes
            if (!setListWithAdapter || prodListSize != productList.size) {
                prodListSize = productList.size
                mAdapter = DashboardAdapter(requireContext(),
                        productList)
                // The adapter must implement the contract, or this cast throws ClassCastException.
                val contract = mAdapter as SwipeAndDragHelper.ActionCompletionContract
                val touchHelperCallback: ItemTouchHelper.Callback =
                    SwipeAndDragHelper(contract)
                val touchHelper =
                    ItemTouchHelper(touchHelperCallback)
                mAdapter?.setTouchHelper(touchHelper)
                binding.listView.adapter = mAdapter
                binding.listView.layoutManager = GridLayoutManager(activity, 1)
                binding.listView.isNestedScrollingEnabled = false
                binding.listView.setItemViewCacheSize(20)
                // Attaching the helper enables swipe and drag handling on the list.
                touchHelper.attachToRecyclerView(binding.listView)
                setListWithAdapter = true
            }
            binding.emptyView.visibility = View.GONE
            binding.dashboardSwipeRefreshLayout.visibility = View.VISIBLE
            update()
        } else {
            binding.emptyView.visibility = View.VISIBLE
            binding.dashboardSwipeRefreshLayout.visibility = View.GONE
        }
        binding.dashboardSwipeRefreshLayout.isRefreshing = false

        // lastAppactive starts at 0, so the first call marks the app active; later calls do so at
        // most once every 300000 ms across all instances.
        if (Date().time - lastAppactive > 5 * 60 * 1000) { //5 min
            lastAppactive = Date().time
            ProductCollection.setAppActive(true)
        }
    }

    /**
     * Passes the product as the change payload for row i.
     */
    private fun notify(i: Int, p: Product) {
        if (p.currentState.status == null) {
            mAdapter?.notifyItemChanged(i,p)
        } else {
            mAdapter?.notifyItemChanged(i,p)
        }
    }

    /**
     * Row indices follow the order of allProducts, so position i is notified with the i-th
     * product. Also recomputes review eligibility.
     */
    private fun update() {
        cancelProgressDialog()
        binding.dashboardSwipeRefreshLayout.isRefreshing = false
        var i = 0
        productList = ProductCollection.allProducts.toMutableList()

        for (product in productList) {
            notify(i++, product)
        }
        if (ProductCollection.numberOfProducts > 0) {
            binding.dashboardSwipeRefreshLayout.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
            // Example: with products eligible true and false, the loop yields false; the
            // forceReviewEligible flag overrides that with true.
            reviewElligible = if (SecSharedPrefs.getBoolean("forceReviewEligible", false)) {
                true
            } else {
                for (p in ProductCollection.allProducts) {
                    reviewElligible = reviewElligible and p.isReviewEligible
                }
                reviewElligible
            }
        } else {
            binding.dashboardSwipeRefreshLayout.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
            // No products means no review eligibility.
            reviewElligible = false
        }
    }

    /**
     * Ignores productId and redraws every row through update().
     */
    private fun update(productId: String) {
        update()
    }

    /**
     * Stops the Rx subscriptions and the periodic loop started in onStart, so no update runs while
     * the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        isOnStopCalled = true
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
        requireActivity().setTitle(R.string.home)
        fetchDatesTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).setHeadingTitle(getString(R.string.home))
        onDevicesRetrieved()
        enableNetworkAvailable(true)
    }

    /**
     * Runs the action at once, then after each delay; delay is cancellable and isActive is
     * checked, so cancelling the returned Deferred ends the loop.
     */
    private fun CoroutineScope.launchPeriodicAsync (
        repeatMillis: Long,
        action: () -> Unit
    ) = this.async {
        while (isActive) {
            action()
            delay(repeatMillis)
        }
    }
    /**
     * Subscriptions run upstream on the io scheduler and deliver on the main thread, so their
     * callbacks may touch views.
     */
    override fun onStart() {
        super.onStart()
        compositeDisposable = CompositeDisposable()

        compositeDisposable.add(
            ProductCollection.subscribeProductCreates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { createdSerial: String? -> onDevicesRetrieved() }
                ) { t: Throwable? -> Timber.e(t) }
        )

        compositeDisposable.add(
            ProductCollection.subscribeProductRemoves()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { removedNick: String ->
                        Timber.d("Remove product $removedNick")
                        onDevicesRetrieved()
                    }
                ) { t: Throwable? -> Timber.e(t) }
        )

        // retry() resubscribes after any upstream error without limit, so upstream errors never
        // reach the Timber callback.
        compositeDisposable.add(
            ProductCollection.subscribeAllCurrentStateUpdates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry()
                .subscribe(
                    { s -> update(s) }
                ) { t: Throwable? -> Timber.e(t) })
        // Starts Drarino's hubby only when its flag says it is not running.
        if (!Drarino.get().isHubbyRunning) {
            Drarino.get().startHubby()
        }

        //Periodically refresh the product states
        fetchDatesTimer = CoroutineScope(Dispatchers.Main).launchPeriodicAsync (15_000L) {
            update()
        }
    }

    /**
     * Posted events may arrive off the main thread, so the refresh is moved onto the UI thread.
     */
    @Subscribe
    fun collectionStarted(started: String) {
        if (started == "started") {
            activity?.runOnUiThread { onDevicesRetrieved() }
        }
    }

    override fun onDestroyView() {
        EBus.unregister(this)
        super.onDestroyView()
    }

    /**
     * Removes the Bluetooth receiver added in onViewCreated; skipped when the fragment has no
     * context.
     */
    override fun onDestroy() {
        super.onDestroy()
        val context: Context?  = getContext()
        if (context != null) {
            context.unregisterReceiver(bluetoothBroadcastReceiver)
        }
    }

    /**
     * Throws NullPointerException if used before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    companion object {

        /**
         * Shared by all instances; 0 makes the first onDevicesRetrieved mark the app active.
         */
        private var lastAppactive = 0L

        /**
         * Shared by all instances; onDevicesRetrieved clears any messages pending on it.
         */
        private val mHandler = Handler()

        // Review states
        const val REVIEW_STATE_NOT_REVIEWED = 0
        const val REVIEW_STATE_SKIPPED = 1
        const val REVIEW_STATE_REVIEWED = 2
        /**
         * Stored build numbers at or above this get the short dialog; lower ones, including 0,
         * open WhatsActivity.
         */
        private const val BUILD_NUM_20_MIN = 3500

        const val REVIEW_STATE_POSITIVE = 3
        const val REVIEW_STATE_NOT_POSITIVE = 4
        const val REVIEW_STATE_SENT_FEEDBACK = 5
    }
}

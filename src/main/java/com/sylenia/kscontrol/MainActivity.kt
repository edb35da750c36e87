/*
 * Sets up the main screen, then takes one of two paths by the stored authToken: with none it opens
 * the sign-in choice and waits for AccountEvent 1; otherwise signedIn runs the chain
 * multiTokenSignin, startProducts, getAlertHistory. The loaded history lives in alertHistory and
 * is pushed into AlertContent both when it arrives and each time the Notifications tab opens.
 * Every subscription goes into compositeDisposable, which onDestroy clears along with the bus
 * registration. The companion keeps the binding and device values for other code and can post
 * notifications with no activity at hand.
 */
package com.sylenia.kscontrol

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.app.NotificationCompat
import androidx.core.view.GravityCompat

import com.google.common.eventbus.Subscribe
import com.sylenia.kscontrol.account.AccountFragment
import com.sylenia.kscontrol.account.LoginTypeActivity
import com.sylenia.kscontrol.account.TokenUtils
import com.sylenia.kscontrol.alerts.AlertContent
import com.sylenia.kscontrol.alerts.AlertsFragment
import com.sylenia.kscontrol.apis.smartcloud.changenotifier.ChangeNotifier
import com.sylenia.kscontrol.apis.smartcloud.obj.AlertHistory
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryReq
import com.sylenia.kscontrol.dashboard.DashboardFragmentPLP
import com.sylenia.kscontrol.databinding.ActivityMainBinding
import com.sylenia.kscontrol.eventbus.AccountEvent
import com.sylenia.kscontrol.eventbus.EBus
import com.sylenia.kscontrol.helpinfo.MainInfoFragment
import com.sylenia.kscontrol.products.ProductCollection

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.joda.time.DateTime

import timber.log.Timber

/**
 * The launcher: hosts the four tabs of the bottom navigation (home, notifications, account, help
 * and info) and the drawer. Signed out it opens the sign-in choice; signed in it signs in to the
 * clouds, starts the product collection and loads the alert history.
 * The product cards call connectWiFi(productId), which BaseActivity implements.
 */
class MainActivity : BaseActivity() {

    private val compositeDisposable = CompositeDisposable()
    /**
     * Empty until the history arrives, so opening Notifications earlier hands AlertContent an
     * empty list.
     */
    private var alertHistory = ArrayList<AlertHistory.AlertEntry>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding lives in the companion, so the most recently created MainActivity owns it, and
        // reading it before the first onCreate throws.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getString can return null; the empty string keeps androidId non-null.
        androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        version = packageInfo.versionName ?: ""
        build = packageInfo.versionCode
        // Channels must exist before notifying on Android O and later; creating one that already
        // exists again does no harm.
        createNotificationChannel(this)

        setSupportActionBar(binding.mainToolbar)
        // An empty action-bar title leaves toolbarTitle, set through setHeadingTitle, as the only
        // heading.
        supportActionBar?.setTitle("")
        val toggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.mainToolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        // AccountFragment fills the header's title and subtitle.
        binding.navView.inflateHeaderView(R.layout.nav_header_main)
            .findViewById<View>(R.id.nav_header_back)
            .setOnClickListener { binding.drawerLayout.closeDrawer(GravityCompat.START) }

        // The tab order is the one the tabs' fragments check: home 0, notifications 1, account 2,
        // help and info 3.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_home -> showFragment(DashboardFragmentPLP())
                R.id.navigation_notifications -> showFragment(AlertsFragment.newInstance().also { AlertContent.addItems(alertHistory) })
                R.id.navigation_account -> showFragment(AccountFragment())
                R.id.navigation_help -> showFragment(MainInfoFragment())
            }
            // Returning true lets the tapped tab show as selected.
            true
        }
        showFragment(DashboardFragmentPLP())

        EBus.register(this)
        // A missing or blank token opens the sign-in choice over the dashboard; signedIn then
        // waits for AccountEvent 1.
        if (SecSharedPrefs.getString("authToken", "").isNullOrBlank()) {
            startActivity(Intent(this, LoginTypeActivity::class.java))
        } else {
            signedIn()
        }
    }

    private fun showFragment(fragment: BaseFragment) {
        // replace drops the previous tab's fragment; commitAllowingStateLoss lets a tab switch
        // after onSaveInstanceState go through instead of throwing, though the change may be lost
        // on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commitAllowingStateLoss()
    }

    fun setHeadingTitle(title: String?) {
        binding.toolbarTitle.text = title
    }

    /**
     * Signs in to the three clouds if a token needs it, then starts the product collection; the
     * alert history is read once the products are known, and named again when the Notifications
     * tab opens, as the products' names arrive later.
     */
    private fun signedIn() {
        compositeDisposable.add(
            TokenUtils.multiTokenSignin()
                .subscribe({ Timber.d("Token signin done") },
                    {
                        // A failed sign-in still starts the products, and so does completion;
                        // since either one ends the stream, startProducts runs once per signedIn
                        // call.
                        Timber.e(it)
                        startProducts()
                    },
                    { startProducts() })
        )
    }

    private fun startProducts() {
        // The change notifier gets the stored scToken, or an empty string when none is stored.
        ChangeNotifier.getInstance().open(SecSharedPrefs.getString("scToken", ""))
        compositeDisposable.add(
            ProductCollection.start()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { Timber.e(it) }, {
                    EBus.post("started")
                    getAlertHistory()
                })
        )
    }

    private fun getAlertHistory() {
        // The history window runs from one calendar month before now up to now.
        val now = DateTime.now()
        compositeDisposable.add(
            smartApi.getAlertHistory(HistoryReq(SecSharedPrefs.getString("scToken", ""), null, null, now.minusMonths(1), now))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ history ->
                    alertHistory = ArrayList(history.errors ?: emptyList())
                    AlertContent.addItems(alertHistory)
                }, { Timber.e(it) })
        )
    }

    /**
     * 1: signed in (closes the sign-in choice); 4: signed out (opens it again).
     */
    @Subscribe
    fun onAccountEvent(event: AccountEvent) {
        // Guava's EventBus delivers on the posting thread, which may not be the main one, so the
        // work moves to the UI thread.
        runOnUiThread {
            when (event.id) {
                1 -> {
                    LoginTypeActivity.fa?.finish()
                    // Each event 1 calls signedIn again and adds new subscriptions to
                    // compositeDisposable.
                    signedIn()
                }
                4 -> startActivity(Intent(this, LoginTypeActivity::class.java))
            }
        }
    }

    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EBus.unregister(this)
        // Unregistering stops the bus from calling a destroyed activity, and clear disposes
        // pending requests so their callbacks never run.
        compositeDisposable.clear()
    }

    companion object {
        lateinit var binding: ActivityMainBinding
        var version: String = ""
        var build: Int = 0
        var androidId: String = ""

        /**
         * The same id names the channel and each notification's builder; on Android O and later
         * they must match for a notification to show.
         */
        private const val CHANNEL_ID = "Smart"

        private fun createNotificationChannel(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH))
            }
        }

        /**
         * Shows a notification that opens this activity; playSound is "alarm" for the alarm tone,
         * "none" or null for silence, any other value for the default sound. An action button is
         * added when both its title and intent are given.
         */
        fun sendNotification(
            id: Int,
            title: String?,
            msg: String?,
            playSound: String?,
            actionTitle: String? = null,
            actionIntent: PendingIntent? = null
        ) {
            // With no application context yet, nothing is posted and nothing is reported.
            val context = SmartApplication.appContext ?: return
            createNotificationChannel(context)
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("id", id)
            // FLAG_IMMUTABLE keeps whoever fires the PendingIntent from changing the intent.
            val contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

            // For example, "alarm" picks the alarm tone, "ping" the default notification sound,
            // and "none" gives silence.
            val soundUri = when (playSound) {
                null -> null
                "none" -> null
                "alarm" -> RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                else -> RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            }

            val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setColor(context.resources.getColor(R.color.blue))
                .setSmallIcon(R.mipmap.android_notif_icon)
                .setContentTitle(title)
                .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(msg)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
            // On Android O and later the channel's sound applies, and this call has no effect.
            if (soundUri != null) builder.setSound(soundUri)
            if (actionTitle != null && actionIntent != null) builder.addAction(0, actionTitle, actionIntent)

            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // A later notification with the same id replaces this one.
            manager.notify(id, builder.build())
        }
    }
}

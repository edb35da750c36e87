/*
 * Runs the process-wide startup sequence and routes all Timber logging to Crashlytics and
 * Bugfender. onCreate must run first: it sets up SecSharedPrefs and the log database, checks that
 * stored preferences can be read, applies the analytics consent, starts Bugfender and links its
 * URLs into Crashlytics, and then plants CrashlyticsTree. That tree puts the caller's class,
 * method, line and file into the Timber tag. It masks credentials in each message and forwards the
 * result to both services. The companion fields are shared statically and stay null until onCreate
 * assigns them.
 */
package com.sylenia.kscontrol

import android.content.Context
import android.os.StrictMode
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.bugfender.sdk.Bugfender
import com.bugfender.sdk.LogLevel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sylenia.kscontrol.remotelogger.LogDatabase
import com.sylenia.kscontrol.remotelogger.RemoteLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

class SmartApplication : MultiDexApplication() {
    companion object {
        /**
         * Assigned from LogDatabase.getDatabase in onCreate, so it is null for any code that reads
         * it before then.
         */
        var db: LogDatabase? = null
            private set
        /**
         * Assigned as the last step of onCreate, so code that runs during the earlier startup
         * steps still sees null here.
         */
        var appContext: Context? = null
            private set
        /**
         * Publicly writable flag that nothing in this class sets.
         */
        var isLoggedIn = false
    }

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the rest. With no dispatcher
     * given, launched coroutines run on Dispatchers.Default.
     */
    val applicationScope = CoroutineScope(SupervisorJob())
    override fun onCreate() {
        super.onCreate()

        // The builder enables no detections, so this installs a VM policy that checks nothing.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
        // Must run before the SecSharedPrefs reads below.
        SecSharedPrefs.init(applicationContext)
        db =
            LogDatabase.getDatabase(this)
        try {
            // The value is discarded; this read only tests whether the stored preferences can be
            // read.
            SecSharedPrefs.getInt("buildNum", 0)
        } catch (ex: Exception) {
            // Stored preferences could not be read, so start them over
            SecSharedPrefs.reinit(applicationContext)
            // This runs before CrashlyticsTree is planted further down, so it does not reach
            // Crashlytics or Bugfender through that tree.
            Timber.wtf(ex)
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        SecSharedPrefs.getInt("targetingConsent", -1)
        val analyticsConsent =
            SecSharedPrefs.getInt("firebaseAnalyticsConsent", -1)
        Timber.d("OneTrust: $analyticsConsent")
        // A stored value of 0 is the only one that turns personalised ads off. The -1 default for
        // a missing entry, and any other value, leave the property unset.
        if (analyticsConsent == 0) {
            firebaseAnalytics.setUserProperty("allow_personalized_ads", "false")
        }
        // The Bugfender calls that follow run after this init.
        Bugfender.init(this, "YOUR_BUGFENDER_APP_KEY", false)
        Bugfender.enableCrashReporting()
        Bugfender.enableUIEventLogging(this)
        // Storing the Bugfender device and session URLs as Crashlytics keys lets a crash report be
        // matched to the Bugfender logs for the same device and session.
        FirebaseCrashlytics.getInstance()
            .setCustomKey("bugfender_device_url", Bugfender.getDeviceUrl().toString())
        FirebaseCrashlytics.getInstance()
            .setCustomKey("bugfender_session_url", Bugfender.getSessionUrl().toString())
        // The tree is planted only after Bugfender is started, because every message it handles is
        // also sent to Bugfender. "App started" below is the first message it carries.
        Timber.plant(CrashlyticsTree())
        Bugfender.enableLogcatLogging()
        Timber.d("App started")
        appContext = applicationContext
    }

    override fun onTerminate() {
        super.onTerminate()
        // Removes every planted tree, so later Timber calls go nowhere.
        Timber.uprootAll()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // With the tree planted, this warning reaches both Crashlytics and Bugfender.
        Timber.w("Low Memory")
    }

    /**
     * log is overridden without calling super, so this DebugTree prints nothing to Logcat by
     * itself.
     */
    inner class CrashlyticsTree : Timber.DebugTree() {
        override fun createStackElementTag(element: StackTraceElement): String {
            // Turns a caller's default tag into one like
            // "MainActivity/onCreate/42/MainActivity.kt", which splits into exactly four parts in
            // log. A tag set explicitly through Timber.tag lacks this shape and takes the simpler
            // path instead.
            return super.createStackElementTag(element) + "/" + element.methodName + "/" + element.lineNumber + "/" + element.fileName
        }

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            var message = message
            val tagParts = tag?.split("/")?.toTypedArray()
            // Credentials are masked before the message reaches Crashlytics or Bugfender. Each
            // pattern matches only a compact JSON "name":"value" pair, so a space after the colon
            // is not masked. The Authorization rule masks up to the end of its line, in multiline mode.
            message = message.replace(Regex("Authorization: .*\$", RegexOption.MULTILINE), "Authorization: *******")
            // Example: {"password":"abc"} becomes {"password":"*******"}. Because the opening
            // quote is part of the pattern, the "token" rule does not also catch "authToken", and
            // the "sessionId" rule does not touch "sessionIdAuth".
            message = message.replace("\"password\":\"[^\"]*\"".toRegex(), "\"password\":\"*******\"")
            message = message.replace("\"newPassword\":\"[^\"]*\"".toRegex(), "\"newPassword\":\"*******\"")
            message = message.replace("\"oldPassword\":\"[^\"]*\"".toRegex(), "\"oldPassword\":\"*******\"")
            message = message.replace("\"authToken\":\"[^\"]*\"".toRegex(), "\"authToken\":\"*******\"")
            message = message.replace("\"sessionIdAuth\":\"[^\"]*\"".toRegex(), "\"sessionIdAuth\":\"*******\"")
            message = message.replace("\"sessionId\":\"[^\"]*\"".toRegex(), "\"sessionId\":\"*******\"")
            message = message.replace("\"accessToken\":\"[^\"]*\"".toRegex(), "\"accessToken\":\"*******\"")
            message = message.replace("\"access_token\":\"[^\"]*\"".toRegex(), "\"access_token\":\"*******\"")
            message = message.replace("\"refreshToken\":\"[^\"]*\"".toRegex(), "\"refreshToken\":\"*******\"")
            message = message.replace("\"refresh_token\":\"[^\"]*\"".toRegex(), "\"refresh_token\":\"*******\"")
            message = message.replace("\"token\":\"[^\"]*\"".toRegex(), "\"token\":\"*******\"")
            message = message.replace("\"userToken\":\"[^\"]*\"".toRegex(), "\"userToken\":\"*******\"")
            // This rule is not anchored, so it also masks inside longer names. For example,
            // "?apikey=abc&x=1" becomes "?apikey=*****&x=1", masking everything up to the next '&'
            // or the end.
            message = message.replace("key=[^&]*".toRegex(), "key=*****")
            // Every priority, verbose and debug included, is added to the Crashlytics log.
            FirebaseCrashlytics.getInstance().log(message)
            if (t != null) {
                // Each throwable passed to Timber is also recorded as a non-fatal Crashlytics
                // exception.
                FirebaseCrashlytics.getInstance().recordException(t)
            }
            // Tag built by createStackElementTag: class/method/line/file
            if (tagParts != null && tagParts.size == 4) {
                val level: LogLevel
                // Maps Android priorities to Bugfender levels; VERBOSE becomes Trace, and any
                // unknown priority falls back to Debug.
                level = when (priority) {
                    Log.DEBUG -> LogLevel.Debug
                    Log.VERBOSE -> LogLevel.Trace
                    Log.INFO -> LogLevel.Info
                    Log.WARN -> LogLevel.Warning
                    Log.ERROR -> LogLevel.Error
                    Log.ASSERT -> LogLevel.Fatal
                    else -> LogLevel.Debug
                }
                // The arguments are reordered from the tag: line number (parsed back to Int),
                // method, file, level, class and message.
                Bugfender.log(
                    tagParts[2].toInt(),
                    tagParts[1],
                    tagParts[3],
                    level,
                    tagParts[0],
                    message
                )
            } else {
                // Here Bugfender gets the tag unchanged, possibly null. A priority outside the six
                // Log constants is dropped for Bugfender, though it was already sent to
                // Crashlytics above.
                when (priority) {
                    Log.VERBOSE -> Bugfender.t(tag, message)
                    Log.DEBUG -> Bugfender.d(tag, message)
                    Log.INFO -> Bugfender.i(tag, message)
                    Log.WARN -> Bugfender.w(tag, message)
                    Log.ERROR -> Bugfender.e(tag, message)
                    Log.ASSERT -> Bugfender.f(tag, message)
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Unlike CrashlyticsTree, this variant masks only the three password fields, prints to Logcat
     * through Log.println and also sends each message to RemoteLogger.
     */
    inner class CrashlyticsDebugTree : Timber.DebugTree() {
        override fun createStackElementTag(element: StackTraceElement): String {
            return super.createStackElementTag(element) + "/" + element.methodName + "/" + element.lineNumber + "/" + element.fileName
        }

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            var message = message
            val tagParts = tag?.split("/")?.toTypedArray()
            message = message.replace("\"password\":\"[^\"]*\"".toRegex(), "\"password\":\"*******\"")
            message = message.replace("\"newPassword\":\"[^\"]*\"".toRegex(), "\"newPassword\":\"*******\"")
            message = message.replace("\"oldPassword\":\"[^\"]*\"".toRegex(), "\"oldPassword\":\"*******\"")
            Log.println(priority, tag, message)
            FirebaseCrashlytics.getInstance().log(message)
            if (t != null) {
                FirebaseCrashlytics.getInstance().recordException(t)
            }
            if (tagParts != null && tagParts.size == 4) {
                // RemoteLogger receives the message, class, priority, line and method, but not the
                // file name.
                RemoteLogger.log(message, tagParts[0], priority, tagParts[2].toInt(), tagParts[1])
                val level: LogLevel
                level = when (priority) {
                    Log.DEBUG -> LogLevel.Debug
                    Log.VERBOSE -> LogLevel.Trace
                    Log.INFO -> LogLevel.Info
                    Log.WARN -> LogLevel.Warning
                    Log.ERROR -> LogLevel.Error
                    Log.ASSERT -> LogLevel.Fatal
                    else -> LogLevel.Debug
                }
                Bugfender.log(
                    tagParts[2].toInt(),
                    tagParts[1],
                    tagParts[3],
                    level,
                    tagParts[0],
                    message
                )
            } else {
                // When the tag lacks the four-part shape, RemoteLogger gets the tag without caller
                // details, and a null tag becomes an empty string.
                RemoteLogger.log(message, tag?:"", priority)
                when (priority) {
                    Log.VERBOSE -> Bugfender.t(tag, message)
                    Log.DEBUG -> Bugfender.d(tag, message)
                    Log.INFO -> Bugfender.i(tag, message)
                    Log.WARN -> Bugfender.w(tag, message)
                    Log.ERROR -> Bugfender.e(tag, message)
                    Log.ASSERT -> Bugfender.f(tag, message)
                    else -> {
                    }
                }
            }
        }
    }
}

// Stand-in for the Bugfender remote-logging SDK (the one version served lacks these members): see README.md.
// It keeps what the app sends it in memory instead of uploading it; nothing leaves the machine.
package com.bugfender.sdk

import android.app.Application
import android.content.Context
import java.net.URL
import java.util.UUID

object Bugfender {
    /** One line that the app logged: the level, the tag and the message, with the call site if given. */
    data class Entry(val level: LogLevel, val tag: String?, val message: String, val line: Int = 0,
                     val method: String? = null, val file: String? = null)

    val entries = mutableListOf<Entry>()
    val issues = mutableListOf<Pair<String, String>>()
    val deviceStrings = mutableMapOf<String, String>()
    var appKey: String? = null
        private set
    var forceEnabled = false
        private set
    private val device = UUID.randomUUID().toString()
    private val session = UUID.randomUUID().toString()

    @JvmStatic
    fun init(context: Context, key: String, debug: Boolean) {
        appKey = key
    }

    @JvmStatic
    fun enableCrashReporting() {
    }

    @JvmStatic
    fun enableUIEventLogging(application: Application) {
    }

    @JvmStatic
    fun enableLogcatLogging() {
    }

    @JvmStatic
    fun getDeviceUrl(): URL = URL("file:/bugfender/device/$device")

    @JvmStatic
    fun getSessionUrl(): URL = URL("file:/bugfender/session/$session")

    @JvmStatic
    fun setForceEnabled(enabled: Boolean) {
        forceEnabled = enabled
    }

    @JvmStatic
    fun setDeviceString(key: String, value: String?) {
        deviceStrings[key] = value ?: ""
    }

    @JvmStatic
    fun sendIssue(title: String, text: String?): URL {
        issues.add(title to (text ?: ""))
        return URL("file:/bugfender/issue/${issues.size}")
    }

    @JvmStatic
    fun log(line: Int, method: String, file: String, level: LogLevel, tag: String, message: String) {
        entries.add(Entry(level, tag, message, line, method, file))
    }

    @JvmStatic fun t(tag: String?, message: String) = add(LogLevel.Trace, tag, message)
    @JvmStatic fun d(tag: String?, message: String) = add(LogLevel.Debug, tag, message)
    @JvmStatic fun i(tag: String?, message: String) = add(LogLevel.Info, tag, message)
    @JvmStatic fun w(tag: String?, message: String) = add(LogLevel.Warning, tag, message)
    @JvmStatic fun e(tag: String?, message: String) = add(LogLevel.Error, tag, message)
    @JvmStatic fun f(tag: String?, message: String) = add(LogLevel.Fatal, tag, message)

    private fun add(level: LogLevel, tag: String?, message: String) {
        entries.add(Entry(level, tag, message))
    }
}

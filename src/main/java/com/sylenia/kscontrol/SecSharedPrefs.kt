package com.sylenia.kscontrol

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preferences store: tokens, account values and app flags, in one private preferences
 * file. SmartApplication opens it in onCreate, before anything reads it.
 */
object SecSharedPrefs {
    private const val NAME = "kscontrol_prefs"
    private lateinit var prefs: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    }

    /** Starts the store over: every stored value is dropped. */
    @JvmStatic
    fun reinit(context: Context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().commit()
        init(context)
    }

    @JvmStatic
    fun getString(key: String, defValue: String?) = prefs.getString(key, defValue)

    @JvmStatic
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    fun getInt(key: String, defValue: Int) = prefs.getInt(key, defValue)

    @JvmStatic
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    @JvmStatic
    fun getLong(key: String, defValue: Long) = prefs.getLong(key, defValue)

    @JvmStatic
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean) = prefs.getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /** A copy of the stored set, empty when none is stored, that the caller may change. */
    @JvmStatic
    fun getSet(key: String): MutableSet<String> = HashSet(prefs.getStringSet(key, emptySet()) ?: emptySet())

    @JvmStatic
    fun putSet(key: String, value: Set<String>) = prefs.edit().putStringSet(key, value).apply()

    @JvmStatic
    fun removeValue(key: String) = prefs.edit().remove(key).apply()
}
